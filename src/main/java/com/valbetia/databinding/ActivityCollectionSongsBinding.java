/*
 * Binds the activity_collection_songs layout to a RelativeLayout root holding a PlayLayout, a
 * RecyclerView, a bottom tab include and a title bar include. Each include is exposed as its own
 * nested binding. inflate always ends in bind. bind looks the views up in order, binding each
 * include as soon as its root is found. The first missing id throws an exception naming it.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;
import com.valbetia.widget.PlayLayout;

public final class ActivityCollectionSongsBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and a non-RelativeLayout root fails the
   * cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeBottomTabLayoutBinding bottomLayout;

  @NonNull
  public final PlayLayout playLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  private ActivityCollectionSongsBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionSongsBinding inflate(@NonNull LayoutInflater inflater) {
    // Binds with no parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added manually when asked. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_collection_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionSongsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      View bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates as is, because it sits after the null check
      // rather than inside it.
      IncludeBottomTabLayoutBinding binding_bottomLayout = IncludeBottomTabLayoutBinding.bind(bottomLayout);

      id = R.id.play_layout;
      // The generic lookup is cast to PlayLayout at this assignment, so a view of another type
      // under this id throws ClassCastException.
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

      return new ActivityCollectionSongsBinding((RelativeLayout) rootView, binding_bottomLayout,
          playLayout, recyclerView, binding_title);
    }
    // id still holds the failed lookup. For example, a missing recycler_view is reported even
    // though the bottom include was already bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
