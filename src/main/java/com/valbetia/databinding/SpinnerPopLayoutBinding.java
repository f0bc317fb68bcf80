/*
 * Gives typed access to the title image and the title text of the spinner_pop_layout layout.
 * inflate builds the layout and then calls bind. bind finds both children by id under the root and
 * wraps them with it, so a binding is only returned once both views were found.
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

public final class SpinnerPopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView popTitleIv;

  @NonNull
  public final TextView popTitleTv;

  private SpinnerPopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView popTitleIv, @NonNull TextView popTitleTv) {
    this.rootView = rootView;
    this.popTitleIv = popTitleIv;
    this.popTitleTv = popTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout parameters only. Attaching happens by hand below,
    // and with attachToParent true a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.spinner_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerPopLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // pop_title_iv is looked up before pop_title_tv. If the image is missing, id is
    // R.id.pop_title_iv at the break and the text view is not checked.
    missingId: {
      id = R.id.pop_title_iv;
      // The variable's type makes findViewById return an ImageView, so a view with this id of
      // another class throws ClassCastException rather than being reported as missing.
      ImageView popTitleIv = rootView.findViewById(id);
      if (popTitleIv == null) {
        break missingId;
      }

      id = R.id.pop_title_tv;
      TextView popTitleTv = rootView.findViewById(id);
      if (popTitleTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException.
      return new SpinnerPopLayoutBinding((ConstraintLayout) rootView, popTitleIv, popTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
