/*
 * Holds typed references to the views of the item_kinght_layout resource. Either inflate overload
 * builds the view tree and passes it to bind, which looks up three child views by ID and wraps
 * them with the ConstraintLayout root. A binding object exists only after every lookup succeeds,
 * so callers can use its public fields without null checks.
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

public final class ItemKinghtLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumPlayIv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTv;

  private ItemKinghtLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemKinghtLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved against any container and
    // nothing is attached, so the caller must set layout params or add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKinghtLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so bind
    // always receives the layout's own root rather than the parent; with attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_kinght_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKinghtLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the shared error path, with id
    // still holding the ID that was being searched.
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

      return new ItemKinghtLayoutBinding((ConstraintLayout) rootView, albumPlayIv, imageView,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
