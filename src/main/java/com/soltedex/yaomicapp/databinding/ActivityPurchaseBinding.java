/*
 * Wraps the activity_purchase layout in an object whose public final fields give typed access to
 * 13 of its views plus the root. inflate builds the view tree from the layout, optionally adds it
 * to a parent, and passes it to bind. bind finds each view by id and constructs the object only
 * after every lookup returns non-null. Because construction happens only there, every field of any
 * instance is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

/**
 * Implementing ViewBinding lets generic code obtain the root through getRoot.
 */
public final class ActivityPurchaseBinding implements ViewBinding {
   /**
    * Holds the view passed to bind, cast to ConstraintLayout, and is exposed only through getRoot.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ConstraintLayout constraintLayout;

   @NonNull
   public final ImageView imageView4;

   @NonNull
   public final LinearLayout linearLayout7;

   /**
    * The RecyclerView is bound only as a view. This class sets no adapter or layout manager on it.
    */
   @NonNull
   public final RecyclerView purchaseList;

   @NonNull
   public final ImageButton purchasesBack;

   @NonNull
   public final TextView purchasesCoinNum;

   @NonNull
   public final TextView textView11;

   @NonNull
   public final TextView textView14;

   @NonNull
   public final TextView textView16;

   @NonNull
   public final TextView textView17;

   @NonNull
   public final TextView textView18;

   @NonNull
   public final TextView textView24;

   @NonNull
   public final TextView textView25;

   /**
    * Private, so bind is the only caller. Eight TextView parameters appear in a row, so a swapped
    * argument would compile yet attach the wrong view to a field.
    */
   private ActivityPurchaseBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView4, @NonNull LinearLayout linearLayout7, @NonNull RecyclerView purchaseList, @NonNull ImageButton purchasesBack, @NonNull TextView purchasesCoinNum, @NonNull TextView textView11, @NonNull TextView textView14, @NonNull TextView textView16, @NonNull TextView textView17, @NonNull TextView textView18, @NonNull TextView textView24, @NonNull TextView textView25) {
      this.rootView = rootView;
      this.constraintLayout = constraintLayout;
      this.imageView4 = imageView4;
      this.linearLayout7 = linearLayout7;
      this.purchaseList = purchaseList;
      this.purchasesBack = purchasesBack;
      this.purchasesCoinNum = purchasesCoinNum;
      this.textView11 = textView11;
      this.textView14 = textView14;
      this.textView16 = textView16;
      this.textView17 = textView17;
      this.textView18 = textView18;
      this.textView24 = textView24;
      this.textView25 = textView25;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
      // Uses a null parent and no attachment, so the root carries no parent-derived layout params.
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * parent is dereferenced when attachToParent is true, so it must be non-null then.
    */
   @NonNull
   public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false here, so view is the layout root. parent only supplies layout
      // params.
      View view = inflater.inflate(R.layout.activity_purchase, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // addView has already run, so a failing bind leaves the tree attached to parent.
      return bind(view);
   }

   // Looks up every child view; the id of the first missing one is reported in the exception.
   @NonNull
   public static ActivityPurchaseBinding bind(@NonNull View view) {
      // id tracks the lookup in progress. Example: if textView17 is missing, id stays
      // R.id.textView17, and textView18, textView24 and textView25 are never searched.
      int id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.constraintLayout);
      if (constraintLayout != null) {
         id = R.id.imageView4;
         ImageView imageView4 = (ImageView)ViewBindings.findChildViewById(view, R.id.imageView4);
         if (imageView4 != null) {
            id = R.id.linearLayout7;
            LinearLayout linearLayout7 = (LinearLayout)ViewBindings.findChildViewById(view, R.id.linearLayout7);
            if (linearLayout7 != null) {
               id = R.id.purchase_list;
               RecyclerView purchaseList = (RecyclerView)ViewBindings.findChildViewById(view, R.id.purchase_list);
               if (purchaseList != null) {
                  id = R.id.purchases_back;
                  ImageButton purchasesBack = (ImageButton)ViewBindings.findChildViewById(view, R.id.purchases_back);
                  if (purchasesBack != null) {
                     id = R.id.purchases_coin_num;
                     TextView purchasesCoinNum = (TextView)ViewBindings.findChildViewById(view, R.id.purchases_coin_num);
                     if (purchasesCoinNum != null) {
                        id = R.id.textView11;
                        TextView textView11 = (TextView)ViewBindings.findChildViewById(view, R.id.textView11);
                        if (textView11 != null) {
                           id = R.id.textView14;
                           TextView textView14 = (TextView)ViewBindings.findChildViewById(view, R.id.textView14);
                           if (textView14 != null) {
                              id = R.id.textView16;
                              TextView textView16 = (TextView)ViewBindings.findChildViewById(view, R.id.textView16);
                              if (textView16 != null) {
                                 id = R.id.textView17;
                                 TextView textView17 = (TextView)ViewBindings.findChildViewById(view, R.id.textView17);
                                 if (textView17 != null) {
                                    id = R.id.textView18;
                                    TextView textView18 = (TextView)ViewBindings.findChildViewById(view, R.id.textView18);
                                    if (textView18 != null) {
                                       id = R.id.textView24;
                                       TextView textView24 = (TextView)ViewBindings.findChildViewById(view, R.id.textView24);
                                       if (textView24 != null) {
                                          id = R.id.textView25;
                                          TextView textView25 = (TextView)ViewBindings.findChildViewById(view, R.id.textView25);
                                          if (textView25 != null) {
                                             // Reached only after all 13 lookups succeed. The cast
                                             // requires the layout root to be a ConstraintLayout.
                                             return new ActivityPurchaseBinding((ConstraintLayout)view, constraintLayout, imageView4, linearLayout7, purchaseList, purchasesBack, purchasesCoinNum, textView11, textView14, textView16, textView17, textView18, textView24, textView25);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Only reached after a null lookup. The message carries the full resource name, such as
      // "com.soltedex.yaomicapp:id/purchase_list".
      String resourceName = view.getResources().getResourceName(id);
      // Unchecked, so it propagates through bind and both inflate overloads without a throws
      // clause.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
