/*
 * Keeps the dialog_clip_list_layout tree together. Under a RelativeLayout root it holds two
 * ImageViews, a divider, a ConstraintLayout container, a title TextView and a RecyclerView. Both
 * inflate overloads create the tree and pass it to bind. bind looks up all six children in a fixed
 * order and constructs the instance only after every one is found. The first missing id ends the
 * search and is named in a NullPointerException.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class DialogClipListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView createClipIv;

  @NonNull
  public final ImageView hideIv;

  /**
   * Declared as a plain View, so any view class carrying this id satisfies the binding, unlike the
   * other fields, which must match their declared types.
   */
  @NonNull
  public final View horizontalLine;

  @NonNull
  public final ConstraintLayout listCl;

  @NonNull
  public final TextView otherTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogClipListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView createClipIv, @NonNull ImageView hideIv, @NonNull View horizontalLine,
      @NonNull ConstraintLayout listCl, @NonNull TextView otherTitle,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.createClipIv = createClipIv;
    this.hideIv = hideIv;
    this.horizontalLine = horizontalLine;
    this.listCl = listCl;
    this.otherTitle = otherTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClipListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClipListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the result is the layout root that bind casts. A parent
    // only supplies layout params until the explicit addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_clip_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClipListLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Order matters only for reporting. If both hide_iv and recycler_view were absent, id would
    // still hold hide_iv when the block is left, so only that name appears in the message.
    missingId: {
      id = R.id.create_clip_iv;
      ImageView createClipIv = rootView.findViewById(id);
      if (createClipIv == null) {
        break missingId;
      }

      id = R.id.hide_iv;
      ImageView hideIv = rootView.findViewById(id);
      if (hideIv == null) {
        break missingId;
      }

      id = R.id.horizontal_line;
      View horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.list_cl;
      ConstraintLayout listCl = rootView.findViewById(id);
      if (listCl == null) {
        break missingId;
      }

      id = R.id.other_title;
      TextView otherTitle = rootView.findViewById(id);
      if (otherTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The typed assignment means a view with this id that is not a RecyclerView throws
      // ClassCastException here instead of taking the missing-id path.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reaching this point means all six lookups returned non-null. The root must be a
      // RelativeLayout for the cast to succeed.
      return new DialogClipListLayoutBinding((RelativeLayout) rootView, createClipIv, hideIv,
          horizontalLine, listCl, otherTitle, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
