/*
 * Wraps the dialog_subscribe layout in an object holding final, typed references to its views.
 * These include images such as popupClose, text views such as popupRestore, and month and year
 * buttons with their matching text views. An instance comes only from inflate, which creates the
 * hierarchy and passes it to bind, or from bind on an existing view. bind resolves thirteen
 * children by id in a fixed order, uses the root itself as popupBody, and throws on the first id
 * it cannot find. The references are set once and never looked up again, so they stay tied to this
 * one view tree.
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

public final class DialogSubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ConstraintLayout popupBody;

  @NonNull
  public final ImageView popupClose;

  @NonNull
  public final TextView popupContent;

  @NonNull
  public final AppCompatButton popupMonthBtn;

  @NonNull
  public final TextView popupMonthText;

  @NonNull
  public final TextView popupRestore;

  @NonNull
  public final AppCompatButton popupYearBtn;

  @NonNull
  public final TextView popupYearText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Takes the root first, then the fourteen public views in declaration order; bind passes the
   * root both as rootView and as popupBody.
   */
  private DialogSubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView14, @NonNull ImageView imageView3,
      @NonNull ConstraintLayout popupBody, @NonNull ImageView popupClose,
      @NonNull TextView popupContent, @NonNull AppCompatButton popupMonthBtn,
      @NonNull TextView popupMonthText, @NonNull TextView popupRestore,
      @NonNull AppCompatButton popupYearBtn, @NonNull TextView popupYearText,
      @NonNull TextView textView, @NonNull TextView textView5, @NonNull TextView textView8,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.imageView14 = imageView14;
    this.imageView3 = imageView3;
    this.popupBody = popupBody;
    this.popupClose = popupClose;
    this.popupContent = popupContent;
    this.popupMonthBtn = popupMonthBtn;
    this.popupMonthText = popupMonthText;
    this.popupRestore = popupRestore;
    this.popupYearBtn = popupYearBtn;
    this.popupYearText = popupYearText;
    this.textView = textView;
    this.textView5 = textView5;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not applied through any
    // container's LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned View is this layout's root; returning the parent
    // instead would make bind search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_subscribe, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscribeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so when a null result breaks out of this block, id names
    // the view that was missing; with two absent views, only the earlier one in this order is
    // reported.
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

      // Not searched: the root is cast directly, and a root of another type throws
      // ClassCastException rather than reaching the missing-view message.
      ConstraintLayout popupBody = (ConstraintLayout) rootView;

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

      id = R.id.popup_month_btn;
      AppCompatButton popupMonthBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupMonthBtn == null) {
        break missingId;
      }

      id = R.id.popup_month_text;
      TextView popupMonthText = ViewBindings.findChildViewById(rootView, id);
      if (popupMonthText == null) {
        break missingId;
      }

      id = R.id.popup_restore;
      TextView popupRestore = ViewBindings.findChildViewById(rootView, id);
      if (popupRestore == null) {
        break missingId;
      }

      id = R.id.popup_year_btn;
      AppCompatButton popupYearBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupYearBtn == null) {
        break missingId;
      }

      id = R.id.popup_year_text;
      TextView popupYearText = ViewBindings.findChildViewById(rootView, id);
      if (popupYearText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; this cast matches the popupBody one, so
      // both fields refer to one object.
      return new DialogSubscribeBinding((ConstraintLayout) rootView, imageView14, imageView3,
          popupBody, popupClose, popupContent, popupMonthBtn, popupMonthText, popupRestore,
          popupYearBtn, popupYearText, textView, textView5, textView8, textView9);
    }
    // Converts the numeric id into its resource name, so a layout without popup_year_btn gives a
    // message ending in id/popup_year_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
