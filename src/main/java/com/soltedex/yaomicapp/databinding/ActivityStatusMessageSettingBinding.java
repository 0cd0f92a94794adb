/*
 * Gives typed access to the views of the activity_status_message_setting layout: a text input, a
 * confirm button, a back button, three text views and two constraint layouts, all under a
 * ConstraintLayout root. Creation always goes through bind, either directly on an existing view or
 * after one of the inflate methods builds the tree. bind checks each id in order and either builds
 * the object through the private constructor or throws for the first id it cannot find. Once
 * built, the fields are final and non-null, and they refer to the live views in the tree.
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

public final class ActivityStatusMessageSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmBtn;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageButton statusBack;

  @NonNull
  public final EditText statusInput;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView26;

  /**
   * Only bind calls this, after every argument has passed its null check, which keeps the NonNull
   * annotations on the fields true.
   */
  private ActivityStatusMessageSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmBtn, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageButton statusBack,
      @NonNull EditText statusInput, @NonNull TextView textView11, @NonNull TextView textView15,
      @NonNull TextView textView26) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.constraintLayout = constraintLayout;
    this.contentLayout = contentLayout;
    this.statusBack = statusBack;
    this.statusInput = statusInput;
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
  public static ActivityStatusMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, so the returned root is
    // standalone until the caller adds it somewhere, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatusMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters, with attach false;
    // attaching, if requested, happens through addView on the next lines and so needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_status_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatusMessageSettingBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    // The first lookup that returns null ends this labeled block and leaves id at that lookup. For
    // example, if textView15 is missing, the six lookups before it succeed, id becomes
    // R.id.textView15, and textView26 is never searched.
    missingId: {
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

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.status_back;
      ImageButton statusBack = ViewBindings.findChildViewById(rootView, id);
      if (statusBack == null) {
        break missingId;
      }

      id = R.id.status_input;
      EditText statusInput = ViewBindings.findChildViewById(rootView, id);
      if (statusInput == null) {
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

      // rootView is cast to ConstraintLayout, so binding a tree with another root type fails here.
      return new ActivityStatusMessageSettingBinding((ConstraintLayout) rootView, confirmBtn,
          constraintLayout, contentLayout, statusBack, statusInput, textView11, textView15,
          textView26);
    }
    // getResourceName turns the id into its resource name for the exception text; the exception is
    // unchecked, so callers are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
