/*
 * Wraps the inflated album-info layout, whose root is a ConstraintLayout, and gives typed, final
 * references to its image views, text views, a RelativeLayout and a status-bar View. Callers
 * either inflate the layout through one of the two inflate overloads, which both end in bind, or
 * pass an already inflated root straight to bind. bind looks up every view once, so after
 * construction no further findViewById calls are needed and every public field is non-null. If any
 * required id is absent, no binding is created and a NullPointerException names the missing
 * resource.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

/**
 * The constructor is private, so instances come only from bind; a binding holds strong references
 * to all its views for as long as it is kept.
 */
public final class ActivityAlbumInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumIv;

  @NonNull
  public final TextView albumNameTv;

  @NonNull
  public final TextView albumNumTv;

  @NonNull
  public final RelativeLayout albumRl;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView brandIv;

  @NonNull
  public final TextView brandNameTv;

  @NonNull
  public final TextView classifyTv;

  @NonNull
  public final TextView composerTv;

  @NonNull
  public final ImageView downCloseIv;

  @NonNull
  public final TextView otherBrandNameTv;

  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final View statusBar;

  /**
   * Stores the views exactly as bind resolved them and does no checks of its own, so the non-null
   * guarantee rests on bind.
   */
  private ActivityAlbumInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView albumIv,
      @NonNull TextView albumNameTv, @NonNull TextView albumNumTv, @NonNull RelativeLayout albumRl,
      @NonNull ImageView bgIv, @NonNull ImageView brandIv, @NonNull TextView brandNameTv,
      @NonNull TextView classifyTv, @NonNull TextView composerTv, @NonNull ImageView downCloseIv,
      @NonNull TextView otherBrandNameTv, @NonNull ConstraintLayout rootCl,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.albumIv = albumIv;
    this.albumNameTv = albumNameTv;
    this.albumNumTv = albumNumTv;
    this.albumRl = albumRl;
    this.bgIv = bgIv;
    this.brandIv = brandIv;
    this.brandNameTv = brandNameTv;
    this.classifyTv = classifyTv;
    this.composerTv = composerTv;
    this.downCloseIv = downCloseIv;
    this.otherBrandNameTv = otherBrandNameTv;
    this.rootCl = rootCl;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater would otherwise return the
    // parent rather than the layout root that bind needs; parent is still passed so the root gets
    // LayoutParams suited to it.
    View root = inflater.inflate(R.layout.activity_album_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break out of the labeled block, it holds the
    // id of the view that was not found.
    int id;
    // Breaking out of this block skips the return and reaches the error path below; the checks run
    // in this order, so if several ids are missing, the first one checked is the one reported.
    missingId: {
      id = R.id.album_iv;
      ImageView albumIv = rootView.findViewById(id);
      if (albumIv == null) {
        break missingId;
      }

      id = R.id.album_name_tv;
      TextView albumNameTv = rootView.findViewById(id);
      if (albumNameTv == null) {
        break missingId;
      }

      id = R.id.album_num_tv;
      TextView albumNumTv = rootView.findViewById(id);
      if (albumNumTv == null) {
        break missingId;
      }

      id = R.id.album_rl;
      RelativeLayout albumRl = rootView.findViewById(id);
      if (albumRl == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.brand_iv;
      ImageView brandIv = rootView.findViewById(id);
      if (brandIv == null) {
        break missingId;
      }

      id = R.id.brand_name_tv;
      TextView brandNameTv = rootView.findViewById(id);
      if (brandNameTv == null) {
        break missingId;
      }

      id = R.id.classify_tv;
      TextView classifyTv = rootView.findViewById(id);
      if (classifyTv == null) {
        break missingId;
      }

      id = R.id.composer_tv;
      TextView composerTv = rootView.findViewById(id);
      if (composerTv == null) {
        break missingId;
      }

      id = R.id.down_close_iv;
      ImageView downCloseIv = rootView.findViewById(id);
      if (downCloseIv == null) {
        break missingId;
      }

      id = R.id.other_brand_name_tv;
      TextView otherBrandNameTv = rootView.findViewById(id);
      if (otherBrandNameTv == null) {
        break missingId;
      }

      // The root itself is the rootCl view, so it is cast rather than looked up; a root that is
      // not a ConstraintLayout throws ClassCastException here, before status_bar is checked.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // rootView and rootCl are the same object, so getRoot() and rootCl refer to one view.
      return new ActivityAlbumInfoBinding((ConstraintLayout) rootView, albumIv, albumNameTv,
          albumNumTv, albumRl, bgIv, brandIv, brandNameTv, classifyTv, composerTv, downCloseIv,
          otherBrandNameTv, rootCl, statusBar);
    }
    // getResourceName turns the integer id into a name of the form package:id/entry for the
    // message, and throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
