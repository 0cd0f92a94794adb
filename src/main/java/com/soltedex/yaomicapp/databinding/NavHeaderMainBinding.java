/*
 * Binds the nav_header_main layout, whose LinearLayout root holds two text views and an image.
 * inflate builds the layout and passes the root to bind. bind finds the three children by ID and
 * throws with the missing view's resource name if any of them is absent. The private constructor
 * means callers only ever get a fully resolved binding.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class NavHeaderMainBinding implements ViewBinding {
  /**
   * Kept as LinearLayout so that getRoot returns that concrete type to callers.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView drawerEmail;

  @NonNull
  public final ImageView drawerImage;

  @NonNull
  public final TextView drawerName;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull TextView drawerEmail,
      @NonNull ImageView drawerImage, @NonNull TextView drawerName) {
    this.rootView = rootView;
    this.drawerEmail = drawerEmail;
    this.drawerImage = drawerImage;
    this.drawerName = drawerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so nothing supplies layout params for the root and the caller must attach
   * it.
   */
  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflate time keeps the returned view the layout's root. Any attaching
    // happens in the step below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // drawer_email is checked first, so a layout that lacks all three views reports
      // drawer_email.
      id = R.id.drawer_email;
      TextView drawerEmail = ViewBindings.findChildViewById(rootView, id);
      if (drawerEmail == null) {
        break missingId;
      }

      id = R.id.drawer_image;
      ImageView drawerImage = ViewBindings.findChildViewById(rootView, id);
      if (drawerImage == null) {
        break missingId;
      }

      id = R.id.drawer_name;
      TextView drawerName = ViewBindings.findChildViewById(rootView, id);
      if (drawerName == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast requires the layout's root to be a
      // LinearLayout.
      return new NavHeaderMainBinding((LinearLayout) rootView, drawerEmail, drawerImage,
          drawerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
