/*
 * Binds the reader_license_intro layout, whose root is a FrameLayout, to typed fields for its
 * badge, character image, content and hint containers, hint arrow and hint text, and speech text.
 * inflate creates the tree and calls bind on the root. bind resolves each child in order, stops at
 * the first missing id with an exception that names it, and otherwise passes all views to the
 * private constructor. licenseIntroRoot is the root view itself, so it is the same object that
 * getRoot returns.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ReaderLicenseIntroBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView licenseIntroBadge;

    @NonNull
    public final ImageView licenseIntroCharacter;

    @NonNull
    public final LinearLayout licenseIntroContent;

    @NonNull
    public final LinearLayout licenseIntroHint;

    @NonNull
    public final TextView licenseIntroHintArrow;

    @NonNull
    public final TextView licenseIntroHintText;

    /**
     * Filled in bind by casting rootView rather than by a lookup, so it can never be reported as
     * missing.
     */
    @NonNull
    public final FrameLayout licenseIntroRoot;

    @NonNull
    public final TextView licenseIntroSpeech;

    /**
     * rootView and licenseIntroRoot receive the same FrameLayout.
     */
    private ReaderLicenseIntroBinding(@NonNull FrameLayout rootView,
            @NonNull TextView licenseIntroBadge,
            @NonNull ImageView licenseIntroCharacter,
            @NonNull LinearLayout licenseIntroContent,
            @NonNull LinearLayout licenseIntroHint,
            @NonNull TextView licenseIntroHintArrow,
            @NonNull TextView licenseIntroHintText,
            @NonNull FrameLayout licenseIntroRoot,
            @NonNull TextView licenseIntroSpeech) {
        this.rootView = rootView;
        this.licenseIntroBadge = licenseIntroBadge;
        this.licenseIntroCharacter = licenseIntroCharacter;
        this.licenseIntroContent = licenseIntroContent;
        this.licenseIntroHint = licenseIntroHint;
        this.licenseIntroHintArrow = licenseIntroHintArrow;
        this.licenseIntroHintText = licenseIntroHintText;
        this.licenseIntroRoot = licenseIntroRoot;
        this.licenseIntroSpeech = licenseIntroSpeech;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReaderLicenseIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // With no container, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReaderLicenseIntroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated FrameLayout rather than parent, because attachToRoot is false.
        // parent only provides layout params, and the addView below attaches when asked, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.reader_license_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only if all seven child ids are found below rootView and rootView is a
     * FrameLayout.
     */
    @NonNull
    public static ReaderLicenseIntroBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Breaking out of this block on the first null lookup keeps id set to that lookup's id for
        // the message.
        missingId: {
            id = R.id.license_intro_badge;
            TextView licenseIntroBadge = ViewBindings.findChildViewById(rootView, id);
            if (licenseIntroBadge == null) {
                break missingId;
            }

            id = R.id.license_intro_character;
            ImageView licenseIntroCharacter = ViewBindings.findChildViewById(rootView, id);
            if (licenseIntroCharacter == null) {
                break missingId;
            }

            id = R.id.license_intro_content;
            LinearLayout licenseIntroContent = ViewBindings.findChildViewById(rootView, id);
            if (licenseIntroContent == null) {
                break missingId;
            }

            id = R.id.license_intro_hint;
            // A view with this id that is not a LinearLayout fails here with ClassCastException.
            LinearLayout licenseIntroHint = ViewBindings.findChildViewById(rootView, id);
            if (licenseIntroHint == null) {
                break missingId;
            }

            id = R.id.license_intro_hint_arrow;
            TextView licenseIntroHintArrow = ViewBindings.findChildViewById(rootView, id);
            if (licenseIntroHintArrow == null) {
                break missingId;
            }

            id = R.id.license_intro_hint_text;
            TextView licenseIntroHintText = ViewBindings.findChildViewById(rootView, id);
            if (licenseIntroHintText == null) {
                break missingId;
            }

            // The root is used directly instead of searched among its children. This cast runs
            // before the speech lookup, so a root of the wrong type throws ClassCastException even
            // if license_intro_speech is missing.
            FrameLayout licenseIntroRoot = (FrameLayout) rootView;

            // This lookup runs after the root cast, so it is reached only when rootView is a
            // FrameLayout.
            id = R.id.license_intro_speech;
            TextView licenseIntroSpeech = ViewBindings.findChildViewById(rootView, id);
            if (licenseIntroSpeech == null) {
                break missingId;
            }

            // The same rootView fills both the private root field and licenseIntroRoot.
            return new ReaderLicenseIntroBinding((FrameLayout) rootView, licenseIntroBadge,
                    licenseIntroCharacter, licenseIntroContent, licenseIntroHint,
                    licenseIntroHintArrow, licenseIntroHintText, licenseIntroRoot,
                    licenseIntroSpeech);
        }
        // For example, if only license_intro_hint_text is absent, five lookups succeed before the
        // break, and the message ends in id/license_intro_hint_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
