/*
 * Holds typed references to the views of the purchases_subscribe_row_item layout, so callers can
 * use them without looking each one up again. An instance comes from inflate, which builds the
 * layout and passes its root to bind, or from calling bind directly on a root the caller already
 * has. bind finds all nine child views before the constructor runs, so a binding never holds a
 * null field. The first id that is not found stops the lookup and raises an exception that names
 * it. Every field is final and is set once.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class PurchasesSubscribeRowItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView coinImage;

    @NonNull
    public final TextView itemDetail;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final TextView itemName;

    @NonNull
    public final TextView pBtn;

    @NonNull
    public final TextView separateText;

    @NonNull
    public final ConstraintLayout subTextLayout;

    @NonNull
    public final TextView textView20;

    @NonNull
    public final TextView textView21;

    /**
     * Private, so the only way to get an instance is through bind, which has already checked each
     * argument for null.
     */
    private PurchasesSubscribeRowItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView coinImage,
            @NonNull TextView itemDetail,
            @NonNull ConstraintLayout itemLayout,
            @NonNull TextView itemName,
            @NonNull TextView pBtn,
            @NonNull TextView separateText,
            @NonNull ConstraintLayout subTextLayout,
            @NonNull TextView textView20,
            @NonNull TextView textView21) {
        this.rootView = rootView;
        this.coinImage = coinImage;
        this.itemDetail = itemDetail;
        this.itemLayout = itemLayout;
        this.itemName = itemName;
        this.pBtn = pBtn;
        this.separateText = separateText;
        this.subTextLayout = subTextLayout;
        this.textView20 = textView20;
        this.textView21 = textView21;
    }

    /**
     * Returns the same object that was passed to bind; add it to a container or set it as content
     * to show the row.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container; use the
     * three-argument form when the row goes inside a ViewGroup.
     */
    @NonNull
    public static PurchasesSubscribeRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchasesSubscribeRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attachToParent is true, because the inflater
        // would then return the parent rather than the row. parent is used here only to build
        // layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.purchases_subscribe_row_item, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing child id throws while the root is already attached
        // to parent.
        return bind(root);
    }

    /**
     * Searches below rootView for each child id, in field order. It returns a binding only when
     * all nine children are found with the expected view types.
     */
    @NonNull
    public static PurchasesSubscribeRowItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A break on the first null lookup leaves this block, and id still holds the id that
        // failed, so the code after the block can name it.
        missingId: {
            id = R.id.coin_image;
            // A view that has this id but a different class fails at this assignment with
            // ClassCastException, not with the missing-id exception.
            ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
            if (coinImage == null) {
                break missingId;
            }

            id = R.id.item_detail;
            TextView itemDetail = ViewBindings.findChildViewById(rootView, id);
            if (itemDetail == null) {
                break missingId;
            }

            id = R.id.item_layout;
            ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.item_name;
            TextView itemName = ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) {
                break missingId;
            }

            id = R.id.pBtn;
            TextView pBtn = ViewBindings.findChildViewById(rootView, id);
            if (pBtn == null) {
                break missingId;
            }

            id = R.id.separate_text;
            TextView separateText = ViewBindings.findChildViewById(rootView, id);
            if (separateText == null) {
                break missingId;
            }

            id = R.id.sub_text_layout;
            ConstraintLayout subTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (subTextLayout == null) {
                break missingId;
            }

            id = R.id.textView20;
            TextView textView20 = ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }

            id = R.id.textView21;
            TextView textView21 = ViewBindings.findChildViewById(rootView, id);
            if (textView21 == null) {
                break missingId;
            }

            // The root is cast only here, after every child is found, so a missing child is
            // reported before a root of the wrong type raises ClassCastException.
            return new PurchasesSubscribeRowItemBinding((ConstraintLayout) rootView, coinImage,
                    itemDetail, itemLayout, itemName, pBtn, separateText, subTextLayout, textView20,
                    textView21);
        }
        // getResourceName turns the number into package:type/entry form. For example, if
        // coin_image, item_detail and item_layout are found but item_name is not, the message ends
        // with <package>:id/item_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
