/*
 * Gives typed access to the history_row_item layout, whose root is a CardView holding four
 * TextViews and two ImageViews. inflate builds the tree, optionally attaches it, and passes the
 * root to bind. bind resolves six IDs in a fixed order and builds the binding only when all six
 * are present. The first absent ID stops the lookups and raises a NullPointerException carrying
 * its resource name.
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

public final class HistoryRowItemBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot hands callers the card without a further cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView headText;

  @NonNull
  public final ImageView historyImage;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final TextView priceText;

  private HistoryRowItemBinding(@NonNull CardView rootView, @NonNull TextView dateText,
      @NonNull TextView detailText, @NonNull TextView headText, @NonNull ImageView historyImage,
      @NonNull ImageView lockImage, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.detailText = detailText;
    this.headText = headText;
    this.historyImage = historyImage;
    this.lockImage = lockImage;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root instead of parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.history_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryRowItemBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so the first missing view can be reported by name.
    int id;
    // The lookup order decides which ID is reported: with lock_image and price_text both absent,
    // the lookups stop before price_text and the message names lock_image.
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.history_image;
      ImageView historyImage = ViewBindings.findChildViewById(rootView, id);
      if (historyImage == null) {
        break missingId;
      }

      id = R.id.lock_image;
      ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root must itself be a CardView, or this cast throws ClassCastException.
      return new HistoryRowItemBinding((CardView) rootView, dateText, detailText, headText,
          historyImage, lockImage, priceText);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, so the
    // message names the view, e.g. ending in id/lock_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
