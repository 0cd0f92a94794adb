/*
 * Gives typed access to the fragment_search_tab layout: a ConstraintLayout root holding a
 * TextView, a ProgressBar, a RecyclerView and an AppCompatButton. Both inflate overloads build the
 * tree and pass its root to bind. bind looks the four children up by ID in a fixed order, then
 * either constructs the binding or throws a NullPointerException naming the first ID it could not
 * find.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class FragmentSearchTabBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; typed as ConstraintLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchError;

  @NonNull
  public final ProgressBar searchLoading;

  @NonNull
  public final RecyclerView searchResults;

  @NonNull
  public final AppCompatButton searchRetry;

  private FragmentSearchTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchError, @NonNull ProgressBar searchLoading,
      @NonNull RecyclerView searchResults, @NonNull AppCompatButton searchRetry) {
    this.rootView = rootView;
    this.searchError = searchError;
    this.searchLoading = searchLoading;
    this.searchResults = searchResults;
    this.searchRetry = searchRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself rather than
    // parent, while parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_search_tab, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchTabBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so the first missing view can be reported by name.
    int id;
    // Each break leaves the block with id still holding the failed lookup, skipping the later
    // lookups and the return; for example, a missing search_loading stops before search_results is
    // searched.
    missingId: {
      id = R.id.search_error;
      TextView searchError = ViewBindings.findChildViewById(rootView, id);
      if (searchError == null) {
        break missingId;
      }

      id = R.id.search_loading;
      ProgressBar searchLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.search_results;
      RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      id = R.id.search_retry;
      AppCompatButton searchRetry = ViewBindings.findChildViewById(rootView, id);
      if (searchRetry == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException
      // even when all four children exist.
      return new FragmentSearchTabBinding((ConstraintLayout) rootView, searchError, searchLoading,
          searchResults, searchRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
