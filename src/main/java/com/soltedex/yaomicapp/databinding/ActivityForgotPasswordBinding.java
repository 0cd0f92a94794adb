/*
 * Binds the views of the activity_forgot_password layout, rooted at a ConstraintLayout, to typed
 * final fields. inflate inflates the layout, optionally attaches it, and calls bind. bind looks up
 * nine child ids in order and builds the binding only if all are found; otherwise it throws,
 * naming the first missing id.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * The layout root, taken from the view passed to bind and returned by getRoot; it is never
   * looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton displayBack;

  @NonNull
  public final AppCompatButton forgotBtn;

  /**
   * The view under forgot_email must be an EditText or a subclass, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final EditText forgotEmail;

  @NonNull
  public final ConstraintLayout headerSeason;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final ImageView topEventLeft;

  @NonNull
  public final ImageView topEventRight;

  /**
   * Argument order must match the call in bind. The three TextView parameters, and the two
   * ImageView parameters, are interchangeable to the compiler, so a swap would point a field at
   * the wrong view.
   */
  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton displayBack, @NonNull AppCompatButton forgotBtn,
      @NonNull EditText forgotEmail, @NonNull ConstraintLayout headerSeason,
      @NonNull TextView textView11, @NonNull TextView textView34, @NonNull TextView textView37,
      @NonNull ImageView topEventLeft, @NonNull ImageView topEventRight) {
    this.rootView = rootView;
    this.displayBack = displayBack;
    this.forgotBtn = forgotBtn;
    this.forgotEmail = forgotEmail;
    this.headerSeason = headerSeason;
    this.textView11 = textView11;
    this.textView34 = textView34;
    this.textView37 = textView37;
    this.topEventLeft = topEventLeft;
    this.topEventRight = topEventRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is attached below, and only when asked.
    // A null parent with attachToParent true therefore throws at addView.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.display_back;
      ImageButton displayBack = ViewBindings.findChildViewById(rootView, id);
      if (displayBack == null) {
        break missingId;
      }

      id = R.id.forgot_btn;
      // The view under forgot_btn must be an AppCompatButton or a subclass for this typed
      // assignment to succeed.
      AppCompatButton forgotBtn = ViewBindings.findChildViewById(rootView, id);
      if (forgotBtn == null) {
        break missingId;
      }

      id = R.id.forgot_email;
      EditText forgotEmail = ViewBindings.findChildViewById(rootView, id);
      if (forgotEmail == null) {
        break missingId;
      }

      id = R.id.header_season;
      ConstraintLayout headerSeason = ViewBindings.findChildViewById(rootView, id);
      if (headerSeason == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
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

      // Reached only when all nine lookups succeed. The root is cast to ConstraintLayout here, so
      // a root of another type throws a ClassCastException at this point.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, displayBack, forgotBtn,
          forgotEmail, headerSeason, textView11, textView34, textView37, topEventLeft,
          topEventRight);
    }
    // Yields package:type/entry, for example "com.soltedex.yaomicapp:id/forgot_email".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if forgot_email is absent while display_back and forgot_btn exist, id holds
    // R.id.forgot_email at the break and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
