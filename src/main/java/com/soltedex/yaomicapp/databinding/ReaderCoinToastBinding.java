/*
 * Wraps the reader_coin_toast layout, whose root is a LinearLayout, in an object that exposes its
 * icon and its text view. inflate builds the layout and hands the root to bind. bind checks both
 * children before constructing, so neither field can be null once a binding exists.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ReaderCoinToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView readerCoinToastIcon;

    @NonNull
    public final TextView readerCoinToastText;

    /**
     * Reached only from bind, after both child lookups have succeeded.
     */
    private ReaderCoinToastBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView readerCoinToastIcon,
            @NonNull TextView readerCoinToastText) {
        this.rootView = rootView;
        this.readerCoinToastIcon = readerCoinToastIcon;
        this.readerCoinToastText = readerCoinToastText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReaderCoinToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReaderCoinToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is not attached here even when attachToParent is true, so this call returns the
        // toast layout itself; the addView below attaches it on request, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.reader_coin_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, or the cast when constructing throws ClassCastException. A
     * child whose id matches but whose class differs fails the same way at its assignment.
     */
    @NonNull
    public static ReaderCoinToastBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The block is left on the first null lookup. If reader_coin_toast_icon is missing, the
        // text view is never searched.
        missingId: {
            id = R.id.reader_coin_toast_icon;
            ImageView readerCoinToastIcon = ViewBindings.findChildViewById(rootView, id);
            if (readerCoinToastIcon == null) {
                break missingId;
            }

            id = R.id.reader_coin_toast_text;
            TextView readerCoinToastText = ViewBindings.findChildViewById(rootView, id);
            if (readerCoinToastText == null) {
                break missingId;
            }

            // The root is cast only once both children are found, so missing ids are reported
            // before a wrong root type.
            return new ReaderCoinToastBinding((LinearLayout) rootView, readerCoinToastIcon,
                    readerCoinToastText);
        }
        // The numeric id held in id becomes a name of the form package:id/entry, for example
        // ending in id/reader_coin_toast_text when only the text view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
