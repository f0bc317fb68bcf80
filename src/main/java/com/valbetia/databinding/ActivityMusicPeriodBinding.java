/*
 * Gives typed access to the views of the activity_music_period layout: two RecyclerViews, two
 * TextViews and an included title bar, all stored in final public fields. inflate creates the
 * layout and passes its root to bind, which can also be called on a root inflated elsewhere. bind
 * resolves five ids in alphabetical order. It builds the nested title bar binding on the way and
 * throws with the name of the first missing id.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityMusicPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final RecyclerView indicatorRv;

  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  @NonNull
  public final TextView topLeftTv;

  @NonNull
  public final TextView topRightTv;

  private ActivityMusicPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentRv, @NonNull RecyclerView indicatorRv,
      @NonNull IncludeTitlebarWithBackBinding title, @NonNull TextView topLeftTv,
      @NonNull TextView topRightTv) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.indicatorRv = indicatorRv;
    this.title = title;
    this.topLeftTv = topLeftTv;
    this.topRightTv = topRightTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view equal to the layout root, which bind
    // needs as its argument.
    View root = inflater.inflate(R.layout.activity_music_period, parent, false);
    // When this is true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicPeriodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if content_rv and top_right_tv are both missing, the exception names content_rv,
    // since it is checked first.
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentRv = (RecyclerView) rootView.findViewById(id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.indicator_rv;
      RecyclerView indicatorRv = (RecyclerView) rootView.findViewById(id);
      if (indicatorRv == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The nested binding is created from the title view found here; this happens before
      // top_left_tv and top_right_tv are checked.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      id = R.id.top_left_tv;
      TextView topLeftTv = (TextView) rootView.findViewById(id);
      if (topLeftTv == null) {
        break missingId;
      }

      id = R.id.top_right_tv;
      TextView topRightTv = (TextView) rootView.findViewById(id);
      if (topRightTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // every child lookup has succeeded.
      return new ActivityMusicPeriodBinding((LinearLayout) rootView, contentRv, indicatorRv,
          binding_title, topLeftTv, topRightTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
