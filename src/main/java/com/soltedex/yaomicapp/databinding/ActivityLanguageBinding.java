/*
 * Wraps the activity_language layout. inflate builds the view tree, optionally adds it to a
 * parent, and hands the root to bind. bind finds the four child views by ID in a fixed order and
 * passes them, with the root cast to ConstraintLayout, to the private constructor. getRoot then
 * returns that root.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

/**
 * Binds activity_language. bind either fills every field or throws, so callers need no null checks.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final Button entBtn;

  @NonNull
  public final ImageButton languageBack;

  @NonNull
  public final Button thaiBtn;

  private ActivityLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmBtn,
      @NonNull Button entBtn,
      @NonNull ImageButton languageBack,
      @NonNull Button thaiBtn) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.entBtn = entBtn;
    this.languageBack = languageBack;
    this.thaiBtn = thaiBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own root even when attaching,
    // because inflate returns the parent when it attaches. attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    // Leaving this block by break reaches the throw below, with id still holding the ID that was
    // not found.
    missingId: {
      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.ent_btn;
      Button entBtn = ViewBindings.findChildViewById(rootView, id);
      if (entBtn == null) {
        break missingId;
      }

      id = R.id.language_back;
      ImageButton languageBack = ViewBindings.findChildViewById(rootView, id);
      if (languageBack == null) {
        break missingId;
      }

      id = R.id.thai_btn;
      Button thaiBtn = ViewBindings.findChildViewById(rootView, id);
      if (thaiBtn == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other type fails this cast.
      return new ActivityLanguageBinding((ConstraintLayout) rootView, confirmBtn, entBtn, languageBack, thaiBtn);
    }
    // getResourceName gives the full name, for example "com.soltedex.yaomicapp:id/thai_btn" when
    // thai_btn is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
