/*
 * Gives typed access to the views of the activity_my_clip layout. Both inflate overloads build the
 * view tree without attaching it, then pass its root to bind. bind looks up each required child by
 * id and wraps each of the three included layouts in its own binding object. Callers keep the
 * returned instance and reach views through its final fields. getRoot returns the top LinearLayout
 * of the tree.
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

/**
 * Instances come only from bind, through the private constructor, so every field is set once to a
 * view that was actually found.
 */
public final class ActivityMyClipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the include's root view, not the view itself.
   */
  @NonNull
  public final IncludeBottomTabLayoutBinding bottomLayout;

  @NonNull
  public final LinearLayout createClipLl;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  @NonNull
  public final IncludeTopTabLayoutBinding topTab;

  private ActivityMyClipBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeBottomTabLayoutBinding bottomLayout, @NonNull LinearLayout createClipLl,
      @NonNull RecyclerView recyclerView, @NonNull IncludeTitlebarWithBackBinding title,
      @NonNull IncludeTopTabLayoutBinding topTab) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.createClipLl = createClipLl;
    this.recyclerView = recyclerView;
    this.title = title;
    this.topTab = topTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyClipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent; parent only supplies layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_my_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyClipBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first gap. For example, if bottom_layout is
      // found but create_clip_ll is not, id still holds R.id.create_clip_ll when the block breaks,
      // so the message names create_clip_ll.
      id = R.id.bottom_layout;
      View bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }
      // The include is bound as soon as its root is found, before any later id is checked.
      IncludeBottomTabLayoutBinding binding_bottomLayout = IncludeBottomTabLayoutBinding.bind(bottomLayout);

      id = R.id.create_clip_ll;
      LinearLayout createClipLl = rootView.findViewById(id);
      if (createClipLl == null) {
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

      id = R.id.top_tab;
      View topTab = rootView.findViewById(id);
      if (topTab == null) {
        break missingId;
      }
      IncludeTopTabLayoutBinding binding_topTab = IncludeTopTabLayoutBinding.bind(topTab);

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityMyClipBinding((LinearLayout) rootView, binding_bottomLayout, createClipLl,
          recyclerView, binding_title, binding_topTab);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name, so the exception shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
