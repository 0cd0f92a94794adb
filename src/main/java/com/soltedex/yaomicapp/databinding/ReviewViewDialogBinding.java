/*
 * Gives typed access to the nine child views of the review_view_dialog layout, whose root is a
 * CardView. The children are a Barrier, an options icon, a LinearLayout, four TextViews, a second
 * CardView and a ShapeableImageView. The inflate overloads only produce a root and hand it to
 * bind. bind resolves every child by id in a fixed order and fails with NullPointerException if
 * any is absent. Only then does it cast the root and fill the final fields.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltedex.yaomicapp.R;

public final class ReviewViewDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A Barrier is a ConstraintLayout helper with no drawing of its own. It is bound like any other
   * view with an id, and bind still requires it to be present.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView dialogMoreOptions;

  @NonNull
  public final LinearLayout dialogRatingStars;

  @NonNull
  public final TextView dialogReviewText;

  /**
   * Two views in this binding are CardViews: this one and the root that getRoot returns.
   */
  @NonNull
  public final CardView dialogUserAvatar;

  @NonNull
  public final ShapeableImageView dialogUserAvatarImage;

  @NonNull
  public final TextView dialogUserMembershipDate;

  @NonNull
  public final TextView dialogUserName;

  @NonNull
  public final TextView dialogUserSubtitle;

  private ReviewViewDialogBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull ImageView dialogMoreOptions, @NonNull LinearLayout dialogRatingStars,
      @NonNull TextView dialogReviewText, @NonNull CardView dialogUserAvatar,
      @NonNull ShapeableImageView dialogUserAvatarImage,
      @NonNull TextView dialogUserMembershipDate, @NonNull TextView dialogUserName,
      @NonNull TextView dialogUserSubtitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.dialogMoreOptions = dialogMoreOptions;
    this.dialogRatingStars = dialogRatingStars;
    this.dialogReviewText = dialogReviewText;
    this.dialogUserAvatar = dialogUserAvatar;
    this.dialogUserAvatarImage = dialogUserAvatarImage;
    this.dialogUserMembershipDate = dialogUserMembershipDate;
    this.dialogUserName = dialogUserName;
    this.dialogUserSubtitle = dialogUserSubtitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the dialog's own root, not parent, which bind needs.
    // parent only lends layout params when it is non-null.
    View root = inflater.inflate(R.layout.review_view_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewViewDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // Barrier is checked first, so a root missing several ids reports barrier before any of the
      // others.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.dialog_more_options;
      ImageView dialogMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoreOptions == null) {
        break missingId;
      }

      id = R.id.dialog_rating_stars;
      LinearLayout dialogRatingStars = ViewBindings.findChildViewById(rootView, id);
      if (dialogRatingStars == null) {
        break missingId;
      }

      id = R.id.dialog_review_text;
      TextView dialogReviewText = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewText == null) {
        break missingId;
      }

      id = R.id.dialog_user_avatar;
      // The variable is typed as CardView, so a view with this id of another type fails the
      // assignment with ClassCastException rather than reaching the null check.
      CardView dialogUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserAvatar == null) {
        break missingId;
      }

      id = R.id.dialog_user_avatar_image;
      ShapeableImageView dialogUserAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserAvatarImage == null) {
        break missingId;
      }

      id = R.id.dialog_user_membership_date;
      TextView dialogUserMembershipDate = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserMembershipDate == null) {
        break missingId;
      }

      id = R.id.dialog_user_name;
      TextView dialogUserName = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserName == null) {
        break missingId;
      }

      id = R.id.dialog_user_subtitle;
      TextView dialogUserSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserSubtitle == null) {
        break missingId;
      }

      // All nine lookups have succeeded. The root cast throws ClassCastException if rootView is
      // not a CardView.
      return new ReviewViewDialogBinding((CardView) rootView, barrier, dialogMoreOptions,
          dialogRatingStars, dialogReviewText, dialogUserAvatar, dialogUserAvatarImage,
          dialogUserMembershipDate, dialogUserName, dialogUserSubtitle);
    }
    // Example: a root with everything except dialog_user_subtitle passes eight checks, and the
    // message ends in id/dialog_user_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
