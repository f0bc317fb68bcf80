/*
 * Wraps the small_banner_layout layout, whose root view is itself the Banner. inflate builds the
 * layout and then calls bind. bind makes no child lookups; it casts the root once and stores it in
 * both fields.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;
import com.youth.banner.Banner;

public final class SmallBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final Banner rootView;

  @NonNull
  public final Banner banner;

  private SmallBannerLayoutBinding(@NonNull Banner rootView, @NonNull Banner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public Banner getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.small_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallBannerLayoutBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with the message "rootView" before the cast.
    // Otherwise the cast would let null through and the binding would hold null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The banner field and getRoot() return the same object. A root that is not a Banner throws
    // ClassCastException here.
    Banner banner = (Banner) rootView;

    return new SmallBannerLayoutBinding((Banner) rootView, banner);
  }
}
