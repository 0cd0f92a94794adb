/*
 * Maps the activity_display_name_setting layout onto seven typed child fields, including an
 * EditText for input and an AppCompatButton. inflate, with or without a parent, delegates to bind,
 * which checks each ID in a fixed order and throws a NullPointerException naming the first absent
 * one. A binding is built only after every lookup succeeds, and the root must be a
 * ConstraintLayout.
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

/**
 * Each field refers to the live view, so text typed into displayNameInput is read from that view
 * directly; the binding itself stores no text.
 */
public final class ActivityDisplayNameSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatButton, so the layout must use that class or a subclass for confirm_btn,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatButton confirmBtn;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton displayBack;

  @NonNull
  public final EditText displayNameInput;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView26;

  /**
   * Three TextViews come last in a row, so the argument order must mirror the field list; a swap
   * would compile yet bind the wrong view.
   */
  private ActivityDisplayNameSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmBtn, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageButton displayBack, @NonNull EditText displayNameInput,
      @NonNull TextView textView11, @NonNull TextView textView15, @NonNull TextView textView26) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.constraintLayout = constraintLayout;
    this.displayBack = displayBack;
    this.displayNameInput = displayNameInput;
    this.textView11 = textView11;
    this.textView15 = textView15;
    this.textView26 = textView26;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisplayNameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisplayNameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root receive layout parameters from it, while false keeps the
    // returned view the layout root so bind can search it.
    View root = inflater.inflate(R.layout.activity_display_name_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisplayNameSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      // confirm_btn is checked first, so when several IDs are missing the exception names it
      // before any others.
      id = R.id.confirm_btn;
      AppCompatButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.display_back;
      ImageButton displayBack = ViewBindings.findChildViewById(rootView, id);
      if (displayBack == null) {
        break missingId;
      }

      id = R.id.display_name_input;
      EditText displayNameInput = ViewBindings.findChildViewById(rootView, id);
      if (displayNameInput == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      return new ActivityDisplayNameSettingBinding((ConstraintLayout) rootView, confirmBtn,
          constraintLayout, displayBack, displayNameInput, textView11, textView15, textView26);
    }
    // For a missing textView26, for example, the message ends with id/textView26 after the package
    // name and a colon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
