/*
 * Gives typed access to the twelve child views of the text_row_item layout, seven TextViews and
 * five ImageViews under a CardView root. The inflate overloads create the root, detached or added
 * to a parent by hand, and pass it to bind. bind resolves each id in a fixed order and fails with
 * NullPointerException if any is absent. It casts the root only after all twelve are found. Every
 * view is then held in a final field, so one binding stays tied to one row's views.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class TextRowItemBinding implements ViewBinding {
  /**
   * Layout root, exposed only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * bind requires all twelve view fields below, so none is null in a constructed binding. A view
   * the row does not use must still exist in the layout.
   */
  @NonNull
  public final TextView cashbackBadge;

  @NonNull
  public final ImageView chapBookmark;

  @NonNull
  public final TextView chapName;

  @NonNull
  public final TextView chapSubName;

  @NonNull
  public final ImageView chapterImage;

  @NonNull
  public final ImageView likeImg;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final ImageView mentImage;

  @NonNull
  public final TextView mentNum;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView updateText;

  private TextRowItemBinding(@NonNull CardView rootView, @NonNull TextView cashbackBadge,
      @NonNull ImageView chapBookmark, @NonNull TextView chapName, @NonNull TextView chapSubName,
      @NonNull ImageView chapterImage, @NonNull ImageView likeImg, @NonNull TextView likeNum,
      @NonNull ImageView lockImage, @NonNull ImageView mentImage, @NonNull TextView mentNum,
      @NonNull TextView priceText, @NonNull TextView updateText) {
    this.rootView = rootView;
    this.cashbackBadge = cashbackBadge;
    this.chapBookmark = chapBookmark;
    this.chapName = chapName;
    this.chapSubName = chapSubName;
    this.chapterImage = chapterImage;
    this.likeImg = likeImg;
    this.likeNum = likeNum;
    this.lockImage = lockImage;
    this.mentImage = mentImage;
    this.mentNum = mentNum;
    this.priceText = priceText;
    this.updateText = updateText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent: the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the row's CardView, not parent. A non-null parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.text_row_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise NullPointerException is thrown
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // Checks run in field order, so the first missing id in this sequence is the one reported.
      id = R.id.cashback_badge;
      TextView cashbackBadge = ViewBindings.findChildViewById(rootView, id);
      if (cashbackBadge == null) {
        break missingId;
      }

      id = R.id.chap_bookmark;
      ImageView chapBookmark = ViewBindings.findChildViewById(rootView, id);
      if (chapBookmark == null) {
        break missingId;
      }

      id = R.id.chap_name;
      TextView chapName = ViewBindings.findChildViewById(rootView, id);
      if (chapName == null) {
        break missingId;
      }

      id = R.id.chap_sub_name;
      TextView chapSubName = ViewBindings.findChildViewById(rootView, id);
      if (chapSubName == null) {
        break missingId;
      }

      id = R.id.chapter_image;
      ImageView chapterImage = ViewBindings.findChildViewById(rootView, id);
      if (chapterImage == null) {
        break missingId;
      }

      id = R.id.like_img;
      ImageView likeImg = ViewBindings.findChildViewById(rootView, id);
      if (likeImg == null) {
        break missingId;
      }

      id = R.id.like_num;
      TextView likeNum = ViewBindings.findChildViewById(rootView, id);
      if (likeNum == null) {
        break missingId;
      }

      // Example: if both lock_image and price_text are missing, this check fails first and the
      // message names lock_image.
      id = R.id.lock_image;
      ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.ment_image;
      ImageView mentImage = ViewBindings.findChildViewById(rootView, id);
      if (mentImage == null) {
        break missingId;
      }

      id = R.id.ment_num;
      TextView mentNum = ViewBindings.findChildViewById(rootView, id);
      if (mentNum == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.update_text;
      TextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView, even when all twelve
      // children were found.
      return new TextRowItemBinding((CardView) rootView, cashbackBadge, chapBookmark, chapName,
          chapSubName, chapterImage, likeImg, likeNum, lockImage, mentImage, mentNum, priceText,
          updateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
