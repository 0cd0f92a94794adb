/*
 * Binds the related_row_item layout to a CardView, two image views and a name text under a
 * ConstraintLayout root. inflate creates the layout and hands its root to bind. bind confirms that
 * all four children exist before building the immutable binding. Its fields match those of
 * RelatedRowItemBigBinding except that it has no chapterText.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class RelatedRowItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView relateCard;

    @NonNull
    public final ImageView relateImage;

    @NonNull
    public final TextView relatedName;

    @NonNull
    public final ImageView seasnType;

    /**
     * Private, so every instance has passed bind's null checks.
     */
    private RelatedRowItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView relateCard,
            @NonNull ImageView relateImage,
            @NonNull TextView relatedName,
            @NonNull ImageView seasnType) {
        this.rootView = rootView;
        this.relateCard = relateCard;
        this.relateImage = relateImage;
        this.relatedName = relatedName;
        this.seasnType = seasnType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelatedRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's XML layout params are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelatedRowItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the row because attachToRoot is false. The addView below is the
        // only place it is attached to parent, and that requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.related_row_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, and each id must belong to a view of the field's class;
     * otherwise ClassCastException is thrown instead of the missing-id exception.
     */
    @NonNull
    public static RelatedRowItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // On a null lookup the break leaves id pointing at the absent view.
        missingId: {
            id = R.id.relate_card;
            CardView relateCard = ViewBindings.findChildViewById(rootView, id);
            if (relateCard == null) {
                break missingId;
            }

            id = R.id.relate_image;
            ImageView relateImage = ViewBindings.findChildViewById(rootView, id);
            if (relateImage == null) {
                break missingId;
            }

            id = R.id.related_name;
            TextView relatedName = ViewBindings.findChildViewById(rootView, id);
            if (relatedName == null) {
                break missingId;
            }

            id = R.id.seasn_type;
            ImageView seasnType = ViewBindings.findChildViewById(rootView, id);
            if (seasnType == null) {
                break missingId;
            }

            // The root cast comes last, after all four lookups succeed.
            return new RelatedRowItemBinding((ConstraintLayout) rootView, relateCard, relateImage,
                    relatedName, seasnType);
        }
        // For example, with seasn_type missing, the first three lookups pass, and the message ends
        // in id/seasn_type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
