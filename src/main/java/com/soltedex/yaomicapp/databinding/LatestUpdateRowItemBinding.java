/*
 * Binds the latest_update_row_item layout and exposes its three text views, a card and two images
 * as final fields. inflate builds the layout and forwards the root to bind. bind looks up the six
 * children by ID in a fixed order and throws on the first one not found, naming it by resource
 * name. Instances come only from bind, so every view field of a returned binding is non-null.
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

public final class LatestUpdateRowItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so that getRoot can return that type instead of the interface's
   * View.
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

  private LatestUpdateRowItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detail,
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

  @NonNull
  public static LatestUpdateRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LatestUpdateRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while not attaching lets the root's layout_ attributes become params
    // suited to that parent. The root view itself is returned, never the parent.
    View root = inflater.inflate(R.layout.latest_update_row_item, parent, false);
    // Attaching here requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LatestUpdateRowItemBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // With both relate_card and tags missing, the block exits at relate_card because it is
      // checked earlier, and only that view appears in the message.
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

      // The cast assumes the layout's top-level element is a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new LatestUpdateRowItemBinding((ConstraintLayout) rootView, detail, header, relateCard,
          relateImage, seasnType, tags);
    }
    // Converts the failing ID into a readable resource name before throwing, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
