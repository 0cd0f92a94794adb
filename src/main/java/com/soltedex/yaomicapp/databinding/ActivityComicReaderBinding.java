/*
 * Maps the activity_comic_reader layout onto typed fields so callers reach its views without
 * repeated ID lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root to bind directly. bind resolves each
 * required child ID in a fixed order, stops at the first one that is absent, and throws with that
 * ID's resource name. Only when every ID is found does it call the private constructor, so every
 * public field of a returned binding is non-null. The root view must be a FrameLayout, since bind
 * casts it to one.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;
import com.otaliastudios.zoom.ZoomLayout;

/**
 * Holds the root plus 30 child views as final fields; nothing is reassigned after construction, so
 * a binding stays tied to the one view tree it was built from.
 */
public final class ActivityComicReaderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout chapterFg;

  @NonNull
  public final RecyclerView comicChapterList;

  @NonNull
  public final ImageButton comicCloseTitle;

  @NonNull
  public final LinearLayout comicLinearView;

  @NonNull
  public final ImageButton comicNextChapter;

  @NonNull
  public final ImageButton comicPrevChapter;

  @NonNull
  public final ImageButton comicReadAuto;

  @NonNull
  public final TextView comicReadAutoSpeed;

  @NonNull
  public final ImageButton comicReadBack;

  @NonNull
  public final ImageButton comicReadBook;

  @NonNull
  public final TextView comicReadChapter;

  @NonNull
  public final ImageButton comicReadChapterBtn;

  @NonNull
  public final ImageButton comicReadChapterHeader;

  @NonNull
  public final LinearLayout comicReadComment;

  @NonNull
  public final ImageButton comicReadFlip;

  @NonNull
  public final LinearLayout comicReadLike;

  @NonNull
  public final ImageButton comicReadLikeBtn;

  @NonNull
  public final TextView comicReadLikeNum;

  @NonNull
  public final ImageButton comicReadMentBtn;

  @NonNull
  public final TextView comicReadMentNum;

  @NonNull
  public final LinearLayout comicReadPage;

  @NonNull
  public final TextView comicReadPageNum;

  @NonNull
  public final TextView comicReadTitle;

  @NonNull
  public final RecyclerView comicReaderContent;

  @NonNull
  public final NestedScrollView comicScrollView;

  @NonNull
  public final TextView comicTitleTitle2;

  /**
   * Typed as the ZoomLayout from the com.otaliastudios.zoom library, so the layout must use that
   * class or a subclass for this ID, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ZoomLayout comicZoomLayout;

  @NonNull
  public final ConstraintLayout footerComicReader;

  @NonNull
  public final ConstraintLayout fullscreenContent;

  @NonNull
  public final ConstraintLayout headerComicReader;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the field
   * list: many parameters share a type with their neighbours, so a swap would still compile but
   * bind the wrong view.
   */
  private ActivityComicReaderBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout chapterFg, @NonNull RecyclerView comicChapterList,
      @NonNull ImageButton comicCloseTitle, @NonNull LinearLayout comicLinearView,
      @NonNull ImageButton comicNextChapter, @NonNull ImageButton comicPrevChapter,
      @NonNull ImageButton comicReadAuto, @NonNull TextView comicReadAutoSpeed,
      @NonNull ImageButton comicReadBack, @NonNull ImageButton comicReadBook,
      @NonNull TextView comicReadChapter, @NonNull ImageButton comicReadChapterBtn,
      @NonNull ImageButton comicReadChapterHeader, @NonNull LinearLayout comicReadComment,
      @NonNull ImageButton comicReadFlip, @NonNull LinearLayout comicReadLike,
      @NonNull ImageButton comicReadLikeBtn, @NonNull TextView comicReadLikeNum,
      @NonNull ImageButton comicReadMentBtn, @NonNull TextView comicReadMentNum,
      @NonNull LinearLayout comicReadPage, @NonNull TextView comicReadPageNum,
      @NonNull TextView comicReadTitle, @NonNull RecyclerView comicReaderContent,
      @NonNull NestedScrollView comicScrollView, @NonNull TextView comicTitleTitle2,
      @NonNull ZoomLayout comicZoomLayout, @NonNull ConstraintLayout footerComicReader,
      @NonNull ConstraintLayout fullscreenContent, @NonNull ConstraintLayout headerComicReader) {
    this.rootView = rootView;
    this.chapterFg = chapterFg;
    this.comicChapterList = comicChapterList;
    this.comicCloseTitle = comicCloseTitle;
    this.comicLinearView = comicLinearView;
    this.comicNextChapter = comicNextChapter;
    this.comicPrevChapter = comicPrevChapter;
    this.comicReadAuto = comicReadAuto;
    this.comicReadAutoSpeed = comicReadAutoSpeed;
    this.comicReadBack = comicReadBack;
    this.comicReadBook = comicReadBook;
    this.comicReadChapter = comicReadChapter;
    this.comicReadChapterBtn = comicReadChapterBtn;
    this.comicReadChapterHeader = comicReadChapterHeader;
    this.comicReadComment = comicReadComment;
    this.comicReadFlip = comicReadFlip;
    this.comicReadLike = comicReadLike;
    this.comicReadLikeBtn = comicReadLikeBtn;
    this.comicReadLikeNum = comicReadLikeNum;
    this.comicReadMentBtn = comicReadMentBtn;
    this.comicReadMentNum = comicReadMentNum;
    this.comicReadPage = comicReadPage;
    this.comicReadPageNum = comicReadPageNum;
    this.comicReadTitle = comicReadTitle;
    this.comicReaderContent = comicReaderContent;
    this.comicScrollView = comicScrollView;
    this.comicTitleTitle2 = comicTitleTitle2;
    this.comicZoomLayout = comicZoomLayout;
    this.footerComicReader = footerComicReader;
    this.fullscreenContent = fullscreenContent;
    this.headerComicReader = headerComicReader;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, narrowed from the View type the
   * interface declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached; the caller must add it to a view tree itself.
   */
  @NonNull
  public static ActivityComicReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. The parent is used
    // only to build layout parameters, and the view is added below by hand so that bind receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_comic_reader, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding wraps root, not parent, so getRoot gives the inflated layout in both branches.
    return bind(root);
  }

  /**
   * Works on any root already inflated from this layout, such as a view already set as content; it
   * does not inflate anything itself.
   */
  @NonNull
  public static ActivityComicReaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it, while id
    // always holds the ID of the last lookup tried.
    missingId: {
      // The lookup order decides which ID is reported: if both chapter_fg and comic_chapter_list
      // are absent, only chapter_fg appears in the exception.
      id = R.id.chapter_fg;
      ConstraintLayout chapterFg = ViewBindings.findChildViewById(rootView, id);
      if (chapterFg == null) {
        break missingId;
      }

      id = R.id.comic_chapter_list;
      RecyclerView comicChapterList = ViewBindings.findChildViewById(rootView, id);
      if (comicChapterList == null) {
        break missingId;
      }

      id = R.id.comic_close_title;
      ImageButton comicCloseTitle = ViewBindings.findChildViewById(rootView, id);
      if (comicCloseTitle == null) {
        break missingId;
      }

      id = R.id.comic_linear_view;
      LinearLayout comicLinearView = ViewBindings.findChildViewById(rootView, id);
      if (comicLinearView == null) {
        break missingId;
      }

      id = R.id.comic_next_chapter;
      ImageButton comicNextChapter = ViewBindings.findChildViewById(rootView, id);
      if (comicNextChapter == null) {
        break missingId;
      }

      id = R.id.comic_prev_chapter;
      ImageButton comicPrevChapter = ViewBindings.findChildViewById(rootView, id);
      if (comicPrevChapter == null) {
        break missingId;
      }

      id = R.id.comic_read_auto;
      ImageButton comicReadAuto = ViewBindings.findChildViewById(rootView, id);
      if (comicReadAuto == null) {
        break missingId;
      }

      id = R.id.comic_read_auto_speed;
      TextView comicReadAutoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (comicReadAutoSpeed == null) {
        break missingId;
      }

      id = R.id.comic_read_back;
      ImageButton comicReadBack = ViewBindings.findChildViewById(rootView, id);
      if (comicReadBack == null) {
        break missingId;
      }

      id = R.id.comic_read_book;
      ImageButton comicReadBook = ViewBindings.findChildViewById(rootView, id);
      if (comicReadBook == null) {
        break missingId;
      }

      id = R.id.comic_read_chapter;
      TextView comicReadChapter = ViewBindings.findChildViewById(rootView, id);
      if (comicReadChapter == null) {
        break missingId;
      }

      id = R.id.comic_read_chapter_btn;
      ImageButton comicReadChapterBtn = ViewBindings.findChildViewById(rootView, id);
      if (comicReadChapterBtn == null) {
        break missingId;
      }

      id = R.id.comic_read_chapter_header;
      ImageButton comicReadChapterHeader = ViewBindings.findChildViewById(rootView, id);
      if (comicReadChapterHeader == null) {
        break missingId;
      }

      id = R.id.comic_read_comment;
      LinearLayout comicReadComment = ViewBindings.findChildViewById(rootView, id);
      if (comicReadComment == null) {
        break missingId;
      }

      id = R.id.comic_read_flip;
      ImageButton comicReadFlip = ViewBindings.findChildViewById(rootView, id);
      if (comicReadFlip == null) {
        break missingId;
      }

      id = R.id.comic_read_like;
      LinearLayout comicReadLike = ViewBindings.findChildViewById(rootView, id);
      if (comicReadLike == null) {
        break missingId;
      }

      id = R.id.comic_read_like_btn;
      ImageButton comicReadLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (comicReadLikeBtn == null) {
        break missingId;
      }

      // This ID and the three that follow with a double underscore (comic__read_ment_btn,
      // comic__read_ment_num, comic__read_page_num) differ in spelling from their field names.
      // Renaming them in the layout must keep these R.id references in step.
      id = R.id.comic__read_like_num;
      TextView comicReadLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (comicReadLikeNum == null) {
        break missingId;
      }

      id = R.id.comic__read_ment_btn;
      ImageButton comicReadMentBtn = ViewBindings.findChildViewById(rootView, id);
      if (comicReadMentBtn == null) {
        break missingId;
      }

      id = R.id.comic__read_ment_num;
      TextView comicReadMentNum = ViewBindings.findChildViewById(rootView, id);
      if (comicReadMentNum == null) {
        break missingId;
      }

      id = R.id.comic_read_page;
      LinearLayout comicReadPage = ViewBindings.findChildViewById(rootView, id);
      if (comicReadPage == null) {
        break missingId;
      }

      id = R.id.comic__read_page_num;
      TextView comicReadPageNum = ViewBindings.findChildViewById(rootView, id);
      if (comicReadPageNum == null) {
        break missingId;
      }

      id = R.id.comic_read_title;
      TextView comicReadTitle = ViewBindings.findChildViewById(rootView, id);
      if (comicReadTitle == null) {
        break missingId;
      }

      id = R.id.comic_reader_content;
      RecyclerView comicReaderContent = ViewBindings.findChildViewById(rootView, id);
      if (comicReaderContent == null) {
        break missingId;
      }

      id = R.id.comic_scroll_view;
      NestedScrollView comicScrollView = ViewBindings.findChildViewById(rootView, id);
      if (comicScrollView == null) {
        break missingId;
      }

      id = R.id.comic_title_title_2;
      TextView comicTitleTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (comicTitleTitle2 == null) {
        break missingId;
      }

      id = R.id.comic_zoom_layout;
      ZoomLayout comicZoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (comicZoomLayout == null) {
        break missingId;
      }

      id = R.id.footer_comic_reader;
      ConstraintLayout footerComicReader = ViewBindings.findChildViewById(rootView, id);
      if (footerComicReader == null) {
        break missingId;
      }

      // This ID is camelCase in the layout, unlike its neighbours, so R.id.fullscreenContent must
      // match that spelling exactly.
      id = R.id.fullscreenContent;
      ConstraintLayout fullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      id = R.id.header_comic_reader;
      ConstraintLayout headerComicReader = ViewBindings.findChildViewById(rootView, id);
      if (headerComicReader == null) {
        break missingId;
      }

      // Reached only when all 30 lookups succeeded. The cast throws ClassCastException if the root
      // is anything other than a FrameLayout or one of its subclasses.
      return new ActivityComicReaderBinding((FrameLayout) rootView, chapterFg, comicChapterList,
          comicCloseTitle, comicLinearView, comicNextChapter, comicPrevChapter, comicReadAuto,
          comicReadAutoSpeed, comicReadBack, comicReadBook, comicReadChapter, comicReadChapterBtn,
          comicReadChapterHeader, comicReadComment, comicReadFlip, comicReadLike, comicReadLikeBtn,
          comicReadLikeNum, comicReadMentBtn, comicReadMentNum, comicReadPage, comicReadPageNum,
          comicReadTitle, comicReaderContent, comicScrollView, comicTitleTitle2, comicZoomLayout,
          footerComicReader, fullscreenContent, headerComicReader);
    }
    // Turns the failed ID into its full name. For example, a missing comic_read_title yields a
    // message ending in id/comic_read_title, prefixed by the package name and a colon.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and a broken layout fails at bind time
    // rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
