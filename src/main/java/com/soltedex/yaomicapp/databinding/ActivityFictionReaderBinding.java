/*
 * Binds the views of the activity_fiction_reader layout, whose root is a FrameLayout, to typed
 * final fields, so callers reach each child without their own id lookups. Both inflate overloads
 * inflate that layout, attach it to a parent only on request, and hand the root to bind. bind
 * looks up 39 child ids in a fixed order. It either passes all of them, with the root, to the
 * private constructor or throws on the first id it cannot find. Since the constructor is private,
 * a binding can only come from bind, and every instance holds a full set of non-null views.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ActivityFictionReaderBinding implements ViewBinding {
  /**
   * The root of the inflated layout. Unlike the other fields it is not found by id: it is the view
   * given to bind, cast to FrameLayout, and getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout chapterFg;

  /**
   * The binding only holds this reference; nothing in this class configures the list.
   */
  @NonNull
  public final RecyclerView ficChapterList;

  @NonNull
  public final ImageButton ficCloseTitle;

  @NonNull
  public final ImageButton ficNextChapter;

  @NonNull
  public final ImageButton ficPrevChapter;

  @NonNull
  public final ImageButton ficReadAuto;

  @NonNull
  public final TextView ficReadAutoSpeed;

  @NonNull
  public final ImageButton ficReadBack;

  @NonNull
  public final ImageButton ficReadBook;

  @NonNull
  public final TextView ficReadChapter;

  @NonNull
  public final ImageButton ficReadChapterBtn;

  @NonNull
  public final ImageButton ficReadChapterHeader;

  @NonNull
  public final LinearLayout ficReadComment;

  @NonNull
  public final LinearLayout ficReadLike;

  @NonNull
  public final ImageButton ficReadLikeBtn;

  /**
   * Found under the id fic__read_like_num, with a double underscore, so the field name does not
   * map one to one onto the id. The same holds for ficReadMentNum and ficReadPageNum.
   */
  @NonNull
  public final TextView ficReadLikeNum;

  @NonNull
  public final ImageButton ficReadMentBtn;

  @NonNull
  public final TextView ficReadMentNum;

  @NonNull
  public final LinearLayout ficReadPage;

  @NonNull
  public final TextView ficReadPageNum;

  @NonNull
  public final ImageButton ficReadSettings;

  @NonNull
  public final TextView ficReadTitle;

  /**
   * Found under fic_title_title_2; the trailing digit of the id becomes part of the field name.
   */
  @NonNull
  public final TextView ficTitleTitle2;

  /**
   * Typed as WebView, so the view under fic_web_view must be a WebView or a subclass, or the typed
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final WebView ficWebView;

  @NonNull
  public final ConstraintLayout footerFicReder;

  @NonNull
  public final ConstraintLayout fullscreenContent;

  @NonNull
  public final ConstraintLayout headerFicReader;

  @NonNull
  public final TextView readerSettingsFontMinus;

  @NonNull
  public final TextView readerSettingsFontPlus;

  @NonNull
  public final LinearLayout readerSettingsFontSteps;

  @NonNull
  public final LinearLayout readerSettingsPanel;

  /**
   * Declared as plain View, like the other two swatch fields, so callers get only View methods
   * unless they cast.
   */
  @NonNull
  public final View readerSettingsSwatchBlack;

  @NonNull
  public final View readerSettingsSwatchSepia;

  @NonNull
  public final View readerSettingsSwatchWhite;

  @NonNull
  public final LinearLayout readerSettingsThemeBlack;

  @NonNull
  public final LinearLayout readerSettingsThemeOptions;

  @NonNull
  public final LinearLayout readerSettingsThemeSepia;

  @NonNull
  public final LinearLayout readerSettingsThemeWhite;

  @NonNull
  public final TextView readerSettingsTitle;

  /**
   * Parameters arrive in the same order as the argument list in bind. Many share a type
   * (ImageButton, TextView, LinearLayout), so swapping two of the same type would still compile
   * yet point a field at the wrong view.
   */
  private ActivityFictionReaderBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout chapterFg, @NonNull RecyclerView ficChapterList,
      @NonNull ImageButton ficCloseTitle, @NonNull ImageButton ficNextChapter,
      @NonNull ImageButton ficPrevChapter, @NonNull ImageButton ficReadAuto,
      @NonNull TextView ficReadAutoSpeed, @NonNull ImageButton ficReadBack,
      @NonNull ImageButton ficReadBook, @NonNull TextView ficReadChapter,
      @NonNull ImageButton ficReadChapterBtn, @NonNull ImageButton ficReadChapterHeader,
      @NonNull LinearLayout ficReadComment, @NonNull LinearLayout ficReadLike,
      @NonNull ImageButton ficReadLikeBtn, @NonNull TextView ficReadLikeNum,
      @NonNull ImageButton ficReadMentBtn, @NonNull TextView ficReadMentNum,
      @NonNull LinearLayout ficReadPage, @NonNull TextView ficReadPageNum,
      @NonNull ImageButton ficReadSettings, @NonNull TextView ficReadTitle,
      @NonNull TextView ficTitleTitle2, @NonNull WebView ficWebView,
      @NonNull ConstraintLayout footerFicReder, @NonNull ConstraintLayout fullscreenContent,
      @NonNull ConstraintLayout headerFicReader, @NonNull TextView readerSettingsFontMinus,
      @NonNull TextView readerSettingsFontPlus, @NonNull LinearLayout readerSettingsFontSteps,
      @NonNull LinearLayout readerSettingsPanel, @NonNull View readerSettingsSwatchBlack,
      @NonNull View readerSettingsSwatchSepia, @NonNull View readerSettingsSwatchWhite,
      @NonNull LinearLayout readerSettingsThemeBlack,
      @NonNull LinearLayout readerSettingsThemeOptions,
      @NonNull LinearLayout readerSettingsThemeSepia,
      @NonNull LinearLayout readerSettingsThemeWhite, @NonNull TextView readerSettingsTitle) {
    // Each field is final and set exactly once here, so a binding never changes which views it
    // refers to.
    this.rootView = rootView;
    this.chapterFg = chapterFg;
    this.ficChapterList = ficChapterList;
    this.ficCloseTitle = ficCloseTitle;
    this.ficNextChapter = ficNextChapter;
    this.ficPrevChapter = ficPrevChapter;
    this.ficReadAuto = ficReadAuto;
    this.ficReadAutoSpeed = ficReadAutoSpeed;
    this.ficReadBack = ficReadBack;
    this.ficReadBook = ficReadBook;
    this.ficReadChapter = ficReadChapter;
    this.ficReadChapterBtn = ficReadChapterBtn;
    this.ficReadChapterHeader = ficReadChapterHeader;
    this.ficReadComment = ficReadComment;
    this.ficReadLike = ficReadLike;
    this.ficReadLikeBtn = ficReadLikeBtn;
    this.ficReadLikeNum = ficReadLikeNum;
    this.ficReadMentBtn = ficReadMentBtn;
    this.ficReadMentNum = ficReadMentNum;
    this.ficReadPage = ficReadPage;
    this.ficReadPageNum = ficReadPageNum;
    this.ficReadSettings = ficReadSettings;
    this.ficReadTitle = ficReadTitle;
    this.ficTitleTitle2 = ficTitleTitle2;
    this.ficWebView = ficWebView;
    this.footerFicReder = footerFicReder;
    this.fullscreenContent = fullscreenContent;
    this.headerFicReader = headerFicReader;
    this.readerSettingsFontMinus = readerSettingsFontMinus;
    this.readerSettingsFontPlus = readerSettingsFontPlus;
    this.readerSettingsFontSteps = readerSettingsFontSteps;
    this.readerSettingsPanel = readerSettingsPanel;
    this.readerSettingsSwatchBlack = readerSettingsSwatchBlack;
    this.readerSettingsSwatchSepia = readerSettingsSwatchSepia;
    this.readerSettingsSwatchWhite = readerSettingsSwatchWhite;
    this.readerSettingsThemeBlack = readerSettingsThemeBlack;
    this.readerSettingsThemeOptions = readerSettingsThemeOptions;
    this.readerSettingsThemeSepia = readerSettingsThemeSepia;
    this.readerSettingsThemeWhite = readerSettingsThemeWhite;
    this.readerSettingsTitle = readerSettingsTitle;
  }

  /**
   * Returns the FrameLayout that bind received, the outermost view of the layout; every child
   * field was found beneath it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attach. With no parent, LayoutInflater cannot build layout
   * params for the root, so the root's layout_ attributes from the XML are not applied.
   */
  @NonNull
  public static ActivityFictionReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFictionReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params that fit it, but always passes false
    // for attaching. That way inflate returns the layout's own root rather than parent, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_fiction_reader, parent, false);
    // With attachToParent true and a null parent, parent.addView throws a NullPointerException
    // before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a view is missing the exception comes with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Expects the root of an activity_fiction_reader layout. A null result for any id ends the
   * lookups. A view of the wrong type fails at its typed assignment with a ClassCastException
   * rather than through the missing-id path.
   */
  @NonNull
  public static ActivityFictionReaderBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so when several views are
      // absent only the earliest is reported. If fic_read_auto and fic_web_view were both missing,
      // id would hold R.id.fic_read_auto at the break, and the message would name fic_read_auto
      // alone.
      id = R.id.chapter_fg;
      ConstraintLayout chapterFg = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view under rootView has the id chapter_fg. The break skips every
      // later lookup and the constructor call.
      if (chapterFg == null) {
        break missingId;
      }

      id = R.id.fic_chapter_list;
      RecyclerView ficChapterList = ViewBindings.findChildViewById(rootView, id);
      if (ficChapterList == null) {
        break missingId;
      }

      id = R.id.fic_close_title;
      ImageButton ficCloseTitle = ViewBindings.findChildViewById(rootView, id);
      if (ficCloseTitle == null) {
        break missingId;
      }

      id = R.id.fic_next_chapter;
      ImageButton ficNextChapter = ViewBindings.findChildViewById(rootView, id);
      if (ficNextChapter == null) {
        break missingId;
      }

      id = R.id.fic_prev_chapter;
      ImageButton ficPrevChapter = ViewBindings.findChildViewById(rootView, id);
      if (ficPrevChapter == null) {
        break missingId;
      }

      id = R.id.fic_read_auto;
      ImageButton ficReadAuto = ViewBindings.findChildViewById(rootView, id);
      if (ficReadAuto == null) {
        break missingId;
      }

      id = R.id.fic_read_auto_speed;
      TextView ficReadAutoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ficReadAutoSpeed == null) {
        break missingId;
      }

      id = R.id.fic_read_back;
      ImageButton ficReadBack = ViewBindings.findChildViewById(rootView, id);
      if (ficReadBack == null) {
        break missingId;
      }

      id = R.id.fic_read_book;
      ImageButton ficReadBook = ViewBindings.findChildViewById(rootView, id);
      if (ficReadBook == null) {
        break missingId;
      }

      id = R.id.fic_read_chapter;
      TextView ficReadChapter = ViewBindings.findChildViewById(rootView, id);
      if (ficReadChapter == null) {
        break missingId;
      }

      id = R.id.fic_read_chapter_btn;
      ImageButton ficReadChapterBtn = ViewBindings.findChildViewById(rootView, id);
      if (ficReadChapterBtn == null) {
        break missingId;
      }

      id = R.id.fic_read_chapter_header;
      ImageButton ficReadChapterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ficReadChapterHeader == null) {
        break missingId;
      }

      id = R.id.fic_read_comment;
      LinearLayout ficReadComment = ViewBindings.findChildViewById(rootView, id);
      if (ficReadComment == null) {
        break missingId;
      }

      id = R.id.fic_read_like;
      LinearLayout ficReadLike = ViewBindings.findChildViewById(rootView, id);
      if (ficReadLike == null) {
        break missingId;
      }

      id = R.id.fic_read_like_btn;
      ImageButton ficReadLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (ficReadLikeBtn == null) {
        break missingId;
      }

      // The id has a double underscore. Renaming it in the layout without changing this R.id
      // reference makes bind fail to compile.
      id = R.id.fic__read_like_num;
      TextView ficReadLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (ficReadLikeNum == null) {
        break missingId;
      }

      id = R.id.fic_read_ment_btn;
      ImageButton ficReadMentBtn = ViewBindings.findChildViewById(rootView, id);
      if (ficReadMentBtn == null) {
        break missingId;
      }

      id = R.id.fic__read_ment_num;
      TextView ficReadMentNum = ViewBindings.findChildViewById(rootView, id);
      if (ficReadMentNum == null) {
        break missingId;
      }

      id = R.id.fic_read_page;
      LinearLayout ficReadPage = ViewBindings.findChildViewById(rootView, id);
      if (ficReadPage == null) {
        break missingId;
      }

      id = R.id.fic__read_page_num;
      TextView ficReadPageNum = ViewBindings.findChildViewById(rootView, id);
      if (ficReadPageNum == null) {
        break missingId;
      }

      id = R.id.fic_read_settings;
      ImageButton ficReadSettings = ViewBindings.findChildViewById(rootView, id);
      if (ficReadSettings == null) {
        break missingId;
      }

      id = R.id.fic_read_title;
      TextView ficReadTitle = ViewBindings.findChildViewById(rootView, id);
      if (ficReadTitle == null) {
        break missingId;
      }

      id = R.id.fic_title_title_2;
      TextView ficTitleTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (ficTitleTitle2 == null) {
        break missingId;
      }

      id = R.id.fic_web_view;
      WebView ficWebView = ViewBindings.findChildViewById(rootView, id);
      if (ficWebView == null) {
        break missingId;
      }

      id = R.id.footer_fic_reder;
      ConstraintLayout footerFicReder = ViewBindings.findChildViewById(rootView, id);
      if (footerFicReder == null) {
        break missingId;
      }

      // This id is camelCase, unlike the snake_case ids around it, and is used as written.
      id = R.id.fullscreenContent;
      ConstraintLayout fullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      id = R.id.header_fic_reader;
      ConstraintLayout headerFicReader = ViewBindings.findChildViewById(rootView, id);
      if (headerFicReader == null) {
        break missingId;
      }

      id = R.id.reader_settings_font_minus;
      TextView readerSettingsFontMinus = ViewBindings.findChildViewById(rootView, id);
      if (readerSettingsFontMinus == null) {
        break missingId;
      }

      id = R.id.reader_settings_font_plus;
      TextView readerSettingsFontPlus = ViewBindings.findChildViewById(rootView, id);
      if (readerSettingsFontPlus == null) {
        break missingId;
      }

      id = R.id.reader_settings_font_steps;
      LinearLayout readerSettingsFontSteps = ViewBindings.findChildViewById(rootView, id);
      if (readerSettingsFontSteps == null) {
        break missingId;
      }

      id = R.id.reader_settings_panel;
      LinearLayout readerSettingsPanel = ViewBindings.findChildViewById(rootView, id);
      if (readerSettingsPanel == null) {
        break missingId;
      }

      id = R.id.reader_settings_swatch_black;
      View readerSettingsSwatchBlack = ViewBindings.findChildViewById(rootView, id);
      if (readerSettingsSwatchBlack == null) {
        break missingId;
      }

      id = R.id.reader_settings_swatch_sepia;
      View readerSettingsSwatchSepia = ViewBindings.findChildViewById(rootView, id);
      if (readerSettingsSwatchSepia == null) {
        break missingId;
      }

      id = R.id.reader_settings_swatch_white;
      View readerSettingsSwatchWhite = ViewBindings.findChildViewById(rootView, id);
      if (readerSettingsSwatchWhite == null) {
        break missingId;
      }

      id = R.id.reader_settings_theme_black;
      LinearLayout readerSettingsThemeBlack = ViewBindings.findChildViewById(rootView, id);
      if (readerSettingsThemeBlack == null) {
        break missingId;
      }

      id = R.id.reader_settings_theme_options;
      LinearLayout readerSettingsThemeOptions = ViewBindings.findChildViewById(rootView, id);
      if (readerSettingsThemeOptions == null) {
        break missingId;
      }

      id = R.id.reader_settings_theme_sepia;
      LinearLayout readerSettingsThemeSepia = ViewBindings.findChildViewById(rootView, id);
      if (readerSettingsThemeSepia == null) {
        break missingId;
      }

      id = R.id.reader_settings_theme_white;
      LinearLayout readerSettingsThemeWhite = ViewBindings.findChildViewById(rootView, id);
      if (readerSettingsThemeWhite == null) {
        break missingId;
      }

      id = R.id.reader_settings_title;
      TextView readerSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (readerSettingsTitle == null) {
        break missingId;
      }

      // Reached only when all 39 lookups returned non-null. The root is cast to FrameLayout here,
      // after the lookups, so a root of another type throws a ClassCastException only at this
      // point. The arguments must stay in constructor order.
      return new ActivityFictionReaderBinding((FrameLayout) rootView, chapterFg, ficChapterList,
          ficCloseTitle, ficNextChapter, ficPrevChapter, ficReadAuto, ficReadAutoSpeed,
          ficReadBack, ficReadBook, ficReadChapter, ficReadChapterBtn, ficReadChapterHeader,
          ficReadComment, ficReadLike, ficReadLikeBtn, ficReadLikeNum, ficReadMentBtn,
          ficReadMentNum, ficReadPage, ficReadPageNum, ficReadSettings, ficReadTitle,
          ficTitleTitle2, ficWebView, footerFicReder, fullscreenContent, headerFicReader,
          readerSettingsFontMinus, readerSettingsFontPlus, readerSettingsFontSteps,
          readerSettingsPanel, readerSettingsSwatchBlack, readerSettingsSwatchSepia,
          readerSettingsSwatchWhite, readerSettingsThemeBlack, readerSettingsThemeOptions,
          readerSettingsThemeSepia, readerSettingsThemeWhite, readerSettingsTitle);
    }
    // getResourceName yields the form package:type/entry, for example
    // "com.soltedex.yaomicapp:id/fic_web_view", so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned: a missing view always ends in this exception,
    // which both inflate overloads pass on to their callers unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
