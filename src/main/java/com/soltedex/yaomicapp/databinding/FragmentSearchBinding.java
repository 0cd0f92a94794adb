/*
 * Gives typed access to the six views of the fragment_search layout through the same
 * inflate-then-bind path. inflate builds R.layout.fragment_search, and bind looks up each required
 * id under the root and stores the views through the private constructor. A missing id stops bind
 * at the first gap and throws a NullPointerException with that id's resource name, so instances
 * only exist with every view present. The root must be a ConstraintLayout.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.soltedex.yaomicapp.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton searchClear;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ConstraintLayout searchInputContainer;

  @NonNull
  public final ViewPager2 searchPager;

  @NonNull
  public final TabLayout searchTabs;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton searchClear, @NonNull AppCompatImageView searchIcon,
      @NonNull EditText searchInput, @NonNull ConstraintLayout searchInputContainer,
      @NonNull ViewPager2 searchPager, @NonNull TabLayout searchTabs) {
    this.rootView = rootView;
    this.searchClear = searchClear;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.searchInputContainer = searchInputContainer;
    this.searchPager = searchPager;
    this.searchTabs = searchTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root itself, which bind needs.
    // Attaching happens in the next step only when requested, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks search_clear, search_icon, search_input, search_input_container, search_pager and
   * search_tabs in that order. The first null lookup breaks out with id still set to it, so only
   * that id is reported.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_clear;
      AppCompatImageButton searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_input_container;
      ConstraintLayout searchInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchInputContainer == null) {
        break missingId;
      }

      id = R.id.search_pager;
      // The lookup is typed: a view under search_pager that is not a ViewPager2 fails with
      // ClassCastException at this assignment, not through the missing-id path.
      ViewPager2 searchPager = ViewBindings.findChildViewById(rootView, id);
      if (searchPager == null) {
        break missingId;
      }

      id = R.id.search_tabs;
      TabLayout searchTabs = ViewBindings.findChildViewById(rootView, id);
      if (searchTabs == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast can still throw if the layout's
      // root is not a ConstraintLayout.
      return new FragmentSearchBinding((ConstraintLayout) rootView, searchClear, searchIcon,
          searchInput, searchInputContainer, searchPager, searchTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
