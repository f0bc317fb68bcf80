/*
 * Binds item_appreciate_layout: a ConstraintLayout root with the author_name_tv, edit_time_tv,
 * other_edit_tv and title_tv TextViews and the image_view ImageView. bind checks the five views in
 * field order inside a labeled block, breaking with the first absent ID to a shared
 * NullPointerException. Only when all five are found does it return a binding from inside the
 * block, so no field of a returned instance is null.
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

public final class ItemAppreciateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorNameTv;

  @NonNull
  public final TextView editTimeTv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView otherEditTv;

  @NonNull
  public final TextView titleTv;

  private ItemAppreciateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorNameTv, @NonNull TextView editTimeTv, @NonNull ImageView imageView,
      @NonNull TextView otherEditTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.authorNameTv = authorNameTv;
    this.editTimeTv = editTimeTv;
    this.imageView = imageView;
    this.otherEditTv = otherEditTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppreciateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppreciateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation never adds the root and parent only provides
    // LayoutParams. The addView below attaches when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_appreciate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppreciateLayoutBinding bind(@NonNull View rootView) {
    // id is assigned just before each break. The compiler accepts the read after the block because
    // the success path returns instead of falling through.
    int id;
    missingId: {
      // missing required view with ID: com.valbetia:id/author_name_tv
      TextView authorNameTv = (TextView) rootView.findViewById(R.id.author_name_tv);
      if (authorNameTv == null) {
        id = R.id.author_name_tv;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/edit_time_tv
      TextView editTimeTv = (TextView) rootView.findViewById(R.id.edit_time_tv);
      // Lookups stop at the first miss: with author_name_tv present and edit_time_tv and title_tv
      // absent, the report names edit_time_tv.
      if (editTimeTv == null) {
        id = R.id.edit_time_tv;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/image_view
      ImageView imageView = (ImageView) rootView.findViewById(R.id.image_view);
      // A view with ID image_view that is not an ImageView fails at the cast above with
      // ClassCastException rather than reaching this null check.
      if (imageView == null) {
        id = R.id.image_view;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/other_edit_tv
      TextView otherEditTv = (TextView) rootView.findViewById(R.id.other_edit_tv);
      if (otherEditTv == null) {
        id = R.id.other_edit_tv;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/title_tv
      TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        id = R.id.title_tv;
        break missingId;
      }

      return new ItemAppreciateLayoutBinding((ConstraintLayout) rootView, authorNameTv, editTimeTv,
          imageView, otherEditTv, titleTv);
    }
    // Produces a message such as "Missing required view with ID: com.valbetia:id/other_edit_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
