/*
 * Holds typed references to the children of the item_new_search_works_layout resource: two
 * TextViews and an ImageView under a ConstraintLayout root. Callers either call inflate, which
 * builds the view tree and hands its root to bind, or call bind on a root they already have. bind
 * looks up each child by ID once, so callers can use the public final fields without further
 * findViewById calls.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ItemNewSearchWorksLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView workPlayIv;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private ItemNewSearchWorksLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subTitleTv, @NonNull TextView titleTv, @NonNull ImageView workPlayIv) {
    this.rootView = rootView;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.workPlayIv = workPlayIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewSearchWorksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewSearchWorksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and handled by hand below, because with true
    // LayoutInflater returns parent instead of the layout root that bind needs; parent is still
    // passed so the root's layout params are built for that container. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_new_search_works_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewSearchWorksLayoutBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.sub_title_tv;
      TextView subTitleTv = rootView.findViewById(id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.work_play_iv;
      ImageView workPlayIv = rootView.findViewById(id);
      if (workPlayIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemNewSearchWorksLayoutBinding((ConstraintLayout) rootView, subTitleTv, titleTv,
          workPlayIv);
    }
    // Reached only through a break, since the block's one normal exit is the return. For example,
    // if title_tv and work_play_iv are both absent, id holds title_tv, because sub_title_tv was
    // found and title_tv was the next lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
