/*
 * Wraps the inflated About screen layout in typed, non-null references to its back button, tab
 * rows, images and text views. Callers get an instance in one of two ways: inflate builds the
 * activity_about layout and hands its root to bind, or they call bind directly on a root that is
 * already inflated. bind resolves every referenced view and then either builds the binding or
 * throws, so a returned instance never holds a missing view. Once built, all fields are final and
 * point into the same view tree, and getRoot returns the top view of that tree.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, narrowed to ConstraintLayout. Code outside
   * the class reaches it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton aboutBack;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout contactTab;

  @NonNull
  public final ImageView imageViewi1;

  @NonNull
  public final ImageView imageViewi2;

  @NonNull
  public final ImageView imageViewi3;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout privacyPolicyTab;

  @NonNull
  public final ConstraintLayout termsOfUseTab;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textViewp1;

  @NonNull
  public final TextView textViewp2;

  @NonNull
  public final TextView textViewp3;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   * It just stores the references and performs no lookups of its own.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton aboutBack,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout contactTab,
      @NonNull ImageView imageViewi1, @NonNull ImageView imageViewi2,
      @NonNull ImageView imageViewi3, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout privacyPolicyTab, @NonNull ConstraintLayout termsOfUseTab,
      @NonNull TextView textView11, @NonNull TextView textViewp1, @NonNull TextView textViewp2,
      @NonNull TextView textViewp3) {
    this.rootView = rootView;
    this.aboutBack = aboutBack;
    this.constraintLayout = constraintLayout;
    this.contactTab = contactTab;
    this.imageViewi1 = imageViewi1;
    this.imageViewi2 = imageViewi2;
    this.imageViewi3 = imageViewi3;
    this.linearLayout = linearLayout;
    this.privacyPolicyTab = privacyPolicyTab;
    this.termsOfUseTab = termsOfUseTab;
    this.textView11 = textView11;
    this.textViewp1 = textViewp1;
    this.textViewp2 = textViewp2;
    this.textViewp3 = textViewp3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself, which is
    // what bind needs. Attaching to the parent happens separately through addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // The lookups run in field order. If several views are missing, the first one in this order is
    // the one reported.
    missingId: {
      id = R.id.about_back;
      ImageButton aboutBack = ViewBindings.findChildViewById(rootView, id);
      if (aboutBack == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.contact_tab;
      ConstraintLayout contactTab = ViewBindings.findChildViewById(rootView, id);
      if (contactTab == null) {
        break missingId;
      }

      id = R.id.imageViewi1;
      ImageView imageViewi1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewi1 == null) {
        break missingId;
      }

      id = R.id.imageViewi2;
      ImageView imageViewi2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewi2 == null) {
        break missingId;
      }

      id = R.id.imageViewi3;
      ImageView imageViewi3 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewi3 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.privacy_policy_tab;
      ConstraintLayout privacyPolicyTab = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTab == null) {
        break missingId;
      }

      id = R.id.terms_of_use_tab;
      ConstraintLayout termsOfUseTab = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseTab == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textViewp1;
      TextView textViewp1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewp1 == null) {
        break missingId;
      }

      id = R.id.textViewp2;
      TextView textViewp2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewp2 == null) {
        break missingId;
      }

      id = R.id.textViewp3;
      TextView textViewp3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewp3 == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout. Any other root type
      // fails here with a ClassCastException.
      return new ActivityAboutBinding((ConstraintLayout) rootView, aboutBack, constraintLayout,
          contactTab, imageViewi1, imageViewi2, imageViewi3, linearLayout, privacyPolicyTab,
          termsOfUseTab, textView11, textViewp1, textViewp2, textViewp3);
    }
    // Example: if about_back and constraintLayout are found but contact_tab is not, id holds
    // R.id.contact_tab. The message then ends with that id's full name in package:id/contact_tab
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
