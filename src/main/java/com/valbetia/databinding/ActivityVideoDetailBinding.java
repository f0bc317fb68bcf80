/*
 * Wraps the activity_video_detail layout so callers reach its twelve named child views through
 * typed final fields instead of repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each child by id in a fixed order and constructs the
 * binding only when all twelve are found. The first id that comes back null becomes the text of a
 * NullPointerException, so a layout edit that drops or renames a view fails at bind time rather
 * than at first use.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;
import com.valbetia.widget.KkVideoView;

public final class ActivityVideoDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the view it receives to LinearLayout, so the layout's
   * outermost element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView blurbTv;

  @NonNull
  public final TextView brandIv;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final KkVideoView kukeVideoView;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final TextView placeTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View verticalLine;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument it
   * passes in.
   */
  private ActivityVideoDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView blurbTv, @NonNull TextView brandIv, @NonNull ImageView collectIv,
      @NonNull TextView durationTv, @NonNull KkVideoView kukeVideoView,
      @NonNull TextView numberTv, @NonNull TextView placeTv, @NonNull RecyclerView recyclerView,
      @NonNull TextView subTitleTv, @NonNull TextView titleTv, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.blurbTv = blurbTv;
    this.brandIv = brandIv;
    this.collectIv = collectIv;
    this.durationTv = durationTv;
    this.kukeVideoView = kukeVideoView;
    this.numberTv = numberTv;
    this.placeTv = placeTv;
    this.recyclerView = recyclerView;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build LayoutParams from
    // and are dropped until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams for the parent's type
    // while still returning the layout's own root; attaching here would return the parent instead,
    // which bind could not cast.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    // A true flag with a null parent reaches addView on null and throws, so callers must supply a
    // parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    // Set just before each findViewById, so after a break it holds exactly the id that came back
    // null.
    int id;
    // Any break skips the constructor and falls through to the throw below; the only successful
    // exit is the return at the end of the block.
    missingId: {
      id = R.id.back_iv;
      // findViewById checks rootView itself and its descendants; because its return type is
      // generic, a view with this id but a different class fails here with ClassCastException, not
      // with the missing-view message.
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.blurb_tv;
      TextView blurbTv = rootView.findViewById(id);
      if (blurbTv == null) {
        break missingId;
      }

      id = R.id.brand_iv;
      TextView brandIv = rootView.findViewById(id);
      if (brandIv == null) {
        break missingId;
      }

      id = R.id.collect_iv;
      ImageView collectIv = rootView.findViewById(id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.duration_tv;
      TextView durationTv = rootView.findViewById(id);
      if (durationTv == null) {
        break missingId;
      }

      // Example: if only kuke_video_view is absent, the five lookups before it succeed, id is set
      // here, the null check breaks, and the message names this id.
      id = R.id.kuke_video_view;
      KkVideoView kukeVideoView = rootView.findViewById(id);
      if (kukeVideoView == null) {
        break missingId;
      }

      id = R.id.number_tv;
      TextView numberTv = rootView.findViewById(id);
      if (numberTv == null) {
        break missingId;
      }

      id = R.id.place_tv;
      TextView placeTv = rootView.findViewById(id);
      if (placeTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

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

      id = R.id.vertical_line;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup has passed, so a wrong root type shows
      // up as ClassCastException and not as a missing view.
      return new ActivityVideoDetailBinding((LinearLayout) rootView, backIv, blurbTv, brandIv,
          collectIv, durationTv, kukeVideoView, numberTv, placeTv, recyclerView, subTitleTv,
          titleTv, verticalLine);
    }
    // Converts the numeric id into its full resource name, package:type/entry, so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
