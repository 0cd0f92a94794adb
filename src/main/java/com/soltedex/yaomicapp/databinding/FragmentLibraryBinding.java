/*
 * Holds typed references to the five child views of the fragment_library layout, plus its root, so
 * a fragment can reach them without repeated lookups. inflate builds the layout from the inflater
 * and passes the new root to bind. bind looks up each child by ID and calls the private
 * constructor only when all of them are found; otherwise it throws a NullPointerException naming
 * the missing resource. All fields are final once set.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

/**
 * Binds fragment_library. bind either fills every field or throws, so callers need no null checks.
 */
public final class FragmentLibraryBinding implements ViewBinding {
  /**
   * The inflated layout's top view. bind casts whatever view it is given to ConstraintLayout, so a
   * layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout libraryNoNet;

  @NonNull
  public final Button libraryRecheck;

  @NonNull
  public final ConstraintLayout libraryToLogin;

  @NonNull
  public final AppCompatButton libraryToLoginBtn;

  @NonNull
  public final FrameLayout searchContainer;

  private FragmentLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout libraryNoNet,
      @NonNull Button libraryRecheck,
      @NonNull ConstraintLayout libraryToLogin,
      @NonNull AppCompatButton libraryToLoginBtn,
      @NonNull FrameLayout searchContainer) {
    this.rootView = rootView;
    this.libraryNoNet = libraryNoNet;
    this.libraryRecheck = libraryRecheck;
    this.libraryToLogin = libraryToLogin;
    this.libraryToLoginBtn = libraryToLoginBtn;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout_ attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach. Here parent only
    // supplies layout params, and the view is added separately below, so root stays the layout's
    // own top view for bind.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.library_no_net;
      ConstraintLayout libraryNoNet = ViewBindings.findChildViewById(rootView, id);
      if (libraryNoNet == null) {
        break missingId;
      }

      id = R.id.library_recheck;
      Button libraryRecheck = ViewBindings.findChildViewById(rootView, id);
      if (libraryRecheck == null) {
        break missingId;
      }

      id = R.id.library_to_login;
      ConstraintLayout libraryToLogin = ViewBindings.findChildViewById(rootView, id);
      if (libraryToLogin == null) {
        break missingId;
      }

      id = R.id.library_to_login_btn;
      AppCompatButton libraryToLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (libraryToLoginBtn == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. When several views are missing, the order of
      // the lookups decides which ID is reported: the first one in this order.
      return new FragmentLibraryBinding((ConstraintLayout) rootView, libraryNoNet, libraryRecheck, libraryToLogin, libraryToLoginBtn, searchContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
