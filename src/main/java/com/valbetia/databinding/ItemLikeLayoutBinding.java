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

public final class ItemLikeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private ItemLikeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hifiLogoIv, @NonNull ImageView imageView,
      @NonNull FlexboxLayout labelFbl, @NonNull TextView subTitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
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
  public static ItemLikeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, no attaching, so layout params from the XML root are not
    // resolved until the caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that the returned root is the item layout
    // itself, which bind expects.
    View root = inflater.inflate(R.layout.item_like_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go hifi_logo_iv, image_view, label_fbl, sub_title_tv, title_tv. If label_fbl is
      // absent, the two TextViews are never searched and the error reports label_fbl.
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

      // The cast requires a ConstraintLayout as the layout's top element; any other root type
      // throws ClassCastException instead of the missing-view error.
      return new ItemLikeLayoutBinding((ConstraintLayout) rootView, hifiLogoIv, imageView, labelFbl,
          subTitleTv, titleTv);
    }
    // The missing ID is turned into its resource name before throwing, so the message is readable
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
