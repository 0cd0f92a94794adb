/*
 * Gives typed access to the forty-one required child views of the fragment_home layout: ten
 * RecyclerViews, twenty TextViews, four AppCompatButtons, two ConstraintLayouts, two ImageViews,
 * and one each of LinearLayout, ScrollView and ViewPager2. An instance comes from inflate, which
 * builds the tree from R.layout.fragment_home and passes its root to bind, or from calling bind
 * directly on an existing tree. bind resolves every id in one fixed order inside a labeled block.
 * A single missing id aborts the whole binding with a NullPointerException, so no partially filled
 * instance is returned, and every field is final and set once.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.soltedex.yaomicapp.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the only view here that is not located by
   * an id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This class attaches no listeners to allButton, comicButton, fictionButton or homeRecheck.
   * Click handling has to be set up by whoever holds the binding.
   */
  @NonNull
  public final AppCompatButton allButton;

  @NonNull
  public final ViewPager2 bannerSlide;

  @NonNull
  public final ConstraintLayout bottomGred;

  @NonNull
  public final LinearLayout buttonGroup;

  /**
   * Nothing in this class gives the ten RecyclerView fields an adapter or a layout manager.
   * Anything they display must be configured on the instance after bind returns.
   */
  @NonNull
  public final RecyclerView characterRecycle;

  @NonNull
  public final TextView comedyMore;

  @NonNull
  public final RecyclerView comedyRecycle;

  @NonNull
  public final AppCompatButton comicButton;

  @NonNull
  public final TextView dontMissMore;

  @NonNull
  public final RecyclerView dontMissRecycle;

  @NonNull
  public final TextView dramaMore;

  @NonNull
  public final RecyclerView dramaRecycle;

  @NonNull
  public final TextView fantasyMore;

  @NonNull
  public final RecyclerView fantasyRecycle;

  @NonNull
  public final AppCompatButton fictionButton;

  /**
   * homeNoNet and homeRecheck are required like every other child, so the layout must contain them
   * even where they start hidden. A view whose visibility is gone is still found by id.
   */
  @NonNull
  public final ConstraintLayout homeNoNet;

  @NonNull
  public final AppCompatButton homeRecheck;

  @NonNull
  public final ScrollView homeScroll;

  @NonNull
  public final ImageView imageView25;

  /**
   * imageView7 shares its id name with a field of the feed binding. Each binding looks ids up only
   * within the tree it was given, so the two refer to different views unless the same tree is
   * bound twice.
   */
  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView latestUpdateMore;

  @NonNull
  public final RecyclerView latestUpdateRecycle;

  @NonNull
  public final TextView popCharMore;

  @NonNull
  public final RecyclerView readingRecycle;

  @NonNull
  public final TextView readingText;

  @NonNull
  public final TextView romanticMore;

  @NonNull
  public final RecyclerView romanticRecycle;

  /**
   * The textView fields carry no more meaning in this class than their ids. Each is still
   * required, so removing any one of them from fragment_home makes every bind call throw.
   */
  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView textView52;

  @NonNull
  public final TextView textView53;

  @NonNull
  public final TextView textView54;

  @NonNull
  public final TextView textView55;

  @NonNull
  public final TextView textView56;

  @NonNull
  public final TextView textView57;

  @NonNull
  public final TextView textView58;

  @NonNull
  public final RecyclerView topComicSeasonRecycle;

  @NonNull
  public final TextView topFictionSeason;

  @NonNull
  public final RecyclerView topFictionSeasonRecycle;

  @NonNull
  public final TextView topSeason;

  /**
   * Private and reached only from bind after all forty-one lookups succeed, so each parameter is
   * non-null. The argument order in bind must match this list position by position, because many
   * neighbouring parameters share a type and a swap would still compile.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton allButton,
      @NonNull ViewPager2 bannerSlide, @NonNull ConstraintLayout bottomGred,
      @NonNull LinearLayout buttonGroup, @NonNull RecyclerView characterRecycle,
      @NonNull TextView comedyMore, @NonNull RecyclerView comedyRecycle,
      @NonNull AppCompatButton comicButton, @NonNull TextView dontMissMore,
      @NonNull RecyclerView dontMissRecycle, @NonNull TextView dramaMore,
      @NonNull RecyclerView dramaRecycle, @NonNull TextView fantasyMore,
      @NonNull RecyclerView fantasyRecycle, @NonNull AppCompatButton fictionButton,
      @NonNull ConstraintLayout homeNoNet, @NonNull AppCompatButton homeRecheck,
      @NonNull ScrollView homeScroll, @NonNull ImageView imageView25,
      @NonNull ImageView imageView7, @NonNull TextView latestUpdateMore,
      @NonNull RecyclerView latestUpdateRecycle, @NonNull TextView popCharMore,
      @NonNull RecyclerView readingRecycle, @NonNull TextView readingText,
      @NonNull TextView romanticMore, @NonNull RecyclerView romanticRecycle,
      @NonNull TextView textView29, @NonNull TextView textView41, @NonNull TextView textView42,
      @NonNull TextView textView52, @NonNull TextView textView53, @NonNull TextView textView54,
      @NonNull TextView textView55, @NonNull TextView textView56, @NonNull TextView textView57,
      @NonNull TextView textView58, @NonNull RecyclerView topComicSeasonRecycle,
      @NonNull TextView topFictionSeason, @NonNull RecyclerView topFictionSeasonRecycle,
      @NonNull TextView topSeason) {
    // Plain assignments with no checks. The fields refer to the very views inside the bound tree,
    // so anything done through them acts on that tree.
    this.rootView = rootView;
    this.allButton = allButton;
    this.bannerSlide = bannerSlide;
    this.bottomGred = bottomGred;
    this.buttonGroup = buttonGroup;
    this.characterRecycle = characterRecycle;
    this.comedyMore = comedyMore;
    this.comedyRecycle = comedyRecycle;
    this.comicButton = comicButton;
    this.dontMissMore = dontMissMore;
    this.dontMissRecycle = dontMissRecycle;
    this.dramaMore = dramaMore;
    this.dramaRecycle = dramaRecycle;
    this.fantasyMore = fantasyMore;
    this.fantasyRecycle = fantasyRecycle;
    this.fictionButton = fictionButton;
    this.homeNoNet = homeNoNet;
    this.homeRecheck = homeRecheck;
    this.homeScroll = homeScroll;
    this.imageView25 = imageView25;
    this.imageView7 = imageView7;
    this.latestUpdateMore = latestUpdateMore;
    this.latestUpdateRecycle = latestUpdateRecycle;
    this.popCharMore = popCharMore;
    this.readingRecycle = readingRecycle;
    this.readingText = readingText;
    this.romanticMore = romanticMore;
    this.romanticRecycle = romanticRecycle;
    this.textView29 = textView29;
    this.textView41 = textView41;
    this.textView42 = textView42;
    this.textView52 = textView52;
    this.textView53 = textView53;
    this.textView54 = textView54;
    this.textView55 = textView55;
    this.textView56 = textView56;
    this.textView57 = textView57;
    this.textView58 = textView58;
    this.topComicSeasonRecycle = topComicSeasonRecycle;
    this.topFictionSeason = topFictionSeason;
    this.topFictionSeasonRecycle = topFictionSeasonRecycle;
    this.topSeason = topSeason;
  }

  /**
   * Returns the ConstraintLayout passed to bind. Narrowing the View return type of ViewBinding
   * this way is allowed in Java as a covariant override.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment. The root comes back detached, and its
    // layout attributes from fragment_home get no layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root instead of parent. That is what bind
    // needs, since the cast in bind is applied to this view.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView runs on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error path after it can still read the last id that was
    // tried.
    int id;
    // Breaking out of missingId skips the return at the end of the block. The same name is reused
    // for a String below, which Java permits because labels and variables live in different
    // namespaces.
    missingId: {
      id = R.id.all_button;
      // findChildViewById is generic, and its result type is taken from this variable. A view
      // found under the id but of another class therefore causes a ClassCastException here, rather
      // than a null that would reach the error path.
      AppCompatButton allButton = ViewBindings.findChildViewById(rootView, id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.banner_slide;
      ViewPager2 bannerSlide = ViewBindings.findChildViewById(rootView, id);
      if (bannerSlide == null) {
        break missingId;
      }

      id = R.id.bottom_gred;
      ConstraintLayout bottomGred = ViewBindings.findChildViewById(rootView, id);
      if (bottomGred == null) {
        break missingId;
      }

      id = R.id.button_group;
      LinearLayout buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the id names, the same order as the fields. For
      // example, if both comedy_more and textView52 are missing, the thrown message names
      // comedy_more.
      id = R.id.character_recycle;
      RecyclerView characterRecycle = ViewBindings.findChildViewById(rootView, id);
      if (characterRecycle == null) {
        break missingId;
      }

      id = R.id.comedy_more;
      TextView comedyMore = ViewBindings.findChildViewById(rootView, id);
      if (comedyMore == null) {
        break missingId;
      }

      id = R.id.comedy_recycle;
      RecyclerView comedyRecycle = ViewBindings.findChildViewById(rootView, id);
      if (comedyRecycle == null) {
        break missingId;
      }

      id = R.id.comic_button;
      AppCompatButton comicButton = ViewBindings.findChildViewById(rootView, id);
      if (comicButton == null) {
        break missingId;
      }

      id = R.id.dont_miss_more;
      TextView dontMissMore = ViewBindings.findChildViewById(rootView, id);
      if (dontMissMore == null) {
        break missingId;
      }

      id = R.id.dont_miss_recycle;
      RecyclerView dontMissRecycle = ViewBindings.findChildViewById(rootView, id);
      if (dontMissRecycle == null) {
        break missingId;
      }

      id = R.id.drama_more;
      TextView dramaMore = ViewBindings.findChildViewById(rootView, id);
      if (dramaMore == null) {
        break missingId;
      }

      id = R.id.drama_recycle;
      RecyclerView dramaRecycle = ViewBindings.findChildViewById(rootView, id);
      if (dramaRecycle == null) {
        break missingId;
      }

      id = R.id.fantasy_more;
      TextView fantasyMore = ViewBindings.findChildViewById(rootView, id);
      if (fantasyMore == null) {
        break missingId;
      }

      id = R.id.fantasy_recycle;
      RecyclerView fantasyRecycle = ViewBindings.findChildViewById(rootView, id);
      if (fantasyRecycle == null) {
        break missingId;
      }

      id = R.id.fiction_button;
      AppCompatButton fictionButton = ViewBindings.findChildViewById(rootView, id);
      if (fictionButton == null) {
        break missingId;
      }

      id = R.id.home_no_net;
      ConstraintLayout homeNoNet = ViewBindings.findChildViewById(rootView, id);
      if (homeNoNet == null) {
        break missingId;
      }

      id = R.id.home_recheck;
      AppCompatButton homeRecheck = ViewBindings.findChildViewById(rootView, id);
      if (homeRecheck == null) {
        break missingId;
      }

      id = R.id.home_scroll;
      ScrollView homeScroll = ViewBindings.findChildViewById(rootView, id);
      if (homeScroll == null) {
        break missingId;
      }

      // imageView25 is checked before imageView7 because the names are compared character by
      // character, and '2' sorts before '7'.
      id = R.id.imageView25;
      ImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.latest_update_more;
      TextView latestUpdateMore = ViewBindings.findChildViewById(rootView, id);
      if (latestUpdateMore == null) {
        break missingId;
      }

      id = R.id.latest_update_recycle;
      RecyclerView latestUpdateRecycle = ViewBindings.findChildViewById(rootView, id);
      if (latestUpdateRecycle == null) {
        break missingId;
      }

      id = R.id.pop_char_more;
      TextView popCharMore = ViewBindings.findChildViewById(rootView, id);
      if (popCharMore == null) {
        break missingId;
      }

      id = R.id.reading_recycle;
      RecyclerView readingRecycle = ViewBindings.findChildViewById(rootView, id);
      if (readingRecycle == null) {
        break missingId;
      }

      id = R.id.reading_text;
      TextView readingText = ViewBindings.findChildViewById(rootView, id);
      if (readingText == null) {
        break missingId;
      }

      id = R.id.romantic_more;
      TextView romanticMore = ViewBindings.findChildViewById(rootView, id);
      if (romanticMore == null) {
        break missingId;
      }

      id = R.id.romantic_recycle;
      RecyclerView romanticRecycle = ViewBindings.findChildViewById(rootView, id);
      if (romanticRecycle == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView textView52 = ViewBindings.findChildViewById(rootView, id);
      if (textView52 == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView textView54 = ViewBindings.findChildViewById(rootView, id);
      if (textView54 == null) {
        break missingId;
      }

      id = R.id.textView55;
      TextView textView55 = ViewBindings.findChildViewById(rootView, id);
      if (textView55 == null) {
        break missingId;
      }

      id = R.id.textView56;
      TextView textView56 = ViewBindings.findChildViewById(rootView, id);
      if (textView56 == null) {
        break missingId;
      }

      id = R.id.textView57;
      TextView textView57 = ViewBindings.findChildViewById(rootView, id);
      if (textView57 == null) {
        break missingId;
      }

      id = R.id.textView58;
      TextView textView58 = ViewBindings.findChildViewById(rootView, id);
      if (textView58 == null) {
        break missingId;
      }

      // Views in fragment_home whose ids are not listed here are neither required nor reachable
      // through this binding. They can only be found with findViewById on getRoot.
      id = R.id.top_comic_season_recycle;
      RecyclerView topComicSeasonRecycle = ViewBindings.findChildViewById(rootView, id);
      if (topComicSeasonRecycle == null) {
        break missingId;
      }

      id = R.id.top_fiction_season;
      TextView topFictionSeason = ViewBindings.findChildViewById(rootView, id);
      if (topFictionSeason == null) {
        break missingId;
      }

      id = R.id.top_fiction_season_recycle;
      RecyclerView topFictionSeasonRecycle = ViewBindings.findChildViewById(rootView, id);
      if (topFictionSeasonRecycle == null) {
        break missingId;
      }

      id = R.id.top_season;
      TextView topSeason = ViewBindings.findChildViewById(rootView, id);
      if (topSeason == null) {
        break missingId;
      }

      // The forty-one arguments must follow the constructor's parameter order. The root is cast
      // only here, so a root that is not a ConstraintLayout fails with ClassCastException after
      // every child lookup has already passed.
      return new FragmentHomeBinding((ConstraintLayout) rootView, allButton, bannerSlide,
          bottomGred, buttonGroup, characterRecycle, comedyMore, comedyRecycle, comicButton,
          dontMissMore, dontMissRecycle, dramaMore, dramaRecycle, fantasyMore, fantasyRecycle,
          fictionButton, homeNoNet, homeRecheck, homeScroll, imageView25, imageView7, latestUpdateMore,
          latestUpdateRecycle, popCharMore, readingRecycle, readingText, romanticMore,
          romanticRecycle, textView29, textView41, textView42, textView52, textView53, textView54,
          textView55, textView56, textView57, textView58, topComicSeasonRecycle, topFictionSeason,
          topFictionSeasonRecycle, topSeason);
    }
    // getResourceName returns the full "package:type/entry" form. A missing all_button, for
    // example, is reported as "Missing required view with ID: com.soltedex.yaomicapp:id/all_button".
    // When several views are missing, only the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and inflate need no throws clause. It leaves
    // before any binding is built, but when inflate was called with attachToParent true, the root
    // has already been added to parent by then.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
