/*
 * Wraps the root LinearLayout of activity_scheme, which exposes no child views, so binding only
 * stores the root after the same inflate-then-bind path.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

/**
 * ActivitySchemeBinding is a ViewBinding implementation for the activity_scheme layout file.
 */
public final class ActivitySchemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivitySchemeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scheme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchemeBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is that a root was given. The root must also be
    // a LinearLayout for the cast below to succeed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySchemeBinding((LinearLayout) rootView);
  }
}
