/*
 * Binds the custom_item_layout layout, which needs only a single ImageView under a
 * ConstraintLayout root. The inflate methods inflate the layout detached, attach it to the parent
 * if asked, and hand the root to bind. bind either returns the binding or throws a
 * NullPointerException naming custom_image.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class CustomItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView customImage;

  private CustomItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView customImage) {
    this.rootView = rootView;
    this.customImage = customImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets the root take layout params from
    // the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.custom_image;
      ImageView customImage = ViewBindings.findChildViewById(rootView, id);
      if (customImage == null) {
        break missingId;
      }

      // This succeeds only when the root is a ConstraintLayout; otherwise the cast throws a
      // ClassCastException.
      return new CustomItemLayoutBinding((ConstraintLayout) rootView, customImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
