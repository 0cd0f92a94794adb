/*
 * Holds typed references to the views of the coin_item_vertical layout: a ConstraintLayout root
 * with an image, five text views, a price container and a card. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind resolves every child by id once, so later code can read the public fields
 * instead of searching the view tree again. If any id is absent, no instance is created and the
 * first missing id is reported by its resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

/**
 * Instances come only from bind, so every field is non-null in any object returned.
 */
public final class CoinItemVerticalBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot with its ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final TextView discountBadge;

  @NonNull
  public final TextView itemDetail;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView pBtn;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final CardView relateCard;

  /**
   * Private so that callers cannot skip the null checks in bind.
   */
  private CoinItemVerticalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coinImage,
      @NonNull TextView discountBadge, @NonNull TextView itemDetail, @NonNull TextView itemName,
      @NonNull TextView originalPrice, @NonNull TextView pBtn,
      @NonNull LinearLayout priceContainer, @NonNull CardView relateCard) {
    this.rootView = rootView;
    this.coinImage = coinImage;
    this.discountBadge = discountBadge;
    this.itemDetail = itemDetail;
    this.itemName = itemName;
    this.originalPrice = originalPrice;
    this.pBtn = pBtn;
    this.priceContainer = priceContainer;
    this.relateCard = relateCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinItemVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinItemVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below still lets the parent supply layout params for the
    // root, while this method decides whether to attach; with attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.coin_item_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinItemVerticalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block gives all lookups one exit. Any break skips the constructor and lands on
    // the error path, with id still set to the view that failed. For example, if item_name is
    // absent, coin_image, discount_badge and item_detail pass, id holds R.id.item_name, and the
    // message names that id.
    missingId: {
      id = R.id.coin_image;
      ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.discount_badge;
      TextView discountBadge = ViewBindings.findChildViewById(rootView, id);
      if (discountBadge == null) {
        break missingId;
      }

      id = R.id.item_detail;
      TextView itemDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.pBtn;
      TextView pBtn = ViewBindings.findChildViewById(rootView, id);
      if (pBtn == null) {
        break missingId;
      }

      id = R.id.price_container;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.relate_card;
      CardView relateCard = ViewBindings.findChildViewById(rootView, id);
      if (relateCard == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new CoinItemVerticalBinding((ConstraintLayout) rootView, coinImage, discountBadge,
          itemDetail, itemName, originalPrice, pBtn, priceContainer, relateCard);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
