/*
 * Binding for item_clicp_layout: a LinearLayout root holding the text views clip_name_tv and
 * works_num_tv and the image view image_view. Callers inflate through the overloads or call bind
 * on an existing view. Either way bind finds the three ids in order and throws on the first one
 * missing, so the public fields are never null on a returned binding.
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
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ItemClicpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clipNameTv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView worksNumTv;

  /**
   * Stores references only, so later changes made to the views show through these fields.
   */
  private ItemClicpLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView clipNameTv,
      @NonNull ImageView imageView, @NonNull TextView worksNumTv) {
    this.rootView = rootView;
    this.clipNameTv = clipNameTv;
    this.imageView = imageView;
    this.worksNumTv = worksNumTv;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClicpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClicpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_clicp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClicpLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order is clip_name_tv, image_view, works_num_tv; a layout lacking both image_view and
    // works_num_tv reports image_view.
    missingId: {
      id = R.id.clip_name_tv;
      TextView clipNameTv = (TextView) rootView.findViewById(id);
      if (clipNameTv == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.works_num_tv;
      TextView worksNumTv = (TextView) rootView.findViewById(id);
      if (worksNumTv == null) {
        break missingId;
      }

      // The cast of the root assumes the layout's top element is a LinearLayout.
      return new ItemClicpLayoutBinding((LinearLayout) rootView, clipNameTv, imageView, worksNumTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
