/*
 * Binds the views of the activity_history layout, rooted at a ConstraintLayout, to typed final
 * fields. inflate inflates the layout, optionally attaches it, and passes the root to bind. bind
 * finds six child views by id, takes main from the root itself, and then either builds the binding
 * or throws on the first missing id.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RecyclerView historyListView;

  /**
   * Refers to the same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageButton purchasesBack;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final ImageView topEventLeft;

  @NonNull
  public final ImageView topEventRight;

  /**
   * Parameter order must match the call in bind, where main receives the same cast root as
   * rootView.
   */
  private ActivityHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView historyListView,
      @NonNull ConstraintLayout main, @NonNull ImageButton purchasesBack,
      @NonNull TextView textView11, @NonNull ImageView topEventLeft,
      @NonNull ImageView topEventRight) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.historyListView = historyListView;
    this.main = main;
    this.purchasesBack = purchasesBack;
    this.textView11 = textView11;
    this.topEventLeft = topEventLeft;
    this.topEventRight = topEventRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      // With a null parent this throws a NullPointerException, so attachToParent true needs a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.history_list_view;
      RecyclerView historyListView = ViewBindings.findChildViewById(rootView, id);
      if (historyListView == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root that is not a ConstraintLayout throws a
      // ClassCastException here even when every later view exists. No id is set for this step, and
      // the next step overwrites id before any break can use it.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.purchases_back;
      ImageButton purchasesBack = ViewBindings.findChildViewById(rootView, id);
      if (purchasesBack == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.top_event_left;
      ImageView topEventLeft = ViewBindings.findChildViewById(rootView, id);
      if (topEventLeft == null) {
        break missingId;
      }

      id = R.id.top_event_right;
      ImageView topEventRight = ViewBindings.findChildViewById(rootView, id);
      if (topEventRight == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so both rootView and main point at one
      // ConstraintLayout.
      return new ActivityHistoryBinding((ConstraintLayout) rootView, constraintLayout,
          historyListView, main, purchasesBack, textView11, topEventLeft, topEventRight);
    }
    // Reports only the first missing id in lookup order, for example
    // "com.soltedex.yaomicapp:id/purchases_back".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding exists. For example, when history_list_view is missing, the later
    // lookups never run and the root cast for main is never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
