/*
 * Holds typed references to the views of the fragment_profile layout, so callers reach each child
 * as a field instead of looking it up by id. The inflate methods build the view tree from
 * R.layout.fragment_profile and pass its root to bind. bind resolves every required child id under
 * that root and only then calls the private constructor to store them. If any id cannot be found,
 * bind stops at the first gap and throws a NullPointerException naming that id, so no instance
 * ever exists with a missing view. The root must be a ConstraintLayout, because bind casts it and
 * getRoot returns that type.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

/**
 * Implements ViewBinding by exposing the root through getRoot. The constructor is private, so bind
 * is the only way to get an instance, and both inflate methods go through it.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as ConstraintLayout after the cast there. It is private and
   * final, so it is read only through getRoot and cannot be swapped after construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomGred;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView createText;

  @NonNull
  public final ConstraintLayout currentCoinItem;

  /**
   * Typed as RecyclerView, so whatever view carries R.id.filter_char in the layout must be a
   * RecyclerView or a subclass. The same holds for recyclerView below, which is looked up under
   * its own id.
   */
  @NonNull
  public final RecyclerView filterChar;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView15g;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final CardView infoLayout;

  @NonNull
  public final AppCompatButton libraryRecheck;

  @NonNull
  public final ImageView lineBar;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final ImageView profileAchieve;

  @NonNull
  public final TextView profileChapText;

  @NonNull
  public final TextView profileComicCount;

  @NonNull
  public final TextView profileComicCountTitle;

  @NonNull
  public final ImageView profileDecore;

  @NonNull
  public final ImageView profileDecore2;

  @NonNull
  public final TextView profileFictionCount;

  @NonNull
  public final TextView profileFictionCountTitle;

  @NonNull
  public final ConstraintLayout profileGalleryLayout;

  @NonNull
  public final TextView profileGalleryTitle;

  @NonNull
  public final TextView profileGetGallery;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ImageView profileMemImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ConstraintLayout profileNoGalleryLayout;

  @NonNull
  public final ConstraintLayout profileNoNet;

  @NonNull
  public final TextView profileSeeAll;

  @NonNull
  public final ImageButton profileSetting;

  @NonNull
  public final LinearLayout profileSummaryLayout;

  @NonNull
  public final TextView profileSupportText;

  @NonNull
  public final ImageView profileTaroth;

  @NonNull
  public final TextView profileTitleText;

  @NonNull
  public final ConstraintLayout profileToLogin;

  @NonNull
  public final AppCompatButton profileToLoginBtn;

  @NonNull
  public final TextView profileTotalCount;

  @NonNull
  public final TextView profileTotalCountTitle;

  @NonNull
  public final TextView purchasesCoinNum;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView roundCardView;

  @NonNull
  public final TextView showAll;

  @NonNull
  public final TextView statisticText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView statusUpdateBtn;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView textView53;

  /**
   * Private so that only bind, after all lookups pass, creates instances; it stores each argument
   * in the matching field. Many neighbouring parameters share a type, for example the run of
   * TextViews near the end. The argument order in bind must therefore mirror this list exactly,
   * because a swap would still compile and bind the wrong view to a field.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomGred, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView createText, @NonNull ConstraintLayout currentCoinItem,
      @NonNull RecyclerView filterChar, @NonNull ImageView imageView11,
      @NonNull ImageView imageView13, @NonNull ImageView imageView15, @NonNull ImageView imageView15g,
      @NonNull ImageView imageView16, @NonNull ImageView imageView20, @NonNull ImageView imageView7,
      @NonNull CardView infoLayout, @NonNull AppCompatButton libraryRecheck,
      @NonNull ImageView lineBar, @NonNull LinearLayout linearLayout13,
      @NonNull ImageView profileAchieve, @NonNull TextView profileChapText,
      @NonNull TextView profileComicCount, @NonNull TextView profileComicCountTitle,
      @NonNull ImageView profileDecore, @NonNull ImageView profileDecore2,
      @NonNull TextView profileFictionCount, @NonNull TextView profileFictionCountTitle,
      @NonNull ConstraintLayout profileGalleryLayout, @NonNull TextView profileGalleryTitle,
      @NonNull TextView profileGetGallery, @NonNull ImageView profileImage,
      @NonNull ImageView profileMemImage, @NonNull TextView profileName,
      @NonNull ConstraintLayout profileNoGalleryLayout, @NonNull ConstraintLayout profileNoNet,
      @NonNull TextView profileSeeAll, @NonNull ImageButton profileSetting,
      @NonNull LinearLayout profileSummaryLayout, @NonNull TextView profileSupportText,
      @NonNull ImageView profileTaroth, @NonNull TextView profileTitleText,
      @NonNull ConstraintLayout profileToLogin, @NonNull AppCompatButton profileToLoginBtn,
      @NonNull TextView profileTotalCount, @NonNull TextView profileTotalCountTitle,
      @NonNull TextView purchasesCoinNum, @NonNull RecyclerView recyclerView,
      @NonNull CardView roundCardView, @NonNull TextView showAll, @NonNull TextView statisticText,
      @NonNull TextView statusText, @NonNull ImageView statusUpdateBtn, @NonNull TextView textView29,
      @NonNull TextView textView3, @NonNull TextView textView41, @NonNull TextView textView42,
      @NonNull TextView textView53) {
    // The references are the live views from the tree, not copies, so changes made through any
    // field show up in the displayed layout.
    this.rootView = rootView;
    this.bottomGred = bottomGred;
    this.constraintLayout = constraintLayout;
    this.createText = createText;
    this.currentCoinItem = currentCoinItem;
    this.filterChar = filterChar;
    this.imageView11 = imageView11;
    this.imageView13 = imageView13;
    this.imageView15 = imageView15;
    this.imageView15g = imageView15g;
    this.imageView16 = imageView16;
    this.imageView20 = imageView20;
    this.imageView7 = imageView7;
    this.infoLayout = infoLayout;
    this.libraryRecheck = libraryRecheck;
    this.lineBar = lineBar;
    this.linearLayout13 = linearLayout13;
    this.profileAchieve = profileAchieve;
    this.profileChapText = profileChapText;
    this.profileComicCount = profileComicCount;
    this.profileComicCountTitle = profileComicCountTitle;
    this.profileDecore = profileDecore;
    this.profileDecore2 = profileDecore2;
    this.profileFictionCount = profileFictionCount;
    this.profileFictionCountTitle = profileFictionCountTitle;
    this.profileGalleryLayout = profileGalleryLayout;
    this.profileGalleryTitle = profileGalleryTitle;
    this.profileGetGallery = profileGetGallery;
    this.profileImage = profileImage;
    this.profileMemImage = profileMemImage;
    this.profileName = profileName;
    this.profileNoGalleryLayout = profileNoGalleryLayout;
    this.profileNoNet = profileNoNet;
    this.profileSeeAll = profileSeeAll;
    this.profileSetting = profileSetting;
    this.profileSummaryLayout = profileSummaryLayout;
    this.profileSupportText = profileSupportText;
    this.profileTaroth = profileTaroth;
    this.profileTitleText = profileTitleText;
    this.profileToLogin = profileToLogin;
    this.profileToLoginBtn = profileToLoginBtn;
    this.profileTotalCount = profileTotalCount;
    this.profileTotalCountTitle = profileTotalCountTitle;
    this.purchasesCoinNum = purchasesCoinNum;
    this.recyclerView = recyclerView;
    this.roundCardView = roundCardView;
    this.showAll = showAll;
    this.statisticText = statisticText;
    this.statusText = statusText;
    this.statusUpdateBtn = statusUpdateBtn;
    this.textView29 = textView29;
    this.textView3 = textView3;
    this.textView41 = textView41;
    this.textView42 = textView42;
    this.textView53 = textView53;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflater has no container to build
   * layout params for the root, so the root's layout_ attributes are not applied and the view is
   * left unattached for the caller to add.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.fragment_profile and binds the result. parent may be null only when
   * attachToParent is false, since the attach step calls parent.addView on it.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, while a non-null parent still supplies layout params for it. Attaching is done
    // separately below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // addView without an index appends the root after parent's existing children and keeps the
      // layout params set during inflation.
      parent.addView(root);
    }
    // The id checks happen only here, after any attach. A layout missing a required id therefore
    // throws even though its root has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves each required child id under rootView in declaration order, inside the labeled block
   * missingId. A lookup that returns null breaks out of the block with id still holding the id
   * just tried, which skips the constructor and falls to the error path. If all 54 lookups
   * succeed, the block returns the new binding and the error path is never reached. Example: a
   * root lacking both profile_name and status_text fails on profile_name, because that lookup
   * comes first.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives the break. It is set before each
    // lookup, so after a break it holds exactly the id that returned null.
    int id;
    // A labeled block, not a loop: break missingId leaves it at once, so no lookup after the first
    // failure runs and the constructor call is skipped.
    missingId: {
      // findChildViewById searches the children of rootView and their descendants, never rootView
      // itself, and returns null when rootView is not a ViewGroup. In that case this first lookup
      // already fails and bottom_gred is the id reported.
      id = R.id.bottom_gred;
      ConstraintLayout bottomGred = ViewBindings.findChildViewById(rootView, id);
      if (bottomGred == null) {
        break missingId;
      }

      // R.id.constraintLayout names a child view and is unrelated to the root, even though the
      // root is also a ConstraintLayout, because the root is never matched by these lookups.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.create_text;
      TextView createText = ViewBindings.findChildViewById(rootView, id);
      if (createText == null) {
        break missingId;
      }

      id = R.id.current_coin_item;
      ConstraintLayout currentCoinItem = ViewBindings.findChildViewById(rootView, id);
      if (currentCoinItem == null) {
        break missingId;
      }

      id = R.id.filter_char;
      // The result type is inferred from the variable. If the view with this id is not a
      // RecyclerView, the assignment throws ClassCastException and bypasses the missing-id
      // message; every typed lookup here behaves the same way.
      RecyclerView filterChar = ViewBindings.findChildViewById(rootView, id);
      if (filterChar == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView15g;
      ImageView imageView15g = ViewBindings.findChildViewById(rootView, id);
      if (imageView15g == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.info_layout;
      CardView infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // The view under library_recheck must be an AppCompatButton or a subclass; a plain
      // android.widget.Button with this id fails the cast at this assignment.
      id = R.id.library_recheck;
      AppCompatButton libraryRecheck = ViewBindings.findChildViewById(rootView, id);
      if (libraryRecheck == null) {
        break missingId;
      }

      id = R.id.line_bar;
      ImageView lineBar = ViewBindings.findChildViewById(rootView, id);
      if (lineBar == null) {
        break missingId;
      }

      id = R.id.linearLayout13;
      LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.profile_achieve;
      ImageView profileAchieve = ViewBindings.findChildViewById(rootView, id);
      if (profileAchieve == null) {
        break missingId;
      }

      id = R.id.profile_chap_text;
      TextView profileChapText = ViewBindings.findChildViewById(rootView, id);
      if (profileChapText == null) {
        break missingId;
      }

      id = R.id.profile_comic_count;
      TextView profileComicCount = ViewBindings.findChildViewById(rootView, id);
      if (profileComicCount == null) {
        break missingId;
      }

      id = R.id.profile_comic_count_title;
      TextView profileComicCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileComicCountTitle == null) {
        break missingId;
      }

      id = R.id.profile_decore;
      ImageView profileDecore = ViewBindings.findChildViewById(rootView, id);
      if (profileDecore == null) {
        break missingId;
      }

      id = R.id.profile_decore2;
      ImageView profileDecore2 = ViewBindings.findChildViewById(rootView, id);
      if (profileDecore2 == null) {
        break missingId;
      }

      id = R.id.profile_fiction_count;
      TextView profileFictionCount = ViewBindings.findChildViewById(rootView, id);
      if (profileFictionCount == null) {
        break missingId;
      }

      id = R.id.profile_fiction_count_title;
      TextView profileFictionCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileFictionCountTitle == null) {
        break missingId;
      }

      id = R.id.profile_gallery_layout;
      ConstraintLayout profileGalleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileGalleryLayout == null) {
        break missingId;
      }

      id = R.id.profile_gallery_title;
      TextView profileGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileGalleryTitle == null) {
        break missingId;
      }

      id = R.id.profile_get_gallery;
      TextView profileGetGallery = ViewBindings.findChildViewById(rootView, id);
      if (profileGetGallery == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_mem_image;
      ImageView profileMemImage = ViewBindings.findChildViewById(rootView, id);
      if (profileMemImage == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // findViewById ignores visibility, so a view set to GONE or INVISIBLE still counts as found
      // and passes this check, like every other check here.
      id = R.id.profile_no_gallery_layout;
      ConstraintLayout profileNoGalleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileNoGalleryLayout == null) {
        break missingId;
      }

      id = R.id.profile_no_net;
      ConstraintLayout profileNoNet = ViewBindings.findChildViewById(rootView, id);
      if (profileNoNet == null) {
        break missingId;
      }

      id = R.id.profile_see_all;
      TextView profileSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (profileSeeAll == null) {
        break missingId;
      }

      id = R.id.profile_setting;
      ImageButton profileSetting = ViewBindings.findChildViewById(rootView, id);
      if (profileSetting == null) {
        break missingId;
      }

      id = R.id.profile_summary_layout;
      LinearLayout profileSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileSummaryLayout == null) {
        break missingId;
      }

      id = R.id.profile_support_text;
      TextView profileSupportText = ViewBindings.findChildViewById(rootView, id);
      if (profileSupportText == null) {
        break missingId;
      }

      id = R.id.profile_taroth;
      ImageView profileTaroth = ViewBindings.findChildViewById(rootView, id);
      if (profileTaroth == null) {
        break missingId;
      }

      id = R.id.profile_title_text;
      TextView profileTitleText = ViewBindings.findChildViewById(rootView, id);
      if (profileTitleText == null) {
        break missingId;
      }

      id = R.id.profile_to_login;
      ConstraintLayout profileToLogin = ViewBindings.findChildViewById(rootView, id);
      if (profileToLogin == null) {
        break missingId;
      }

      // Every lookup starts from rootView, not from the container a view may sit in.
      // profile_to_login_btn is therefore found wherever it lies in the tree, including nested
      // inside profileToLogin.
      id = R.id.profile_to_login_btn;
      AppCompatButton profileToLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileToLoginBtn == null) {
        break missingId;
      }

      id = R.id.profile_total_count;
      TextView profileTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (profileTotalCount == null) {
        break missingId;
      }

      id = R.id.profile_total_count_title;
      TextView profileTotalCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTotalCountTitle == null) {
        break missingId;
      }

      id = R.id.purchases_coin_num;
      TextView purchasesCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (purchasesCoinNum == null) {
        break missingId;
      }

      // If several views shared this id, findChildViewById would return the first one found while
      // searching rootView's children in index order, and only that one would be bound; bind does
      // not detect duplicates.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.roundCardView;
      CardView roundCardView = ViewBindings.findChildViewById(rootView, id);
      if (roundCardView == null) {
        break missingId;
      }

      id = R.id.show_all;
      TextView showAll = ViewBindings.findChildViewById(rootView, id);
      if (showAll == null) {
        break missingId;
      }

      id = R.id.statistic_text;
      TextView statisticText = ViewBindings.findChildViewById(rootView, id);
      if (statisticText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.status_update_btn;
      ImageView statusUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (statusUpdateBtn == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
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

      // Last of the required lookups; past this point every local view variable is non-null.
      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      // Reached only when no break fired. The root cast comes after all child lookups, so a root
      // that is not a ConstraintLayout but still contains every id throws ClassCastException here,
      // not the missing-id error.
      return new FragmentProfileBinding((ConstraintLayout) rootView, bottomGred, constraintLayout,
          createText, currentCoinItem, filterChar, imageView11, imageView13, imageView15,
          imageView15g, imageView16, imageView20, imageView7, infoLayout, libraryRecheck, lineBar,
          linearLayout13, profileAchieve, profileChapText, profileComicCount, profileComicCountTitle,
          profileDecore, profileDecore2, profileFictionCount, profileFictionCountTitle,
          profileGalleryLayout, profileGalleryTitle, profileGetGallery, profileImage,
          profileMemImage, profileName, profileNoGalleryLayout, profileNoNet, profileSeeAll,
          profileSetting, profileSummaryLayout, profileSupportText, profileTaroth, profileTitleText,
          profileToLogin, profileToLoginBtn, profileTotalCount, profileTotalCountTitle,
          purchasesCoinNum, recyclerView, roundCardView, showAll, statisticText, statusText,
          statusUpdateBtn, textView29, textView3, textView41, textView42, textView53);
    }
    // Turns the integer id left by the break into its full resource name in package:type/entry
    // form, ending in something like id/profile_name, which is readable in a crash report where
    // the raw integer is not.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding. concat appends the resource name to the fixed message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
