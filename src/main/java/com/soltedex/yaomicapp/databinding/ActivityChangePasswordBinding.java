/*
 * Gives the change-password screen typed access to its back button, three password EditTexts,
 * confirm button and labels. inflate builds the activity_change_password layout without attaching
 * it, then attaches it on request and passes the root to bind. bind can also be used on its own
 * with any already-inflated root of this layout. bind looks up each view in turn and either
 * returns a fully populated binding or throws, naming the first missing id. getRoot exposes the
 * top ConstraintLayout.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * This holds the view bind was given, cast to ConstraintLayout. It is private, so callers reach
   * it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton changePassBack;

  @NonNull
  public final EditText confirmNewPassword;

  @NonNull
  public final AppCompatButton confirmPassBtn;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView33;

  /**
   * Reached only from bind once all eleven lookups have succeeded. The constructor only assigns
   * fields.
   */
  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton changePassBack, @NonNull EditText confirmNewPassword,
      @NonNull AppCompatButton confirmPassBtn, @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText newPassword, @NonNull EditText oldPassword, @NonNull TextView textView11,
      @NonNull TextView textView30, @NonNull TextView textView31, @NonNull TextView textView32,
      @NonNull TextView textView33) {
    this.rootView = rootView;
    this.changePassBack = changePassBack;
    this.confirmNewPassword = confirmNewPassword;
    this.confirmPassBtn = confirmPassBtn;
    this.constraintLayout = constraintLayout;
    this.newPassword = newPassword;
    this.oldPassword = oldPassword;
    this.textView11 = textView11;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.textView33 = textView33;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToParent is false, so the root is created detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here, so the returned view is this
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // Setting attachToParent true with a null parent fails at addView, so a caller asking to
    // attach must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // The order of these lookups decides which id is reported when more than one view is absent.
    missingId: {
      id = R.id.change_pass_back;
      ImageButton changePassBack = ViewBindings.findChildViewById(rootView, id);
      if (changePassBack == null) {
        break missingId;
      }

      id = R.id.confirm_new_password;
      EditText confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.confirm_pass_btn;
      AppCompatButton confirmPassBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassBtn == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.old_password;
      EditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout, or this cast throws a
      // ClassCastException.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, changePassBack,
          confirmNewPassword, confirmPassBtn, constraintLayout, newPassword, oldPassword,
          textView11, textView30, textView31, textView32, textView33);
    }
    // Example: if change_pass_back through new_password resolve but old_password does not, id
    // still holds R.id.old_password. The message then names it as package:id/old_password.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException whose message carries the resource
    // name, not as a checked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
