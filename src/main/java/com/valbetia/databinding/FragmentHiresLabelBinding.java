/*
 * Inflates or wraps the hires label layout and exposes two RecyclerViews, period_rv and
 * recycler_view. bind looks them up in that order and throws at the first absent one; otherwise
 * both lists and the LinearLayout root are stored in final fields. Each inflate overload ends in
 * bind, so a binding always holds both lists.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class FragmentHiresLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields share a type, so the constructor's argument order alone decides which list is
   * which.
   */
  @NonNull
  public final RecyclerView periodRv;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHiresLabelBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView periodRv,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.periodRv = periodRv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHiresLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHiresLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the LinearLayout root comes back. It is added to parent only on
    // request, and a non-null parent is required then.
    View root = inflater.inflate(R.layout.fragment_hires_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHiresLabelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.period_rv;
      RecyclerView periodRv = rootView.findViewById(id);
      if (periodRv == null) {
        break missingId;
      }

      // Reached only when period_rv was found; if this lookup fails, id now names recycler_view
      // instead.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout.
      return new FragmentHiresLabelBinding((LinearLayout) rootView, periodRv, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
