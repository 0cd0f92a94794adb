/*
 * Binds the end-of-chapter card layout, a LinearLayout root holding twenty-six named children, to
 * typed fields. inflate builds R.layout.end_chapter_card_item and gives the root to bind. bind
 * looks up each child by id in alphabetical order of id and stops at the first absent one with a
 * NullPointerException that names it. When all are found, the private constructor stores the root
 * and every child in final fields, so each binding refers to one view tree for its whole life.
 * Callers reach the views through these fields and put the tree on screen through getRoot.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class EndChapterCardItemBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree, returned by getRoot. It is a different view from
   * endChapterCard, which is found as a child by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endChapterBackHome;

  @NonNull
  public final TextView endChapterBadge;

  /**
   * This LinearLayout is found below the root by its own id; it is distinct from rootView even
   * though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout endChapterCard;

  @NonNull
  public final TextView endChapterCashback;

  @NonNull
  public final ImageView endChapterCoin;

  @NonNull
  public final ImageButton endChapterCommentButton;

  @NonNull
  public final TextView endChapterCommentCount;

  @NonNull
  public final TextView endChapterCopyright;

  @NonNull
  public final ImageView endChapterCover;

  @NonNull
  public final TextView endChapterEyebrow;

  @NonNull
  public final TextView endChapterHeadline;

  @NonNull
  public final ImageButton endChapterLikeButton;

  @NonNull
  public final TextView endChapterLikeCount;

  @NonNull
  public final TextView endChapterNextTitle;

  @NonNull
  public final TextView endChapterPrevious;

  @NonNull
  public final TextView endChapterPrice;

  @NonNull
  public final LinearLayout endChapterPrimary;

  @NonNull
  public final FrameLayout endChapterPrimaryContainer;

  @NonNull
  public final TextView endChapterPrimaryText;

  /**
   * This is found like any other child; bind sets no visibility or progress on it, so its starting
   * state comes from the layout.
   */
  @NonNull
  public final ProgressBar endChapterProgress;

  @NonNull
  public final LinearLayout endChapterReactions;

  @NonNull
  public final TextView endChapterShare;

  @NonNull
  public final ImageButton endChapterShareButton;

  @NonNull
  public final TextView endChapterSubtitle;

  @NonNull
  public final TextView endChapterSynopsis;

  @NonNull
  public final LinearLayout endChapterTeaser;

  /**
   * Private, so instances come only from bind, which passes each view after its null check. The
   * argument order must match the call in bind, because many parameters share the TextView type
   * and a swap would still compile.
   */
  private EndChapterCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endChapterBackHome, @NonNull TextView endChapterBadge,
      @NonNull LinearLayout endChapterCard, @NonNull TextView endChapterCashback,
      @NonNull ImageView endChapterCoin, @NonNull ImageButton endChapterCommentButton,
      @NonNull TextView endChapterCommentCount, @NonNull TextView endChapterCopyright,
      @NonNull ImageView endChapterCover, @NonNull TextView endChapterEyebrow,
      @NonNull TextView endChapterHeadline, @NonNull ImageButton endChapterLikeButton,
      @NonNull TextView endChapterLikeCount, @NonNull TextView endChapterNextTitle,
      @NonNull TextView endChapterPrevious, @NonNull TextView endChapterPrice,
      @NonNull LinearLayout endChapterPrimary,
      @NonNull FrameLayout endChapterPrimaryContainer, @NonNull TextView endChapterPrimaryText,
      @NonNull ProgressBar endChapterProgress, @NonNull LinearLayout endChapterReactions,
      @NonNull TextView endChapterShare, @NonNull ImageButton endChapterShareButton,
      @NonNull TextView endChapterSubtitle, @NonNull TextView endChapterSynopsis,
      @NonNull LinearLayout endChapterTeaser) {
    this.rootView = rootView;
    this.endChapterBackHome = endChapterBackHome;
    this.endChapterBadge = endChapterBadge;
    this.endChapterCard = endChapterCard;
    this.endChapterCashback = endChapterCashback;
    this.endChapterCoin = endChapterCoin;
    this.endChapterCommentButton = endChapterCommentButton;
    this.endChapterCommentCount = endChapterCommentCount;
    this.endChapterCopyright = endChapterCopyright;
    this.endChapterCover = endChapterCover;
    this.endChapterEyebrow = endChapterEyebrow;
    this.endChapterHeadline = endChapterHeadline;
    this.endChapterLikeButton = endChapterLikeButton;
    this.endChapterLikeCount = endChapterLikeCount;
    this.endChapterNextTitle = endChapterNextTitle;
    this.endChapterPrevious = endChapterPrevious;
    this.endChapterPrice = endChapterPrice;
    this.endChapterPrimary = endChapterPrimary;
    this.endChapterPrimaryContainer = endChapterPrimaryContainer;
    this.endChapterPrimaryText = endChapterPrimaryText;
    this.endChapterProgress = endChapterProgress;
    this.endChapterReactions = endChapterReactions;
    this.endChapterShare = endChapterShare;
    this.endChapterShareButton = endChapterShareButton;
    this.endChapterSubtitle = endChapterSubtitle;
    this.endChapterSynopsis = endChapterSynopsis;
    this.endChapterTeaser = endChapterTeaser;
  }

  /**
   * The return type is LinearLayout rather than View, so callers get the root's concrete type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: the root is detached and gets no layout params from a container, so
   * a later addView without params falls back to that container's defaults.
   */
  @NonNull
  public static EndChapterCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is called on it. With false,
   * the parent only informs the root's layout params, and the caller must add getRoot() itself.
   */
  @NonNull
  public static EndChapterCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.end_chapter_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast sits in the constructor call, so a wrong root type
   * fails with ClassCastException only after all twenty-six lookups succeed.
   */
  @NonNull
  public static EndChapterCardItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Each step writes id before its lookup, so after a break the code past the block still
      // knows which view failed.
      id = R.id.end_chapter_back_home;
      // The view's type comes from the declared local, so if the layout gave this id to a view
      // that is not a TextView, this line throws ClassCastException instead of the missing-view
      // error.
      TextView endChapterBackHome = ViewBindings.findChildViewById(rootView, id);
      if (endChapterBackHome == null) {
        break missingId;
      }

      id = R.id.end_chapter_badge;
      TextView endChapterBadge = ViewBindings.findChildViewById(rootView, id);
      if (endChapterBadge == null) {
        break missingId;
      }

      // Example: if the first two ids are present and end_chapter_card is absent, id holds
      // R.id.end_chapter_card when the break runs, and the twenty-three later lookups are skipped.
      id = R.id.end_chapter_card;
      LinearLayout endChapterCard = ViewBindings.findChildViewById(rootView, id);
      if (endChapterCard == null) {
        break missingId;
      }

      id = R.id.end_chapter_cashback;
      TextView endChapterCashback = ViewBindings.findChildViewById(rootView, id);
      if (endChapterCashback == null) {
        break missingId;
      }

      id = R.id.end_chapter_coin;
      ImageView endChapterCoin = ViewBindings.findChildViewById(rootView, id);
      if (endChapterCoin == null) {
        break missingId;
      }

      id = R.id.end_chapter_comment_button;
      ImageButton endChapterCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (endChapterCommentButton == null) {
        break missingId;
      }

      id = R.id.end_chapter_comment_count;
      TextView endChapterCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (endChapterCommentCount == null) {
        break missingId;
      }

      id = R.id.end_chapter_copyright;
      TextView endChapterCopyright = ViewBindings.findChildViewById(rootView, id);
      if (endChapterCopyright == null) {
        break missingId;
      }

      id = R.id.end_chapter_cover;
      ImageView endChapterCover = ViewBindings.findChildViewById(rootView, id);
      if (endChapterCover == null) {
        break missingId;
      }

      id = R.id.end_chapter_eyebrow;
      TextView endChapterEyebrow = ViewBindings.findChildViewById(rootView, id);
      if (endChapterEyebrow == null) {
        break missingId;
      }

      id = R.id.end_chapter_headline;
      TextView endChapterHeadline = ViewBindings.findChildViewById(rootView, id);
      if (endChapterHeadline == null) {
        break missingId;
      }

      id = R.id.end_chapter_like_button;
      ImageButton endChapterLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (endChapterLikeButton == null) {
        break missingId;
      }

      id = R.id.end_chapter_like_count;
      TextView endChapterLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (endChapterLikeCount == null) {
        break missingId;
      }

      id = R.id.end_chapter_next_title;
      TextView endChapterNextTitle = ViewBindings.findChildViewById(rootView, id);
      if (endChapterNextTitle == null) {
        break missingId;
      }

      id = R.id.end_chapter_previous;
      TextView endChapterPrevious = ViewBindings.findChildViewById(rootView, id);
      if (endChapterPrevious == null) {
        break missingId;
      }

      id = R.id.end_chapter_price;
      TextView endChapterPrice = ViewBindings.findChildViewById(rootView, id);
      if (endChapterPrice == null) {
        break missingId;
      }

      id = R.id.end_chapter_primary;
      LinearLayout endChapterPrimary = ViewBindings.findChildViewById(rootView, id);
      if (endChapterPrimary == null) {
        break missingId;
      }

      // This is looked up by its own id and is never checked to contain endChapterPrimary or the
      // other primary views, so bind does not depend on how the layout nests them.
      id = R.id.end_chapter_primary_container;
      FrameLayout endChapterPrimaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (endChapterPrimaryContainer == null) {
        break missingId;
      }

      id = R.id.end_chapter_primary_text;
      TextView endChapterPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (endChapterPrimaryText == null) {
        break missingId;
      }

      id = R.id.end_chapter_progress;
      ProgressBar endChapterProgress = ViewBindings.findChildViewById(rootView, id);
      if (endChapterProgress == null) {
        break missingId;
      }

      id = R.id.end_chapter_reactions;
      LinearLayout endChapterReactions = ViewBindings.findChildViewById(rootView, id);
      if (endChapterReactions == null) {
        break missingId;
      }

      id = R.id.end_chapter_share;
      TextView endChapterShare = ViewBindings.findChildViewById(rootView, id);
      if (endChapterShare == null) {
        break missingId;
      }

      id = R.id.end_chapter_share_button;
      ImageButton endChapterShareButton = ViewBindings.findChildViewById(rootView, id);
      if (endChapterShareButton == null) {
        break missingId;
      }

      id = R.id.end_chapter_subtitle;
      TextView endChapterSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (endChapterSubtitle == null) {
        break missingId;
      }

      id = R.id.end_chapter_synopsis;
      TextView endChapterSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (endChapterSynopsis == null) {
        break missingId;
      }

      // This is the last lookup. The locals live inside the labeled block because a break leaves
      // the later ones unassigned, and only the constructor call below uses them.
      id = R.id.end_chapter_teaser;
      LinearLayout endChapterTeaser = ViewBindings.findChildViewById(rootView, id);
      if (endChapterTeaser == null) {
        break missingId;
      }

      // This is reached only when all twenty-six checks have passed, so every field of the new
      // binding is non-null, as its annotation states.
      return new EndChapterCardItemBinding((LinearLayout) rootView, endChapterBackHome,
          endChapterBadge, endChapterCard, endChapterCashback, endChapterCoin,
          endChapterCommentButton, endChapterCommentCount, endChapterCopyright, endChapterCover,
          endChapterEyebrow, endChapterHeadline, endChapterLikeButton, endChapterLikeCount,
          endChapterNextTitle, endChapterPrevious, endChapterPrice, endChapterPrimary,
          endChapterPrimaryContainer, endChapterPrimaryText, endChapterProgress,
          endChapterReactions, endChapterShare, endChapterShareButton, endChapterSubtitle,
          endChapterSynopsis, endChapterTeaser);
    }
    // id still holds the last value assigned before the break, which is the missing view's id.
    // getResourceName turns it into a readable name such as
    // com.soltedex.yaomicapp:id/end_chapter_badge.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here even though no dereference failed; callers that catch
    // it can tell this case from a real null access only by the message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
