/*
 * Binds the notification layout, a ConstraintLayout holding a title, a detail text and an icon.
 * inflate builds the layout and forwards its root to bind. bind resolves the three children by ID
 * in the order detail, icon, title. It throws a NullPointerException naming the first one that is
 * missing, so a returned binding has every field set.
 */
package com.soltedex.yaomicapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltedex.yaomicapp.R;

public final class NotificationBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notiDetail;

  @NonNull
  public final ImageView notiIcon;

  @NonNull
  public final TextView notiTitle;

  private NotificationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView notiDetail,
      @NonNull ImageView notiIcon, @NonNull TextView notiTitle) {
    this.rootView = rootView;
    this.notiDetail = notiDetail;
    this.notiIcon = notiIcon;
    this.notiTitle = notiTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root matching layout params, and keeps the
    // returned view the root rather than the parent.
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // noti_detail is checked before noti_title, so if both are absent the error names
      // noti_detail.
      id = R.id.noti_detail;
      TextView notiDetail = ViewBindings.findChildViewById(rootView, id);
      if (notiDetail == null) {
        break missingId;
      }

      id = R.id.noti_icon;
      ImageView notiIcon = ViewBindings.findChildViewById(rootView, id);
      if (notiIcon == null) {
        break missingId;
      }

      id = R.id.noti_title;
      TextView notiTitle = ViewBindings.findChildViewById(rootView, id);
      if (notiTitle == null) {
        break missingId;
      }

      // Built only after all three lookups succeeded; the cast assumes a ConstraintLayout root.
      return new NotificationBinding((ConstraintLayout) rootView, notiDetail, notiIcon, notiTitle);
    }
    // Looks up the resource name for the ID that was not found and uses it in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
