/*
 * Binds the dialog_confirm_adult layout, which has the same popup views as the confirm dialogs
 * plus an extra image, imageView9. bind checks imageView9 first, then takes popupBody as the root
 * cast to ConstraintLayout, then resolves the two buttons, the close image, the content and the
 * title in that order. The inflate methods inflate the layout detached, attach it on request, and
 * defer to bind, so every route to an instance passes the same checks. A missing child produces a
 * NullPointerException with its resource name.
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

public final class DialogConfirmAdultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView9;

  /**
   * Refers to the root itself, so it is the same view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout popupBody;

  @NonNull
  public final AppCompatButton popupBtn;

  @NonNull
  public final AppCompatButton popupBtn2;

  @NonNull
  public final ImageView popupClose;

  @NonNull
  public final TextView popupContent;

  @NonNull
  public final TextView popupTitle;

  private DialogConfirmAdultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView9,
      @NonNull ConstraintLayout popupBody, @NonNull AppCompatButton popupBtn,
      @NonNull AppCompatButton popupBtn2, @NonNull ImageView popupClose,
      @NonNull TextView popupContent, @NonNull TextView popupTitle) {
    this.rootView = rootView;
    this.imageView9 = imageView9;
    this.popupBody = popupBody;
    this.popupBtn = popupBtn;
    this.popupBtn2 = popupBtn2;
    this.popupClose = popupClose;
    this.popupContent = popupContent;
    this.popupTitle = popupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmAdultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmAdultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true the parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_confirm_adult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmAdultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked before the cast, so a layout lacking imageView9 reports that id even when the root
      // type is also wrong.
      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      // This is not an id lookup, so id still holds imageView9's id; a root that is not a
      // ConstraintLayout throws a ClassCastException here.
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

      id = R.id.popup_close;
      ImageView popupClose = ViewBindings.findChildViewById(rootView, id);
      if (popupClose == null) {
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

      return new DialogConfirmAdultBinding((ConstraintLayout) rootView, imageView9, popupBody,
          popupBtn, popupBtn2, popupClose, popupContent, popupTitle);
    }
    // Runs only after a break. For example, when popup_close is missing, id holds R.id.popup_close
    // and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
