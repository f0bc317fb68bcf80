/*
 * Gives typed access to the load_fail_tv text of the state_loading_layout layout. inflate builds
 * the layout and then calls bind. bind finds that text view under the root and stores it with the
 * root through the private constructor, so both fields are final and set together.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class StateLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadFailTv;

  private StateLoadingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView loadFailTv) {
    this.rootView = rootView;
    this.loadFailTv = loadFailTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters fit it. Attaching is handled by
    // hand, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.state_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateLoadingLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With a single lookup, leaving the block early always means load_fail_tv was absent, and id
    // already holds that value for the message.
    missingId: {
      id = R.id.load_fail_tv;
      TextView loadFailTv = rootView.findViewById(id);
      if (loadFailTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException.
      return new StateLoadingLayoutBinding((RelativeLayout) rootView, loadFailTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
