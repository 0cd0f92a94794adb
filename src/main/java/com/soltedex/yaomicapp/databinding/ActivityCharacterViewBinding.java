/*
 * Binds the character viewer layout: a header with back, download and title texts, a zoomable
 * image, and a footer with like and comment buttons, their counts and page areas. inflate creates
 * the activity_character_view layout detached from any parent, adds it to the parent only when
 * asked, and sends the root through bind. bind resolves all fifteen child views by id in a fixed
 * order and either returns a binding with every field set or throws, naming the first missing id.
 * getRoot returns the top ConstraintLayout.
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
import com.ravikoradiya.zoomableimageview.ZoomableImageView;

public final class ActivityCharacterViewBinding implements ViewBinding {
  /**
   * This is the root that bind received. It is typed as ConstraintLayout because bind casts it,
   * and it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton charBack;

  @NonNull
  public final ImageButton charDownload;

  @NonNull
  public final ImageButton charLikeBtn;

  @NonNull
  public final TextView charLikeNum;

  @NonNull
  public final ImageButton charMentBtn;

  @NonNull
  public final TextView charMentNum;

  @NonNull
  public final TextView charSubChapter;

  @NonNull
  public final TextView charSupporter;

  @NonNull
  public final TextView charTitle;

  @NonNull
  public final LinearLayout comicReadComment;

  @NonNull
  public final LinearLayout comicReadLike;

  @NonNull
  public final LinearLayout comicReadPage;

  @NonNull
  public final ConstraintLayout footerComicReader;

  @NonNull
  public final ConstraintLayout headerComicReader;

  /**
   * The view type comes from the com.ravikoradiya.zoomableimageview library. The layout must
   * declare this id with that class for the lookup to succeed.
   */
  @NonNull
  public final ZoomableImageView ivZoomable;

  /**
   * Only bind calls this, after checking every view for null, so no argument can be null. No
   * lookups happen here.
   */
  private ActivityCharacterViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton charBack, @NonNull ImageButton charDownload,
      @NonNull ImageButton charLikeBtn, @NonNull TextView charLikeNum,
      @NonNull ImageButton charMentBtn, @NonNull TextView charMentNum,
      @NonNull TextView charSubChapter, @NonNull TextView charSupporter, @NonNull TextView charTitle,
      @NonNull LinearLayout comicReadComment, @NonNull LinearLayout comicReadLike,
      @NonNull LinearLayout comicReadPage, @NonNull ConstraintLayout footerComicReader,
      @NonNull ConstraintLayout headerComicReader, @NonNull ZoomableImageView ivZoomable) {
    this.rootView = rootView;
    this.charBack = charBack;
    this.charDownload = charDownload;
    this.charLikeBtn = charLikeBtn;
    this.charLikeNum = charLikeNum;
    this.charMentBtn = charMentBtn;
    this.charMentNum = charMentNum;
    this.charSubChapter = charSubChapter;
    this.charSupporter = charSupporter;
    this.charTitle = charTitle;
    this.comicReadComment = comicReadComment;
    this.comicReadLike = comicReadLike;
    this.comicReadPage = comicReadPage;
    this.footerComicReader = footerComicReader;
    this.headerComicReader = headerComicReader;
    this.ivZoomable = ivZoomable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and no attach, so the root ends up with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's own root, which bind requires.
    // Attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.activity_character_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCharacterViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // The lookups follow field order. When several ids are missing, only the earliest one in this
    // sequence is reported.
    missingId: {
      id = R.id.char_back;
      ImageButton charBack = ViewBindings.findChildViewById(rootView, id);
      if (charBack == null) {
        break missingId;
      }

      id = R.id.char_download;
      ImageButton charDownload = ViewBindings.findChildViewById(rootView, id);
      if (charDownload == null) {
        break missingId;
      }

      id = R.id.char_like_btn;
      ImageButton charLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (charLikeBtn == null) {
        break missingId;
      }

      id = R.id.char_like_num;
      TextView charLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (charLikeNum == null) {
        break missingId;
      }

      id = R.id.char_ment_btn;
      ImageButton charMentBtn = ViewBindings.findChildViewById(rootView, id);
      if (charMentBtn == null) {
        break missingId;
      }

      id = R.id.char_ment_num;
      TextView charMentNum = ViewBindings.findChildViewById(rootView, id);
      if (charMentNum == null) {
        break missingId;
      }

      id = R.id.char_sub_chapter;
      TextView charSubChapter = ViewBindings.findChildViewById(rootView, id);
      if (charSubChapter == null) {
        break missingId;
      }

      id = R.id.char_supporter;
      TextView charSupporter = ViewBindings.findChildViewById(rootView, id);
      if (charSupporter == null) {
        break missingId;
      }

      id = R.id.char_title;
      TextView charTitle = ViewBindings.findChildViewById(rootView, id);
      if (charTitle == null) {
        break missingId;
      }

      id = R.id.comic_read_comment;
      LinearLayout comicReadComment = ViewBindings.findChildViewById(rootView, id);
      if (comicReadComment == null) {
        break missingId;
      }

      id = R.id.comic_read_like;
      LinearLayout comicReadLike = ViewBindings.findChildViewById(rootView, id);
      if (comicReadLike == null) {
        break missingId;
      }

      id = R.id.comic_read_page;
      LinearLayout comicReadPage = ViewBindings.findChildViewById(rootView, id);
      if (comicReadPage == null) {
        break missingId;
      }

      id = R.id.footer_comic_reader;
      ConstraintLayout footerComicReader = ViewBindings.findChildViewById(rootView, id);
      if (footerComicReader == null) {
        break missingId;
      }

      id = R.id.header_comic_reader;
      ConstraintLayout headerComicReader = ViewBindings.findChildViewById(rootView, id);
      if (headerComicReader == null) {
        break missingId;
      }

      id = R.id.iv_zoomable;
      // The generic lookup casts to the declared type. A view with this id but of another class
      // fails with a ClassCastException rather than the missing-view exception.
      ZoomableImageView ivZoomable = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomable == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout whose top view is of another type fails
      // here with a ClassCastException.
      return new ActivityCharacterViewBinding((ConstraintLayout) rootView, charBack, charDownload,
          charLikeBtn, charLikeNum, charMentBtn, charMentNum, charSubChapter, charSupporter,
          charTitle, comicReadComment, comicReadLike, comicReadPage, footerComicReader,
          headerComicReader, ivZoomable);
    }
    // Example: if char_back through char_title resolve but comic_read_comment does not, id holds
    // R.id.comic_read_comment. The message names it as package:id/comic_read_comment.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see an unchecked NullPointerException carrying the resource name, so a layout
    // missing any of these fifteen ids can never produce a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
