/*
 * Binds the views of R.layout.activity_redeem to typed final fields: an EditText, a button, a
 * nested ConstraintLayout, an ImageButton and two TextViews. inflate creates the tree and passes
 * it to bind. bind resolves the six ids in order and calls the private constructor only when all
 * of them exist; otherwise it throws a NullPointerException naming the first missing id.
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

public final class ActivityRedeemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only EditText here. The binding reads nothing from it, so any handling of the entered text
   * is left to the caller.
   */
  @NonNull
  public final EditText codeInput;

  @NonNull
  public final AppCompatButton confirmBtn;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton statusBack;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView26;

  private ActivityRedeemBinding(@NonNull ConstraintLayout rootView, @NonNull EditText codeInput,
      @NonNull AppCompatButton confirmBtn, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageButton statusBack, @NonNull TextView textView11, @NonNull TextView textView26) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.confirmBtn = confirmBtn;
    this.constraintLayout = constraintLayout;
    this.statusBack = statusBack;
    this.textView11 = textView11;
    this.textView26 = textView26;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params. false stops the inflater from
    // attaching, so bind gets the root rather than parent.
    View root = inflater.inflate(R.layout.activity_redeem, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Breaking out skips the constructor, with id naming the absent view. For example, if
    // code_input, confirm_btn and constraintLayout are found but status_back is not, the message
    // names status_back.
    missingId: {
      id = R.id.code_input;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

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

      id = R.id.status_back;
      ImageButton statusBack = ViewBindings.findChildViewById(rootView, id);
      if (statusBack == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivityRedeemBinding((ConstraintLayout) rootView, codeInput, confirmBtn,
          constraintLayout, statusBack, textView11, textView26);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
