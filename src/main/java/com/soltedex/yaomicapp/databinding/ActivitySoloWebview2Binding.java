/*
 * Holds typed references to the views of the activity_solo_webview2 layout: a web view, two image
 * buttons, three image views and two nested constraint layouts, all under a ConstraintLayout root.
 * An instance comes either from one of the inflate methods, both of which end in bind, or from
 * calling bind directly on a view tree that is already inflated. bind looks up each required id in
 * a fixed order. It either builds the object or throws on the first id it cannot find, so every
 * public field is non-null once an instance exists.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ActivitySoloWebview2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ImageButton mainNotiIcon;

  @NonNull
  public final ImageView seasonLogo2;

  @NonNull
  public final ImageButton soloWebBack;

  @NonNull
  public final WebView soloWebview;

  @NonNull
  public final ImageView topEventLeft;

  @NonNull
  public final ImageView topEventRight;

  /**
   * Private, so bind is the only way in, and it passes only views it has already checked for null.
   */
  private ActivitySoloWebview2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout4,
      @NonNull ImageButton mainNotiIcon, @NonNull ImageView seasonLogo2,
      @NonNull ImageButton soloWebBack, @NonNull WebView soloWebview,
      @NonNull ImageView topEventLeft, @NonNull ImageView topEventRight) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintLayout4 = constraintLayout4;
    this.mainNotiIcon = mainNotiIcon;
    this.seasonLogo2 = seasonLogo2;
    this.soloWebBack = soloWebBack;
    this.soloWebview = soloWebview;
    this.topEventLeft = topEventLeft;
    this.topEventRight = topEventRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoloWebview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoloWebview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent so its root gets layout parameters from that
    // container, while attaching is left to the next step instead of the inflater.
    View root = inflater.inflate(R.layout.activity_solo_webview2, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the one-argument inflate never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoloWebview2Binding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    // A null result breaks out of this labeled block with id still holding the failed lookup, and
    // the views after it are not searched. For example, if main_noti_icon is absent, both layout
    // lookups succeed, id becomes R.id.main_noti_icon, and the exception names that id.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.main_noti_icon;
      ImageButton mainNotiIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainNotiIcon == null) {
        break missingId;
      }

      id = R.id.season_logo2;
      ImageView seasonLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (seasonLogo2 == null) {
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

      id = R.id.top_event_left;
      ImageView topEventLeft = ViewBindings.findChildViewById(rootView, id);
      if (topEventLeft == null) {
        break missingId;
      }

      id = R.id.top_event_right;
      ImageView topEventRight = ViewBindings.findChildViewById(rootView, id);
      if (topEventRight == null) {
        break missingId;
      }

      // The root itself is cast, so bind needs a ConstraintLayout root; any other root type fails
      // here with a ClassCastException.
      return new ActivitySoloWebview2Binding((ConstraintLayout) rootView, constraintLayout,
          constraintLayout4, mainNotiIcon, seasonLogo2, soloWebBack, soloWebview, topEventLeft,
          topEventRight);
    }
    // Reached only through a break: getResourceName turns the numeric id into its resource name
    // for the message, and no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
