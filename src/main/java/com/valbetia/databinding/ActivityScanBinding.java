/*
 * Wraps an inflated activity_scan view tree and keeps direct references to its container
 * FrameLayout and the included title bar, so callers do not need repeated lookups. Either inflate
 * overload loads the layout and hands the root to bind. bind finds each required child by ID,
 * builds the title's own binding, and throws if a child is absent. The fields are fixed once bind
 * succeeds.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

/**
 * ActivityScanBinding is a ViewBinding implementation for the activity_scan layout file.
 */
public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMyContainer;

  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  private ActivityScanBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flMyContainer, @NonNull IncludeTitlebarWithBackBinding title) {
    this.rootView = rootView;
    this.flMyContainer = flMyContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while parent still supplies its
    // layout parameters. The root is attached by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in order, and a break leaves id on the first one that is missing. For
    // example, if fl_my_container exists but title does not, the message names title's resource.
    missingId: {
      id = R.id.fl_my_container;
      FrameLayout flMyContainer = rootView.findViewById(id);
      if (flMyContainer == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      return new ActivityScanBinding((LinearLayout) rootView, flMyContainer, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
