/*
 * Gives typed access to the views of the activity_classify_brand layout. Callers get the root,
 * five child views and a nested title bar binding as final fields, so no repeated findViewById
 * calls are needed. Either inflate overload inflates the layout and passes the root to bind. bind
 * can also be called on a tree that was inflated elsewhere. It finds each child by id and builds
 * the instance through the private constructor. A missing child ends with an exception that names
 * its resource, so an instance never holds a null field.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityClassifyBrandBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView blurbTv;

  @NonNull
  public final ImageView brandIv;

  @NonNull
  public final TextView brandNameTv;

  @NonNull
  public final ImageView openIv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Binding of the included title bar, built from the view whose id is title instead of being
   * stored as a plain view.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  private ActivityClassifyBrandBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView blurbTv, @NonNull ImageView brandIv, @NonNull TextView brandNameTv,
      @NonNull ImageView openIv, @NonNull RecyclerView recyclerView,
      @NonNull IncludeTitlebarWithBackBinding title) {
    this.rootView = rootView;
    this.blurbTv = blurbTv;
    this.brandIv = brandIv;
    this.brandNameTv = brandNameTv;
    this.openIv = openIv;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassifyBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from any container. Passing false keeps
    // that null parent from ever being touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassifyBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, so a non-null parent still
    // supplies layout params. With attachToParent true, parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_classify_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassifyBrandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.blurb_tv;
      TextView blurbTv = rootView.findViewById(id);
      if (blurbTv == null) {
        break missingId;
      }

      id = R.id.brand_iv;
      ImageView brandIv = rootView.findViewById(id);
      if (brandIv == null) {
        break missingId;
      }

      id = R.id.brand_name_tv;
      TextView brandNameTv = rootView.findViewById(id);
      if (brandNameTv == null) {
        break missingId;
      }

      id = R.id.open_iv;
      ImageView openIv = rootView.findViewById(id);
      if (openIv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      // The cast throws ClassCastException if the view passed to bind is not a NestedScrollView,
      // even when every child was found.
      return new ActivityClassifyBrandBinding((NestedScrollView) rootView, blurbTv, brandIv,
          brandNameTv, openIv, recyclerView, binding_title);
    }
    // Reached only after a break, so id still holds the lookup that failed. For example, if
    // brand_iv is absent, blurb_tv is found first and the message names brand_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
