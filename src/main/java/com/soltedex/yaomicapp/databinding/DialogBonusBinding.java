/*
 * Binds the dialog_bonus layout: an image, a button, a title and a content text, plus popupBody.
 * popupBody is not looked up by id; it is the root view itself cast to ConstraintLayout, so
 * popupBody and getRoot return the same object. Every inflate path goes through bind, which checks
 * the four looked-up ids in order and throws a NullPointerException naming the first one missing.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class DialogBonusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView23;

  /**
   * Same instance as rootView, so changes made through it apply to the whole dialog layout.
   */
  @NonNull
  public final ConstraintLayout popupBody;

  @NonNull
  public final AppCompatButton popupBtn;

  @NonNull
  public final TextView popupContent;

  @NonNull
  public final TextView popupTitle;

  private DialogBonusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView23,
      @NonNull ConstraintLayout popupBody, @NonNull AppCompatButton popupBtn,
      @NonNull TextView popupContent, @NonNull TextView popupTitle) {
    this.rootView = rootView;
    this.imageView23 = imageView23;
    this.popupBody = popupBody;
    this.popupBtn = popupBtn;
    this.popupContent = popupContent;
    this.popupTitle = popupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflate time; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBonusBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView23;
      ImageView imageView23 = ViewBindings.findChildViewById(rootView, id);
      if (imageView23 == null) {
        break missingId;
      }

      // Taken from the root instead of by id, so this step has no null check and leaves id
      // unchanged. A root that is not a ConstraintLayout throws a ClassCastException here, once
      // imageView23 has been found.
      ConstraintLayout popupBody = (ConstraintLayout) rootView;

      id = R.id.popup_btn;
      AppCompatButton popupBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupBtn == null) {
        break missingId;
      }

      id = R.id.popup_content;
      TextView popupContent = ViewBindings.findChildViewById(rootView, id);
      if (popupContent == null) {
        break missingId;
      }

      id = R.id.popup_title;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      return new DialogBonusBinding((ConstraintLayout) rootView, imageView23, popupBody, popupBtn,
          popupContent, popupTitle);
    }
    // Runs only after a break, when id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
