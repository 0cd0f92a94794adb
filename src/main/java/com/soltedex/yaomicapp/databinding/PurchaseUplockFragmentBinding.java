/*
 * Binds the purchase_uplock_fragment layout to twenty-six typed child views plus its
 * ConstraintLayout root. Both inflate overloads create the tree and delegate to bind. bind looks
 * up each id in field-declaration order, stops at the first one not found, and otherwise calls the
 * private constructor with all of them. Many fields come in parallel pairs of the same type, such
 * as price1 and priceAll or cashback1 and cashbackAll. Mixing up a pair in the constructor call
 * therefore still compiles but binds the wrong view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class PurchaseUplockFragmentBinding implements ViewBinding {
  /**
   * Root passed to bind and cast to ConstraintLayout there. getRoot returns it as the top of the
   * bound tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContact;

  /**
   * buy1Row, buyAllRow, bottomContact and currentCoinItem are all ConstraintLayouts, so only their
   * argument position in the constructor call tells them apart.
   */
  @NonNull
  public final ConstraintLayout buy1Row;

  @NonNull
  public final ConstraintLayout buyAllRow;

  /**
   * The one CardView in this binding. Its lookup fails with ClassCastException if the view under
   * R.id.cardView has a different class.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView cashback1;

  @NonNull
  public final TextView cashbackAll;

  @NonNull
  public final TextView chapName;

  @NonNull
  public final TextView chapNum;

  @NonNull
  public final TextView chapSubName;

  @NonNull
  public final ImageView chapterImage;

  @NonNull
  public final ImageView coinImage1;

  @NonNull
  public final ImageView coinImageAll;

  @NonNull
  public final ConstraintLayout currentCoinItem;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final TextView itemName1;

  @NonNull
  public final TextView itemName1Sub;

  @NonNull
  public final TextView itemNameAll;

  @NonNull
  public final TextView itemNameAllSub;

  /**
   * price1 and priceAll share the TextView type, like the other 1/All pairs, so their constructor
   * positions must line up exactly with the parameters.
   */
  @NonNull
  public final TextView price1;

  @NonNull
  public final TextView priceAll;

  @NonNull
  public final TextView purchasesCoinNum;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView49;

  /**
   * Private, so bind is the only path to an instance and no field can be set to null from outside.
   */
  private PurchaseUplockFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContact, @NonNull ConstraintLayout buy1Row,
      @NonNull ConstraintLayout buyAllRow, @NonNull CardView cardView,
      @NonNull TextView cashback1, @NonNull TextView cashbackAll, @NonNull TextView chapName,
      @NonNull TextView chapNum, @NonNull TextView chapSubName, @NonNull ImageView chapterImage,
      @NonNull ImageView coinImage1, @NonNull ImageView coinImageAll,
      @NonNull ConstraintLayout currentCoinItem, @NonNull ImageView imageView18,
      @NonNull ImageView imageView19, @NonNull ImageView imageView20,
      @NonNull ImageView imageView21, @NonNull TextView itemName1, @NonNull TextView itemName1Sub,
      @NonNull TextView itemNameAll, @NonNull TextView itemNameAllSub, @NonNull TextView price1,
      @NonNull TextView priceAll, @NonNull TextView purchasesCoinNum, @NonNull TextView textView48,
      @NonNull TextView textView49) {
    this.rootView = rootView;
    this.bottomContact = bottomContact;
    this.buy1Row = buy1Row;
    this.buyAllRow = buyAllRow;
    this.cardView = cardView;
    this.cashback1 = cashback1;
    this.cashbackAll = cashbackAll;
    this.chapName = chapName;
    this.chapNum = chapNum;
    this.chapSubName = chapSubName;
    this.chapterImage = chapterImage;
    this.coinImage1 = coinImage1;
    this.coinImageAll = coinImageAll;
    this.currentCoinItem = currentCoinItem;
    this.imageView18 = imageView18;
    this.imageView19 = imageView19;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.itemName1 = itemName1;
    this.itemName1Sub = itemName1Sub;
    this.itemNameAll = itemNameAll;
    this.itemNameAllSub = itemNameAllSub;
    this.price1 = price1;
    this.priceAll = priceAll;
    this.purchasesCoinNum = purchasesCoinNum;
    this.textView48 = textView48;
    this.textView49 = textView49;
  }

  /**
   * Returns the same root for the binding's lifetime, since the field is final and set once in the
   * constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so no parent's layout parameters are applied to the
   * inflated root.
   */
  @NonNull
  public static PurchaseUplockFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off so the inflater returns the new root rather than parent. When
   * attachToParent is true, the root is then added to parent by hand, and bind always receives the
   * new root.
   */
  @NonNull
  public static PurchaseUplockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_uplock_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs twenty-six lookups in one labeled block, setting id before each search so that a
   * break leaves the failing id behind. Order matters only for which error is reported: the first
   * absent id, in the order below, is the one named.
   */
  @NonNull
  public static PurchaseUplockFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_contact;
      // findChildViewById searches below rootView and returns null when no view has this id. Its
      // generic result is cast to the declared type at the assignment.
      ConstraintLayout bottomContact = ViewBindings.findChildViewById(rootView, id);
      if (bottomContact == null) {
        break missingId;
      }

      id = R.id.buy_1_row;
      ConstraintLayout buy1Row = ViewBindings.findChildViewById(rootView, id);
      if (buy1Row == null) {
        break missingId;
      }

      id = R.id.buy_all_row;
      ConstraintLayout buyAllRow = ViewBindings.findChildViewById(rootView, id);
      if (buyAllRow == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cashback_1;
      TextView cashback1 = ViewBindings.findChildViewById(rootView, id);
      if (cashback1 == null) {
        break missingId;
      }

      id = R.id.cashback_all;
      TextView cashbackAll = ViewBindings.findChildViewById(rootView, id);
      if (cashbackAll == null) {
        break missingId;
      }

      id = R.id.chap_name;
      TextView chapName = ViewBindings.findChildViewById(rootView, id);
      if (chapName == null) {
        break missingId;
      }

      id = R.id.chap_num;
      TextView chapNum = ViewBindings.findChildViewById(rootView, id);
      if (chapNum == null) {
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

      id = R.id.coin_image_1;
      ImageView coinImage1 = ViewBindings.findChildViewById(rootView, id);
      if (coinImage1 == null) {
        break missingId;
      }

      id = R.id.coin_image_all;
      ImageView coinImageAll = ViewBindings.findChildViewById(rootView, id);
      if (coinImageAll == null) {
        break missingId;
      }

      // Lookups need not follow the layout's nesting, because each search starts from rootView
      // rather than from an earlier result.
      id = R.id.current_coin_item;
      ConstraintLayout currentCoinItem = ViewBindings.findChildViewById(rootView, id);
      if (currentCoinItem == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.item_name_1;
      TextView itemName1 = ViewBindings.findChildViewById(rootView, id);
      if (itemName1 == null) {
        break missingId;
      }

      id = R.id.item_name_1_sub;
      TextView itemName1Sub = ViewBindings.findChildViewById(rootView, id);
      if (itemName1Sub == null) {
        break missingId;
      }

      id = R.id.item_name_all;
      TextView itemNameAll = ViewBindings.findChildViewById(rootView, id);
      if (itemNameAll == null) {
        break missingId;
      }

      id = R.id.item_name_all_sub;
      TextView itemNameAllSub = ViewBindings.findChildViewById(rootView, id);
      if (itemNameAllSub == null) {
        break missingId;
      }

      id = R.id.price_1;
      TextView price1 = ViewBindings.findChildViewById(rootView, id);
      if (price1 == null) {
        break missingId;
      }

      id = R.id.price_all;
      TextView priceAll = ViewBindings.findChildViewById(rootView, id);
      if (priceAll == null) {
        break missingId;
      }

      id = R.id.purchases_coin_num;
      TextView purchasesCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (purchasesCoinNum == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      // Argument list mirrors the constructor's parameter list one for one. With many neighbouring
      // arguments of the same type, reordering either side without the other still compiles.
      return new PurchaseUplockFragmentBinding((ConstraintLayout) rootView, bottomContact, buy1Row,
          buyAllRow, cardView, cashback1, cashbackAll, chapName, chapNum, chapSubName, chapterImage,
          coinImage1, coinImageAll, currentCoinItem, imageView18, imageView19, imageView20,
          imageView21, itemName1, itemName1Sub, itemNameAll, itemNameAllSub, price1, priceAll,
          purchasesCoinNum, textView48, textView49);
    }
    // Example: if every view up to coin_image_all exists but current_coin_item is missing, id
    // equals R.id.current_coin_item here, and the message ends with package:id/current_coin_item.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object exists, so no partially filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
