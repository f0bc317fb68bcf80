package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ItemMemberLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentPriceTv;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final TextView oldPriceTv;

  @NonNull
  public final TextView rmbMark;

  @NonNull
  public final TextView typeTv;

  private ItemMemberLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentPriceTv, @NonNull TextView discountTv,
      @NonNull TextView oldPriceTv, @NonNull TextView rmbMark, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.currentPriceTv = currentPriceTv;
    this.discountTv = discountTv;
    this.oldPriceTv = oldPriceTv;
    this.rmbMark = rmbMark;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching: the caller is responsible for adding the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and addView is called separately, so bind always receives the
    // item root and not the parent.
    View root = inflater.inflate(R.layout.item_member_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Search order is current_price_tv, discount_tv, old_price_tv, rmb_mark, type_tv. id is
      // reassigned before each search so that, after a break, it holds the ID that failed.
      id = R.id.current_price_tv;
      TextView currentPriceTv = rootView.findViewById(id);
      if (currentPriceTv == null) {
        break missingId;
      }

      id = R.id.discount_tv;
      TextView discountTv = rootView.findViewById(id);
      if (discountTv == null) {
        break missingId;
      }

      id = R.id.old_price_tv;
      TextView oldPriceTv = rootView.findViewById(id);
      if (oldPriceTv == null) {
        break missingId;
      }

      id = R.id.rmb_mark;
      TextView rmbMark = rootView.findViewById(id);
      if (rmbMark == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root must be a ConstraintLayout
      // or the cast throws.
      return new ItemMemberLayoutBinding((ConstraintLayout) rootView, currentPriceTv, discountTv,
          oldPriceTv, rmbMark, typeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing NullPointerException with the resource name, rather
    // than by returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
