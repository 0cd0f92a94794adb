/*
 * Holds typed references to the views of the top_row_item layout: a header, a number, a card with
 * an image, and tags. inflate builds the view tree and passes its root to bind. bind looks up all
 * five children by ID and either builds the instance through the private constructor or throws,
 * naming the first view it could not find.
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

public final class TopRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final CardView relateCard;

  @NonNull
  public final ImageView relateImage;

  @NonNull
  public final TextView tags;

  private TopRowItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView header,
      @NonNull TextView numberText, @NonNull CardView relateCard, @NonNull ImageView relateImage,
      @NonNull TextView tags) {
    this.rootView = rootView;
    this.header = header;
    this.numberText = numberText;
    this.relateCard = relateCard;
    this.relateImage = relateImage;
    this.tags = tags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent only supplies layout params, and addView
    // attaches by hand when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.top_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopRowItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID first, so a break to the throw reports the one that failed. The
    // order header, number_text, relate_card, relate_image, tags decides which ID is named when
    // several are missing.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.number_text;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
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

      id = R.id.tags;
      TextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new TopRowItemBinding((ConstraintLayout) rootView, header, numberText, relateCard,
          relateImage, tags);
    }
    // Builds the error message from the resource name of the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
