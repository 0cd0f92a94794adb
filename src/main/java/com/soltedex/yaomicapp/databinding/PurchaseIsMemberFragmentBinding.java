/*
 * Binds the purchase_is_member_fragment layout, a ConstraintLayout holding an image and four text
 * views, one of them named dateValid. inflate builds the layout and passes the root to bind. bind
 * looks up the five children by ID and throws with the first missing view's resource name. Only
 * bind calls the private constructor, so every field of a returned binding is non-null.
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

public final class PurchaseIsMemberFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateValid;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView textView47;

  private PurchaseIsMemberFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateValid, @NonNull ImageView imageView19, @NonNull TextView textView16,
      @NonNull TextView textView43, @NonNull TextView textView47) {
    this.rootView = rootView;
    this.dateValid = dateValid;
    this.imageView19 = imageView19;
    this.textView16 = textView16;
    this.textView43 = textView43;
    this.textView47 = textView47;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseIsMemberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseIsMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view the layout root,
    // while the root still gets params from the parent. A true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.purchase_is_member_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseIsMemberFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // date_valid is checked first and textView47 last. If only textView47 were missing, all four
      // earlier lookups would succeed before the exception named textView47.
      id = R.id.date_valid;
      TextView dateValid = ViewBindings.findChildViewById(rootView, id);
      if (dateValid == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = ViewBindings.findChildViewById(rootView, id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      // Creates the binding only after all five lookups succeed; the cast assumes the layout's
      // root is a ConstraintLayout.
      return new PurchaseIsMemberFragmentBinding((ConstraintLayout) rootView, dateValid, imageView19,
          textView16, textView43, textView47);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
