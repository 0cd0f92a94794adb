/*
 * Binds the dialog_in_app_message layout, whose root is a FrameLayout rather than a
 * ConstraintLayout. bind looks up the button, card, close button, content container and image by
 * id in that order, then takes inAppMessageRoot as the root itself cast to FrameLayout. The
 * inflate methods inflate the layout detached, attach it only on request, and pass the root to
 * bind, so every instance has passed those checks. A missing child ends with a
 * NullPointerException that carries its resource name.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class DialogInAppMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton inAppMessageButton;

  @NonNull
  public final CardView inAppMessageCard;

  /**
   * An ImageButton, unlike the AppCompatButton used for the main action.
   */
  @NonNull
  public final ImageButton inAppMessageClose;

  @NonNull
  public final LinearLayout inAppMessageContent;

  @NonNull
  public final ImageView inAppMessageImage;

  /**
   * Same object as rootView and getRoot, taken from the root instead of found by id.
   */
  @NonNull
  public final FrameLayout inAppMessageRoot;

  private DialogInAppMessageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton inAppMessageButton, @NonNull CardView inAppMessageCard,
      @NonNull ImageButton inAppMessageClose, @NonNull LinearLayout inAppMessageContent,
      @NonNull ImageView inAppMessageImage, @NonNull FrameLayout inAppMessageRoot) {
    this.rootView = rootView;
    this.inAppMessageButton = inAppMessageButton;
    this.inAppMessageCard = inAppMessageCard;
    this.inAppMessageClose = inAppMessageClose;
    this.inAppMessageContent = inAppMessageContent;
    this.inAppMessageImage = inAppMessageImage;
    this.inAppMessageRoot = inAppMessageRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInAppMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInAppMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching is left to the addView call, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_in_app_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInAppMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.in_app_message_button;
      AppCompatButton inAppMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (inAppMessageButton == null) {
        break missingId;
      }

      id = R.id.in_app_message_card;
      CardView inAppMessageCard = ViewBindings.findChildViewById(rootView, id);
      if (inAppMessageCard == null) {
        break missingId;
      }

      id = R.id.in_app_message_close;
      ImageButton inAppMessageClose = ViewBindings.findChildViewById(rootView, id);
      if (inAppMessageClose == null) {
        break missingId;
      }

      id = R.id.in_app_message_content;
      LinearLayout inAppMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (inAppMessageContent == null) {
        break missingId;
      }

      id = R.id.in_app_message_image;
      ImageView inAppMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (inAppMessageImage == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported before a wrong root type
      // could throw a ClassCastException.
      FrameLayout inAppMessageRoot = (FrameLayout) rootView;

      // rootView is cast again for the constructor, so both the private root field and
      // inAppMessageRoot end up as the same FrameLayout.
      return new DialogInAppMessageBinding((FrameLayout) rootView, inAppMessageButton, inAppMessageCard,
          inAppMessageClose, inAppMessageContent, inAppMessageImage, inAppMessageRoot);
    }
    // Reached only after a break, when id is the last id tried, for example
    // R.id.in_app_message_content if the content container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
