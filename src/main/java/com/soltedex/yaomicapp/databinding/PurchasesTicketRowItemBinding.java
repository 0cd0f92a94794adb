/*
 * Binds the purchases_subscribe_ticket row layout, purchases_ticket_row_item, to four typed child
 * views plus its ConstraintLayout root. inflate creates the view tree and forwards the root to
 * bind. bind resolves coin_image, imageView18, item_name and pBtn in that order and builds the
 * binding only after all four are found.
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

public final class PurchasesTicketRowItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView coinImage;

    @NonNull
    public final ImageView imageView18;

    @NonNull
    public final TextView itemName;

    @NonNull
    public final TextView pBtn;

    /**
     * Every argument has already been checked for null by bind, and the private constructor cannot
     * be reached any other way.
     */
    private PurchasesTicketRowItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView coinImage,
            @NonNull ImageView imageView18,
            @NonNull TextView itemName,
            @NonNull TextView pBtn) {
        this.rootView = rootView;
        this.coinImage = coinImage;
        this.imageView18 = imageView18;
        this.itemName = itemName;
        this.pBtn = pBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurchasesTicketRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are not applied, because the
        // inflater has no container to create them from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchasesTicketRowItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so this call returns the row itself. parent only supplies
        // layout params, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.purchases_ticket_row_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; with null, this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast: the first child id that is absent ends the search, and the later ids are never
     * looked up.
     */
    @NonNull
    public static PurchasesTicketRowItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is reassigned before each lookup, so when a break jumps here it names the view that
        // was being searched.
        missingId: {
            id = R.id.coin_image;
            ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
            if (coinImage == null) {
                break missingId;
            }

            id = R.id.imageView18;
            ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
            if (imageView18 == null) {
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

            // The ClassCastException for a root that is not a ConstraintLayout can only happen
            // here, after all four children were found.
            return new PurchasesTicketRowItemBinding((ConstraintLayout) rootView, coinImage,
                    imageView18, itemName, pBtn);
        }
        // For example, if only imageView18 is missing, the exception text is Missing required view
        // with ID: followed by the resource name ending in id/imageView18.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
