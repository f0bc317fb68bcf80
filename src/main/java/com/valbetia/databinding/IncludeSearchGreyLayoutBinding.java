/*
 * Wraps the root view of include_search_grey_layout in a binding that exposes nothing but that
 * root, typed as RelativeLayout. Both inflate overloads end in bind, so every instance comes from
 * one null check and one cast of a root view.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class IncludeSearchGreyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private IncludeSearchGreyLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSearchGreyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchGreyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply LayoutParams without adding the view.
    // Attachment is done separately below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.include_search_grey_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSearchGreyLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeSearchGreyLayoutBinding((RelativeLayout) rootView);
  }
}
