/*
 * Holds the six children of the item_search_album_layout resource under a ConstraintLayout root:
 * one ImageView, albumIv, and five TextViews. inflate creates the tree and passes its root to
 * bind. bind fetches the children in the order albumIv, artistTv, composerTv, otherArtist,
 * otherComposer, titleTv. It throws a NullPointerException naming the first one absent, so every
 * field of a returned binding is set.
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

import com.valbetia.R;

public final class ItemSearchAlbumLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumIv;

  @NonNull
  public final TextView artistTv;

  @NonNull
  public final TextView composerTv;

  @NonNull
  public final TextView otherArtist;

  @NonNull
  public final TextView otherComposer;

  @NonNull
  public final TextView titleTv;

  /**
   * Five of the six parameters are TextViews, so the argument order in bind must match this
   * signature exactly; a swap would compile and silently bind the wrong text fields.
   */
  private ItemSearchAlbumLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumIv, @NonNull TextView artistTv, @NonNull TextView composerTv,
      @NonNull TextView otherArtist, @NonNull TextView otherComposer, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.albumIv = albumIv;
    this.artistTv = artistTv;
    this.composerTv = composerTv;
    this.otherArtist = otherArtist;
    this.otherComposer = otherComposer;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root that bind needs; parent is used only for
    // layout params until addView attaches the root, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_album_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchAlbumLayoutBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Stops at the first missing view, so a layout lacking several of these IDs reports only the
    // earliest one in this order.
    missingId: {
      id = R.id.album_iv;
      ImageView albumIv = rootView.findViewById(id);
      if (albumIv == null) {
        break missingId;
      }

      id = R.id.artist_tv;
      TextView artistTv = rootView.findViewById(id);
      if (artistTv == null) {
        break missingId;
      }

      id = R.id.composer_tv;
      TextView composerTv = rootView.findViewById(id);
      if (composerTv == null) {
        break missingId;
      }

      id = R.id.other_artist;
      TextView otherArtist = rootView.findViewById(id);
      if (otherArtist == null) {
        break missingId;
      }

      id = R.id.other_composer;
      TextView otherComposer = rootView.findViewById(id);
      if (otherComposer == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemSearchAlbumLayoutBinding((ConstraintLayout) rootView, albumIv, artistTv,
          composerTv, otherArtist, otherComposer, titleTv);
    }
    // For example, if artist_tv is present and composer_tv is absent, the message names
    // composer_tv, and other_artist, other_composer and title_tv are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
