/*
 * Binds the comic_page_item layout: a ConstraintLayout root holding one ImageView and one plain
 * View, both looked up by id in bind. Either inflate method inflates the layout without attaching
 * it, adds it to the parent only if asked, and then calls bind. A missing child ends in a
 * NullPointerException that names its id.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class ComicPageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView comicPage;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View comicPageEndFade;

  private ComicPageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView comicPage,
      @NonNull View comicPageEndFade) {
    this.rootView = rootView;
    this.comicPage = comicPage;
    this.comicPageEndFade = comicPageEndFade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the root's layout params; attaching is a separate step, so
    // a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.comic_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicPageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first absent view, so comic_page is reported
    // before comic_page_end_fade when both are missing.
    missingId: {
      id = R.id.comic_page;
      ImageView comicPage = ViewBindings.findChildViewById(rootView, id);
      if (comicPage == null) {
        break missingId;
      }

      id = R.id.comic_page_end_fade;
      View comicPageEndFade = ViewBindings.findChildViewById(rootView, id);
      if (comicPageEndFade == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast with a ClassCastException.
      return new ComicPageItemBinding((ConstraintLayout) rootView, comicPage, comicPageEndFade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
