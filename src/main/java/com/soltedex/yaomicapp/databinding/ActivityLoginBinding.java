/*
 * Wraps the activity_login layout. inflate builds the tree, optionally adds it to a parent, and
 * passes the root to bind. bind looks up twelve child views by ID, from fb_custom_login to
 * sign_in_button, then hands them with the root cast to ConstraintLayout to the private
 * constructor. The fields include the email and password inputs, several clickable texts and
 * buttons, and a LoginButton from com.facebook.login.widget, so that library must be present for
 * this class to load.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.login.widget.LoginButton;

import com.soltedex.yaomicapp.R;

/**
 * Binds activity_login. bind either fills every field or throws, so callers need no null checks.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fbCustomLogin;

  /**
   * Typed as LoginButton rather than Button, so the view with ID fb_login_button must be that
   * widget or the assignment in bind fails its cast.
   */
  @NonNull
  public final LoginButton fbLoginButton;

  @NonNull
  public final ImageButton loginCancel;

  @NonNull
  public final EditText loginEmail;

  @NonNull
  public final TextView loginForget;

  @NonNull
  public final TextView loginLater;

  @NonNull
  public final Button loginLoginBtn;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final TextView loginPolicy;

  @NonNull
  public final TextView loginTerm;

  @NonNull
  public final Button regisBtn;

  @NonNull
  public final ImageView signInButton;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fbCustomLogin,
      @NonNull LoginButton fbLoginButton,
      @NonNull ImageButton loginCancel,
      @NonNull EditText loginEmail,
      @NonNull TextView loginForget,
      @NonNull TextView loginLater,
      @NonNull Button loginLoginBtn,
      @NonNull EditText loginPassword,
      @NonNull TextView loginPolicy,
      @NonNull TextView loginTerm,
      @NonNull Button regisBtn,
      @NonNull ImageView signInButton) {
    this.rootView = rootView;
    this.fbCustomLogin = fbCustomLogin;
    this.fbLoginButton = fbLoginButton;
    this.loginCancel = loginCancel;
    this.loginEmail = loginEmail;
    this.loginForget = loginForget;
    this.loginLater = loginLater;
    this.loginLoginBtn = loginLoginBtn;
    this.loginPassword = loginPassword;
    this.loginPolicy = loginPolicy;
    this.loginTerm = loginTerm;
    this.regisBtn = regisBtn;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's own root. With attachToParent true, parent
    // must be non-null for addView below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    // Views are checked in declaration order, so when several are missing the message names the
    // first. Example: if login_email is absent after the first three are found, id is
    // R.id.login_email at the break.
    missingId: {
      id = R.id.fb_custom_login;
      Button fbCustomLogin = ViewBindings.findChildViewById(rootView, id);
      if (fbCustomLogin == null) {
        break missingId;
      }

      id = R.id.fb_login_button;
      LoginButton fbLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (fbLoginButton == null) {
        break missingId;
      }

      id = R.id.login_cancel;
      ImageButton loginCancel = ViewBindings.findChildViewById(rootView, id);
      if (loginCancel == null) {
        break missingId;
      }

      id = R.id.login_email;
      EditText loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_forget;
      TextView loginForget = ViewBindings.findChildViewById(rootView, id);
      if (loginForget == null) {
        break missingId;
      }

      id = R.id.login_later;
      TextView loginLater = ViewBindings.findChildViewById(rootView, id);
      if (loginLater == null) {
        break missingId;
      }

      id = R.id.login_login_btn;
      Button loginLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginLoginBtn == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_policy;
      TextView loginPolicy = ViewBindings.findChildViewById(rootView, id);
      if (loginPolicy == null) {
        break missingId;
      }

      id = R.id.login_term;
      TextView loginTerm = ViewBindings.findChildViewById(rootView, id);
      if (loginTerm == null) {
        break missingId;
      }

      id = R.id.regis_btn;
      Button regisBtn = ViewBindings.findChildViewById(rootView, id);
      if (regisBtn == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      ImageView signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast fails if the root is not a
      // ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, fbCustomLogin, fbLoginButton, loginCancel, loginEmail, loginForget, loginLater, loginLoginBtn, loginPassword, loginPolicy, loginTerm, regisBtn, signInButton);
    }
    // Turns the numeric id into its full resource name, such as
    // "com.soltedex.yaomicapp:id/login_email", which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
