/*
 * Binds the app_bar_main layout, a CoordinatorLayout root holding a header constraint layout with
 * a logo image and a member text view, into an object with one field per view. The inflate methods
 * inflate the layout and then call bind. bind resolves the three ids in order and throws on the
 * first one that is missing.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout headerMain;

  @NonNull
  public final ImageView mainLogo;

  @NonNull
  public final TextView mainMember;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout headerMain, @NonNull ImageView mainLogo,
      @NonNull TextView mainMember) {
    this.rootView = rootView;
    this.headerMain = headerMain;
    this.mainLogo = mainLogo;
    this.mainMember = mainMember;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the manual addView below does the attaching, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    // A null lookup breaks out with id still naming it. For example, a missing main_logo is
    // reported after header_main succeeds, and main_member is never searched.
    missingId: {
      id = R.id.header_main;
      ConstraintLayout headerMain = ViewBindings.findChildViewById(rootView, id);
      if (headerMain == null) {
        break missingId;
      }

      id = R.id.main_logo;
      ImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
      if (mainLogo == null) {
        break missingId;
      }

      id = R.id.main_member;
      TextView mainMember = ViewBindings.findChildViewById(rootView, id);
      if (mainMember == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; bind fails with ClassCastException on any
      // other view type.
      return new AppBarMainBinding((CoordinatorLayout) rootView, headerMain, mainLogo, mainMember);
    }
    // The failing id is converted to its resource name, so the message identifies the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
