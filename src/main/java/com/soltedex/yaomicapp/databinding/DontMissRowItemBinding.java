/*
 * Binds a row layout's card, two images and three text views to typed fields. inflate builds
 * R.layout.dont_miss_row_item and passes its root to bind. bind looks up the six children in a
 * fixed order and stops at the first absent one with a NullPointerException; otherwise it hands
 * them all, with the root, to the private constructor. The root has no field of its own beyond
 * rootView; getRoot returns it.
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

public final class DontMissRowItemBinding implements ViewBinding {
  /**
   * This is set from the cast in bind, so a layout whose root is not a ConstraintLayout fails
   * there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView header;

  @NonNull
  public final CardView relateCard;

  @NonNull
  public final ImageView relateImage;

  @NonNull
  public final ImageView seasnType;

  @NonNull
  public final TextView tags;

  private DontMissRowItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detail,
      @NonNull TextView header, @NonNull CardView relateCard, @NonNull ImageView relateImage,
      @NonNull ImageView seasnType, @NonNull TextView tags) {
    this.rootView = rootView;
    this.detail = detail;
    this.header = header;
    this.relateCard = relateCard;
    this.relateImage = relateImage;
    this.seasnType = seasnType;
    this.tags = tags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This gives a root with no parent, so a container's width and height layout params are not
   * applied; pass the parent to the other overload to get them.
   */
  @NonNull
  public static DontMissRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only for layout params. Attaching is done here by addView, and
   * only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static DontMissRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dont_miss_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DontMissRowItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Order matters only for reporting: if detail and tags were both absent, the message would
      // name detail, the first one checked.
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.relate_card;
      CardView relateCard = ViewBindings.findChildViewById(rootView, id);
      if (relateCard == null) {
        break missingId;
      }

      id = R.id.relate_image;
      ImageView relateImage = ViewBindings.findChildViewById(rootView, id);
      if (relateImage == null) {
        break missingId;
      }

      id = R.id.seasn_type;
      ImageView seasnType = ViewBindings.findChildViewById(rootView, id);
      if (seasnType == null) {
        break missingId;
      }

      id = R.id.tags;
      TextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // All six checks have passed here, so the constructor never receives a null view.
      return new DontMissRowItemBinding((ConstraintLayout) rootView, detail, header, relateCard,
          relateImage, seasnType, tags);
    }
    // id holds the view that caused the break. The message carries its full resource name, for
    // example com.soltedex.yaomicapp:id/tags.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
