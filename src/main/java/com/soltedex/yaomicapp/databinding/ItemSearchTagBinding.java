/*
 * Wraps the item_search_tag layout, whose root is itself a TextView, so searchTagName and getRoot
 * return the same object. bind does no ID lookup; it checks for null and casts the root.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltedex.yaomicapp.R;

public final class ItemSearchTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView searchTagName;

  private ItemSearchTagBinding(@NonNull TextView rootView, @NonNull TextView searchTagName) {
    this.rootView = rootView;
    this.searchTagName = searchTagName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the TextView root; a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_search_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTagBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and produce a binding with null fields;
    // here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView searchTagName = (TextView) rootView;

    return new ItemSearchTagBinding((TextView) rootView, searchTagName);
  }
}
