/*
 * Wraps the item_device_layout view tree, whose root is itself a TextView; the binding exposes
 * that single view twice, through getRoot() and as deviceNameTv.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ItemDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView deviceNameTv;

  private ItemDeviceLayoutBinding(@NonNull TextView rootView, @NonNull TextView deviceNameTv) {
    this.rootView = rootView;
    this.deviceNameTv = deviceNameTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.item_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so this check is what stops a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed: deviceNameTv is the root view itself, so both fields refer to the same
    // TextView object.
    TextView deviceNameTv = (TextView) rootView;

    return new ItemDeviceLayoutBinding((TextView) rootView, deviceNameTv);
  }
}
