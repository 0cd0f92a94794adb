/*
 * Binds the views of R.layout.activity_purchase_tab to typed final fields so callers reach each
 * child without their own lookups. The inflate overloads create the view tree and hand it to bind.
 * bind resolves twenty-two child ids in a fixed order and calls the private constructor only once
 * all of them are found. The first absent id ends the walk with a NullPointerException that names
 * it, so a partly filled binding is never returned. Every field is set once in the constructor and
 * never reassigned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ActivityPurchaseTabBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills it by casting the view it was given,
   * so it is the layout's top view rather than any of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContact;

  @NonNull
  public final TextView bottomTextSub;

  @NonNull
  public final TextView coinContent;

  /**
   * The only RecyclerView in this binding. bind finds it but sets no adapter or layout manager, so
   * the caller has to set them before it can show items.
   */
  @NonNull
  public final RecyclerView coinRecycleview;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Declared as AppCompatButton, so the view at history_btn must be that class or a subclass. The
   * generic lookup casts implicitly, and a view of a different type throws ClassCastException
   * inside bind.
   */
  @NonNull
  public final AppCompatButton historyBtn;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView loginPolicy;

  @NonNull
  public final TextView loginTerm;

  @NonNull
  public final ImageButton purchasesBack;

  @NonNull
  public final TextView purchasesCoinNum;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final ImageView topEventLeft;

  @NonNull
  public final ImageView topEventRight;

  /**
   * Private, so instances come only from bind, which has already checked every child for null
   * before calling here.
   */
  private ActivityPurchaseTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContact, @NonNull TextView bottomTextSub,
      @NonNull TextView coinContent, @NonNull RecyclerView coinRecycleview,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatButton historyBtn,
      @NonNull ImageView imageView20, @NonNull ImageView imageView22,
      @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout3,
      @NonNull TextView loginPolicy, @NonNull TextView loginTerm,
      @NonNull ImageButton purchasesBack, @NonNull TextView purchasesCoinNum,
      @NonNull TextView textView11, @NonNull TextView textView36, @NonNull TextView textView38,
      @NonNull TextView textView44, @NonNull TextView textView46, @NonNull TextView textView50,
      @NonNull ImageView topEventLeft, @NonNull ImageView topEventRight) {
    this.rootView = rootView;
    this.bottomContact = bottomContact;
    this.bottomTextSub = bottomTextSub;
    this.coinContent = coinContent;
    this.coinRecycleview = coinRecycleview;
    this.constraintLayout = constraintLayout;
    this.historyBtn = historyBtn;
    this.imageView20 = imageView20;
    this.imageView22 = imageView22;
    this.linearLayout10 = linearLayout10;
    this.linearLayout3 = linearLayout3;
    this.loginPolicy = loginPolicy;
    this.loginTerm = loginTerm;
    this.purchasesBack = purchasesBack;
    this.purchasesCoinNum = purchasesCoinNum;
    this.textView11 = textView11;
    this.textView36 = textView36;
    this.textView38 = textView38;
    this.textView44 = textView44;
    this.textView46 = textView46;
    this.textView50 = textView50;
    this.topEventLeft = topEventLeft;
    this.topEventRight = topEventRight;
  }

  /**
   * Returns the same root on every call: the view that inflate adds to the parent when asked to
   * attach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityPurchaseTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params are made for it. Attaching is
   * always false there and is done afterwards by addView, because an attaching inflate returns the
   * parent and bind needs the layout's own root.
   */
  @NonNull
  public static ActivityPurchaseTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_purchase_tab, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException; nothing checks this earlier.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere. Lookups run top to bottom and stop at the first
   * absent id: if bottom_contact and top_event_right are both missing, only bottom_contact is
   * reported.
   */
  @NonNull
  public static ActivityPurchaseTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The success path returns from inside this block. Reaching its end therefore means some break
    // fired, and id still holds the value of the lookup that failed.
    missingId: {
      id = R.id.bottom_contact;
      ConstraintLayout bottomContact = ViewBindings.findChildViewById(rootView, id);
      if (bottomContact == null) {
        break missingId;
      }

      id = R.id.bottom_text_sub;
      TextView bottomTextSub = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextSub == null) {
        break missingId;
      }

      id = R.id.coin_content;
      TextView coinContent = ViewBindings.findChildViewById(rootView, id);
      if (coinContent == null) {
        break missingId;
      }

      id = R.id.coin_recycleview;
      RecyclerView coinRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (coinRecycleview == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.history_btn;
      AppCompatButton historyBtn = ViewBindings.findChildViewById(rootView, id);
      if (historyBtn == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView22;
      ImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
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

      id = R.id.purchases_back;
      ImageButton purchasesBack = ViewBindings.findChildViewById(rootView, id);
      if (purchasesBack == null) {
        break missingId;
      }

      id = R.id.purchases_coin_num;
      TextView purchasesCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (purchasesCoinNum == null) {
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

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.top_event_left;
      ImageView topEventLeft = ViewBindings.findChildViewById(rootView, id);
      if (topEventLeft == null) {
        break missingId;
      }

      id = R.id.top_event_right;
      ImageView topEventRight = ViewBindings.findChildViewById(rootView, id);
      if (topEventRight == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout. Any other root type throws
      // ClassCastException here even after all children were found.
      return new ActivityPurchaseTabBinding((ConstraintLayout) rootView, bottomContact,
          bottomTextSub, coinContent, coinRecycleview, constraintLayout, historyBtn, imageView20,
          imageView22, linearLayout10, linearLayout3, loginPolicy, loginTerm, purchasesBack,
          purchasesCoinNum, textView11, textView36, textView38, textView44, textView46, textView50,
          topEventLeft, topEventRight);
    }
    // Runs only on the failure path. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
