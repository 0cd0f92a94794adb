/*
 * Gives typed access to the char_row_item_g layout, an image, a name text view and a card view
 * under a ConstraintLayout root. Both inflate methods inflate the layout and then call bind. bind
 * resolves the three ids in order and throws, naming the first one that is missing, so a returned
 * binding never holds null fields.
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

public final class CharRowItemGBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView charImage;

  @NonNull
  public final TextView charName;

  @NonNull
  public final CardView relateCard;

  private CharRowItemGBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView charImage,
      @NonNull TextView charName, @NonNull CardView relateCard) {
    this.rootView = rootView;
    this.charImage = charImage;
    this.charName = charName;
    this.relateCard = relateCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharRowItemGBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharRowItemGBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that the manual addView below controls attaching; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.char_row_item_g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharRowItemGBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    // A null lookup ends the block with id left at it. For example, if char_name is missing,
    // char_image is found, id becomes R.id.char_name, and relate_card is never searched.
    missingId: {
      id = R.id.char_image;
      ImageView charImage = ViewBindings.findChildViewById(rootView, id);
      if (charImage == null) {
        break missingId;
      }

      id = R.id.char_name;
      TextView charName = ViewBindings.findChildViewById(rootView, id);
      if (charName == null) {
        break missingId;
      }

      id = R.id.relate_card;
      CardView relateCard = ViewBindings.findChildViewById(rootView, id);
      if (relateCard == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new CharRowItemGBinding((ConstraintLayout) rootView, charImage, charName, relateCard);
    }
    // Reached only through a break, and it converts the failing id to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
