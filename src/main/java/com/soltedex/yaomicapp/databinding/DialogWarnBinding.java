/*
 * Binds the warning dialog layout's views to typed fields. inflate builds R.layout.dialog_warn and
 * passes the root to bind, which takes the root itself as popupBody and looks up the button, close
 * icon, content and title by id. Any absent view raises a NullPointerException that names it;
 * otherwise the private constructor stores all five.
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

public final class DialogWarnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout popupBody;

  @NonNull
  public final AppCompatButton popupBtn;

  @NonNull
  public final ImageView popupClose;

  @NonNull
  public final TextView popupContent;

  @NonNull
  public final TextView popupTitle;

  private DialogWarnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout popupBody, @NonNull AppCompatButton popupBtn,
      @NonNull ImageView popupClose, @NonNull TextView popupContent, @NonNull TextView popupTitle) {
    this.rootView = rootView;
    this.popupBody = popupBody;
    this.popupBtn = popupBtn;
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
  public static DialogWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; otherwise the parent only shapes the root's
   * layout params during inflation.
   */
  @NonNull
  public static DialogWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarnBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // There is no lookup or null check here, because the root cannot be missing. A root that is
      // not a ConstraintLayout throws ClassCastException before any child is searched.
      ConstraintLayout popupBody = (ConstraintLayout) rootView;

      id = R.id.popup_btn;
      AppCompatButton popupBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupBtn == null) {
        break missingId;
      }

      // Example: if popup_btn is found but popup_close is not, id now holds R.id.popup_close. The
      // break skips popup_content and popup_title, and the message ends in id/popup_close.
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

      return new DialogWarnBinding((ConstraintLayout) rootView, popupBody, popupBtn, popupClose,
          popupContent, popupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
