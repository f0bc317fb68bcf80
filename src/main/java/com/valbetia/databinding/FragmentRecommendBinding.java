/*
 * Binds the fragment_recommend layout: a ConstraintLayout root and eighteen child views named in
 * three numbered sets. Each set has a ConstraintLayout, two ImageViews, a FlexboxLayout and two
 * TextViews. inflate produces the tree and hands its root to bind. bind resolves all eighteen ids
 * in a fixed order and constructs the binding only once every one is found; otherwise it throws
 * with the name of the first missing id.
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

public final class FragmentRecommendBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; it is reachable from outside only through
   * getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView hifiLogoIv1;

  @NonNull
  public final ImageView hifiLogoIv2;

  @NonNull
  public final ImageView hifiLogoIv3;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final FlexboxLayout labelFbl1;

  @NonNull
  public final FlexboxLayout labelFbl2;

  @NonNull
  public final FlexboxLayout labelFbl3;

  @NonNull
  public final TextView subTitleTv1;

  @NonNull
  public final TextView subTitleTv2;

  @NonNull
  public final TextView subTitleTv3;

  @NonNull
  public final TextView titleTv1;

  @NonNull
  public final TextView titleTv2;

  @NonNull
  public final TextView titleTv3;

  /**
   * The parameter order must match the argument order of the new call in bind. Many neighbouring
   * parameters share a type, so swapping two of them still compiles and binds the wrong views to
   * the fields.
   */
  private FragmentRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout1, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView hifiLogoIv1,
      @NonNull ImageView hifiLogoIv2, @NonNull ImageView hifiLogoIv3, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull FlexboxLayout labelFbl1, @NonNull FlexboxLayout labelFbl2,
      @NonNull FlexboxLayout labelFbl3, @NonNull TextView subTitleTv1,
      @NonNull TextView subTitleTv2, @NonNull TextView subTitleTv3, @NonNull TextView titleTv1,
      @NonNull TextView titleTv2, @NonNull TextView titleTv3) {
    this.rootView = rootView;
    this.constraintLayout1 = constraintLayout1;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.hifiLogoIv1 = hifiLogoIv1;
    this.hifiLogoIv2 = hifiLogoIv2;
    this.hifiLogoIv3 = hifiLogoIv3;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.labelFbl1 = labelFbl1;
    this.labelFbl2 = labelFbl2;
    this.labelFbl3 = labelFbl3;
    this.subTitleTv1 = subTitleTv1;
    this.subTitleTv2 = subTitleTv2;
    this.subTitleTv3 = subTitleTv3;
    this.titleTv1 = titleTv1;
    this.titleTv2 = titleTv2;
    this.titleTv3 = titleTv3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; attaching is done by addView below, and
    // attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Lookups go by type, then number: constraint_layout1 to 3, hifi_logo_iv1 to 3, image_view1 to
    // 3, label_fbl1 to 3, sub_title_tv1 to 3, then title_tv1 to 3. The first absent id in that
    // order is the one reported. For example, with image_view2 and title_tv1 both missing, the
    // block breaks at image_view2.
    missingId: {
      id = R.id.constraint_layout1;
      // findViewById searches rootView and every descendant, so each numbered view may sit at any
      // depth; if an id occurs twice, the first match found is used.
      ConstraintLayout constraintLayout1 = rootView.findViewById(id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = R.id.constraint_layout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.constraint_layout3;
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.hifi_logo_iv1;
      ImageView hifiLogoIv1 = rootView.findViewById(id);
      if (hifiLogoIv1 == null) {
        break missingId;
      }

      id = R.id.hifi_logo_iv2;
      ImageView hifiLogoIv2 = rootView.findViewById(id);
      if (hifiLogoIv2 == null) {
        break missingId;
      }

      id = R.id.hifi_logo_iv3;
      ImageView hifiLogoIv3 = rootView.findViewById(id);
      if (hifiLogoIv3 == null) {
        break missingId;
      }

      id = R.id.image_view1;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.image_view2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.image_view3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      // The label_fbl fields are FlexboxLayouts, so the view with each of these ids must be a
      // FlexboxLayout, or the assignment throws ClassCastException.
      id = R.id.label_fbl1;
      FlexboxLayout labelFbl1 = rootView.findViewById(id);
      if (labelFbl1 == null) {
        break missingId;
      }

      id = R.id.label_fbl2;
      FlexboxLayout labelFbl2 = rootView.findViewById(id);
      if (labelFbl2 == null) {
        break missingId;
      }

      id = R.id.label_fbl3;
      FlexboxLayout labelFbl3 = rootView.findViewById(id);
      if (labelFbl3 == null) {
        break missingId;
      }

      id = R.id.sub_title_tv1;
      TextView subTitleTv1 = rootView.findViewById(id);
      if (subTitleTv1 == null) {
        break missingId;
      }

      id = R.id.sub_title_tv2;
      TextView subTitleTv2 = rootView.findViewById(id);
      if (subTitleTv2 == null) {
        break missingId;
      }

      id = R.id.sub_title_tv3;
      TextView subTitleTv3 = rootView.findViewById(id);
      if (subTitleTv3 == null) {
        break missingId;
      }

      id = R.id.title_tv1;
      TextView titleTv1 = rootView.findViewById(id);
      if (titleTv1 == null) {
        break missingId;
      }

      id = R.id.title_tv2;
      TextView titleTv2 = rootView.findViewById(id);
      if (titleTv2 == null) {
        break missingId;
      }

      id = R.id.title_tv3;
      TextView titleTv3 = rootView.findViewById(id);
      if (titleTv3 == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The root cast throws
      // ClassCastException if the view given to bind is not a ConstraintLayout, even when all
      // eighteen children were found.
      return new FragmentRecommendBinding((ConstraintLayout) rootView, constraintLayout1,
          constraintLayout2, constraintLayout3, hifiLogoIv1, hifiLogoIv2, hifiLogoIv3, imageView1,
          imageView2, imageView3, labelFbl1, labelFbl2, labelFbl3, subTitleTv1, subTitleTv2,
          subTitleTv3, titleTv1, titleTv2, titleTv3);
    }
    // Reached only through a break. id is the id of the failing lookup, and getResourceName gives
    // its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
