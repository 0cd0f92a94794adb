/*
 * Binds the purchases_row_item layout to its ConstraintLayout root plus an ImageView, a TextView
 * and an AppCompatButton. inflate builds the tree and hands it to bind. bind resolves imageView5,
 * item_name and pBtn in that order and constructs the binding only if none is missing.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class PurchasesRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView itemName;

  /**
   * Typed as AppCompatButton, so the view with id pBtn in this layout must be that class or a
   * subclass, or bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final AppCompatButton pBtn;

  private PurchasesRowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView5, @NonNull TextView itemName, @NonNull AppCompatButton pBtn) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.itemName = itemName;
    this.pBtn = pBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasesRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView after inflating with attach false, so bind always gets the
   * inflated root rather than parent.
   */
  @NonNull
  public static PurchasesRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchases_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasesRowItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.pBtn;
      AppCompatButton pBtn = ViewBindings.findChildViewById(rootView, id);
      if (pBtn == null) {
        break missingId;
      }

      return new PurchasesRowItemBinding((ConstraintLayout) rootView, imageView5, itemName, pBtn);
    }
    // Example: if imageView5 is missing, the first check breaks out at once and the message names
    // package:id/imageView5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
