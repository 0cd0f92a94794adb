/*
 * Connects the activity_season_detail layout to typed view references. inflate builds the view
 * tree with a LayoutInflater and passes its root to bind. bind looks up each required id beneath
 * that root in a fixed order and stops at the first one it cannot find. Only when every lookup
 * succeeds does bind call the private constructor, which stores the views in final public fields
 * that callers read directly, while getRoot returns the top ConstraintLayout. A missing view
 * raises a NullPointerException naming its resource, so a layout edit that drops or renames an id
 * fails inside bind instead of later, when a field is first used.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

/**
 * Final, and reachable only through the static inflate and bind methods, because the constructor
 * is private. Implementing ViewBinding lets code that knows only that interface still reach the
 * layout's top view through getRoot.
 */
public final class ActivitySeasonDetailBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, cast to ConstraintLayout. The layout's top element
     * must therefore be a ConstraintLayout or a subclass of it, or the cast in bind throws
     * ClassCastException. It is private, and callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The five chapter_cashback fields are each looked up from the whole tree, not from inside the
     * banner. A view moved out of the banner in the layout still binds, as long as its id and
     * class stay the same.
     */
    @NonNull
    public final LinearLayout chapterCashbackBanner;

    @NonNull
    public final TextView chapterCashbackIcon;

    @NonNull
    public final TextView chapterCashbackSummary;

    @NonNull
    public final TextView chapterCashbackTitle;

    @NonNull
    public final TextView chapterCashbackUntil;

    @NonNull
    public final TextView chapterEmptyText;

    /**
     * The declared type is a promise about the layout. bind assigns the found view to this type,
     * so a chapter_text element of another class fails at that assignment with ClassCastException,
     * not with the missing-view exception.
     */
    @NonNull
    public final ConstraintLayout chapterText;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    /**
     * ImageCarousel comes from the imported carousel library. The cover_slide element must be that
     * class or a subclass, and the library has to be present at runtime for this binding class to
     * load at all.
     */
    @NonNull
    public final ImageCarousel coverSlide;

    @NonNull
    public final ConstraintLayout currentCoinItem;

    @NonNull
    public final ConstraintLayout headerSeason;

    /**
     * Fields with numbered names are bound exactly like the rest and are just as required.
     * Deleting such a view from the layout makes bind throw, even if no caller ever reads the
     * field.
     */
    @NonNull
    public final ImageView imageView20;

    @NonNull
    public final TextView purchasesCoinNum;

    /**
     * The inline and sticky quick-read views are separate required lookups. bind expects both sets
     * in the tree at once and does not choose between them, so any showing or hiding happens
     * elsewhere.
     */
    @NonNull
    public final LinearLayout quickReadInline;

    @NonNull
    public final TextView quickReadInlineBadge;

    @NonNull
    public final TextView quickReadInlineText;

    @NonNull
    public final TextView quickReadStickyBadge;

    @NonNull
    public final LinearLayout quickReadStickyBar;

    @NonNull
    public final LinearLayout quickReadStickyButton;

    @NonNull
    public final TextView quickReadStickyText;

    @NonNull
    public final TextView releaseText;

    @NonNull
    public final TextView reviewMore;

    /**
     * Typed as ProgressBar, so swapping review_progress in the layout for another widget class
     * breaks the assignment in bind. A subclass of ProgressBar still binds.
     */
    @NonNull
    public final ProgressBar reviewProgress;

    @NonNull
    public final RecyclerView reviewRecycleView;

    @NonNull
    public final ConstraintLayout reviewSectionTitle;

    @NonNull
    public final TextView reviewTitleText;

    /**
     * The card and the image inside it are looked up separately from the root. Their nesting is
     * not checked, so the image binds even if the layout moves it out of the card.
     */
    @NonNull
    public final CardView seasonAuthorImage;

    @NonNull
    public final ImageView seasonAuthorImageInside;

    @NonNull
    public final TextView seasonAuthorName;

    /**
     * Declared as ImageButton. An ImageView with the same id would not satisfy the assignment in
     * bind, even though the two look alike on screen.
     */
    @NonNull
    public final ImageButton seasonBack;

    @NonNull
    public final RecyclerView seasonChapterRecycle;

    @NonNull
    public final RecyclerView seasonCharRecycle;

    @NonNull
    public final ConstraintLayout seasonCharTitle;

    @NonNull
    public final TextView seasonDownloadAll;

    @NonNull
    public final LinearLayout seasonFollow;

    @NonNull
    public final ImageView seasonFollowSymbol;

    @NonNull
    public final TextView seasonFollowText;

    @NonNull
    public final LinearLayout seasonFollower;

    @NonNull
    public final ImageView seasonFollowerImg;

    @NonNull
    public final TextView seasonFollowerNum;

    @NonNull
    public final ImageView seasonLogo;

    @NonNull
    public final TextView seasonRatingNum;

    @NonNull
    public final LinearLayout seasonReaded;

    @NonNull
    public final ImageView seasonReadedImg;

    @NonNull
    public final TextView seasonReadedNum;

    @NonNull
    public final RecyclerView seasonRelatedRecycle;

    /**
     * The scroll container is bound like any other field, and so are the views inside it. Holding
     * the container and its children together in one binding does not change how any of them are
     * found.
     */
    @NonNull
    public final NestedScrollView seasonScrollView;

    @NonNull
    public final LinearLayout seasonShare;

    @NonNull
    public final TextView seasonShareBtn;

    @NonNull
    public final TextView seasonShotStory;

    @NonNull
    public final TextView seasonShowMore;

    @NonNull
    public final ImageButton seasonSortChapter;

    @NonNull
    public final LinearLayout seasonStar;

    @NonNull
    public final ImageView seasonStarImg;

    @NonNull
    public final RecyclerView seasonTagRecycle;

    @NonNull
    public final TextView seasonTags;

    @NonNull
    public final TextView seasonTitle;

    @NonNull
    public final TextView seasonType;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final LinearLayout threeBtnLayout;

    @NonNull
    public final ImageView topEventLeft;

    @NonNull
    public final ImageView topEventRight;

    private ActivitySeasonDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout chapterCashbackBanner, @NonNull TextView chapterCashbackIcon,
            @NonNull TextView chapterCashbackSummary, @NonNull TextView chapterCashbackTitle,
            @NonNull TextView chapterCashbackUntil, @NonNull TextView chapterEmptyText,
            @NonNull ConstraintLayout chapterText, @NonNull ConstraintLayout constraintLayout,
            @NonNull ConstraintLayout constraintLayout2, @NonNull ImageCarousel coverSlide,
            @NonNull ConstraintLayout currentCoinItem, @NonNull ConstraintLayout headerSeason,
            @NonNull ImageView imageView20, @NonNull TextView purchasesCoinNum,
            @NonNull LinearLayout quickReadInline, @NonNull TextView quickReadInlineBadge,
            @NonNull TextView quickReadInlineText, @NonNull TextView quickReadStickyBadge,
            @NonNull LinearLayout quickReadStickyBar, @NonNull LinearLayout quickReadStickyButton,
            @NonNull TextView quickReadStickyText, @NonNull TextView releaseText,
            @NonNull TextView reviewMore, @NonNull ProgressBar reviewProgress,
            @NonNull RecyclerView reviewRecycleView, @NonNull ConstraintLayout reviewSectionTitle,
            @NonNull TextView reviewTitleText, @NonNull CardView seasonAuthorImage,
            @NonNull ImageView seasonAuthorImageInside, @NonNull TextView seasonAuthorName,
            @NonNull ImageButton seasonBack, @NonNull RecyclerView seasonChapterRecycle,
            @NonNull RecyclerView seasonCharRecycle, @NonNull ConstraintLayout seasonCharTitle,
            @NonNull TextView seasonDownloadAll, @NonNull LinearLayout seasonFollow,
            @NonNull ImageView seasonFollowSymbol, @NonNull TextView seasonFollowText,
            @NonNull LinearLayout seasonFollower, @NonNull ImageView seasonFollowerImg,
            @NonNull TextView seasonFollowerNum, @NonNull ImageView seasonLogo,
            @NonNull TextView seasonRatingNum, @NonNull LinearLayout seasonReaded,
            @NonNull ImageView seasonReadedImg, @NonNull TextView seasonReadedNum,
            @NonNull RecyclerView seasonRelatedRecycle, @NonNull NestedScrollView seasonScrollView,
            @NonNull LinearLayout seasonShare, @NonNull TextView seasonShareBtn,
            @NonNull TextView seasonShotStory, @NonNull TextView seasonShowMore,
            @NonNull ImageButton seasonSortChapter, @NonNull LinearLayout seasonStar,
            @NonNull ImageView seasonStarImg, @NonNull RecyclerView seasonTagRecycle,
            @NonNull TextView seasonTags, @NonNull TextView seasonTitle,
            @NonNull TextView seasonType, @NonNull TextView statusText, @NonNull TextView textView10,
            @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView6,
            @NonNull LinearLayout threeBtnLayout, @NonNull ImageView topEventLeft,
            @NonNull ImageView topEventRight) {
        // No null checks happen here. Each assignment relies on bind having already rejected any
        // missing view, and the fields stay fixed for the life of the binding because they are
        // final.
        this.rootView = rootView;
        this.chapterCashbackBanner = chapterCashbackBanner;
        this.chapterCashbackIcon = chapterCashbackIcon;
        this.chapterCashbackSummary = chapterCashbackSummary;
        this.chapterCashbackTitle = chapterCashbackTitle;
        this.chapterCashbackUntil = chapterCashbackUntil;
        this.chapterEmptyText = chapterEmptyText;
        this.chapterText = chapterText;
        this.constraintLayout = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        this.coverSlide = coverSlide;
        this.currentCoinItem = currentCoinItem;
        this.headerSeason = headerSeason;
        this.imageView20 = imageView20;
        this.purchasesCoinNum = purchasesCoinNum;
        this.quickReadInline = quickReadInline;
        this.quickReadInlineBadge = quickReadInlineBadge;
        this.quickReadInlineText = quickReadInlineText;
        this.quickReadStickyBadge = quickReadStickyBadge;
        this.quickReadStickyBar = quickReadStickyBar;
        this.quickReadStickyButton = quickReadStickyButton;
        this.quickReadStickyText = quickReadStickyText;
        this.releaseText = releaseText;
        this.reviewMore = reviewMore;
        this.reviewProgress = reviewProgress;
        this.reviewRecycleView = reviewRecycleView;
        this.reviewSectionTitle = reviewSectionTitle;
        this.reviewTitleText = reviewTitleText;
        this.seasonAuthorImage = seasonAuthorImage;
        this.seasonAuthorImageInside = seasonAuthorImageInside;
        this.seasonAuthorName = seasonAuthorName;
        this.seasonBack = seasonBack;
        this.seasonChapterRecycle = seasonChapterRecycle;
        this.seasonCharRecycle = seasonCharRecycle;
        this.seasonCharTitle = seasonCharTitle;
        this.seasonDownloadAll = seasonDownloadAll;
        this.seasonFollow = seasonFollow;
        this.seasonFollowSymbol = seasonFollowSymbol;
        this.seasonFollowText = seasonFollowText;
        this.seasonFollower = seasonFollower;
        this.seasonFollowerImg = seasonFollowerImg;
        this.seasonFollowerNum = seasonFollowerNum;
        this.seasonLogo = seasonLogo;
        this.seasonRatingNum = seasonRatingNum;
        this.seasonReaded = seasonReaded;
        this.seasonReadedImg = seasonReadedImg;
        this.seasonReadedNum = seasonReadedNum;
        this.seasonRelatedRecycle = seasonRelatedRecycle;
        this.seasonScrollView = seasonScrollView;
        this.seasonShare = seasonShare;
        this.seasonShareBtn = seasonShareBtn;
        this.seasonShotStory = seasonShotStory;
        this.seasonShowMore = seasonShowMore;
        this.seasonSortChapter = seasonSortChapter;
        this.seasonStar = seasonStar;
        this.seasonStarImg = seasonStarImg;
        this.seasonTagRecycle = seasonTagRecycle;
        this.seasonTags = seasonTags;
        this.seasonTitle = seasonTitle;
        this.seasonType = seasonType;
        this.statusText = statusText;
        this.textView10 = textView10;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView6 = textView6;
        this.threeBtnLayout = threeBtnLayout;
        this.topEventLeft = topEventLeft;
        this.topEventRight = topEventRight;
    }

    /**
     * Returns the same ConstraintLayout that bind received, not a copy or a wrapper. This is the
     * view a host attaches to show the whole layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach. In that case LayoutInflater builds no LayoutParams for
     * the layout's top element, so its layout_ attributes take effect only once some container
     * adds the view.
     */
    @NonNull
    public static ActivitySeasonDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if given, only supplies the type of LayoutParams for the inflated root.
     * Attaching happens through an explicit addView call, not through the inflater.
     */
    @NonNull
    public static ActivitySeasonDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag passed to the inflater is always false. With true, LayoutInflater
        // returns the parent rather than the inflated root, and bind would then run its lookups
        // and its ConstraintLayout cast against the wrong view.
        View root = inflater.inflate(R.layout.activity_season_detail, parent, false);
        // With attachToParent true, parent must be non-null. A null parent here makes the addView
        // call throw NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing view throws only once the root is already in
        // the parent's hierarchy.
        return bind(root);
    }

    /**
     * Works on any root that holds these ids, whether it came from inflate or from a view tree the
     * caller already had. It either returns a binding with every field set or throws, and it never
     * returns a partly filled one.
     */
    @NonNull
    public static ActivitySeasonDetailBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing ends the search
        // and its id is reported in the exception below.
        int id;
        // The labeled block handles control flow. The successful path returns from inside it. Each
        // break skips straight past it while id still holds the id whose lookup failed, so the
        // lines after the block run only on failure.
        missingId: {
            // Lookup order decides which id is reported when several are missing. If both
            // season_logo and top_event_right are absent, season_logo is checked first and is the
            // one named, and top_event_right is never looked up. If two views share an id, the
            // search returns the first one it reaches, and only that one is bound.
            id = R.id.chapter_cashback_banner;
            LinearLayout chapterCashbackBanner = ViewBindings.findChildViewById(rootView, id);
            if (chapterCashbackBanner == null) {
                break missingId;
            }

            id = R.id.chapter_cashback_icon;
            TextView chapterCashbackIcon = ViewBindings.findChildViewById(rootView, id);
            if (chapterCashbackIcon == null) {
                break missingId;
            }

            id = R.id.chapter_cashback_summary;
            TextView chapterCashbackSummary = ViewBindings.findChildViewById(rootView, id);
            if (chapterCashbackSummary == null) {
                break missingId;
            }

            id = R.id.chapter_cashback_title;
            TextView chapterCashbackTitle = ViewBindings.findChildViewById(rootView, id);
            if (chapterCashbackTitle == null) {
                break missingId;
            }

            id = R.id.chapter_cashback_until;
            TextView chapterCashbackUntil = ViewBindings.findChildViewById(rootView, id);
            if (chapterCashbackUntil == null) {
                break missingId;
            }

            id = R.id.chapter_empty_text;
            TextView chapterEmptyText = ViewBindings.findChildViewById(rootView, id);
            if (chapterEmptyText == null) {
                break missingId;
            }

            id = R.id.chapter_text;
            ConstraintLayout chapterText = ViewBindings.findChildViewById(rootView, id);
            if (chapterText == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            // findChildViewById is generic, so the cast to ImageCarousel happens at this
            // assignment. A wrong class fails here with ClassCastException, while a missing view
            // returns null and takes the break below.
            id = R.id.cover_slide;
            ImageCarousel coverSlide = ViewBindings.findChildViewById(rootView, id);
            if (coverSlide == null) {
                break missingId;
            }

            id = R.id.current_coin_item;
            ConstraintLayout currentCoinItem = ViewBindings.findChildViewById(rootView, id);
            if (currentCoinItem == null) {
                break missingId;
            }

            id = R.id.header_season;
            ConstraintLayout headerSeason = ViewBindings.findChildViewById(rootView, id);
            if (headerSeason == null) {
                break missingId;
            }

            id = R.id.imageView20;
            ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
            if (imageView20 == null) {
                break missingId;
            }

            id = R.id.purchases_coin_num;
            TextView purchasesCoinNum = ViewBindings.findChildViewById(rootView, id);
            if (purchasesCoinNum == null) {
                break missingId;
            }

            id = R.id.quick_read_inline;
            LinearLayout quickReadInline = ViewBindings.findChildViewById(rootView, id);
            if (quickReadInline == null) {
                break missingId;
            }

            id = R.id.quick_read_inline_badge;
            TextView quickReadInlineBadge = ViewBindings.findChildViewById(rootView, id);
            if (quickReadInlineBadge == null) {
                break missingId;
            }

            id = R.id.quick_read_inline_text;
            TextView quickReadInlineText = ViewBindings.findChildViewById(rootView, id);
            if (quickReadInlineText == null) {
                break missingId;
            }

            id = R.id.quick_read_sticky_badge;
            TextView quickReadStickyBadge = ViewBindings.findChildViewById(rootView, id);
            if (quickReadStickyBadge == null) {
                break missingId;
            }

            id = R.id.quick_read_sticky_bar;
            LinearLayout quickReadStickyBar = ViewBindings.findChildViewById(rootView, id);
            if (quickReadStickyBar == null) {
                break missingId;
            }

            id = R.id.quick_read_sticky_button;
            LinearLayout quickReadStickyButton = ViewBindings.findChildViewById(rootView, id);
            if (quickReadStickyButton == null) {
                break missingId;
            }

            id = R.id.quick_read_sticky_text;
            TextView quickReadStickyText = ViewBindings.findChildViewById(rootView, id);
            if (quickReadStickyText == null) {
                break missingId;
            }

            id = R.id.release_text;
            TextView releaseText = ViewBindings.findChildViewById(rootView, id);
            if (releaseText == null) {
                break missingId;
            }

            id = R.id.review_more;
            TextView reviewMore = ViewBindings.findChildViewById(rootView, id);
            if (reviewMore == null) {
                break missingId;
            }

            id = R.id.review_progress;
            ProgressBar reviewProgress = ViewBindings.findChildViewById(rootView, id);
            if (reviewProgress == null) {
                break missingId;
            }

            id = R.id.review_recycle_view;
            RecyclerView reviewRecycleView = ViewBindings.findChildViewById(rootView, id);
            if (reviewRecycleView == null) {
                break missingId;
            }

            id = R.id.review_section_title;
            ConstraintLayout reviewSectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (reviewSectionTitle == null) {
                break missingId;
            }

            id = R.id.review_title_text;
            TextView reviewTitleText = ViewBindings.findChildViewById(rootView, id);
            if (reviewTitleText == null) {
                break missingId;
            }

            // CardView comes from the AndroidX cardview package. An element of another class with
            // this id fails the assignment rather than being reported as missing.
            id = R.id.season_author_image;
            CardView seasonAuthorImage = ViewBindings.findChildViewById(rootView, id);
            if (seasonAuthorImage == null) {
                break missingId;
            }

            id = R.id.season_author_image_inside;
            ImageView seasonAuthorImageInside = ViewBindings.findChildViewById(rootView, id);
            if (seasonAuthorImageInside == null) {
                break missingId;
            }

            id = R.id.season_author_name;
            TextView seasonAuthorName = ViewBindings.findChildViewById(rootView, id);
            if (seasonAuthorName == null) {
                break missingId;
            }

            id = R.id.season_back;
            ImageButton seasonBack = ViewBindings.findChildViewById(rootView, id);
            if (seasonBack == null) {
                break missingId;
            }

            id = R.id.season_chapter_recycle;
            RecyclerView seasonChapterRecycle = ViewBindings.findChildViewById(rootView, id);
            if (seasonChapterRecycle == null) {
                break missingId;
            }

            id = R.id.season_char_recycle;
            RecyclerView seasonCharRecycle = ViewBindings.findChildViewById(rootView, id);
            if (seasonCharRecycle == null) {
                break missingId;
            }

            id = R.id.season_char_title;
            ConstraintLayout seasonCharTitle = ViewBindings.findChildViewById(rootView, id);
            if (seasonCharTitle == null) {
                break missingId;
            }

            id = R.id.season_download_all;
            TextView seasonDownloadAll = ViewBindings.findChildViewById(rootView, id);
            if (seasonDownloadAll == null) {
                break missingId;
            }

            id = R.id.season_follow;
            LinearLayout seasonFollow = ViewBindings.findChildViewById(rootView, id);
            if (seasonFollow == null) {
                break missingId;
            }

            id = R.id.season_follow_symbol;
            ImageView seasonFollowSymbol = ViewBindings.findChildViewById(rootView, id);
            if (seasonFollowSymbol == null) {
                break missingId;
            }

            id = R.id.season_follow_text;
            TextView seasonFollowText = ViewBindings.findChildViewById(rootView, id);
            if (seasonFollowText == null) {
                break missingId;
            }

            id = R.id.season_follower;
            LinearLayout seasonFollower = ViewBindings.findChildViewById(rootView, id);
            if (seasonFollower == null) {
                break missingId;
            }

            id = R.id.season_follower_img;
            ImageView seasonFollowerImg = ViewBindings.findChildViewById(rootView, id);
            if (seasonFollowerImg == null) {
                break missingId;
            }

            id = R.id.season_follower_num;
            TextView seasonFollowerNum = ViewBindings.findChildViewById(rootView, id);
            if (seasonFollowerNum == null) {
                break missingId;
            }

            id = R.id.season_logo;
            ImageView seasonLogo = ViewBindings.findChildViewById(rootView, id);
            if (seasonLogo == null) {
                break missingId;
            }

            id = R.id.season_rating_num;
            TextView seasonRatingNum = ViewBindings.findChildViewById(rootView, id);
            if (seasonRatingNum == null) {
                break missingId;
            }

            id = R.id.season_readed;
            LinearLayout seasonReaded = ViewBindings.findChildViewById(rootView, id);
            if (seasonReaded == null) {
                break missingId;
            }

            id = R.id.season_readed_img;
            ImageView seasonReadedImg = ViewBindings.findChildViewById(rootView, id);
            if (seasonReadedImg == null) {
                break missingId;
            }

            id = R.id.season_readed_num;
            TextView seasonReadedNum = ViewBindings.findChildViewById(rootView, id);
            if (seasonReadedNum == null) {
                break missingId;
            }

            id = R.id.season_related_recycle;
            RecyclerView seasonRelatedRecycle = ViewBindings.findChildViewById(rootView, id);
            if (seasonRelatedRecycle == null) {
                break missingId;
            }

            // The NestedScrollView type lets callers use its scrolling methods directly, without a
            // cast, and it requires the layout element to be that class or a subclass.
            id = R.id.season_scroll_view;
            NestedScrollView seasonScrollView = ViewBindings.findChildViewById(rootView, id);
            if (seasonScrollView == null) {
                break missingId;
            }

            id = R.id.season_share;
            LinearLayout seasonShare = ViewBindings.findChildViewById(rootView, id);
            if (seasonShare == null) {
                break missingId;
            }

            id = R.id.season_share_btn;
            TextView seasonShareBtn = ViewBindings.findChildViewById(rootView, id);
            if (seasonShareBtn == null) {
                break missingId;
            }

            id = R.id.season_shot_story;
            TextView seasonShotStory = ViewBindings.findChildViewById(rootView, id);
            if (seasonShotStory == null) {
                break missingId;
            }

            id = R.id.season_show_more;
            TextView seasonShowMore = ViewBindings.findChildViewById(rootView, id);
            if (seasonShowMore == null) {
                break missingId;
            }

            id = R.id.season_sort_chapter;
            ImageButton seasonSortChapter = ViewBindings.findChildViewById(rootView, id);
            if (seasonSortChapter == null) {
                break missingId;
            }

            id = R.id.season_star;
            LinearLayout seasonStar = ViewBindings.findChildViewById(rootView, id);
            if (seasonStar == null) {
                break missingId;
            }

            id = R.id.season_star_img;
            ImageView seasonStarImg = ViewBindings.findChildViewById(rootView, id);
            if (seasonStarImg == null) {
                break missingId;
            }

            id = R.id.season_tag_recycle;
            RecyclerView seasonTagRecycle = ViewBindings.findChildViewById(rootView, id);
            if (seasonTagRecycle == null) {
                break missingId;
            }

            id = R.id.season_tags;
            TextView seasonTags = ViewBindings.findChildViewById(rootView, id);
            if (seasonTags == null) {
                break missingId;
            }

            id = R.id.season_title;
            TextView seasonTitle = ViewBindings.findChildViewById(rootView, id);
            if (seasonTitle == null) {
                break missingId;
            }

            id = R.id.season_type;
            TextView seasonType = ViewBindings.findChildViewById(rootView, id);
            if (seasonType == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView13;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.three_btn_layout;
            LinearLayout threeBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (threeBtnLayout == null) {
                break missingId;
            }

            id = R.id.top_event_left;
            ImageView topEventLeft = ViewBindings.findChildViewById(rootView, id);
            if (topEventLeft == null) {
                break missingId;
            }

            // The last lookup. Passing this check means all of the required ids were found, and
            // control falls through to building the binding.
            id = R.id.top_event_right;
            ImageView topEventRight = ViewBindings.findChildViewById(rootView, id);
            if (topEventRight == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after every lookup has passed. A root of
            // another class therefore still goes through all the lookups before failing here with
            // ClassCastException. Arguments follow the constructor's parameter order one for one.
            return new ActivitySeasonDetailBinding((ConstraintLayout) rootView, chapterCashbackBanner,
                    chapterCashbackIcon, chapterCashbackSummary, chapterCashbackTitle,
                    chapterCashbackUntil, chapterEmptyText, chapterText, constraintLayout,
                    constraintLayout2, coverSlide, currentCoinItem, headerSeason, imageView20,
                    purchasesCoinNum, quickReadInline, quickReadInlineBadge, quickReadInlineText,
                    quickReadStickyBadge, quickReadStickyBar, quickReadStickyButton,
                    quickReadStickyText, releaseText, reviewMore, reviewProgress, reviewRecycleView,
                    reviewSectionTitle, reviewTitleText, seasonAuthorImage, seasonAuthorImageInside,
                    seasonAuthorName, seasonBack, seasonChapterRecycle, seasonCharRecycle,
                    seasonCharTitle, seasonDownloadAll, seasonFollow, seasonFollowSymbol,
                    seasonFollowText, seasonFollower, seasonFollowerImg, seasonFollowerNum,
                    seasonLogo, seasonRatingNum, seasonReaded, seasonReadedImg, seasonReadedNum,
                    seasonRelatedRecycle, seasonScrollView, seasonShare, seasonShareBtn,
                    seasonShotStory, seasonShowMore, seasonSortChapter, seasonStar, seasonStarImg,
                    seasonTagRecycle, seasonTags, seasonTitle, seasonType, statusText, textView10,
                    textView12, textView13, textView6, threeBtnLayout, topEventLeft, topEventRight);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry form, so a missing season_logo is reported as the app package
        // followed by :id/season_logo. An id unknown to these resources would make this call throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so neither bind nor inflate declares it. Callers see a NullPointerException
        // whose message ends with the resource name of the first missing view in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
