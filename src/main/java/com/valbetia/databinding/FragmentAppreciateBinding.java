/*
 * Inflates or wraps the appreciate layout and exposes five of its views as fields, so callers need
 * no lookups later. Callers start from either inflate overload or from bind on an existing view.
 * Both inflate paths end in bind, which finds each required view by id, throws on the first one
 * absent, and passes them all to the private constructor. The fields are final, so a binding stays
 * tied to the views it was built with.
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

public final class FragmentAppreciateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorNameTv;

  @NonNull
  public final TextView blurbTv;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView editTimeTv;

  @NonNull
  public final TextView titleTv;

  private FragmentAppreciateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorNameTv, @NonNull TextView blurbTv, @NonNull ImageView coverImage,
      @NonNull TextView editTimeTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.authorNameTv = authorNameTv;
    this.blurbTv = blurbTv;
    this.coverImage = coverImage;
    this.editTimeTv = editTimeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppreciateBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and leaves the view detached, so the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppreciateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own top view rather
    // than the parent. Attaching is done below by hand, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_appreciate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppreciateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and the break
    // leaves the block, id names exactly the view that was missing. Lookups run in field order,
    // and only the first absent one is reported.
    missingId: {
      id = R.id.author_name_tv;
      TextView authorNameTv = rootView.findViewById(id);
      if (authorNameTv == null) {
        break missingId;
      }

      id = R.id.blurb_tv;
      TextView blurbTv = rootView.findViewById(id);
      if (blurbTv == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.edit_time_tv;
      TextView editTimeTv = rootView.findViewById(id);
      if (editTimeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentAppreciateBinding((ConstraintLayout) rootView, authorNameTv, blurbTv,
          coverImage, editTimeTv, titleTv);
    }
    // Example: if author_name_tv and blurb_tv are found but cover_image is not, id still holds
    // R.id.cover_image, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
