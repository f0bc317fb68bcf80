/*
 * Inflates or wraps the member layout and exposes its two text views, date_time_tv and
 * immediate_opening_tv. bind looks them up in that order and throws an exception naming the first
 * one absent. Otherwise it stores both, with the ConstraintLayout root, in final fields. Both
 * inflate overloads end in bind.
 */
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

public final class FragmentMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTimeTv;

  @NonNull
  public final TextView immediateOpeningTv;

  private FragmentMemberBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateTimeTv,
      @NonNull TextView immediateOpeningTv) {
    this.rootView = rootView;
    this.dateTimeTv = dateTimeTv;
    this.immediateOpeningTv = immediateOpeningTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the root comes back; a true attachToParent then needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.fragment_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.date_time_tv;
      TextView dateTimeTv = rootView.findViewById(id);
      if (dateTimeTv == null) {
        break missingId;
      }

      // Runs only once date_time_tv was found; a null here makes the message name
      // immediate_opening_tv.
      id = R.id.immediate_opening_tv;
      TextView immediateOpeningTv = rootView.findViewById(id);
      if (immediateOpeningTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentMemberBinding((ConstraintLayout) rootView, dateTimeTv,
          immediateOpeningTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
