/*
 * Turns the purchase_subscribe_fragment layout into a holder of typed view references. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up four required
 * child views by id and passes them, with the root, to the private constructor. If any of the four
 * is absent, binding stops with a NullPointerException that names the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class PurchaseSubscribeFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the given view to ConstraintLayout, so
   * a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final RecyclerView purchaseList;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView19Head;

  private PurchaseSubscribeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView17, @NonNull RecyclerView purchaseList,
      @NonNull TextView textView19, @NonNull TextView textView19Head) {
    this.rootView = rootView;
    this.imageView17 = imageView17;
    this.purchaseList = purchaseList;
    this.textView19 = textView19;
    this.textView19Head = textView19Head;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseSubscribeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false, so parent, when given, only supplies layout parameters. The
   * root is added to parent afterwards only when attachToParent is true, and it is bound either
   * way.
   */
  @NonNull
  public static PurchaseSubscribeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_subscribe_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseSubscribeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView17;
      // The lookup result is cast to ImageView at this assignment, so a view with this id but a
      // different class throws ClassCastException instead of giving null.
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.purchase_list;
      RecyclerView purchaseList = ViewBindings.findChildViewById(rootView, id);
      if (purchaseList == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView19_head;
      TextView textView19Head = ViewBindings.findChildViewById(rootView, id);
      if (textView19Head == null) {
        break missingId;
      }

      return new PurchaseSubscribeFragmentBinding((ConstraintLayout) rootView, imageView17,
          purchaseList, textView19, textView19Head);
    }
    // Example: if purchase_list is absent, id still holds R.id.purchase_list here, and the message
    // ends with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
