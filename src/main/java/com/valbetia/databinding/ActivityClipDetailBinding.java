/*
 * Binds the activity_clip_detail layout. It exposes a PlayLayout, a RecyclerView and two included
 * layouts, a bottom tab bar and a title bar, each wrapped in its own binding. inflate always
 * delegates to bind. bind resolves the views in the order bottom_layout, play_layout,
 * recycler_view, title, and binds each include as soon as it is found. The first missing id ends
 * binding with an exception that names that id.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;
import com.valbetia.widget.PlayLayout;

public final class ActivityClipDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeBottomTabLayoutBinding bottomLayout;

  @NonNull
  public final PlayLayout playLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  private ActivityClipDetailBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeBottomTabLayoutBinding bottomLayout, @NonNull PlayLayout playLayout,
      @NonNull RecyclerView recyclerView, @NonNull IncludeTitlebarWithBackBinding title) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.playLayout = playLayout;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and then added if requested. Requesting attachment
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_clip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClipDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      View bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }
      // The bottom tab include is bound before play_layout is looked up. A failure inside the
      // nested bind therefore surfaces before any later view is checked.
      IncludeBottomTabLayoutBinding binding_bottomLayout = IncludeBottomTabLayoutBinding.bind(bottomLayout);

      id = R.id.play_layout;
      // PlayLayout is a custom widget, so the generic lookup casts at this assignment. A view of
      // another type under this id throws ClassCastException.
      PlayLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      return new ActivityClipDetailBinding((LinearLayout) rootView, binding_bottomLayout, playLayout,
          recyclerView, binding_title);
    }
    // Only a break reaches this point. For example, if play_layout is absent, the bottom include
    // is already bound but is discarded, and the message names play_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
