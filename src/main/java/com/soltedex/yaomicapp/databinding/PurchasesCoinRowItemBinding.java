/*
 * Binds the purchases_coin_row_item layout to a ConstraintLayout root holding an ImageView and two
 * TextViews. inflate creates the tree and delegates to bind. bind finds coin_image, item_name and
 * pBtn in that order and builds the binding only when all three exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class PurchasesCoinRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final TextView itemName;

  /**
   * pBtn is bound as a TextView here, so any view class that extends TextView satisfies the
   * lookup.
   */
  @NonNull
  public final TextView pBtn;

  private PurchasesCoinRowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coinImage, @NonNull TextView itemName, @NonNull TextView pBtn) {
    this.rootView = rootView;
    this.coinImage = coinImage;
    this.itemName = itemName;
    this.pBtn = pBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasesCoinRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and adds the root afterwards, so the binding wraps the new root
   * even when it is attached to parent.
   */
  @NonNull
  public static PurchasesCoinRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchases_coin_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasesCoinRowItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.coin_image;
      ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.pBtn;
      TextView pBtn = ViewBindings.findChildViewById(rootView, id);
      if (pBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PurchasesCoinRowItemBinding((ConstraintLayout) rootView, coinImage, itemName,
          pBtn);
    }
    // Example: if item_name is absent, the coin_image check passes, id becomes R.id.item_name, and
    // the message ends with package:id/item_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
