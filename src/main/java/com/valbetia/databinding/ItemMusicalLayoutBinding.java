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

public final class ItemMusicalLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commonUsedTv;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  private ItemMusicalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commonUsedTv, @NonNull ImageView selectIv, @NonNull TextView subTitleTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.commonUsedTv = commonUsedTv;
    this.selectIv = selectIv;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the returned root to a container before
    // it is laid out.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done by hand, so bind is always handed
    // the item root rather than the parent group.
    View root = inflater.inflate(R.layout.item_musical_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicalLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run common_used_tv, select_iv, sub_title_tv, title_tv. The first null jumps past
      // the rest, so only that ID appears in the error.
      id = R.id.common_used_tv;
      TextView commonUsedTv = rootView.findViewById(id);
      if (commonUsedTv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = rootView.findViewById(id);
      if (selectIv == null) {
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

      return new ItemMusicalLayoutBinding((ConstraintLayout) rootView, commonUsedTv, selectIv,
          subTitleTv, titleTv);
    }
    // The numeric ID is converted to its resource name so the exception message identifies the
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
