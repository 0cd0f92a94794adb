/*
 * Binds the review_section layout by inflating it straight into a caller-supplied parent, then
 * looking its four child views up under that parent. The root this binding stores and returns from
 * getRoot is the parent itself. So no cast is made, and the root may be any View. bind fails with
 * NullPointerException, naming the id, if a required child is absent.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ReviewSectionBinding implements ViewBinding {
  /**
   * When the binding is built through inflate, this is the parent the layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar reviewProgress;

  @NonNull
  public final RecyclerView reviewRecycleView;

  @NonNull
  public final ConstraintLayout reviewSectionTitle;

  @NonNull
  public final TextView reviewTitleText;

  private ReviewSectionBinding(@NonNull View rootView, @NonNull ProgressBar reviewProgress,
      @NonNull RecyclerView reviewRecycleView, @NonNull ConstraintLayout reviewSectionTitle,
      @NonNull TextView reviewTitleText) {
    this.rootView = rootView;
    this.reviewProgress = reviewProgress;
    this.reviewRecycleView = reviewRecycleView;
    this.reviewSectionTitle = reviewSectionTitle;
    this.reviewTitleText = reviewTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required, because the layout's views are added to it and it becomes the binding
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind then searches parent
    // for them.
    inflater.inflate(R.layout.review_section, parent);
    return bind(parent);
  }

  @NonNull
  public static ReviewSectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      id = R.id.review_progress;
      ProgressBar reviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (reviewProgress == null) {
        break missingId;
      }

      id = R.id.review_recycle_view;
      RecyclerView reviewRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (reviewRecycleView == null) {
        break missingId;
      }

      id = R.id.review_section_title;
      ConstraintLayout reviewSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewSectionTitle == null) {
        break missingId;
      }

      id = R.id.review_title_text;
      TextView reviewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitleText == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, since any View can serve as the root here.
      return new ReviewSectionBinding(rootView, reviewProgress, reviewRecycleView,
          reviewSectionTitle, reviewTitleText);
    }
    // Example: if the layout was never inflated into rootView, review_progress is the first lookup
    // to fail, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
