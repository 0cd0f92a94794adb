/*
 * Holds typed references to the related_row_item_big layout: a chapter text, a CardView, two image
 * views and a name text under a ConstraintLayout root. inflate builds the tree and passes its root
 * to bind. bind finds the five children in order before constructing, and a missing one ends in an
 * exception naming its id. Its fields match those of RelatedRowItemBinding, plus chapterText.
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

public final class RelatedRowItemBigBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView chapterText;

    @NonNull
    public final CardView relateCard;

    @NonNull
    public final ImageView relateImage;

    @NonNull
    public final TextView relatedName;

    @NonNull
    public final ImageView seasnType;

    /**
     * Only bind calls this, after every child was checked for null.
     */
    private RelatedRowItemBigBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView chapterText,
            @NonNull CardView relateCard,
            @NonNull ImageView relateImage,
            @NonNull TextView relatedName,
            @NonNull ImageView seasnType) {
        this.rootView = rootView;
        this.chapterText = chapterText;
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
    public static RelatedRowItemBigBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent leaves the root without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelatedRowItemBigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the row rather than parent, because attachToRoot is false. parent only supplies
        // layout params, and the addView below attaches when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.related_row_item_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up chapter_text, relate_card, relate_image, related_name and seasn_type in that order.
     * The first one not found stops the search.
     */
    @NonNull
    public static RelatedRowItemBigBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id keeps the value of the failed lookup when a break leaves this block.
        missingId: {
            id = R.id.chapter_text;
            TextView chapterText = ViewBindings.findChildViewById(rootView, id);
            if (chapterText == null) {
                break missingId;
            }

            id = R.id.relate_card;
            // A view with this id that is not a CardView throws ClassCastException at this
            // assignment.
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

            // The root is cast only after all five children are found, so a root that is not a
            // ConstraintLayout is reported after any missing ids.
            return new RelatedRowItemBigBinding((ConstraintLayout) rootView, chapterText, relateCard,
                    relateImage, relatedName, seasnType);
        }
        // For example, if chapter_text is present but relate_card is not, the message ends in
        // id/relate_card, and the last three ids are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
