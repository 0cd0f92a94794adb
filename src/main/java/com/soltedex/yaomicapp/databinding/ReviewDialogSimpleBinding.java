/*
 * Gives typed access to the views of the review_dialog_simple layout, whose root is a CardView
 * holding a close icon, a title, a header layout and a RecyclerView. Both inflate overloads end in
 * bind, which looks up each child by id and fails with NullPointerException if any is absent. Only
 * after every lookup succeeds does bind build the object, keeping each view in a final field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ReviewDialogSimpleBinding implements ViewBinding {
  /**
   * Layout root, reachable from outside only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RecyclerView reviewRecycleView;

  private ReviewDialogSimpleBinding(@NonNull CardView rootView, @NonNull ImageView dialogClose,
      @NonNull TextView dialogTitle, @NonNull ConstraintLayout headerLayout,
      @NonNull RecyclerView reviewRecycleView) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogTitle = dialogTitle;
    this.headerLayout = headerLayout;
    this.reviewRecycleView = reviewRecycleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewDialogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind expects, rather
    // than parent. A non-null parent still supplies layout params, and attaching happens by hand
    // below.
    View root = inflater.inflate(R.layout.review_dialog_simple, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDialogSimpleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      id = R.id.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.review_recycle_view;
      RecyclerView reviewRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (reviewRecycleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView.
      return new ReviewDialogSimpleBinding((CardView) rootView, dialogClose, dialogTitle,
          headerLayout, reviewRecycleView);
    }
    // id still holds the lookup that failed. So if both dialog_title and header_layout are
    // missing, the message names dialog_title, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
