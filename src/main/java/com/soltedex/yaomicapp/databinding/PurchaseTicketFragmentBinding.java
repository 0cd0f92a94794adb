/*
 * Binds the purchase_ticket_fragment layout. inflate creates the tree from that layout and always
 * finishes through bind. bind resolves ten required child views by id, in the order the fields are
 * declared, and passes them with the root to the private constructor. The resulting object only
 * holds final references, which callers reach through its public fields and getRoot. A layout
 * lacking any of the ten ids makes bind throw a NullPointerException whose message carries the
 * first missing id's resource name.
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

public final class PurchaseTicketFragmentBinding implements ViewBinding {
  /**
   * Root view given to bind. It must be a ConstraintLayout, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and currentCoinItem are both ConstraintLayouts, so the compiler cannot catch the
   * two being swapped in the constructor call. Their argument order must match the parameter
   * order.
   */
  @NonNull
  public final ConstraintLayout bottomContact;

  @NonNull
  public final ConstraintLayout currentCoinItem;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final RecyclerView purchaseList;

  @NonNull
  public final TextView purchasesCoinNum;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView19Head;

  @NonNull
  public final TextView textView49;

  private PurchaseTicketFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContact, @NonNull ConstraintLayout currentCoinItem,
      @NonNull ImageView imageView17, @NonNull ImageView imageView20,
      @NonNull ImageView imageView21, @NonNull RecyclerView purchaseList,
      @NonNull TextView purchasesCoinNum, @NonNull TextView textView19,
      @NonNull TextView textView19Head, @NonNull TextView textView49) {
    this.rootView = rootView;
    this.bottomContact = bottomContact;
    this.currentCoinItem = currentCoinItem;
    this.imageView17 = imageView17;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.purchaseList = purchaseList;
    this.purchasesCoinNum = purchasesCoinNum;
    this.textView19 = textView19;
    this.textView19Head = textView19Head;
    this.textView49 = textView49;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseTicketFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes false for attachment and adds the root by hand when attachToParent is true.
   * That way the inflater returns the newly inflated root rather than parent, and bind always
   * wraps that root.
   */
  @NonNull
  public static PurchaseTicketFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_ticket_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseTicketFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_contact;
      // findChildViewById returns null for a missing id. Its generic result is cast to
      // ConstraintLayout at this assignment, so a view of another class under this id throws
      // ClassCastException.
      ConstraintLayout bottomContact = ViewBindings.findChildViewById(rootView, id);
      if (bottomContact == null) {
        break missingId;
      }

      id = R.id.current_coin_item;
      ConstraintLayout currentCoinItem = ViewBindings.findChildViewById(rootView, id);
      if (currentCoinItem == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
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

      id = R.id.purchase_list;
      RecyclerView purchaseList = ViewBindings.findChildViewById(rootView, id);
      if (purchaseList == null) {
        break missingId;
      }

      id = R.id.purchases_coin_num;
      TextView purchasesCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (purchasesCoinNum == null) {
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

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, which the NonNull marks on the fields
      // rely on.
      return new PurchaseTicketFragmentBinding((ConstraintLayout) rootView, bottomContact,
          currentCoinItem, imageView17, imageView20, imageView21, purchaseList, purchasesCoinNum,
          textView19, textView19Head, textView49);
    }
    // Example: if the first nine views exist but textView49 does not, id equals R.id.textView49
    // here, and the message ends with its resource name, package:id/textView49.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
