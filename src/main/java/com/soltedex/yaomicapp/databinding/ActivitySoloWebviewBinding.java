/*
 * Wraps the activity_solo_webview layout, whose header area holds a title text view and a back
 * button above a web view, in an object with one field per view. The inflate methods inflate the
 * layout and pass it on to bind. bind resolves the four ids in order and throws on the first one
 * that is missing, so a built instance always has all four fields set.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ActivitySoloWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView soloHeader;

  @NonNull
  public final ImageButton soloWebBack;

  @NonNull
  public final WebView soloWebview;

  private ActivitySoloWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView soloHeader,
      @NonNull ImageButton soloWebBack, @NonNull WebView soloWebview) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.soloHeader = soloHeader;
    this.soloWebBack = soloWebBack;
    this.soloWebview = soloWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoloWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoloWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root that parent's layout parameters
    // without adding it; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_solo_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoloWebviewBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    // Each break leaves id at the lookup that returned null. For example, a missing solo_header
    // stops here after header_layout succeeds, and solo_web_back and solo_webview are not looked
    // up.
    missingId: {
      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.solo_header;
      TextView soloHeader = ViewBindings.findChildViewById(rootView, id);
      if (soloHeader == null) {
        break missingId;
      }

      id = R.id.solo_web_back;
      ImageButton soloWebBack = ViewBindings.findChildViewById(rootView, id);
      if (soloWebBack == null) {
        break missingId;
      }

      id = R.id.solo_webview;
      WebView soloWebview = ViewBindings.findChildViewById(rootView, id);
      if (soloWebview == null) {
        break missingId;
      }

      // The cast relies on the root of this layout being a ConstraintLayout; a different root type
      // throws ClassCastException.
      return new ActivitySoloWebviewBinding((ConstraintLayout) rootView, headerLayout, soloHeader,
          soloWebBack, soloWebview);
    }
    // The numeric id is converted to a readable resource name so the exception states which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
