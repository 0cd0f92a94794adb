/*
 * Wraps the activity_main layout in an object whose public final fields give typed access to 26 of
 * its views plus the root. inflate builds the view tree from the layout resource, optionally adds
 * it to a parent, and passes it to bind. bind finds each view by id in a fixed order and calls the
 * private constructor only when every lookup returns non-null, so no instance can have a missing
 * field. The fields point at the view objects inside the inflated tree, so calls made through them
 * act on that tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.soltedex.yaomicapp.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * concrete type.
 */
public final class ActivityMainBinding implements ViewBinding {
   /**
    * Holds the view passed to bind, cast to ConstraintLayout. It is private and exposed only
    * through getRoot, whose narrower return type keeps ConstraintLayout visible to callers.
    */
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Each public field below is set once in the constructor from the bind lookup with the matching
    * id, for example bgBottm from R.id.bg_bottm. None can be null, because bind throws before
    * construction if any lookup fails.
    */
   @NonNull
   public final ConstraintLayout bgBottm;

   @NonNull
   public final ImageView blurHeader;

   @NonNull
   public final ConstraintLayout constraintLayout4;

   @NonNull
   public final ImageView fabButton;

   @NonNull
   public final ImageButton fabCloseButton;

   @NonNull
   public final ConstraintLayout floating;

   @NonNull
   public final ImageButton mainNotiClose;

   @NonNull
   public final ImageButton mainNotiIcon;

   /**
    * ViewPager2 comes from androidx. Because bind casts the lookup result, main_view_pager must be
    * that class or a subclass, otherwise bind fails with ClassCastException rather than the
    * missing-view message.
    */
   @NonNull
   public final ViewPager2 mainViewPager;

   /**
    * navBottomView is followed by three groups of four (home, library, profile, search): a
    * LinearLayout tab, an ImageView icon and a TextView label, each found by its own id.
    */
   @NonNull
   public final LinearLayout navBottomView;

   @NonNull
   public final ImageView navIconHome;

   @NonNull
   public final ImageView navIconLibrary;

   @NonNull
   public final ImageView navIconProfile;

   @NonNull
   public final ImageView navIconSearch;

   @NonNull
   public final TextView navLabelHome;

   @NonNull
   public final TextView navLabelLibrary;

   @NonNull
   public final TextView navLabelProfile;

   @NonNull
   public final TextView navLabelSearch;

   @NonNull
   public final LinearLayout navTabHome;

   @NonNull
   public final LinearLayout navTabLibrary;

   @NonNull
   public final LinearLayout navTabProfile;

   @NonNull
   public final LinearLayout navTabSearch;

   @NonNull
   public final ConstraintLayout notiScreen;

   @NonNull
   public final ImageView seasonLogo2;

   @NonNull
   public final ImageView topEventLeft;

   @NonNull
   public final ImageView topEventRight;

