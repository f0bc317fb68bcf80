/*
 * Binds item_album_layout: a ConstraintLayout root with the album_play_iv and image_view
 * ImageViews and the sub_title_tv and title_tv TextViews. Inflation funnels into bind, which
 * resolves the four views in that order inside a labeled block. The first absent view breaks out
 * with its ID to a shared throw, and success returns from within the block. A caller thus holds
 * either all four views or an exception naming one.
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

public final class ItemAlbumLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumPlayIv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  private ItemAlbumLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumPlayIv, @NonNull ImageView imageView, @NonNull TextView subTitleTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.albumPlayIv = albumPlayIv;
    this.imageView = imageView;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form creates the root detached with no parent for LayoutParams; it is
    // the three-argument call with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets four checks share one throw: a break jumps past the return to the
    // code after the block.
    missingId: {
      // missing required view with ID: com.valbetia:id/album_play_iv
      ImageView albumPlayIv = (ImageView) rootView.findViewById(R.id.album_play_iv);
      if (albumPlayIv == null) {
        id = R.id.album_play_iv;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/image_view
      ImageView imageView = (ImageView) rootView.findViewById(R.id.image_view);
      // If image_view and title_tv are both missing, the block exits here and names image_view,
      // and the later lookups never run.
      if (imageView == null) {
        id = R.id.image_view;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/sub_title_tv
      TextView subTitleTv = (TextView) rootView.findViewById(R.id.sub_title_tv);
      if (subTitleTv == null) {
        id = R.id.sub_title_tv;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/title_tv
      TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        id = R.id.title_tv;
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed.
      return new ItemAlbumLayoutBinding((ConstraintLayout) rootView, albumPlayIv, imageView,
          subTitleTv, titleTv);
    }
    // Converts the failing ID to its full name, for example com.valbetia:id/sub_title_tv, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
