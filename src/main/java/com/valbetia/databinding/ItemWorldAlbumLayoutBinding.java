/*
 * Binds the item_world_album_layout tree, a ConstraintLayout root with two image views and a title
 * text view, to typed fields. Both inflate overloads inflate the resource and call bind, which
 * resolves the three children once or throws naming the first absent one.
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

public final class ItemWorldAlbumLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other two view fields, set once in the constructor and non-null, since bind throws
   * before constructing if a lookup fails.
   */
  @NonNull
  public final ImageView albumPlayIv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTv;

  private ItemWorldAlbumLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumPlayIv, @NonNull ImageView imageView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.albumPlayIv = albumPlayIv;
    this.imageView = imageView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorldAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root's layout_ attributes are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorldAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent for layout parameters; addView
    // then needs parent non-null.
    View root = inflater.inflate(R.layout.item_world_album_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorldAlbumLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // If album_play_iv is absent, the very first break leaves id at R.id.album_play_iv and neither
    // later lookup runs.
    missingId: {
      id = R.id.album_play_iv;
      ImageView albumPlayIv = rootView.findViewById(id);
      if (albumPlayIv == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemWorldAlbumLayoutBinding((ConstraintLayout) rootView, albumPlayIv, imageView,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
