/*
 * Binds the purchases_separate_row_item layout, whose only required child is the TextView
 * item_name under a ConstraintLayout root. With a single lookup, bind checks it directly instead
 * of using a labeled block, then builds the binding.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class PurchasesSeparateRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemName;

  private PurchasesSeparateRowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasesSeparateRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasesSeparateRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root manually when asked, so bind receives the new
    // root rather than parent.
    View root = inflater.inflate(R.layout.purchases_separate_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasesSeparateRowItemBinding bind(@NonNull View rootView) {
    int id = R.id.item_name;
    TextView itemName = ViewBindings.findChildViewById(rootView, id);
    // A missing item_name throws a NullPointerException whose message ends with
    // package:id/item_name, before any binding object exists.
    if (itemName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
    return new PurchasesSeparateRowItemBinding((ConstraintLayout) rootView, itemName);
  }
}
