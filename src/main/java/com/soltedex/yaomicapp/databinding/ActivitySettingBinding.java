/*
 * Binds the views of the activity_setting layout to typed fields so callers can use them without
 * repeated findViewById calls. Both inflate overloads inflate that layout and pass its root to
 * bind, and a caller holding an already inflated tree can call bind directly. bind checks every
 * required ID in a fixed sequence and reuses one id variable, so a failure can name exactly which
 * view was absent. Only a complete set of lookups reaches the private constructor, so every public
 * field of a returned binding is non-null and never reassigned. getRoot gives back the
 * ConstraintLayout that bind received.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ActivitySettingBinding implements ViewBinding {
    /**
     * The root view that bind was called with. It is kept private and exposed only through
     * getRoot, which satisfies the ViewBinding interface.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is filled from one lookup in bind. Its declared class must agree with the
     * element carrying that ID in activity_setting, or the assignment in bind throws
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageView imageViewRegion;

    @NonNull
    public final ImageView imageViewi1;

    @NonNull
    public final ImageView imageViewi2;

    @NonNull
    public final ImageView imageViewi3;

    @NonNull
    public final ImageView imageViewi4;

    @NonNull
    public final ImageView imageViewi41;

    @NonNull
    public final ImageView imageViewi5;

    @NonNull
    public final ImageView imageViewi6;

    /**
     * The fields typed ConstraintLayout are containers found by ID. Any listener or visibility
     * change a caller applies to one of them affects that whole group in the layout, not a single
     * child.
     */
    @NonNull
    public final ConstraintLayout profileAboutTab;

    @NonNull
    public final ImageButton profileBack;

    @NonNull
    public final TextView profileCoinNum;

    @NonNull
    public final ConstraintLayout profileCoinTab;

    @NonNull
    public final TextView profileDisplayName;

    @NonNull
    public final ConstraintLayout profileDisplayTab;

    @NonNull
    public final ConstraintLayout profileFaqTab;

    @NonNull
    public final ConstraintLayout profileLanguageTab;

    /**
     * Typed as AppCompatButton, so the layout element with this ID must be that class or a
     * subclass. A plain Button under this ID would fail the cast in bind.
     */
    @NonNull
    public final AppCompatButton profileLogin;

    @NonNull
    public final ConstraintLayout profileLoginLayout;

    @NonNull
    public final ConstraintLayout profileLogoutTab;

    @NonNull
    public final ConstraintLayout profileRedeemTab;

    @NonNull
    public final ConstraintLayout profileRegionTab;

    @NonNull
    public final ConstraintLayout profileSecurityTab;

    @NonNull
    public final ConstraintLayout profileStatusTab;

    @NonNull
    public final TextView textView22;

    @NonNull
    public final TextView textView23;

    @NonNull
    public final TextView textViewLegion;

    @NonNull
    public final TextView textViewp1;

    @NonNull
    public final TextView textViewp2;

    @NonNull
    public final TextView textViewp3;

    @NonNull
    public final TextView textViewp4;

    @NonNull
    public final TextView textViewp41;

    @NonNull
    public final TextView textViewp5;

    @NonNull
    public final TextView textViewp6;

    @NonNull
    public final TextView textViewp7;

    @NonNull
    public final TextView textViewp8;

    /**
     * Private, so bind is the only way to build an instance, and it calls this only once every
     * lookup is non-null. The parameter order mirrors the lookup order in bind, which keeps the
     * long argument list aligned with the fields.
     */
    private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageViewRegion,
            @NonNull ImageView imageViewi1, @NonNull ImageView imageViewi2,
            @NonNull ImageView imageViewi3, @NonNull ImageView imageViewi4,
            @NonNull ImageView imageViewi41, @NonNull ImageView imageViewi5,
            @NonNull ImageView imageViewi6, @NonNull ConstraintLayout profileAboutTab,
            @NonNull ImageButton profileBack, @NonNull TextView profileCoinNum,
            @NonNull ConstraintLayout profileCoinTab, @NonNull TextView profileDisplayName,
            @NonNull ConstraintLayout profileDisplayTab, @NonNull ConstraintLayout profileFaqTab,
            @NonNull ConstraintLayout profileLanguageTab, @NonNull AppCompatButton profileLogin,
            @NonNull ConstraintLayout profileLoginLayout, @NonNull ConstraintLayout profileLogoutTab,
            @NonNull ConstraintLayout profileRedeemTab, @NonNull ConstraintLayout profileRegionTab,
            @NonNull ConstraintLayout profileSecurityTab, @NonNull ConstraintLayout profileStatusTab,
            @NonNull TextView textView22, @NonNull TextView textView23,
            @NonNull TextView textViewLegion, @NonNull TextView textViewp1, @NonNull TextView textViewp2,
            @NonNull TextView textViewp3, @NonNull TextView textViewp4, @NonNull TextView textViewp41,
            @NonNull TextView textViewp5, @NonNull TextView textViewp6, @NonNull TextView textViewp7,
            @NonNull TextView textViewp8) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.imageViewRegion = imageViewRegion;
        this.imageViewi1 = imageViewi1;
        this.imageViewi2 = imageViewi2;
        this.imageViewi3 = imageViewi3;
        this.imageViewi4 = imageViewi4;
        this.imageViewi41 = imageViewi41;
        this.imageViewi5 = imageViewi5;
        this.imageViewi6 = imageViewi6;
        this.profileAboutTab = profileAboutTab;
        this.profileBack = profileBack;
        this.profileCoinNum = profileCoinNum;
        this.profileCoinTab = profileCoinTab;
        this.profileDisplayName = profileDisplayName;
        this.profileDisplayTab = profileDisplayTab;
        this.profileFaqTab = profileFaqTab;
        this.profileLanguageTab = profileLanguageTab;
        this.profileLogin = profileLogin;
        this.profileLoginLayout = profileLoginLayout;
        this.profileLogoutTab = profileLogoutTab;
        this.profileRedeemTab = profileRedeemTab;
        this.profileRegionTab = profileRegionTab;
        this.profileSecurityTab = profileSecurityTab;
        this.profileStatusTab = profileStatusTab;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textViewLegion = textViewLegion;
        this.textViewp1 = textViewp1;
        this.textViewp2 = textViewp2;
        this.textViewp3 = textViewp3;
        this.textViewp4 = textViewp4;
        this.textViewp41 = textViewp41;
        this.textViewp5 = textViewp5;
        this.textViewp6 = textViewp6;
        this.textViewp7 = textViewp7;
        this.textViewp8 = textViewp8;
    }

    /**
     * Returns the stored root without copying it. The same view object is shared by every caller
     * of getRoot on this binding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false. The root is then neither attached nor
     * given layout params from a container, so the caller must place getRoot itself, for example
     * through setContentView.
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, because addView is called on it. When
     * parent is null, attachToParent has to be false.
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed as false to the inflater. With true, the inflater would
        // return the parent rather than the new root, and bind would then look for IDs from the
        // parent and cast it to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps root pointing at the layout's own top view.
            // That same view is what bind searches and what getRoot later returns.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported below.
        int id;
        missingId: {
            // id is reassigned before each lookup, so at any break it holds the ID of the view
            // just found missing, and nothing after it is checked. If the first lookup fails, the
            // message names constraintLayout even when later views are also absent.
            id = R.id.constraintLayout;
            // The lookup searches only descendants of rootView and returns null when no descendant
            // carries the ID, which leads to the break below. The generic result is cast to
            // ConstraintLayout on assignment.
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.imageViewRegion;
            ImageView imageViewRegion = ViewBindings.findChildViewById(rootView, id);
            if (imageViewRegion == null) {
                break missingId;
            }

            id = R.id.imageViewi1;
            ImageView imageViewi1 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewi1 == null) {
                break missingId;
            }

            id = R.id.imageViewi2;
            ImageView imageViewi2 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewi2 == null) {
                break missingId;
            }

            id = R.id.imageViewi3;
            ImageView imageViewi3 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewi3 == null) {
                break missingId;
            }

            id = R.id.imageViewi4;
            ImageView imageViewi4 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewi4 == null) {
                break missingId;
            }

            // The checks run in a fixed sequence, and imageViewi41 is checked between imageViewi4
            // and imageViewi5. If imageViewi4 and imageViewi41 were both absent, only imageViewi4
            // would be reported, because the first break ends the block.
            id = R.id.imageViewi41;
            ImageView imageViewi41 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewi41 == null) {
                break missingId;
            }

            id = R.id.imageViewi5;
            ImageView imageViewi5 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewi5 == null) {
                break missingId;
            }

            id = R.id.imageViewi6;
            ImageView imageViewi6 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewi6 == null) {
                break missingId;
            }

            id = R.id.profile_about_tab;
            ConstraintLayout profileAboutTab = ViewBindings.findChildViewById(rootView, id);
            if (profileAboutTab == null) {
                break missingId;
            }

            id = R.id.profile_back;
            ImageButton profileBack = ViewBindings.findChildViewById(rootView, id);
            if (profileBack == null) {
                break missingId;
            }

            id = R.id.profile_coin_num;
            TextView profileCoinNum = ViewBindings.findChildViewById(rootView, id);
            if (profileCoinNum == null) {
                break missingId;
            }

            id = R.id.profile_coin_tab;
            ConstraintLayout profileCoinTab = ViewBindings.findChildViewById(rootView, id);
            if (profileCoinTab == null) {
                break missingId;
            }

            id = R.id.profile_display_name;
            TextView profileDisplayName = ViewBindings.findChildViewById(rootView, id);
            if (profileDisplayName == null) {
                break missingId;
            }

            id = R.id.profile_display_tab;
            ConstraintLayout profileDisplayTab = ViewBindings.findChildViewById(rootView, id);
            if (profileDisplayTab == null) {
                break missingId;
            }

            id = R.id.profile_faq_tab;
            ConstraintLayout profileFaqTab = ViewBindings.findChildViewById(rootView, id);
            if (profileFaqTab == null) {
                break missingId;
            }

            id = R.id.profile_language_tab;
            ConstraintLayout profileLanguageTab = ViewBindings.findChildViewById(rootView, id);
            if (profileLanguageTab == null) {
                break missingId;
            }

            id = R.id.profile_login;
            AppCompatButton profileLogin = ViewBindings.findChildViewById(rootView, id);
            if (profileLogin == null) {
                break missingId;
            }

            // Typed ConstraintLayout, like the _tab containers, so the layout element under
            // profile_login_layout must also be a ConstraintLayout.
            id = R.id.profile_login_layout;
            ConstraintLayout profileLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (profileLoginLayout == null) {
                break missingId;
            }

            id = R.id.profile_logout_tab;
            ConstraintLayout profileLogoutTab = ViewBindings.findChildViewById(rootView, id);
            if (profileLogoutTab == null) {
                break missingId;
            }

            id = R.id.profile_redeem_tab;
            ConstraintLayout profileRedeemTab = ViewBindings.findChildViewById(rootView, id);
            if (profileRedeemTab == null) {
                break missingId;
            }

            id = R.id.profile_region_tab;
            ConstraintLayout profileRegionTab = ViewBindings.findChildViewById(rootView, id);
            if (profileRegionTab == null) {
                break missingId;
            }

            id = R.id.profile_security_tab;
            ConstraintLayout profileSecurityTab = ViewBindings.findChildViewById(rootView, id);
            if (profileSecurityTab == null) {
                break missingId;
            }

            id = R.id.profile_status_tab;
            ConstraintLayout profileStatusTab = ViewBindings.findChildViewById(rootView, id);
            if (profileStatusTab == null) {
                break missingId;
            }

            id = R.id.textView22;
            TextView textView22 = ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }

            id = R.id.textView23;
            TextView textView23 = ViewBindings.findChildViewById(rootView, id);
            if (textView23 == null) {
                break missingId;
            }

            // Same pattern as every other lookup: a null result jumps straight to the error path,
            // and the remaining views are never looked up.
            id = R.id.textViewLegion;
            TextView textViewLegion = ViewBindings.findChildViewById(rootView, id);
            if (textViewLegion == null) {
                break missingId;
            }

            id = R.id.textViewp1;
            TextView textViewp1 = ViewBindings.findChildViewById(rootView, id);
            if (textViewp1 == null) {
                break missingId;
            }

            id = R.id.textViewp2;
            TextView textViewp2 = ViewBindings.findChildViewById(rootView, id);
            if (textViewp2 == null) {
                break missingId;
            }

            id = R.id.textViewp3;
            TextView textViewp3 = ViewBindings.findChildViewById(rootView, id);
            if (textViewp3 == null) {
                break missingId;
            }

            id = R.id.textViewp4;
            TextView textViewp4 = ViewBindings.findChildViewById(rootView, id);
            if (textViewp4 == null) {
                break missingId;
            }

            id = R.id.textViewp41;
            TextView textViewp41 = ViewBindings.findChildViewById(rootView, id);
            if (textViewp41 == null) {
                break missingId;
            }

            id = R.id.textViewp5;
            TextView textViewp5 = ViewBindings.findChildViewById(rootView, id);
            if (textViewp5 == null) {
                break missingId;
            }

            id = R.id.textViewp6;
            TextView textViewp6 = ViewBindings.findChildViewById(rootView, id);
            if (textViewp6 == null) {
                break missingId;
            }

            id = R.id.textViewp7;
            TextView textViewp7 = ViewBindings.findChildViewById(rootView, id);
            if (textViewp7 == null) {
                break missingId;
            }

            id = R.id.textViewp8;
            TextView textViewp8 = ViewBindings.findChildViewById(rootView, id);
            if (textViewp8 == null) {
                break missingId;
            }

            // Reached only when no break fired, so every argument is non-null. The cast makes a
            // non-ConstraintLayout root throw ClassCastException here, after all ID lookups have
            // already succeeded.
            return new ActivitySettingBinding((ConstraintLayout) rootView, constraintLayout,
                    imageViewRegion, imageViewi1, imageViewi2, imageViewi3, imageViewi4,
                    imageViewi41, imageViewi5, imageViewi6, profileAboutTab, profileBack,
                    profileCoinNum, profileCoinTab, profileDisplayName, profileDisplayTab,
                    profileFaqTab, profileLanguageTab, profileLogin, profileLoginLayout,
                    profileLogoutTab, profileRedeemTab, profileRegionTab, profileSecurityTab,
                    profileStatusTab, textView22, textView23, textViewLegion, textViewp1,
                    textViewp2, textViewp3, textViewp4, textViewp41, textViewp5, textViewp6,
                    textViewp7, textViewp8);
        }
        // Only the break path gets here. getResourceName converts the stored numeric ID to its
        // package:type/entry name, so a missing profile_back view produces a message ending in
        // com.soltedex.yaomicapp:id/profile_back.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
