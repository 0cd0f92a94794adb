/*
 * Binds the views of R.layout.activity_region to typed final fields. These include three numbered
 * sets of four: ConstraintLayouts coverFlag1 to coverFlag4, ImageViews flag1 to flag4 and
 * ImageViews selected1 to selected4. inflate builds the tree and passes it to bind, which looks up
 * twenty-six child ids in a set order and calls the private constructor only once every one is
 * found. The first absent id ends the walk with a NullPointerException naming it. The binding only
 * holds references and sets no text, images or listeners on them.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ActivityRegionBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot. It is the cast root passed to bind, separate from the
   * child constraintLayout field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatButton. A view of another class at confirm_btn makes the implicit cast in
   * bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatButton confirmBtn;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * coverFlag1 to coverFlag4 share number suffixes with flag1 to flag4 and selected1 to selected4.
   * Nothing in this class ties them together beyond the suffix, so any pairing is up to the
   * caller.
   */
  @NonNull
  public final ConstraintLayout coverFlag1;

  @NonNull
  public final ConstraintLayout coverFlag2;

  @NonNull
  public final ConstraintLayout coverFlag3;

  @NonNull
  public final ConstraintLayout coverFlag4;

  /**
   * flag1 to flag4 and selected1 to selected4 are all plain ImageViews. The binding sets no
   * drawable or visibility on them, so their state comes from the layout until the caller changes
   * it.
   */
  @NonNull
  public final ImageView flag1;

  @NonNull
  public final ImageView flag2;

  @NonNull
  public final ImageView flag3;

  @NonNull
  public final ImageView flag4;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageButton languageBack;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final ImageView selected1;

  @NonNull
  public final ImageView selected2;

  @NonNull
  public final ImageView selected3;

  @NonNull
  public final ImageView selected4;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView textView67;

  @NonNull
  public final TextView textView68;

  /**
   * Argument order must match the call in bind exactly. Many neighbouring parameters share a type,
   * so swapping two, such as selected1 and selected2, would still compile and bind the wrong
   * views.
   */
  private ActivityRegionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmBtn, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout coverFlag1, @NonNull ConstraintLayout coverFlag2,
      @NonNull ConstraintLayout coverFlag3, @NonNull ConstraintLayout coverFlag4,
      @NonNull ImageView flag1, @NonNull ImageView flag2, @NonNull ImageView flag3,
      @NonNull ImageView flag4, @NonNull ImageView imageView2, @NonNull ImageButton languageBack,
      @NonNull TextView languageText, @NonNull TextView languageTitle,
      @NonNull LinearLayout linearLayout12, @NonNull ImageView selected1,
      @NonNull ImageView selected2, @NonNull ImageView selected3, @NonNull ImageView selected4,
      @NonNull TextView textView11, @NonNull TextView textView51, @NonNull TextView textView60,
      @NonNull TextView textView65, @NonNull TextView textView66, @NonNull TextView textView67,
      @NonNull TextView textView68) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.constraintLayout = constraintLayout;
    this.coverFlag1 = coverFlag1;
    this.coverFlag2 = coverFlag2;
    this.coverFlag3 = coverFlag3;
    this.coverFlag4 = coverFlag4;
    this.flag1 = flag1;
    this.flag2 = flag2;
    this.flag3 = flag3;
    this.flag4 = flag4;
    this.imageView2 = imageView2;
    this.languageBack = languageBack;
    this.languageText = languageText;
    this.languageTitle = languageTitle;
    this.linearLayout12 = linearLayout12;
    this.selected1 = selected1;
    this.selected2 = selected2;
    this.selected3 = selected3;
    this.selected4 = selected4;
    this.textView11 = textView11;
    this.textView51 = textView51;
    this.textView60 = textView60;
    this.textView65 = textView65;
    this.textView66 = textView66;
    this.textView67 = textView67;
    this.textView68 = textView68;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is inflated without parent layout params and stays detached.
   */
  @NonNull
  public static ActivityRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching inside inflate would return parent, so
    // attachment happens below through addView and bind gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_region, parent, false);
    // Requires a non-null parent when true; a null one throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree that carries this layout's ids. Each lookup searches
   * rootView's descendants for one id. The first null breaks out of the block with id still set,
   * so later lookups never run.
   */
  @NonNull
  public static ActivityRegionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.confirm_btn;
      AppCompatButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The four cover_flag ids are checked before any flag id, so if cover_flag3 and flag1 are
      // both absent, the message names cover_flag3.
      id = R.id.cover_flag1;
      ConstraintLayout coverFlag1 = ViewBindings.findChildViewById(rootView, id);
      if (coverFlag1 == null) {
        break missingId;
      }

      id = R.id.cover_flag2;
      ConstraintLayout coverFlag2 = ViewBindings.findChildViewById(rootView, id);
      if (coverFlag2 == null) {
        break missingId;
      }

      id = R.id.cover_flag3;
      ConstraintLayout coverFlag3 = ViewBindings.findChildViewById(rootView, id);
      if (coverFlag3 == null) {
        break missingId;
      }

      id = R.id.cover_flag4;
      ConstraintLayout coverFlag4 = ViewBindings.findChildViewById(rootView, id);
      if (coverFlag4 == null) {
        break missingId;
      }

      id = R.id.flag1;
      ImageView flag1 = ViewBindings.findChildViewById(rootView, id);
      if (flag1 == null) {
        break missingId;
      }

      id = R.id.flag2;
      ImageView flag2 = ViewBindings.findChildViewById(rootView, id);
      if (flag2 == null) {
        break missingId;
      }

      id = R.id.flag3;
      ImageView flag3 = ViewBindings.findChildViewById(rootView, id);
      if (flag3 == null) {
        break missingId;
      }

      id = R.id.flag4;
      ImageView flag4 = ViewBindings.findChildViewById(rootView, id);
      if (flag4 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.language_back;
      ImageButton languageBack = ViewBindings.findChildViewById(rootView, id);
      if (languageBack == null) {
        break missingId;
      }

      id = R.id.language_text;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.language_title;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout12;
      LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout12 == null) {
        break missingId;
      }

      // selected1 to selected4 are looked up after the language and layout ids, so a missing
      // selected view is reported only if every earlier id resolved.
      id = R.id.selected1;
      ImageView selected1 = ViewBindings.findChildViewById(rootView, id);
      if (selected1 == null) {
        break missingId;
      }

      id = R.id.selected2;
      ImageView selected2 = ViewBindings.findChildViewById(rootView, id);
      if (selected2 == null) {
        break missingId;
      }

      id = R.id.selected3;
      ImageView selected3 = ViewBindings.findChildViewById(rootView, id);
      if (selected3 == null) {
        break missingId;
      }

      id = R.id.selected4;
      ImageView selected4 = ViewBindings.findChildViewById(rootView, id);
      if (selected4 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      id = R.id.textView60;
      TextView textView60 = ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      id = R.id.textView66;
      TextView textView66 = ViewBindings.findChildViewById(rootView, id);
      if (textView66 == null) {
        break missingId;
      }

      id = R.id.textView67;
      TextView textView67 = ViewBindings.findChildViewById(rootView, id);
      if (textView67 == null) {
        break missingId;
      }

      id = R.id.textView68;
      TextView textView68 = ViewBindings.findChildViewById(rootView, id);
      if (textView68 == null) {
        break missingId;
      }

      // All twenty-six children were found, but the cast still throws ClassCastException if the
      // root itself is not a ConstraintLayout.
      return new ActivityRegionBinding((ConstraintLayout) rootView, confirmBtn, constraintLayout,
          coverFlag1, coverFlag2, coverFlag3, coverFlag4, flag1, flag2, flag3, flag4, imageView2,
          languageBack, languageText, languageTitle, linearLayout12, selected1, selected2, selected3,
          selected4, textView11, textView51, textView60, textView65, textView66, textView67,
          textView68);
    }
    // Reached only by a break. getResourceName converts the id into its package:type/entry form so
    // the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
