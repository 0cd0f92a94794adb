/*
 * Wraps the view tree of the fragment_feed layout so callers reach its twelve required child views
 * through typed final fields. Both inflate overloads build the tree from R.layout.fragment_feed,
 * optionally add it to a parent, and pass its root to bind. bind is the only place a binding is
 * constructed: it looks up each id in a fixed order and either returns a fully populated instance
 * or throws, naming the first id it could not find.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class FragmentFeedBinding implements ViewBinding {
  /**
   * The view handed to bind, held as a ConstraintLayout. It is the root of the tree rather than
   * one of the looked-up children, and getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomGred;

  @NonNull
  public final ConstraintLayout feedNoNet;

  @NonNull
  public final AppCompatButton feedRecheck;

  @NonNull
  public final ConstraintLayout feedToLogin;

  @NonNull
  public final AppCompatButton feedToLoginBtn;

  @NonNull
  public final WebView fictionWebview;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView42;

  /**
   * Private, so bind is the only caller. bind gets here only after every lookup succeeded, so each
   * argument, and therefore each field, is non-null.
   */
  private FragmentFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomGred, @NonNull ConstraintLayout feedNoNet,
      @NonNull AppCompatButton feedRecheck, @NonNull ConstraintLayout feedToLogin,
      @NonNull AppCompatButton feedToLoginBtn, @NonNull WebView fictionWebview,
      @NonNull ImageView imageView12, @NonNull ImageView imageView7, @NonNull TextView textView29,
      @NonNull TextView textView3, @NonNull TextView textView41, @NonNull TextView textView42) {
    this.rootView = rootView;
    this.bottomGred = bottomGred;
    this.feedNoNet = feedNoNet;
    this.feedRecheck = feedRecheck;
    this.feedToLogin = feedToLogin;
    this.feedToLoginBtn = feedToLoginBtn;
    this.fictionWebview = fictionWebview;
    this.imageView12 = imageView12;
    this.imageView7 = imageView7;
    this.textView29 = textView29;
    this.textView3 = textView3;
    this.textView41 = textView41;
    this.textView42 = textView42;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than
    // parent, and bind receives the right view. A given parent only supplies matching layout
    // params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and falling through to
    // the error path. The label and the String declared after it share a name, but Java keeps
    // labels and variables in separate namespaces.
    missingId: {
      id = R.id.bottom_gred;
      ConstraintLayout bottomGred = ViewBindings.findChildViewById(rootView, id);
      if (bottomGred == null) {
        break missingId;
      }

      id = R.id.feed_no_net;
      ConstraintLayout feedNoNet = ViewBindings.findChildViewById(rootView, id);
      if (feedNoNet == null) {
        break missingId;
      }

      id = R.id.feed_recheck;
      AppCompatButton feedRecheck = ViewBindings.findChildViewById(rootView, id);
      if (feedRecheck == null) {
        break missingId;
      }

      id = R.id.feed_to_login;
      ConstraintLayout feedToLogin = ViewBindings.findChildViewById(rootView, id);
      if (feedToLogin == null) {
        break missingId;
      }

      id = R.id.feed_to_login_btn;
      AppCompatButton feedToLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedToLoginBtn == null) {
        break missingId;
      }

      id = R.id.fiction_webview;
      WebView fictionWebview = ViewBindings.findChildViewById(rootView, id);
      if (fictionWebview == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      // The root itself is cast here, so a tree whose root is not a ConstraintLayout fails with
      // ClassCastException even when all twelve children were found.
      return new FragmentFeedBinding((ConstraintLayout) rootView, bottomGred, feedNoNet,
          feedRecheck, feedToLogin, feedToLoginBtn, fictionWebview, imageView12, imageView7,
          textView29, textView3, textView41, textView42);
    }
    // Reached only through a break. For example, if bottom_gred and feed_no_net resolve but
    // feed_recheck does not, id is still R.id.feed_recheck, the message names that id, and the
    // later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
