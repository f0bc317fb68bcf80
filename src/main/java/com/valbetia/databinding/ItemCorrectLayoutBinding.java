/*
 * Wraps the item_correct_layout view tree: its ConstraintLayout root plus three TextViews and an
 * ImageView found by id. Both inflate overloads hand the inflated root to bind, which looks up the
 * four children one at a time and builds the binding only when all of them are present.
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

public final class ItemCorrectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cNameTv;

  @NonNull
  public final ImageView correctIv;

  @NonNull
  public final TextView eNameTv;

  @NonNull
  public final TextView numberTv;

  private ItemCorrectLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cNameTv,
      @NonNull ImageView correctIv, @NonNull TextView eNameTv, @NonNull TextView numberTv) {
    this.rootView = rootView;
    this.cNameTv = cNameTv;
    this.correctIv = correctIv;
    this.eNameTv = eNameTv;
    this.numberTv = numberTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCorrectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCorrectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the parent provide layout parameters without attaching;
    // attachment then follows the flag, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_correct_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCorrectLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order starting with c_name_tv, and id is set before each lookup so
      // a break reports the id just tried; for example, if correct_iv is absent, id still holds
      // R.id.correct_iv when the block exits, even if later views are missing too.
      id = R.id.c_name_tv;
      TextView cNameTv = rootView.findViewById(id);
      if (cNameTv == null) {
        break missingId;
      }

      id = R.id.correct_iv;
      ImageView correctIv = rootView.findViewById(id);
      if (correctIv == null) {
        break missingId;
      }

      id = R.id.e_name_tv;
      TextView eNameTv = rootView.findViewById(id);
      if (eNameTv == null) {
        break missingId;
      }

      id = R.id.number_tv;
      TextView numberTv = rootView.findViewById(id);
      if (numberTv == null) {
        break missingId;
      }

      return new ItemCorrectLayoutBinding((ConstraintLayout) rootView, cNameTv, correctIv, eNameTv,
          numberTv);
    }
    // Turns the numeric id into its resource name, so the exception message names the missing view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
