/*
 * Binds the purchase_coin_fragment layout. It holds a RecyclerView named purchaseList along with
 * an image, a LinearLayout and four text views under a ConstraintLayout root. inflate builds the
 * layout and delegates to bind. bind finds all seven children by ID in declaration order and
 * throws a NullPointerException naming the first one that is absent. Fields are final and set only
 * by the private constructor, so a binding always holds the full set of seven views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class PurchaseCoinFragmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can hand back that concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final LinearLayout linearLayout7;

  /**
   * Only the reference is held here; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView purchaseList;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView7;

  private PurchaseCoinFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView17, @NonNull LinearLayout linearLayout7,
      @NonNull RecyclerView purchaseList, @NonNull TextView textView16,
      @NonNull TextView textView17, @NonNull TextView textView18, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.imageView17 = imageView17;
    this.linearLayout7 = linearLayout7;
    this.purchaseList = purchaseList;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseCoinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseCoinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the root being attached, so the returned view is
    // the layout root. Attaching is done in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.purchase_coin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseCoinFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // Seven lookups run in this order. If linearLayout7 and textView18 were both missing, the
      // block would exit at linearLayout7, the second check, and the later views would never be
      // looked up.
      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.purchase_list;
      RecyclerView purchaseList = ViewBindings.findChildViewById(rootView, id);
      if (purchaseList == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The ConstraintLayout cast throws
      // ClassCastException if the layout's root has another type.
      return new PurchaseCoinFragmentBinding((ConstraintLayout) rootView, imageView17,
          linearLayout7, purchaseList, textView16, textView17, textView18, textView7);
    }
    // Maps the numeric ID to its resource name so the message points to the missing element in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
