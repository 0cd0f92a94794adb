/*
 * Holds typed references to the views inside the top_column_item layout so callers can set text
 * and images without looking each view up by ID. The inflate overloads turn the layout resource
 * into a view tree and pass its root to bind. bind finds every required child by ID and builds the
 * instance, or throws if one is absent. All fields are final and are set once by the private
 * constructor, so an instance only exists after bind has found all 26 child views.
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

/**
 * Instances hold references to live views, not copies of their content, so writes through a field
 * change the screen directly.
 */
public final class TopColumnItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The views come in five numbered groups (first to fifth), each with an author, card, header and
   * image; a text view exists for second to fifth only, so there is no firstText.
   */
  @NonNull
  public final TextView fifthAuthor;

  @NonNull
  public final CardView fifthCard;

  @NonNull
  public final TextView fifthHeader;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView firstAuthor;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final TextView firstHeader;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView forthAuthor;

  @NonNull
  public final CardView forthCard;

  @NonNull
  public final TextView forthHeader;

  @NonNull
  public final ImageView forthImage;

  @NonNull
  public final TextView forthText;

  /**
   * numberText and topText stand alone and belong to no numbered group.
   */
  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView secondAuthor;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final TextView secondHeader;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdAuthor;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final TextView thirdHeader;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView topText;

  /**
   * Parameters follow the same order as the argument list in bind. Many share a type (TextView),
   * so swapping two of them would still compile but would wire a field to the wrong view.
   */
  private TopColumnItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fifthAuthor,
      @NonNull CardView fifthCard, @NonNull TextView fifthHeader, @NonNull ImageView fifthImage,
      @NonNull TextView fifthText, @NonNull TextView firstAuthor, @NonNull CardView firstCard,
      @NonNull TextView firstHeader, @NonNull ImageView firstImage, @NonNull TextView forthAuthor,
      @NonNull CardView forthCard, @NonNull TextView forthHeader, @NonNull ImageView forthImage,
      @NonNull TextView forthText, @NonNull TextView numberText, @NonNull TextView secondAuthor,
      @NonNull CardView secondCard, @NonNull TextView secondHeader, @NonNull ImageView secondImage,
      @NonNull TextView secondText, @NonNull TextView thirdAuthor, @NonNull CardView thirdCard,
      @NonNull TextView thirdHeader, @NonNull ImageView thirdImage, @NonNull TextView thirdText,
      @NonNull TextView topText) {
    this.rootView = rootView;
    this.fifthAuthor = fifthAuthor;
    this.fifthCard = fifthCard;
    this.fifthHeader = fifthHeader;
    this.fifthImage = fifthImage;
    this.fifthText = fifthText;
    this.firstAuthor = firstAuthor;
    this.firstCard = firstCard;
    this.firstHeader = firstHeader;
    this.firstImage = firstImage;
    this.forthAuthor = forthAuthor;
    this.forthCard = forthCard;
    this.forthHeader = forthHeader;
    this.forthImage = forthImage;
    this.forthText = forthText;
    this.numberText = numberText;
    this.secondAuthor = secondAuthor;
    this.secondCard = secondCard;
    this.secondHeader = secondHeader;
    this.secondImage = secondImage;
    this.secondText = secondText;
    this.thirdAuthor = thirdAuthor;
    this.thirdCard = thirdCard;
    this.thirdHeader = thirdHeader;
    this.thirdImage = thirdImage;
    this.thirdText = thirdText;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, so it is the view to add to a parent or hand to an
    // adapter.
    return rootView;
  }

  @NonNull
  public static TopColumnItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the XML root, so
    // its layout attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopColumnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent, when given, is used only to build
    // suitable layout params, and attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.top_column_item, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so the root is already in the parent when the child lookups
    // run.
    return bind(root);
  }

  @NonNull
  public static TopColumnItemBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a failed lookup it still names the view
    // that was not found.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below, skipping the remaining
    // lookups. Lookups run in this fixed order, so only the first absent view is reported. For
    // example, if both fifth_card and top_text are missing, the message names fifth_card.
    missingId: {
      id = R.id.fifth_author;
      // ViewBindings.findChildViewById searches the views below rootView and returns null rather
      // than throwing when the ID is absent. The result is assigned to the declared type without a
      // check, so a view of another class under this ID would fail with a ClassCastException.
      TextView fifthAuthor = ViewBindings.findChildViewById(rootView, id);
      if (fifthAuthor == null) {
        break missingId;
      }

      id = R.id.fifth_card;
      CardView fifthCard = ViewBindings.findChildViewById(rootView, id);
      if (fifthCard == null) {
        break missingId;
      }

      id = R.id.fifth_header;
      TextView fifthHeader = ViewBindings.findChildViewById(rootView, id);
      if (fifthHeader == null) {
        break missingId;
      }

      id = R.id.fifth_image;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.fifth_text;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.first_author;
      TextView firstAuthor = ViewBindings.findChildViewById(rootView, id);
      if (firstAuthor == null) {
        break missingId;
      }

      id = R.id.first_card;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.first_header;
      TextView firstHeader = ViewBindings.findChildViewById(rootView, id);
      if (firstHeader == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.forth_author;
      TextView forthAuthor = ViewBindings.findChildViewById(rootView, id);
      if (forthAuthor == null) {
        break missingId;
      }

      id = R.id.forth_card;
      CardView forthCard = ViewBindings.findChildViewById(rootView, id);
      if (forthCard == null) {
        break missingId;
      }

      id = R.id.forth_header;
      TextView forthHeader = ViewBindings.findChildViewById(rootView, id);
      if (forthHeader == null) {
        break missingId;
      }

      id = R.id.forth_image;
      ImageView forthImage = ViewBindings.findChildViewById(rootView, id);
      if (forthImage == null) {
        break missingId;
      }

      id = R.id.forth_text;
      TextView forthText = ViewBindings.findChildViewById(rootView, id);
      if (forthText == null) {
        break missingId;
      }

      id = R.id.number_text;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.second_author;
      TextView secondAuthor = ViewBindings.findChildViewById(rootView, id);
      if (secondAuthor == null) {
        break missingId;
      }

      id = R.id.second_card;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.second_header;
      TextView secondHeader = ViewBindings.findChildViewById(rootView, id);
      if (secondHeader == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_author;
      TextView thirdAuthor = ViewBindings.findChildViewById(rootView, id);
      if (thirdAuthor == null) {
        break missingId;
      }

      id = R.id.third_card;
      CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.third_header;
      TextView thirdHeader = ViewBindings.findChildViewById(rootView, id);
      if (thirdHeader == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.top_text;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast requires the layout's root to be a
      // ConstraintLayout, and any other root type throws ClassCastException here.
      return new TopColumnItemBinding((ConstraintLayout) rootView, fifthAuthor, fifthCard,
          fifthHeader, fifthImage, fifthText, firstAuthor, firstCard, firstHeader, firstImage,
          forthAuthor, forthCard, forthHeader, forthImage, forthText, numberText, secondAuthor,
          secondCard, secondHeader, secondImage, secondText, thirdAuthor, thirdCard, thirdHeader,
          thirdImage, thirdText, topText);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" form, giving a readable
    // name in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
