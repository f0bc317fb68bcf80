/*
 * Binds the fragment_popular layout to a ConstraintLayout root plus four child views: one
 * TextView, two ImageViews and a FlexboxLayout. inflate produces the tree and delegates to bind,
 * which requires all four ids to be present before it builds the object, and otherwise throws with
 * the missing id's name.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.valbetia.R;

public final class FragmentPopularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView hifiLogoIv;

  /**
   * A FlexboxLayout from the flexbox library; the view with label_fbl must be of that class, or
   * the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final FlexboxLayout labelFbl;

  private FragmentPopularBinding(@NonNull ConstraintLayout rootView, @NonNull TextView albumName,
      @NonNull ImageView coverImage, @NonNull ImageView hifiLogoIv,
      @NonNull FlexboxLayout labelFbl) {
    this.rootView = rootView;
    this.albumName = albumName;
    this.coverImage = coverImage;
    this.hifiLogoIv = hifiLogoIv;
    this.labelFbl = labelFbl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_popular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopularBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Lookups run as album_name, cover_image, hifi_logo_iv, label_fbl. If cover_image and
    // label_fbl are both absent, the block breaks at cover_image and the error reports that id.
    missingId: {
      id = R.id.album_name;
      TextView albumName = rootView.findViewById(id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.hifi_logo_iv;
      ImageView hifiLogoIv = rootView.findViewById(id);
      if (hifiLogoIv == null) {
        break missingId;
      }

      id = R.id.label_fbl;
      FlexboxLayout labelFbl = rootView.findViewById(id);
      if (labelFbl == null) {
        break missingId;
      }

      // All four children were found, so only the root's class can fail now: the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPopularBinding((ConstraintLayout) rootView, albumName, coverImage,
          hifiLogoIv, labelFbl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
