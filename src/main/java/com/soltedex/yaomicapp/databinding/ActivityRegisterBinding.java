/*
 * Binds the views of the activity_register layout to typed fields so callers can reach them
 * without calling findViewById. An instance is made either by inflating the layout through one of
 * the two inflate overloads, which both end in bind, or by calling bind on a view tree already
 * inflated from that layout. bind looks up each required child by resource ID in a fixed order and
 * builds the object only when every lookup succeeds. The first ID not found is named in a
 * NullPointerException. Every field is final and set once in the private constructor, so a
 * returned instance holds non-null references for its whole life.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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

public final class ActivityRegisterBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; it is the same view that was given to bind,
     * cast to ConstraintLayout there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below is one descendant of the root, found by its ID in bind. The declared
     * type must match the element in the layout, because the generic lookup result is cast to this
     * type on assignment.
     */
    @NonNull
    public final ConstraintLayout headerSeason;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final LinearLayout linearLayout5;

    @NonNull
    public final CheckBox regisAgree;

    @NonNull
    public final ImageButton regisBack;

    @NonNull
    public final AppCompatButton regisBtn;

    @NonNull
    public final EditText regisConfirmEmail;

    @NonNull
    public final EditText regisConfirmPass;

    @NonNull
    public final EditText regisDisplayName;

    @NonNull
    public final EditText regisEmail;

    @NonNull
    public final EditText regisPass;

    @NonNull
    public final TextView regisPrivacy;

    @NonNull
    public final TextView regisTerm;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView31;

    @NonNull
    public final TextView textView32;

    @NonNull
    public final TextView textView33;

    @NonNull
    public final TextView textView34;

    @NonNull
    public final TextView textView35;

    @NonNull
    public final TextView textView39;

    @NonNull
    public final TextView textView42;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final ImageView topEventLeft;

    @NonNull
    public final ImageView topEventRight;

    /**
     * Private, so instances only come from bind, and bind reaches this call only after every
     * lookup returned non-null. The arguments follow the same order as the lookups.
     */
    private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout headerSeason, @NonNull LinearLayout linearLayout4,
            @NonNull LinearLayout linearLayout5, @NonNull CheckBox regisAgree,
            @NonNull ImageButton regisBack, @NonNull AppCompatButton regisBtn,
            @NonNull EditText regisConfirmEmail, @NonNull EditText regisConfirmPass,
            @NonNull EditText regisDisplayName, @NonNull EditText regisEmail,
            @NonNull EditText regisPass, @NonNull TextView regisPrivacy, @NonNull TextView regisTerm,
            @NonNull TextView textView11, @NonNull TextView textView31, @NonNull TextView textView32,
            @NonNull TextView textView33, @NonNull TextView textView34, @NonNull TextView textView35,
            @NonNull TextView textView39, @NonNull TextView textView42, @NonNull TextView textView7,
            @NonNull ImageView topEventLeft, @NonNull ImageView topEventRight) {
        this.rootView = rootView;
        this.headerSeason = headerSeason;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.regisAgree = regisAgree;
        this.regisBack = regisBack;
        this.regisBtn = regisBtn;
        this.regisConfirmEmail = regisConfirmEmail;
        this.regisConfirmPass = regisConfirmPass;
        this.regisDisplayName = regisDisplayName;
        this.regisEmail = regisEmail;
        this.regisPass = regisPass;
        this.regisPrivacy = regisPrivacy;
        this.regisTerm = regisTerm;
        this.textView11 = textView11;
        this.textView31 = textView31;
        this.textView32 = textView32;
        this.textView33 = textView33;
        this.textView34 = textView34;
        this.textView35 = textView35;
        this.textView39 = textView39;
        this.textView42 = textView42;
        this.textView7 = textView7;
        this.topEventLeft = topEventLeft;
        this.topEventRight = topEventRight;
    }

    /**
     * The view to hand to setContentView or to a parent; after the three-argument inflate with
     * attachToParent true, it has already been added to that parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere; the caller must attach getRoot itself.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here while still passing parent lets the inflater build layout params from
        // the parent, yet makes inflate return the layout's own root. With true it would return
        // the parent instead, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported below.
        int id;
        missingId: {
            // Lookups run in this fixed order, so when several views are missing only the first
            // one reached is reported. For example, if both regis_agree and textView7 are absent,
            // the chain stops at regis_agree and the message names that ID.
            id = R.id.header_season;
            // findChildViewById searches the descendants of rootView and returns null when none
            // has this ID. A view of another class under the same ID would instead fail with a
            // ClassCastException on this assignment.
            ConstraintLayout headerSeason = ViewBindings.findChildViewById(rootView, id);
            if (headerSeason == null) {
                break missingId;
            }

            id = R.id.linearLayout4;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = R.id.linearLayout5;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = R.id.regis_agree;
            CheckBox regisAgree = ViewBindings.findChildViewById(rootView, id);
            if (regisAgree == null) {
                break missingId;
            }

            id = R.id.regis_back;
            ImageButton regisBack = ViewBindings.findChildViewById(rootView, id);
            if (regisBack == null) {
                break missingId;
            }

            id = R.id.regis_btn;
            AppCompatButton regisBtn = ViewBindings.findChildViewById(rootView, id);
            if (regisBtn == null) {
                break missingId;
            }

            id = R.id.regis_confirm_email;
            EditText regisConfirmEmail = ViewBindings.findChildViewById(rootView, id);
            if (regisConfirmEmail == null) {
                break missingId;
            }

            id = R.id.regis_confirm_pass;
            EditText regisConfirmPass = ViewBindings.findChildViewById(rootView, id);
            if (regisConfirmPass == null) {
                break missingId;
            }

            id = R.id.regis_display_name;
            EditText regisDisplayName = ViewBindings.findChildViewById(rootView, id);
            if (regisDisplayName == null) {
                break missingId;
            }

            id = R.id.regis_email;
            EditText regisEmail = ViewBindings.findChildViewById(rootView, id);
            if (regisEmail == null) {
                break missingId;
            }

            id = R.id.regis_pass;
            EditText regisPass = ViewBindings.findChildViewById(rootView, id);
            if (regisPass == null) {
                break missingId;
            }

            id = R.id.regis_privacy;
            TextView regisPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (regisPrivacy == null) {
                break missingId;
            }

            id = R.id.regis_term;
            TextView regisTerm = ViewBindings.findChildViewById(rootView, id);
            if (regisTerm == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.textView31;
            TextView textView31 = ViewBindings.findChildViewById(rootView, id);
            if (textView31 == null) {
                break missingId;
            }

            id = R.id.textView32;
            TextView textView32 = ViewBindings.findChildViewById(rootView, id);
            if (textView32 == null) {
                break missingId;
            }

            id = R.id.textView33;
            TextView textView33 = ViewBindings.findChildViewById(rootView, id);
            if (textView33 == null) {
                break missingId;
            }

            id = R.id.textView34;
            TextView textView34 = ViewBindings.findChildViewById(rootView, id);
            if (textView34 == null) {
                break missingId;
            }

            id = R.id.textView35;
            TextView textView35 = ViewBindings.findChildViewById(rootView, id);
            if (textView35 == null) {
                break missingId;
            }

            id = R.id.textView39;
            TextView textView39 = ViewBindings.findChildViewById(rootView, id);
            if (textView39 == null) {
                break missingId;
            }

            id = R.id.textView42;
            TextView textView42 = ViewBindings.findChildViewById(rootView, id);
            if (textView42 == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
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

            // The cast requires the passed view to be a ConstraintLayout. Binding any other view
            // type throws ClassCastException here, even after all lookups have succeeded.
            return new ActivityRegisterBinding((ConstraintLayout) rootView, headerSeason,
                    linearLayout4, linearLayout5, regisAgree, regisBack, regisBtn,
                    regisConfirmEmail, regisConfirmPass, regisDisplayName, regisEmail, regisPass,
                    regisPrivacy, regisTerm, textView11, textView31, textView32, textView33,
                    textView34, textView35, textView39, textView42, textView7, topEventLeft,
                    topEventRight);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry form, for example com.soltedex.yaomicapp:id/regis_btn when that
        // button is absent, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
