/*
 * Holds the default_loading_layout tree: a RelativeLayout root, a TextView for a failure message
 * and an ImageView for the loading indicator. Both inflate overloads build the tree and hand it to
 * bind. bind looks up load_fail_tv before loading_iv and returns an instance only when both are
 * present. The first absent id is reported by name in a NullPointerException.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class DefaultLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadFailTv;

  @NonNull
  public final ImageView loadingIv;

  private DefaultLoadingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView loadFailTv, @NonNull ImageView loadingIv) {
    this.rootView = rootView;
    this.loadFailTv = loadFailTv;
    this.loadingIv = loadingIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as this layout's root while still letting a
    // parent provide layout params. attachToParent true then needs a real parent for the addView.
    View root = inflater.inflate(R.layout.default_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultLoadingLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.load_fail_tv;
      TextView loadFailTv = rootView.findViewById(id);
      if (loadFailTv == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      // Assigning the lookup result checks its type, so a view with this id that is not an
      // ImageView fails with ClassCastException instead of the missing-view message.
      ImageView loadingIv = rootView.findViewById(id);
      if (loadingIv == null) {
        break missingId;
      }

      return new DefaultLoadingLayoutBinding((RelativeLayout) rootView, loadFailTv, loadingIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
