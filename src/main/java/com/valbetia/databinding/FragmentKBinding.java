/*
 * Inflates or wraps the fragment_k layout and exposes seven of its views: a cover image and six
 * text views. Both inflate overloads inflate without attaching, optionally add the root to a
 * parent, then pass it to bind. bind resolves each id in the order the fields are declared and
 * throws naming the first one that is absent. Otherwise it builds the binding with the root cast
 * to ConstraintLayout.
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

public final class FragmentKBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Six of the seven views are TextViews, so a mix-up in constructor argument order would still
   * compile. The order in bind's return must track the parameter list.
   */
  @NonNull
  public final TextView blurbTv;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  private FragmentKBinding(@NonNull ConstraintLayout rootView, @NonNull TextView blurbTv,
      @NonNull ImageView coverImage, @NonNull TextView locationTv, @NonNull TextView moreTv,
      @NonNull TextView statusTv, @NonNull TextView timeTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.blurbTv = blurbTv;
    this.coverImage = coverImage;
    this.locationTv = locationTv;
    this.moreTv = moreTv;
    this.statusTv = statusTv;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated views get no parent layout parameters and stay detached until
    // the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so this returns the layout's own root. The addView below runs only when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first writes its id, so the code after the block always reports the view that
    // just failed. Views already found are dropped along with the exception.
    missingId: {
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

      id = R.id.location_tv;
      TextView locationTv = rootView.findViewById(id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TextView moreTv = rootView.findViewById(id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // Last of seven checks; reaching the return means all seven were found.
      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new FragmentKBinding((ConstraintLayout) rootView, blurbTv, coverImage, locationTv,
          moreTv, statusTv, timeTv, titleTv);
    }
    // Example: with more_tv absent, lookups stop after location_tv and the message names more_tv;
    // status_tv, time_tv and title_tv are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
