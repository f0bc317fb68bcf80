/*
 * Wraps the item_hot_layout view tree: a ConstraintLayout root holding two ImageViews, a
 * FlexboxLayout and a TextView found by id. Both inflate overloads pass the inflated root to bind,
 * which looks up the four children in a fixed order and builds the binding only when all are
 * present, otherwise throwing an exception that names the first missing id.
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

import com.google.android.flexbox.FlexboxLayout;
import com.valbetia.R;

public final class ItemHotLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hifiLogoIv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FlexboxLayout labelFbl;

  @NonNull
  public final TextView titleTv;

  private ItemHotLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hifiLogoIv,
      @NonNull ImageView imageView, @NonNull FlexboxLayout labelFbl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.hifiLogoIv = hifiLogoIv;
    this.imageView = imageView;
    this.labelFbl = labelFbl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used to compute layout parameters, while adding the view to it is left to the
    // flag; attachToParent true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_hot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go hifi_logo_iv, image_view, label_fbl, title_tv, and each one sets id first; for
      // example, with image_view and title_tv both missing, the block exits at image_view and
      // title_tv is never searched.
      id = R.id.hifi_logo_iv;
      ImageView hifiLogoIv = rootView.findViewById(id);
      if (hifiLogoIv == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.label_fbl;
      FlexboxLayout labelFbl = rootView.findViewById(id);
      if (labelFbl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires a ConstraintLayout root and
      // throws ClassCastException for any other type.
      return new ItemHotLayoutBinding((ConstraintLayout) rootView, hifiLogoIv, imageView, labelFbl,
          titleTv);
    }
    // Resolves the failing id to its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
