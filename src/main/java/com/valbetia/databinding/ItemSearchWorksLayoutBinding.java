/*
 * Holds the six children of the item_search_works_layout resource: a CheckBox, a nested
 * ConstraintLayout cl, an ImageView and three TextViews, all under a ConstraintLayout root.
 * inflate creates the tree and hands the root to bind. bind looks up the children in the order
 * checkbox, cl, composerTv, imageView, nameTv, titleTv. It throws a NullPointerException naming
 * the first missing ID rather than returning a partly filled binding.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ItemSearchWorksLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * A second ConstraintLayout, held in its own field apart from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final TextView composerTv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Three parameters share the type TextView, so bind must pass them in this exact order; a swap
   * would still compile.
   */
  private ItemSearchWorksLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull ConstraintLayout cl, @NonNull TextView composerTv,
      @NonNull ImageView imageView, @NonNull TextView nameTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.cl = cl;
    this.composerTv = composerTv;
    this.imageView = imageView;
    this.nameTv = nameTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchWorksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root: no parent for layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchWorksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root; addView below attaches it only on request
    // and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_search_works_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchWorksLayoutBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups are ordered and stop at the first null, leaving id set to that view's ID for the
    // message below.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cl;
      // findViewById checks the root itself before its descendants, so cl is the first view in
      // that search carrying R.id.cl.
      ConstraintLayout cl = rootView.findViewById(id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.composer_tv;
      TextView composerTv = rootView.findViewById(id);
      if (composerTv == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast of the outer root throws ClassCastException if it is not a ConstraintLayout; cl
      // needs no cast because its type is given by the assignment.
      return new ItemSearchWorksLayoutBinding((ConstraintLayout) rootView, checkbox, cl,
          composerTv, imageView, nameTv, titleTv);
    }
    // For example, if checkbox and cl are found but composer_tv is not, the message names
    // composer_tv, and the last three IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
