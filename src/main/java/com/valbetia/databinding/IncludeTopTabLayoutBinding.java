/*
 * Binds include_top_tab_layout, a LinearLayout root holding two TextViews, top_tab_left_tv and
 * top_tab_right_tv. bind looks them up left then right inside a labeled block, and the first one
 * absent breaks out with its ID to a shared throw. Only when both are found does it return a
 * binding from inside the block.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class IncludeTopTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topTabLeftTv;

  @NonNull
  public final TextView topTabRightTv;

  private IncludeTopTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView topTabLeftTv, @NonNull TextView topTabRightTv) {
    this.rootView = rootView;
    this.topTabLeftTv = topTabLeftTv;
    this.topTabRightTv = topTabRightTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTopTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root detached and without a parent for LayoutParams. Callers that
    // must attach it use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTopTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_top_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTopTabLayoutBinding bind(@NonNull View rootView) {
    // id stays unset until a break, and the compiler accepts the read after the block only because
    // every path reaching it assigns id first.
    int id;
    missingId: {
      // missing required view with ID: com.valbetia:id/top_tab_left_tv
      TextView topTabLeftTv = (TextView) rootView.findViewById(R.id.top_tab_left_tv);
      // If both tabs are missing, only top_tab_left_tv is reported, since the break skips the
      // right lookup.
      if (topTabLeftTv == null) {
        id = R.id.top_tab_left_tv;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/top_tab_right_tv
      TextView topTabRightTv = (TextView) rootView.findViewById(R.id.top_tab_right_tv);
      if (topTabRightTv == null) {
        id = R.id.top_tab_right_tv;
        break missingId;
      }

      return new IncludeTopTabLayoutBinding((LinearLayout) rootView, topTabLeftTv, topTabRightTv);
    }
    // Produces a message such as "Missing required view with ID:
    // com.valbetia:id/top_tab_right_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
