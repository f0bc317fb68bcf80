/*
 * Wraps the item_default_album_layout view tree: a ConstraintLayout root holding a CheckBox, two
 * ImageViews, a FlexboxLayout and two TextViews. Every inflate path ends in bind, which finds
 * these six children by id in a fixed order and either returns a fully populated binding or throws
 * an exception naming the first id it could not find.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.valbetia.R;

public final class ItemDefaultAlbumLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView hifiLogoIv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FlexboxLayout labelFbl;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  private ItemDefaultAlbumLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull ImageView hifiLogoIv, @NonNull ImageView imageView,
      @NonNull FlexboxLayout labelFbl, @NonNull TextView subTitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.hifiLogoIv = hifiLogoIv;
    this.imageView = imageView;
    this.labelFbl = labelFbl;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefaultAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that inflation can compute layout parameters; attaching is left
    // to the flag below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_default_album_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefaultAlbumLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go checkbox, hifi_logo_iv, image_view, label_fbl, sub_title_tv, title_tv; only the
      // first missing one is reported. For example, with label_fbl and title_tv both absent, the
      // loop breaks with id equal to R.id.label_fbl and title_tv is never searched.
      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.hifi_logo_iv;
      ImageView hifiLogoIv = rootView.findViewById(id);
      if (hifiLogoIv == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.label_fbl;
      FlexboxLayout labelFbl = rootView.findViewById(id);
      if (labelFbl == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = rootView.findViewById(id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new ItemDefaultAlbumLayoutBinding((ConstraintLayout) rootView, checkbox, hifiLogoIv,
          imageView, labelFbl, subTitleTv, titleTv);
    }
    // Resolves the failing id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
