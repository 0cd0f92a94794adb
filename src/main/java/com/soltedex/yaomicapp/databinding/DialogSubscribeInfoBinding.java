/*
 * Wraps the dialog_subscribe_info layout in an object with final references to its views: two
 * images, a close image, a button and four text views including popupEndDate. It also holds the
 * root ConstraintLayout, shared by rootView and popupBody. inflate creates the hierarchy and
 * passes it to bind. bind resolves eight children in a fixed order and throws on the first missing
 * id, so a returned instance always has every field set.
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

public final class DialogSubscribeInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ConstraintLayout popupBody;

  @NonNull
  public final AppCompatButton popupBtn;

  @NonNull
  public final ImageView popupClose;

  @NonNull
  public final TextView popupContent;

  @NonNull
  public final TextView popupEndDate;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView4;

  /**
   * Private; bind is the only caller and passes the root as both rootView and popupBody.
   */
  private DialogSubscribeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView14, @NonNull ImageView imageView3,
      @NonNull ConstraintLayout popupBody, @NonNull AppCompatButton popupBtn,
      @NonNull ImageView popupClose, @NonNull TextView popupContent,
      @NonNull TextView popupEndDate, @NonNull TextView textView, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.imageView14 = imageView14;
    this.imageView3 = imageView3;
    this.popupBody = popupBody;
    this.popupBtn = popupBtn;
    this.popupClose = popupClose;
    this.popupContent = popupContent;
    this.popupEndDate = popupEndDate;
    this.textView = textView;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscribeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout attributes on the XML root are not applied through a container's
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscribeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached because attaching here would return the parent, which bind would then cast
    // and search in place of the layout root.
    View root = inflater.inflate(R.layout.dialog_subscribe_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null; a null one makes this throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscribeInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step records its id before searching, so a break leaves id pointing at the missing
    // view; when several are absent, the earliest in this order is reported.
    missingId: {
      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The root serves as popupBody without a lookup; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout popupBody = (ConstraintLayout) rootView;

      id = R.id.popup_btn;
      AppCompatButton popupBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupBtn == null) {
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

      id = R.id.popup_end_date;
      TextView popupEndDate = ViewBindings.findChildViewById(rootView, id);
      if (popupEndDate == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new DialogSubscribeInfoBinding((ConstraintLayout) rootView, imageView14, imageView3,
          popupBody, popupBtn, popupClose, popupContent, popupEndDate, textView, textView4);
    }
    // getResourceName gives the full name of the missing id; for example, a layout without
    // popup_end_date yields a message ending in id/popup_end_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
