/*
 * Binding for item_classical_layout, exposing two image views and a title_tv text view under a
 * ConstraintLayout root. inflate creates the tree and optionally attaches it. bind then finds the
 * children in a fixed order and fails fast on the first absent one, so any instance holds all
 * three references non-null.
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

public final class ItemClassicalLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumPlayIv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTv;

  /**
   * Private: instances come only from bind, which has already checked every argument.
   */
  private ItemClassicalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumPlayIv, @NonNull ImageView imageView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.albumPlayIv = albumPlayIv;
    this.imageView = imageView;
    this.titleTv = titleTv;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassicalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassicalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_classical_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassicalLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.album_play_iv;
      ImageView albumPlayIv = (ImageView) rootView.findViewById(id);
      if (albumPlayIv == null) {
        break missingId;
      }

      // image_view is checked only after album_play_iv was found. If both are missing, the message
      // names album_play_iv, the first in order.
      id = R.id.image_view;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemClassicalLayoutBinding((ConstraintLayout) rootView, albumPlayIv, imageView,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
