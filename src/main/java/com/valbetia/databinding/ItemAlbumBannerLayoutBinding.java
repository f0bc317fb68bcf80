/*
 * Binds item_album_banner_layout, a ConstraintLayout root holding a Banner from com.youth.banner
 * and a BannerCircleIndicator with ID indicator. bind looks up banner and then indicator inside a
 * labeled block, and a miss stores its ID and breaks to a shared throw. A binding is returned from
 * within the block only when both views are found.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;
import com.valbetia.widget.BannerCircleIndicator;
import com.youth.banner.Banner;

public final class ItemAlbumBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final BannerCircleIndicator indicator;

  private ItemAlbumBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner, @NonNull BannerCircleIndicator indicator) {
    this.rootView = rootView;
    this.banner = banner;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumBannerLayoutBinding bind(@NonNull View rootView) {
    // id is assigned only before each break, which is enough for definite assignment at the read
    // after the block.
    int id;
    missingId: {
      // missing required view with ID: com.valbetia:id/banner
      Banner banner = (Banner) rootView.findViewById(R.id.banner);
      // With both views absent the block exits here, so the report names banner and indicator is
      // not looked up.
      if (banner == null) {
        id = R.id.banner;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/indicator
      BannerCircleIndicator indicator = (BannerCircleIndicator) rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        id = R.id.indicator;
        break missingId;
      }

      return new ItemAlbumBannerLayoutBinding((ConstraintLayout) rootView, banner, indicator);
    }
    // A missing indicator yields Missing required view with ID: com.valbetia:id/indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
