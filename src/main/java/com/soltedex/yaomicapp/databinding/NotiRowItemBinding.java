/*
 * Binds the noti_row_item layout, whose root is a CardView holding one image and two text views.
 * inflate builds the layout and passes the root to bind. bind finds the three children by ID, in
 * the order image, name, time. If one is absent, it throws with that view's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class NotiRowItemBinding implements ViewBinding {
  /**
   * The CardView root, returned with its own type by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView notiImage;

  @NonNull
  public final TextView notiName;

  @NonNull
  public final TextView notiTime;

  private NotiRowItemBinding(@NonNull CardView rootView, @NonNull ImageView notiImage,
      @NonNull TextView notiName, @NonNull TextView notiTime) {
    this.rootView = rootView;
    this.notiImage = notiImage;
    this.notiName = notiName;
    this.notiTime = notiTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotiRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotiRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the card root itself; the parent only
    // supplies layout params. The step below attaches when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.noti_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotiRowItemBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // noti_image is looked up first, so a layout missing both noti_image and noti_time reports
      // noti_image.
      id = R.id.noti_image;
      ImageView notiImage = ViewBindings.findChildViewById(rootView, id);
      if (notiImage == null) {
        break missingId;
      }

      id = R.id.noti_name;
      TextView notiName = ViewBindings.findChildViewById(rootView, id);
      if (notiName == null) {
        break missingId;
      }

      id = R.id.noti_time;
      TextView notiTime = ViewBindings.findChildViewById(rootView, id);
      if (notiTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView, or it throws ClassCastException.
      return new NotiRowItemBinding((CardView) rootView, notiImage, notiName, notiTime);
    }
    // Builds the message from the resource name of the ID that failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
