/*
 * Binds the item_order_layout resource: a RelativeLayout root holding six TextViews and a plain
 * View called horizontalLine. inflate creates the view tree and delegates to bind. bind fetches
 * all seven children by ID in a fixed order and, when every one is found, stores them in final
 * public fields for the caller to fill. If any child is missing, bind throws instead of returning
 * a partly filled binding.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ItemOrderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buyTimeTv;

  /**
   * Typed as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View horizontalLine;

  @NonNull
  public final TextView orderNumberTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView validityTimeTv;

  /**
   * Every parameter is positional and six share the type TextView, so argument order must match
   * the call in bind; swapping two would still compile but would bind the wrong views.
   */
  private ItemOrderLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView buyTimeTv,
      @NonNull View horizontalLine, @NonNull TextView orderNumberTv, @NonNull TextView priceTv,
      @NonNull TextView statusTv, @NonNull TextView titleTv, @NonNull TextView validityTimeTv) {
    this.rootView = rootView;
    this.buyTimeTv = buyTimeTv;
    this.horizontalLine = horizontalLine;
    this.orderNumberTv = orderNumberTv;
    this.priceTv = priceTv;
    this.statusTv = statusTv;
    this.titleTv = titleTv;
    this.validityTimeTv = validityTimeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs; the optional addView
    // below attaches it afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_order_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderLayoutBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in this order and stop at the first null, so only one missing view is reported
    // even when several are absent.
    missingId: {
      id = R.id.buy_time_tv;
      TextView buyTimeTv = rootView.findViewById(id);
      if (buyTimeTv == null) {
        break missingId;
      }

      id = R.id.horizontal_line;
      View horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.order_number_tv;
      TextView orderNumberTv = rootView.findViewById(id);
      if (orderNumberTv == null) {
        break missingId;
      }

      id = R.id.price_tv;
      TextView priceTv = rootView.findViewById(id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.validity_time_tv;
      TextView validityTimeTv = rootView.findViewById(id);
      if (validityTimeTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ItemOrderLayoutBinding((RelativeLayout) rootView, buyTimeTv, horizontalLine,
          orderNumberTv, priceTv, statusTv, titleTv, validityTimeTv);
    }
    // getResourceName turns the failed ID into a name of the form package:id/price_tv, and the
    // thrown NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
