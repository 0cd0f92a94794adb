/*
 * Turns the dialog_status_update layout into an object with final references to two buttons and an
 * EditText, plus the root ConstraintLayout, which popupBody also points to. inflate creates the
 * hierarchy and hands it to bind, which resolves the three children in order and throws on the
 * first missing one.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class DialogStatusUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout popupBody;

  @NonNull
  public final AppCompatButton popupBtn;

  @NonNull
  public final AppCompatButton popupBtn2;

  @NonNull
  public final EditText statusInput;

  /**
   * Callable only from bind, so all five references are non-null and belong to one hierarchy.
   */
  private DialogStatusUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout popupBody, @NonNull AppCompatButton popupBtn,
      @NonNull AppCompatButton popupBtn2, @NonNull EditText statusInput) {
    this.rootView = rootView;
    this.popupBody = popupBody;
    this.popupBtn = popupBtn;
    this.popupBtn2 = popupBtn2;
    this.statusInput = statusInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStatusUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatusUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned View is the layout root that bind expects;
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_status_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatusUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is the popup body; this cast throws ClassCastException before any lookup if the
      // layout root is not a ConstraintLayout.
      ConstraintLayout popupBody = (ConstraintLayout) rootView;

      id = R.id.popup_btn;
      AppCompatButton popupBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupBtn == null) {
        break missingId;
      }

      id = R.id.popup_btn2;
      AppCompatButton popupBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (popupBtn2 == null) {
        break missingId;
      }

      id = R.id.status_input;
      EditText statusInput = ViewBindings.findChildViewById(rootView, id);
      if (statusInput == null) {
        break missingId;
      }

      return new DialogStatusUpdateBinding((ConstraintLayout) rootView, popupBody, popupBtn,
          popupBtn2, statusInput);
    }
    // Reached only by a break, when id is the id whose lookup returned null; for example, a
    // missing status_input gives a message ending in id/status_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
