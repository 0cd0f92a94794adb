/*
 * Holds direct references to the views of the item_search_title layout, so a search result row can
 * be filled without repeated lookups. Either inflate method builds the layout and hands its root
 * to bind. bind finds each of the eight required child views by ID, stops at the first one that is
 * absent and throws with that view's resource name. Every view field is final and set once by the
 * private constructor, so bind is the only way to get an instance, and any instance it returns has
 * all eight views present.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.soltedex.yaomicapp.R;

public final class ItemSearchTitleBinding implements ViewBinding {
  /**
   * The layout's top view. It is private, and getRoot returns it typed as ConstraintLayout rather
   * than the plain View the ViewBinding interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchTitleAuthor;

  @NonNull
  public final ShapeableImageView searchTitleCover;

  @NonNull
  public final CardView searchTitleCoverCard;

  @NonNull
  public final TextView searchTitleDescription;

  @NonNull
  public final TextView searchTitleMeta;

  @NonNull
  public final TextView searchTitleName;

  @NonNull
  public final ImageView searchTitleTypeIcon;

  @NonNull
  public final TextView searchTitleUpdated;

  /**
   * Private, so an instance exists only after bind has found all eight child views.
   */
  private ItemSearchTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchTitleAuthor, @NonNull ShapeableImageView searchTitleCover,
      @NonNull CardView searchTitleCoverCard, @NonNull TextView searchTitleDescription,
      @NonNull TextView searchTitleMeta, @NonNull TextView searchTitleName,
      @NonNull ImageView searchTitleTypeIcon, @NonNull TextView searchTitleUpdated) {
    this.rootView = rootView;
    this.searchTitleAuthor = searchTitleAuthor;
    this.searchTitleCover = searchTitleCover;
    this.searchTitleCoverCard = searchTitleCoverCard;
    this.searchTitleDescription = searchTitleDescription;
    this.searchTitleMeta = searchTitleMeta;
    this.searchTitleName = searchTitleName;
    this.searchTitleTypeIcon = searchTitleTypeIcon;
    this.searchTitleUpdated = searchTitleUpdated;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached; the
   * caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static ItemSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params for
    // the root from the parent's type without adding it. Attaching separately below means inflate
    // returns the layout's own root rather than the parent, and bind receives that root.
    View root = inflater.inflate(R.layout.item_search_title, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view tree inflated elsewhere. The root must be a ConstraintLayout, or the cast
   * at the end fails with ClassCastException.
   */
  @NonNull
  public static ItemSearchTitleBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order. If both search_title_cover and search_title_name were
      // absent, the block would exit at search_title_cover and the exception would name only that
      // view.
      id = R.id.search_title_author;
      TextView searchTitleAuthor = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleAuthor == null) {
        break missingId;
      }

      id = R.id.search_title_cover;
      ShapeableImageView searchTitleCover = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleCover == null) {
        break missingId;
      }

      id = R.id.search_title_cover_card;
      CardView searchTitleCoverCard = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleCoverCard == null) {
        break missingId;
      }

      id = R.id.search_title_description;
      TextView searchTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleDescription == null) {
        break missingId;
      }

      id = R.id.search_title_meta;
      TextView searchTitleMeta = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleMeta == null) {
        break missingId;
      }

      id = R.id.search_title_name;
      TextView searchTitleName = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleName == null) {
        break missingId;
      }

      id = R.id.search_title_type_icon;
      ImageView searchTitleTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleTypeIcon == null) {
        break missingId;
      }

      id = R.id.search_title_updated;
      TextView searchTitleUpdated = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleUpdated == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned a view, so each field of the new binding is
      // non-null.
      return new ItemSearchTitleBinding((ConstraintLayout) rootView, searchTitleAuthor,
          searchTitleCover, searchTitleCoverCard, searchTitleDescription, searchTitleMeta,
          searchTitleName, searchTitleTypeIcon, searchTitleUpdated);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
