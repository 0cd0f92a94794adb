/*
 * Wraps the dialog_unlock_chapter_2 layout in an object with final references to seventeen views.
 * These are several nested layouts, a card, a back ImageButton, a material TabLayout, a ViewPager
 * and a set of text views. The root is exposed both as rootView and as the public field parent.
 * inflate creates the hierarchy and hands it to bind, which resolves sixteen children by id in a
 * fixed order and throws on the first one missing, so a returned instance always has every field
 * set. Field types follow the views, not the names: tabLayout is a ConstraintLayout, while the tab
 * widget itself is tabNavi.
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

public final class DialogUnlockChapter2Binding implements ViewBinding {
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

  /**
   * Holds the root ConstraintLayout, the same object as rootView; unrelated to the parent argument
   * of inflate.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final ImageButton purchasesBack;

  /**
   * A ConstraintLayout despite its name; the TabLayout widget is tabNavi.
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

  @NonNull
  public final ViewPager unlockPager;

  /**
   * Private; bind is its only caller and passes the root twice, as rootView and as parent.
   */
  private DialogUnlockChapter2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContact, @NonNull CardView cardLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout3,
      @NonNull TextView loginPolicy, @NonNull TextView loginTerm,
      @NonNull ConstraintLayout parent, @NonNull ImageButton purchasesBack,
      @NonNull ConstraintLayout tabLayout, @NonNull TabLayout tabNavi,
      @NonNull TextView textView11, @NonNull TextView textView36, @NonNull TextView textView38,
      @NonNull TextView textView44, @NonNull TextView textView45, @NonNull TextView textView46,
      @NonNull ViewPager unlockPager) {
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

  @NonNull
  public static DialogUnlockChapter2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not applied through any container's
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockChapter2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is the container argument, not the field; attachToRoot stays false so the
    // returned View is this layout's root, which bind needs for its cast and search.
    View root = inflater.inflate(R.layout.dialog_unlock_chapter_2, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockChapter2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every search, so breaking out leaves it on the view that came back null;
    // when several are absent, the earliest in this order is reported.
    missingId: {
      id = R.id.bottom_contact;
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

      // The root is taken as the parent field without a lookup, and id is not changed; a root of
      // another type throws ClassCastException here.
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

      id = R.id.unlock_pager;
      ViewPager unlockPager = ViewBindings.findChildViewById(rootView, id);
      if (unlockPager == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root cast here matches the one stored
      // in parent.
      return new DialogUnlockChapter2Binding((ConstraintLayout) rootView, bottomContact, cardLayout,
          constraintLayout, linearLayout3, loginPolicy, loginTerm, parent, purchasesBack,
          tabLayout, tabNavi, textView11, textView36, textView38, textView44, textView45,
          textView46, unlockPager);
    }
    // Reached only by a break; getResourceName expands id, so a layout lacking unlock_pager
    // produces a message ending in id/unlock_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
