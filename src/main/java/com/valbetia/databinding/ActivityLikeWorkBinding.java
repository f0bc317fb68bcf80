/*
 * Binds the activity_like_work layout, whose top is a RelativeLayout, to typed fields: inflate
 * creates the tree and passes it to bind, which finds four children by ID. Two of them, the bottom
 * area and the title bar, are included layouts, so bind wraps each found view in its own nested
 * binding before building the instance. A missing child ends binding with a NullPointerException
 * naming that ID.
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

public final class ActivityLikeWorkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included bottom tab layout; its children are reached through this
   * object, not through this class.
   */
  @NonNull
  public final IncludeBottomTabLayoutBinding bottomLayout;

  @NonNull
  public final PlayLayout playLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  private ActivityLikeWorkBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityLikeWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLikeWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means parent only supplies layout parameters; the root is added
    // afterwards and only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_like_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLikeWorkBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      View bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its host view is found, before the remaining
      // lookups run.
      IncludeBottomTabLayoutBinding binding_bottomLayout = IncludeBottomTabLayoutBinding.bind(bottomLayout);

      id = R.id.play_layout;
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

      // The cast needs the layout's top element to be a RelativeLayout, or it throws
      // ClassCastException.
      return new ActivityLikeWorkBinding((RelativeLayout) rootView, binding_bottomLayout,
          playLayout, recyclerView, binding_title);
    }
    // Reached only through a break, so id is the first ID in lookup order that was not found, e.g.
    // recycler_view when both recycler_view and title are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
