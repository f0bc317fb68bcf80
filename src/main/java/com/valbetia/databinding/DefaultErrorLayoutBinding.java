/*
 * Wraps the default_error_layout tree, holding its ConstraintLayout root, an ImageView and a retry
 * TextView. The inflate overloads inflate the layout and send it to bind. bind looks up error_iv
 * and then error_retry_tv, constructing the instance only if both are found. Otherwise a
 * NullPointerException reports the first missing id by resource name.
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

public final class DefaultErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorIv;

  @NonNull
  public final TextView errorRetryTv;

  private DefaultErrorLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView errorIv,
      @NonNull TextView errorRetryTv) {
    this.rootView = rootView;
    this.errorIv = errorIv;
    this.errorRetryTv = errorRetryTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root here because it is not asked to attach. A given parent
    // only supplies layout params until addView below, which fails with a null parent.
    View root = inflater.inflate(R.layout.default_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultErrorLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.error_iv;
      ImageView errorIv = rootView.findViewById(id);
      if (errorIv == null) {
        break missingId;
      }

      id = R.id.error_retry_tv;
      TextView errorRetryTv = rootView.findViewById(id);
      if (errorRetryTv == null) {
        break missingId;
      }

      // Both children are non-null at this point. The root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new DefaultErrorLayoutBinding((ConstraintLayout) rootView, errorIv, errorRetryTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
