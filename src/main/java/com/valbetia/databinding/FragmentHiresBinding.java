/*
 * Inflates or wraps the hires layout and exposes ten views: three groups, each made of a
 * RelativeLayout, an ImageView and a TextView, plus one more TextView. bind checks all ten ids in
 * the order the fields are declared. Any missing one stops binding with an exception naming it;
 * otherwise the private constructor stores them in final fields. Both inflate overloads feed into
 * bind, so every binding handed out holds all ten views.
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
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class FragmentHiresBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hiresMoreTv;

  /**
   * The one, two and three groups each pair an ImageView and a TextView with a RelativeLayout of
   * the same prefix. Fields are ordered by name, so three comes before two.
   */
  @NonNull
  public final ImageView hiresOneIv;

  @NonNull
  public final RelativeLayout hiresOneRl;

  @NonNull
  public final TextView hiresOneTv;

  @NonNull
  public final ImageView hiresThreeIv;

  @NonNull
  public final RelativeLayout hiresThreeRl;

  @NonNull
  public final TextView hiresThreeTv;

  @NonNull
  public final ImageView hiresTwoIv;

  @NonNull
  public final RelativeLayout hiresTwoRl;

  @NonNull
  public final TextView hiresTwoTv;

  private FragmentHiresBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hiresMoreTv,
      @NonNull ImageView hiresOneIv, @NonNull RelativeLayout hiresOneRl,
      @NonNull TextView hiresOneTv, @NonNull ImageView hiresThreeIv,
      @NonNull RelativeLayout hiresThreeRl, @NonNull TextView hiresThreeTv,
      @NonNull ImageView hiresTwoIv, @NonNull RelativeLayout hiresTwoRl,
      @NonNull TextView hiresTwoTv) {
    this.rootView = rootView;
    this.hiresMoreTv = hiresMoreTv;
    this.hiresOneIv = hiresOneIv;
    this.hiresOneRl = hiresOneRl;
    this.hiresOneTv = hiresOneTv;
    this.hiresThreeIv = hiresThreeIv;
    this.hiresThreeRl = hiresThreeRl;
    this.hiresThreeTv = hiresThreeTv;
    this.hiresTwoIv = hiresTwoIv;
    this.hiresTwoRl = hiresTwoRl;
    this.hiresTwoTv = hiresTwoTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHiresBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view tree with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHiresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. A true attachToParent then calls
    // addView on parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_hires, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHiresBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before each of the ten lookups, so after a break it identifies the failing
    // view. Once one lookup fails, the later ids are never checked.
    missingId: {
      id = R.id.hires_more_tv;
      TextView hiresMoreTv = rootView.findViewById(id);
      if (hiresMoreTv == null) {
        break missingId;
      }

      id = R.id.hires_one_iv;
      ImageView hiresOneIv = rootView.findViewById(id);
      if (hiresOneIv == null) {
        break missingId;
      }

      id = R.id.hires_one_rl;
      RelativeLayout hiresOneRl = rootView.findViewById(id);
      if (hiresOneRl == null) {
        break missingId;
      }

      id = R.id.hires_one_tv;
      TextView hiresOneTv = rootView.findViewById(id);
      if (hiresOneTv == null) {
        break missingId;
      }

      // Lookups go one, three, two, matching field order, so a layout missing both hires_two_iv
      // and hires_three_iv reports only hires_three_iv.
      id = R.id.hires_three_iv;
      ImageView hiresThreeIv = rootView.findViewById(id);
      if (hiresThreeIv == null) {
        break missingId;
      }

      id = R.id.hires_three_rl;
      RelativeLayout hiresThreeRl = rootView.findViewById(id);
      if (hiresThreeRl == null) {
        break missingId;
      }

      id = R.id.hires_three_tv;
      TextView hiresThreeTv = rootView.findViewById(id);
      if (hiresThreeTv == null) {
        break missingId;
      }

      id = R.id.hires_two_iv;
      ImageView hiresTwoIv = rootView.findViewById(id);
      if (hiresTwoIv == null) {
        break missingId;
      }

      id = R.id.hires_two_rl;
      RelativeLayout hiresTwoRl = rootView.findViewById(id);
      if (hiresTwoRl == null) {
        break missingId;
      }

      id = R.id.hires_two_tv;
      TextView hiresTwoTv = rootView.findViewById(id);
      if (hiresTwoTv == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Several neighbouring
      // arguments share a type, so a swap would compile and bind the wrong view.
      return new FragmentHiresBinding((ConstraintLayout) rootView, hiresMoreTv, hiresOneIv,
          hiresOneRl, hiresOneTv, hiresThreeIv, hiresThreeRl, hiresThreeTv, hiresTwoIv, hiresTwoRl,
          hiresTwoTv);
    }
    // getResourceName turns the int id into its package:type/name form for the message. For
    // example, a missing hires_more_tv fails at the first step with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