   /**
    * Private, so bind is the only way to build an instance. Arguments are positional and many
    * share a type (nine ImageView or ImageButton, four TextView), so swapping two in the call from
    * bind would still compile but bind the wrong views.
    */
   private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bgBottm, @NonNull ImageView blurHeader, @NonNull ConstraintLayout constraintLayout4, @NonNull ImageView fabButton, @NonNull ImageButton fabCloseButton, @NonNull ConstraintLayout floating, @NonNull ImageButton mainNotiClose, @NonNull ImageButton mainNotiIcon, @NonNull ViewPager2 mainViewPager, @NonNull LinearLayout navBottomView, @NonNull ImageView navIconHome, @NonNull ImageView navIconLibrary, @NonNull ImageView navIconProfile, @NonNull ImageView navIconSearch, @NonNull TextView navLabelHome, @NonNull TextView navLabelLibrary, @NonNull TextView navLabelProfile, @NonNull TextView navLabelSearch, @NonNull LinearLayout navTabHome, @NonNull LinearLayout navTabLibrary, @NonNull LinearLayout navTabProfile, @NonNull LinearLayout navTabSearch, @NonNull ConstraintLayout notiScreen, @NonNull ImageView seasonLogo2, @NonNull ImageView topEventLeft, @NonNull ImageView topEventRight) {
      this.rootView = rootView;
      this.bgBottm = bgBottm;
      this.blurHeader = blurHeader;
      this.constraintLayout4 = constraintLayout4;
      this.fabButton = fabButton;
      this.fabCloseButton = fabCloseButton;
      this.floating = floating;
      this.mainNotiClose = mainNotiClose;
      this.mainNotiIcon = mainNotiIcon;
      this.mainViewPager = mainViewPager;
      this.navBottomView = navBottomView;
      this.navIconHome = navIconHome;
      this.navIconLibrary = navIconLibrary;
      this.navIconProfile = navIconProfile;
      this.navIconSearch = navIconSearch;
      this.navLabelHome = navLabelHome;
      this.navLabelLibrary = navLabelLibrary;
      this.navLabelProfile = navLabelProfile;
      this.navLabelSearch = navLabelSearch;
      this.navTabHome = navTabHome;
      this.navTabLibrary = navTabLibrary;
      this.navTabProfile = navTabProfile;
      this.navTabSearch = navTabSearch;
      this.notiScreen = notiScreen;
      this.seasonLogo2 = seasonLogo2;
      this.topEventLeft = topEventLeft;
      this.topEventRight = topEventRight;
   }

   /**
    * Returns the same root object every time, which is the view given to bind.
    */
   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   /**
    * Passes a null parent and false, so the root gets no layout params from a parent and is not
    * attached. The caller places it, for example with Activity.setContentView(binding.getRoot()).
    */
   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * parent is dereferenced when attachToParent is true, so a non-null parent is required in that
    * case.
    */
   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Giving parent with attachToRoot false lets LayoutInflater build layout params suited to
      // parent while leaving attachment to the next step. The returned view is therefore the
      // layout root that bind expects, not parent.
      View view = inflater.inflate(R.layout.activity_main, parent, false);
      if (attachToParent) {
         // Adding the view here gives the same attached result as inflating with attachToRoot
         // true, while view still refers to the layout root.
         parent.addView(view);
      }

      // bind runs after addView, so if a view is missing, the tree has already been added to
      // parent when the exception propagates.
      return bind(view);
   }

   // Looks up every child view; the id of the first missing one is reported in the exception.
   @NonNull
   public static ActivityMainBinding bind(@NonNull View view) {
      // id is reassigned just before each lookup, so a null result falls through to the throw with
      // that lookup's id still set. Example: if bg_bottm through fabButton are found but
      // fabCloseButton is not, id ends as R.id.fabCloseButton and the 21 later ids are never
      // searched.
      int id = R.id.bg_bottm;
      // ViewBindings.findChildViewById searches beneath view rather than view itself and returns
      // null when the id is absent. If the id belongs to a view of another class, the cast throws
      // ClassCastException instead.
      ConstraintLayout bgBottm = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.bg_bottm);
      if (bgBottm != null) {
         id = R.id.blur_header;
         ImageView blurHeader = (ImageView)ViewBindings.findChildViewById(view, R.id.blur_header);
         if (blurHeader != null) {
            id = R.id.constraintLayout4;
            ConstraintLayout constraintLayout4 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.constraintLayout4);
            if (constraintLayout4 != null) {
               id = R.id.fabButton;
               ImageView fabButton = (ImageView)ViewBindings.findChildViewById(view, R.id.fabButton);
               if (fabButton != null) {
                  id = R.id.fabCloseButton;
                  ImageButton fabCloseButton = (ImageButton)ViewBindings.findChildViewById(view, R.id.fabCloseButton);
                  if (fabCloseButton != null) {
                     id = R.id.floating;
                     ConstraintLayout floating = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.floating);
                     if (floating != null) {
                        id = R.id.main_noti_close;
                        ImageButton mainNotiClose = (ImageButton)ViewBindings.findChildViewById(view, R.id.main_noti_close);
                        if (mainNotiClose != null) {
                           id = R.id.main_noti_icon;
                           ImageButton mainNotiIcon = (ImageButton)ViewBindings.findChildViewById(view, R.id.main_noti_icon);
                           if (mainNotiIcon != null) {
                              id = R.id.main_view_pager;
                              ViewPager2 mainViewPager = (ViewPager2)ViewBindings.findChildViewById(view, R.id.main_view_pager);
                              if (mainViewPager != null) {
                                 id = R.id.nav_bottom_view;
                                 LinearLayout navBottomView = (LinearLayout)ViewBindings.findChildViewById(view, R.id.nav_bottom_view);
                                 if (navBottomView != null) {
                                    id = R.id.nav_icon_home;
                                    ImageView navIconHome = (ImageView)ViewBindings.findChildViewById(view, R.id.nav_icon_home);
                                    if (navIconHome != null) {
                                       id = R.id.nav_icon_library;
                                       ImageView navIconLibrary = (ImageView)ViewBindings.findChildViewById(view, R.id.nav_icon_library);
                                       if (navIconLibrary != null) {
                                          id = R.id.nav_icon_profile;
                                          ImageView navIconProfile = (ImageView)ViewBindings.findChildViewById(view, R.id.nav_icon_profile);
                                          if (navIconProfile != null) {
                                             id = R.id.nav_icon_search;
                                             ImageView navIconSearch = (ImageView)ViewBindings.findChildViewById(view, R.id.nav_icon_search);
                                             if (navIconSearch != null) {
                                                id = R.id.nav_label_home;
                                                TextView navLabelHome = (TextView)ViewBindings.findChildViewById(view, R.id.nav_label_home);
                                                if (navLabelHome != null) {
                                                   id = R.id.nav_label_library;
                                                   TextView navLabelLibrary = (TextView)ViewBindings.findChildViewById(view, R.id.nav_label_library);
                                                   if (navLabelLibrary != null) {
                                                      id = R.id.nav_label_profile;
                                                      TextView navLabelProfile = (TextView)ViewBindings.findChildViewById(view, R.id.nav_label_profile);
                                                      if (navLabelProfile != null) {
                                                         id = R.id.nav_label_search;
                                                         TextView navLabelSearch = (TextView)ViewBindings.findChildViewById(view, R.id.nav_label_search);
                                                         if (navLabelSearch != null) {
                                                            id = R.id.nav_tab_home;
                                                            LinearLayout navTabHome = (LinearLayout)ViewBindings.findChildViewById(view, R.id.nav_tab_home);
                                                            if (navTabHome != null) {
                                                               id = R.id.nav_tab_library;
                                                               LinearLayout navTabLibrary = (LinearLayout)ViewBindings.findChildViewById(view, R.id.nav_tab_library);
                                                               if (navTabLibrary != null) {
                                                                  id = R.id.nav_tab_profile;
                                                                  LinearLayout navTabProfile = (LinearLayout)ViewBindings.findChildViewById(view, R.id.nav_tab_profile);
                                                                  if (navTabProfile != null) {
                                                                     id = R.id.nav_tab_search;
                                                                     LinearLayout navTabSearch = (LinearLayout)ViewBindings.findChildViewById(view, R.id.nav_tab_search);
                                                                     if (navTabSearch != null) {
                                                                        id = R.id.noti_screen;
                                                                        ConstraintLayout notiScreen = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.noti_screen);
                                                                        if (notiScreen != null) {
                                                                           id = R.id.season_logo2;
                                                                           ImageView seasonLogo2 = (ImageView)ViewBindings.findChildViewById(view, R.id.season_logo2);
                                                                           if (seasonLogo2 != null) {
                                                                              id = R.id.top_event_left;
                                                                              ImageView topEventLeft = (ImageView)ViewBindings.findChildViewById(view, R.id.top_event_left);
                                                                              if (topEventLeft != null) {
                                                                                 id = R.id.top_event_right;
                                                                                 ImageView topEventRight = (ImageView)ViewBindings.findChildViewById(view, R.id.top_event_right);
                                                                                 if (topEventRight != null) {
                                                                                    // Reached only when all 26 lookups succeeded. view
                                                                                    // is cast to ConstraintLayout here, so the layout
                                                                                    // root must be one, or bind throws
                                                                                    // ClassCastException after all the lookups.
                                                                                    return new ActivityMainBinding((ConstraintLayout)view, bgBottm, blurHeader, constraintLayout4, fabButton, fabCloseButton, floating, mainNotiClose, mainNotiIcon, mainViewPager, navBottomView, navIconHome, navIconLibrary, navIconProfile, navIconSearch, navLabelHome, navLabelLibrary, navLabelProfile, navLabelSearch, navTabHome, navTabLibrary, navTabProfile, navTabSearch, notiScreen, seasonLogo2, topEventLeft, topEventRight);
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup returned null. getResourceName gives the full
      // package:type/entry form, for example "com.soltedex.yaomicapp:id/bg_bottm" when bg_bottm is the
      // first missing view.
      String resourceName = view.getResources().getResourceName(id);
      // NullPointerException is unchecked, so it passes out through bind and both inflate
      // overloads without being declared.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
