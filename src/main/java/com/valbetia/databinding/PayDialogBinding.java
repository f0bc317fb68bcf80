/*
 * Gives typed access to the views of the pay_dialog layout so callers need not look them up.
 * inflate builds the layout and passes its root to bind, and bind can also be called directly on a
 * tree that already exists. bind finds each child by id and hands them all to the private
 * constructor, so every public field is set once and holds a view that was found.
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
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class PayDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alipayIv;

  @NonNull
  public final TextView alipayTv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView weichatPayIv;

  @NonNull
  public final TextView weichatPayTv;

  private PayDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView alipayIv,
      @NonNull TextView alipayTv, @NonNull TextView cancelTv, @NonNull ImageView weichatPayIv,
      @NonNull TextView weichatPayTv) {
    this.rootView = rootView;
    this.alipayIv = alipayIv;
    this.alipayTv = alipayTv;
    this.cancelTv = cancelTv;
    this.weichatPayIv = weichatPayIv;
    this.weichatPayTv = weichatPayTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout parameters be built for that parent, while false stops
    // the inflater from attaching it. Attaching is done by hand below, so calling with
    // attachToParent true and a null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.pay_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id always holds the id of the lookup that just ran, so after a break it names the missing
    // view. For example, if alipay_tv is absent, id is still R.id.alipay_tv and the three later
    // lookups never run.
    missingId: {
      id = R.id.alipay_iv;
      // findViewById infers its return type from the variable, so a view with this id but of
      // another class throws ClassCastException here rather than reaching the missing-view path.
      ImageView alipayIv = rootView.findViewById(id);
      if (alipayIv == null) {
        break missingId;
      }

      id = R.id.alipay_tv;
      TextView alipayTv = rootView.findViewById(id);
      if (alipayTv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.weichat_pay_iv;
      ImageView weichatPayIv = rootView.findViewById(id);
      if (weichatPayIv == null) {
        break missingId;
      }

      id = R.id.weichat_pay_tv;
      TextView weichatPayTv = rootView.findViewById(id);
      if (weichatPayTv == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; any other root type throws ClassCastException
      // here.
      return new PayDialogBinding((RelativeLayout) rootView, alipayIv, alipayTv, cancelTv,
          weichatPayIv, weichatPayTv);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
