/*
 * Gives typed access to the home_banner_layout layout: a ConstraintLayout root with twelve
 * required children, namely six TextViews, a LinearLayout, a ShapeableImageView, a
 * MaterialCardView, an ImageView and two plain Views. inflate builds the tree and hands its root
 * to bind, which resolves the twelve IDs in declaration order. The first absent ID ends the
 * lookups and is reported by resource name in a NullPointerException. Otherwise all twelve views
 * go positionally to the private constructor, and callers read the public final fields directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.soltedex.yaomicapp.R;

public final class HomeBannerLayoutBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot as a ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView bannerFreeBadge;

  @NonNull
  public final LinearLayout bannerReadButton;

  @NonNull
  public final TextView bannerReadSubtitle;

  @NonNull
  public final TextView bannerReadTitle;

  @NonNull
  public final ShapeableImageView customImage;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; itemOverlay is
   * the same.
   */
  @NonNull
  public final View gradient;

  @NonNull
  public final MaterialCardView imageCard;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final View itemOverlay;

  @NonNull
  public final TextView seasonName;

  @NonNull
  public final TextView typeName;

  /**
   * Parameters follow field order and bind passes them positionally, so swapping two same-typed
   * arguments, such as two of the six TextViews, would still compile but put views in the wrong
   * fields.
   */
  private HomeBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorName, @NonNull TextView bannerFreeBadge,
      @NonNull LinearLayout bannerReadButton, @NonNull TextView bannerReadSubtitle,
      @NonNull TextView bannerReadTitle, @NonNull ShapeableImageView customImage,
      @NonNull View gradient, @NonNull MaterialCardView imageCard, @NonNull ImageView imageView10,
      @NonNull View itemOverlay, @NonNull TextView seasonName, @NonNull TextView typeName) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.bannerFreeBadge = bannerFreeBadge;
    this.bannerReadButton = bannerReadButton;
    this.bannerReadSubtitle = bannerReadSubtitle;
    this.bannerReadTitle = bannerReadTitle;
    this.customImage = customImage;
    this.gradient = gradient;
    this.imageCard = imageCard;
    this.imageView10 = imageView10;
    this.itemOverlay = itemOverlay;
    this.seasonName = seasonName;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is neither given layout params from a container nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind requires; attaching,
    // when asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.home_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBannerLayoutBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so the first missing view can be reported by name.
    int id;
    // Twelve lookups run in order; e.g. if banner_read_title and gradient are both absent, the
    // lookups stop at banner_read_title and only that ID is reported.
    missingId: {
      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.banner_free_badge;
      TextView bannerFreeBadge = ViewBindings.findChildViewById(rootView, id);
      if (bannerFreeBadge == null) {
        break missingId;
      }

      id = R.id.banner_read_button;
      LinearLayout bannerReadButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerReadButton == null) {
        break missingId;
      }

      id = R.id.banner_read_subtitle;
      TextView bannerReadSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerReadSubtitle == null) {
        break missingId;
      }

      id = R.id.banner_read_title;
      TextView bannerReadTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerReadTitle == null) {
        break missingId;
      }

      id = R.id.custom_image;
      // findChildViewById returns its result as the declared type, so a view with ID custom_image
      // that is not a ShapeableImageView throws ClassCastException on this assignment rather than
      // reaching the null check.
      ShapeableImageView customImage = ViewBindings.findChildViewById(rootView, id);
      if (customImage == null) {
        break missingId;
      }

      id = R.id.gradient;
      // A plain View target accepts any view type with this ID, so only absence can fail here.
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.image_card;
      MaterialCardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.item_overlay;
      View itemOverlay = ViewBindings.findChildViewById(rootView, id);
      if (itemOverlay == null) {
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

      // All twelve views are found by this point; the root must still be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new HomeBannerLayoutBinding((ConstraintLayout) rootView, authorName, bannerFreeBadge,
          bannerReadButton, bannerReadSubtitle, bannerReadTitle, customImage, gradient, imageCard,
          imageView10, itemOverlay, seasonName, typeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
