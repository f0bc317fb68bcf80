/*
 * Gives typed access to the activity_select_musical layout: two RecyclerViews, two TextViews, a
 * RelativeLayout and the included title bar. The static inflate methods load the layout and pass
 * its root to bind. bind checks each required ID in turn, wraps the title include in
 * IncludeTitlebarWithBackBinding, and returns the finished object, or throws naming the first ID
 * it could not find. All fields are final and set once in the private constructor.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

/**
 * ActivitySelectMusicalBinding is a ViewBinding implementation for the activity_select_musical layout file.
 */
public final class ActivitySelectMusicalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout. The view with ID bottom_cl must be a RelativeLayout or a subclass,
   * because the findViewById result is assigned to this type.
   */
  @NonNull
  public final RelativeLayout bottomCl;

  @NonNull
  public final TextView cancelSelectTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final RecyclerView recyclerViewLeft;

  @NonNull
  public final RecyclerView recyclerViewRight;

  /**
   * Wraps the included title rather than storing its root, so its inner views are reached through
   * this nested binding.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  private ActivitySelectMusicalBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomCl, @NonNull TextView cancelSelectTv,
      @NonNull TextView confirmTv, @NonNull RecyclerView recyclerViewLeft,
      @NonNull RecyclerView recyclerViewRight, @NonNull IncludeTitlebarWithBackBinding title) {
    this.rootView = rootView;
    this.bottomCl = bottomCl;
    this.cancelSelectTv = cancelSelectTv;
    this.confirmTv = confirmTv;
    this.recyclerViewLeft = recyclerViewLeft;
    this.recyclerViewRight = recyclerViewRight;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMusicalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMusicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added to parent only on request. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_select_musical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMusicalBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each missing lookup into a single jump to the error path. Reaching
    // the return means every ID resolved.
    missingId: {
      id = R.id.bottom_cl;
      RelativeLayout bottomCl = rootView.findViewById(id);
      if (bottomCl == null) {
        break missingId;
      }

      id = R.id.cancel_select_tv;
      TextView cancelSelectTv = rootView.findViewById(id);
      if (cancelSelectTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = rootView.findViewById(id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.recycler_view_left;
      RecyclerView recyclerViewLeft = rootView.findViewById(id);
      if (recyclerViewLeft == null) {
        break missingId;
      }

      id = R.id.recycler_view_right;
      RecyclerView recyclerViewRight = rootView.findViewById(id);
      if (recyclerViewRight == null) {
        break missingId;
      }

      // The include's root view is found by R.id.title and then handed to the nested binding's
      // bind, which resolves the views inside it.
      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      return new ActivitySelectMusicalBinding((LinearLayout) rootView, bottomCl, cancelSelectTv,
          confirmTv, recyclerViewLeft, recyclerViewRight, binding_title);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
