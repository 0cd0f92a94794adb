/*
 * Wraps the char_row_item2 layout, a ConstraintLayout root with a card view, an image, and text
 * views for a character name and a season name, in an object with one final field per view. Both
 * inflate methods inflate the layout and pass the root to bind. bind looks up the four ids in
 * order and builds the object only if all of them are found. Otherwise it throws, naming the first
 * id that is missing.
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

public final class CharRowItem2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView charImage;

  @NonNull
  public final TextView charName;

  @NonNull
  public final CardView relateCard;

  @NonNull
  public final TextView seasonName;

  private CharRowItem2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView charImage,
      @NonNull TextView charName, @NonNull CardView relateCard, @NonNull TextView seasonName) {
    this.rootView = rootView;
    this.charImage = charImage;
    this.charName = charName;
    this.relateCard = relateCard;
    this.seasonName = seasonName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharRowItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling this with a real parent and attachToParent false lets the root pick up that
   * container's layout parameters while leaving the attaching to the container itself.
   */
  @NonNull
  public static CharRowItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.char_row_item2, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharRowItem2Binding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    // Stops at the first null. For example, if relate_card is missing, char_image and char_name
    // are found, id is left at R.id.relate_card, and season_name is never searched.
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

      id = R.id.season_name;
      TextView seasonName = ViewBindings.findChildViewById(rootView, id);
      if (seasonName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new CharRowItem2Binding((ConstraintLayout) rootView, charImage, charName, relateCard,
          seasonName);
    }
    // Turns the failing numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
