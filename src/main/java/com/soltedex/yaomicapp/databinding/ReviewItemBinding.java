/*
 * Gives typed access to the five child views of the review_item layout, whose root is a CardView.
 * Each inflate overload produces a root, either detached or added to a parent, and passes it to
 * bind. bind looks the children up by id in a fixed order and fails with NullPointerException if
 * any is absent. It casts the root only after all five are found.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltedex.yaomicapp.R;

public final class ReviewItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView moreOptions;

  @NonNull
  public final LinearLayout ratingStars;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final ShapeableImageView userAvatar;

  @NonNull
  public final TextView userName;

  private ReviewItemBinding(@NonNull CardView rootView, @NonNull ImageView moreOptions,
      @NonNull LinearLayout ratingStars, @NonNull TextView reviewText,
      @NonNull ShapeableImageView userAvatar, @NonNull TextView userName) {
    this.rootView = rootView;
    this.moreOptions = moreOptions;
    this.ratingStars = ratingStars;
    this.reviewText = reviewText;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root stays detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root itself rather than parent, so bind
    // receives the CardView. Layout params still come from parent when it is non-null.
    View root = inflater.inflate(R.layout.review_item, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the returned view the item root. attachToParent true needs a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      id = R.id.more_options;
      ImageView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.rating_stars;
      LinearLayout ratingStars = ViewBindings.findChildViewById(rootView, id);
      if (ratingStars == null) {
        break missingId;
      }

      id = R.id.review_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ShapeableImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if
      // rootView is not a CardView.
      return new ReviewItemBinding((CardView) rootView, moreOptions, ratingStars, reviewText,
          userAvatar, userName);
    }
    // Example: a root lacking only user_avatar passes the first three checks, and the message ends
    // in id/user_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
