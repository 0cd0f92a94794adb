/*
 * Binds the views of the chapter-unlock dialog layout to typed fields, so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.dialog_unlock_chapter and pass its root to bind. bind looks up sixteen child views by
 * id, checks each one for null and calls the private constructor only when all are present. The
 * first absent id ends binding with a NullPointerException that names it. Every field is final and
 * set once, so a binding stays tied to the one view tree it was built from.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltedex.yaomicapp.R;

public final class DialogUnlockChapterBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; it is the same object as the parent field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContact;

  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView loginPolicy;

  @NonNull
  public final TextView loginTerm;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final ImageButton purchasesBack;

  /**
   * Despite its name this holds a ConstraintLayout; the Material TabLayout widget is tabNavi.
   */
  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final TabLayout tabNavi;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView46;

  /**
   * No adapter is set on this pager here, so the pages it shows come from whoever uses the
   * binding.
   */
  @NonNull
  public final ViewPager unlockPager;

  /**
   * Private, so the only instances are the ones bind creates after every view has passed its null
   * check.
   */
  private DialogUnlockChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContact, @NonNull CardView cardLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout3,
      @NonNull TextView loginPolicy, @NonNull TextView loginTerm, @NonNull ConstraintLayout parent,
      @NonNull ImageButton purchasesBack, @NonNull ConstraintLayout tabLayout,
      @NonNull TabLayout tabNavi, @NonNull TextView textView11, @NonNull TextView textView36,
      @NonNull TextView textView38, @NonNull TextView textView44, @NonNull TextView textView45,
      @NonNull TextView textView46, @NonNull ViewPager unlockPager) {
    this.rootView = rootView;
    this.bottomContact = bottomContact;
    this.cardLayout = cardLayout;
    this.constraintLayout = constraintLayout;
    this.linearLayout3 = linearLayout3;
    this.loginPolicy = loginPolicy;
    this.loginTerm = loginTerm;
    this.parent = parent;
    this.purchasesBack = purchasesBack;
    this.tabLayout = tabLayout;
    this.tabNavi = tabNavi;
    this.textView11 = textView11;
    this.textView36 = textView36;
    this.textView38 = textView38;
    this.textView44 = textView44;
    this.textView45 = textView45;
    this.textView46 = textView46;
    this.unlockPager = unlockPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a container, and the
   * tree stays detached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static DialogUnlockChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params that suit it; the
   * inflater never attaches, and addView runs here instead when attachToParent is true. That case
   * requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static DialogUnlockChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unlock_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast for parent comes after the first six lookups, so
   * a root of the wrong type that is also missing one of those six views reports the missing view
   * rather than a ClassCastException.
   */
  @NonNull
  public static DialogUnlockChapterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first null one wins: if both card_layout and
      // login_term were absent, only card_layout would be reported.
      id = R.id.bottom_contact;
      // The result type is inferred from the local it is assigned to, so a view that has this id
      // but a different class fails here with ClassCastException.
      ConstraintLayout bottomContact = ViewBindings.findChildViewById(rootView, id);
      if (bottomContact == null) {
        break missingId;
      }

      id = R.id.card_layout;
      CardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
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

      // The root is taken by a cast rather than looked up, so this step needs no null check and
      // parent always equals getRoot().
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.purchases_back;
      ImageButton purchasesBack = ViewBindings.findChildViewById(rootView, id);
      if (purchasesBack == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_navi;
      TabLayout tabNavi = ViewBindings.findChildViewById(rootView, id);
      if (tabNavi == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewBindings.findChildViewById(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all sixteen children were found.
      id = R.id.unlock_pager;
      ViewPager unlockPager = ViewBindings.findChildViewById(rootView, id);
      if (unlockPager == null) {
        break missingId;
      }

      return new DialogUnlockChapterBinding((ConstraintLayout) rootView, bottomContact, cardLayout,
          constraintLayout, linearLayout3, loginPolicy, loginTerm, parent, purchasesBack, tabLayout,
          tabNavi, textView11, textView36, textView38, textView44, textView45, textView46,
          unlockPager);
    }
    // This is reached only through a break, and id is set just before each lookup, so it names the
    // view whose check failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
