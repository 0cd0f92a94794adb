/*
 * Binds the new_top_season_item layout. It exposes two text views, a card and two images, one of
 * them named position, over a ConstraintLayout root. inflate builds the layout and delegates to
 * bind. bind resolves the five children by ID in declaration order and throws a
 * NullPointerException naming the first one missing. Because the constructor is private and all
 * fields are final, a binding always refers to one complete, fixed set of views.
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

public final class NewTopSeasonItemBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ImageView position;

  @NonNull
  public final CardView relateCard;

  @NonNull
  public final ImageView relateImage;

  @NonNull
  public final TextView relatedName;

  private NewTopSeasonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorName, @NonNull ImageView position, @NonNull CardView relateCard,
      @NonNull ImageView relateImage, @NonNull TextView relatedName) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.position = position;
    this.relateCard = relateCard;
    this.relateImage = relateImage;
    this.relatedName = relatedName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTopSeasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Use this overload to give the inflated root layout params from a container, and optionally to
   * add it to that container.
   */
  @NonNull
  public static NewTopSeasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false makes the inflater return the layout root itself.
    // The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.new_top_season_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTopSeasonItemBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // Order matters for the error: if author_name is present but both position and related_name
      // are absent, the exception names position.
      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.position;
      ImageView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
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

      id = R.id.related_name;
      TextView relatedName = ViewBindings.findChildViewById(rootView, id);
      if (relatedName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is unchecked; a layout with a different root type fails here
      // rather than earlier.
      return new NewTopSeasonItemBinding((ConstraintLayout) rootView, authorName, position,
          relateCard, relateImage, relatedName);
    }
    // The numeric ID in id is mapped to its resource name, so the message can be matched to the
    // layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
