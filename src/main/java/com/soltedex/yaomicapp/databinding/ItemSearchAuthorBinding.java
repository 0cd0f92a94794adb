/*
 * Gives typed access to the item_search_author layout: a ConstraintLayout root holding a
 * ShapeableImageView, a FrameLayout and a TextView. Both inflate overloads end in bind, which
 * looks up the three IDs in order. It either builds the binding or throws a NullPointerException
 * naming the first missing ID.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltedex.yaomicapp.R;

public final class ItemSearchAuthorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView searchAuthorAvatar;

  /**
   * A FrameLayout with its own required ID, separate from the avatar image; bind fails if either
   * is absent.
   */
  @NonNull
  public final FrameLayout searchAuthorAvatarCard;

  @NonNull
  public final TextView searchAuthorName;

  private ItemSearchAuthorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView searchAuthorAvatar,
      @NonNull FrameLayout searchAuthorAvatarCard, @NonNull TextView searchAuthorName) {
    this.rootView = rootView;
    this.searchAuthorAvatar = searchAuthorAvatar;
    this.searchAuthorAvatarCard = searchAuthorAvatarCard;
    this.searchAuthorName = searchAuthorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, so bind receives
    // the view it casts.
    View root = inflater.inflate(R.layout.item_search_author, parent, false);
    // Requires a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchAuthorBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so the first missing view can be reported by name.
    int id;
    // Lookups stop at the first absent ID: if search_author_avatar_card is missing,
    // search_author_name is never searched and the card's ID is reported.
    missingId: {
      id = R.id.search_author_avatar;
      ShapeableImageView searchAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (searchAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.search_author_avatar_card;
      FrameLayout searchAuthorAvatarCard = ViewBindings.findChildViewById(rootView, id);
      if (searchAuthorAvatarCard == null) {
        break missingId;
      }

      id = R.id.search_author_name;
      TextView searchAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (searchAuthorName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemSearchAuthorBinding((ConstraintLayout) rootView, searchAuthorAvatar,
          searchAuthorAvatarCard, searchAuthorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
