/*
 * Binding for item_collection_songs_layout, a ConstraintLayout root with a check box, two image
 * views (drag_iv and image_view) and three text views (number_tv, sub_title_tv and title_tv).
 * inflate creates the tree, attaches it to parent only when asked, and hands it to bind. bind
 * looks up all six ids in a fixed order inside a labeled block and leaves the block on the first
 * null, so one shared tail can report which id was missing. The private constructor then receives
 * only checked references.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ItemCollectionSongsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CheckBox, so bind requires the checkbox id to belong to a CheckBox or a subclass; any
   * other view under that id fails the cast.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView dragIv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  private ItemCollectionSongsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull ImageView dragIv, @NonNull ImageView imageView,
      @NonNull TextView numberTv, @NonNull TextView subTitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.dragIv = dragIv;
    this.imageView = imageView;
    this.numberTv = numberTv;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionSongsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionSongsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_collection_songs_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionSongsLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the block so the code after it can still read the last id tried.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.drag_iv;
      ImageView dragIv = (ImageView) rootView.findViewById(id);
      if (dragIv == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.number_tv;
      TextView numberTv = (TextView) rootView.findViewById(id);
      if (numberTv == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = (TextView) rootView.findViewById(id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // With all six checks passed, each field is non-null; the root must be a ConstraintLayout
      // for this cast.
      return new ItemCollectionSongsLayoutBinding((ConstraintLayout) rootView, checkbox, dragIv,
          imageView, numberTv, subTitleTv, titleTv);
    }
    // For example, if only number_tv is missing, id was set to R.id.number_tv before its failed
    // lookup and stays there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
