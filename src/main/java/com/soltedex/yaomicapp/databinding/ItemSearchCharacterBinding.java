/*
 * Gives typed access to the item_search_character layout: a ConstraintLayout root holding a
 * ShapeableImageView and two TextViews. inflate builds the tree and hands its root to bind, which
 * looks up the three IDs in order. It either builds the binding or throws a NullPointerException
 * naming the first missing ID.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltedex.yaomicapp.R;

public final class ItemSearchCharacterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView searchCharacterAvatar;

  @NonNull
  public final TextView searchCharacterName;

  /**
   * searchCharacterName and searchCharacterSource share the TextView type, so only the
   * constructor's argument order keeps them in the right fields.
   */
  @NonNull
  public final TextView searchCharacterSource;

  private ItemSearchCharacterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView searchCharacterAvatar,
      @NonNull TextView searchCharacterName, @NonNull TextView searchCharacterSource) {
    this.rootView = rootView;
    this.searchCharacterAvatar = searchCharacterAvatar;
    this.searchCharacterName = searchCharacterName;
    this.searchCharacterSource = searchCharacterSource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.item_search_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchCharacterBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.search_character_avatar;
      // A view with this ID that is not a ShapeableImageView throws ClassCastException on
      // assignment rather than reaching the null check.
      ShapeableImageView searchCharacterAvatar = ViewBindings.findChildViewById(rootView, id);
      if (searchCharacterAvatar == null) {
        break missingId;
      }

      id = R.id.search_character_name;
      TextView searchCharacterName = ViewBindings.findChildViewById(rootView, id);
      if (searchCharacterName == null) {
        break missingId;
      }

      id = R.id.search_character_source;
      TextView searchCharacterSource = ViewBindings.findChildViewById(rootView, id);
      if (searchCharacterSource == null) {
        break missingId;
      }

      return new ItemSearchCharacterBinding((ConstraintLayout) rootView, searchCharacterAvatar,
          searchCharacterName, searchCharacterSource);
    }
    // id holds the failed lookup, so a missing search_character_source yields a message ending in
    // id/search_character_source.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
