/*
 * Gives typed access to the views of the reader_floating_controls layout: four image buttons, two
 * count text views, a reactions LinearLayout, and the ConstraintLayout root. inflate builds the
 * tree and passes its root to bind. bind searches each child id in a fixed order and raises an
 * exception naming the first one it cannot find. Every field is final and set once by the private
 * constructor. readerFloatingControls and getRoot return the same object.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ReaderFloatingControlsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton readerFloatComment;

    @NonNull
    public final TextView readerFloatCommentCount;

    @NonNull
    public final ImageButton readerFloatLike;

    @NonNull
    public final TextView readerFloatLikeCount;

    @NonNull
    public final ImageButton readerFloatShare;

    @NonNull
    public final ImageButton readerFloatTop;

    /**
     * Holds the root view itself, not a child. bind fills it by casting rootView, so it is always
     * the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout readerFloatingControls;

    /**
     * Reached through a child lookup like the buttons, so its absence triggers the missing-id
     * exception.
     */
    @NonNull
    public final LinearLayout readerFloatingReactions;

    /**
     * Takes the root twice, once as rootView and once as readerFloatingControls, and both
     * arguments are the same object.
     */
    private ReaderFloatingControlsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton readerFloatComment,
            @NonNull TextView readerFloatCommentCount,
            @NonNull ImageButton readerFloatLike,
            @NonNull TextView readerFloatLikeCount,
            @NonNull ImageButton readerFloatShare,
            @NonNull ImageButton readerFloatTop,
            @NonNull ConstraintLayout readerFloatingControls,
            @NonNull LinearLayout readerFloatingReactions) {
        this.rootView = rootView;
        this.readerFloatComment = readerFloatComment;
        this.readerFloatCommentCount = readerFloatCommentCount;
        this.readerFloatLike = readerFloatLike;
        this.readerFloatLikeCount = readerFloatLikeCount;
        this.readerFloatShare = readerFloatShare;
        this.readerFloatTop = readerFloatTop;
        this.readerFloatingControls = readerFloatingControls;
        this.readerFloatingReactions = readerFloatingReactions;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReaderFloatingControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, no layout params are created for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReaderFloatingControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns these controls, not the parent. parent
        // only shapes the layout params, and the addView below attaches when asked, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.reader_floating_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks six child ids, casts the root, and then checks the seventh child id. Only the seven
     * child lookups can end in the missing-id exception.
     */
    @NonNull
    public static ReaderFloatingControlsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The first null result breaks out of this block with id still set to the id that failed.
        missingId: {
            id = R.id.reader_float_comment;
            // A view found under this id that is not an ImageButton fails here with
            // ClassCastException.
            ImageButton readerFloatComment = ViewBindings.findChildViewById(rootView, id);
            if (readerFloatComment == null) {
                break missingId;
            }

            id = R.id.reader_float_comment_count;
            TextView readerFloatCommentCount = ViewBindings.findChildViewById(rootView, id);
            if (readerFloatCommentCount == null) {
                break missingId;
            }

            id = R.id.reader_float_like;
            ImageButton readerFloatLike = ViewBindings.findChildViewById(rootView, id);
            if (readerFloatLike == null) {
                break missingId;
            }

            id = R.id.reader_float_like_count;
            TextView readerFloatLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (readerFloatLikeCount == null) {
                break missingId;
            }

            id = R.id.reader_float_share;
            ImageButton readerFloatShare = ViewBindings.findChildViewById(rootView, id);
            if (readerFloatShare == null) {
                break missingId;
            }

            id = R.id.reader_float_top;
            ImageButton readerFloatTop = ViewBindings.findChildViewById(rootView, id);
            if (readerFloatTop == null) {
                break missingId;
            }

            // Taken from the root instead of being searched among children. This cast comes before
            // the reader_floating_reactions lookup, so a root that is not a ConstraintLayout
            // throws ClassCastException even when that last child is missing.
            ConstraintLayout readerFloatingControls = (ConstraintLayout) rootView;

            // This is the last lookup. If it fails, the exception names it even though the root
            // was already cast successfully.
            id = R.id.reader_floating_reactions;
            LinearLayout readerFloatingReactions = ViewBindings.findChildViewById(rootView, id);
            if (readerFloatingReactions == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as readerFloatingControls.
            return new ReaderFloatingControlsBinding((ConstraintLayout) rootView,
                    readerFloatComment, readerFloatCommentCount, readerFloatLike,
                    readerFloatLikeCount, readerFloatShare, readerFloatTop, readerFloatingControls,
                    readerFloatingReactions);
        }
        // For example, with reader_float_like absent, the comment button and the comment count are
        // found first, then the break leaves id on reader_float_like, and the message ends in
        // id/reader_float_like.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
