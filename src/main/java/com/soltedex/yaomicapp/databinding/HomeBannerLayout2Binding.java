/*
 * Gives typed access to the home_banner_layout2 layout: a FrameLayout root with three TextViews,
 * two ImageViews and a CardView. inflate creates the tree and passes its root to bind. bind
 * resolves the six IDs in declaration order and stops at the first absent one, throwing with its
 * resource name; otherwise it builds the binding from the found views.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class HomeBannerLayout2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ImageView customImage;

  /**
   * Typed ImageView here, whereas HomeBannerLayoutBinding types its gradient as a plain View; each
   * binding matches its own layout.
   */
  @NonNull
  public final ImageView gradient;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView seasonName;

  @NonNull
  public final TextView typeName;

  private HomeBannerLayout2Binding(@NonNull FrameLayout rootView, @NonNull TextView authorName,
      @NonNull ImageView customImage, @NonNull ImageView gradient, @NonNull CardView imageCard,
      @NonNull TextView seasonName, @NonNull TextView typeName) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.customImage = customImage;
    this.gradient = gradient;
    this.imageCard = imageCard;
    this.seasonName = seasonName;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only for layout params, with attachToRoot false, makes inflate return the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.home_banner_layout2, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBannerLayout2Binding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.custom_image;
      ImageView customImage = ViewBindings.findChildViewById(rootView, id);
      if (customImage == null) {
        break missingId;
      }

      id = R.id.gradient;
      // Each result is assigned to its declared type, so a view with this ID that is not an
      // ImageView throws ClassCastException here rather than reaching the null check.
      ImageView gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.image_card;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.season_name;
      TextView seasonName = ViewBindings.findChildViewById(rootView, id);
      if (seasonName == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new HomeBannerLayout2Binding((FrameLayout) rootView, authorName, customImage,
          gradient, imageCard, seasonName, typeName);
    }
    // id still holds the ID whose lookup failed, e.g. R.id.gradient when only that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
