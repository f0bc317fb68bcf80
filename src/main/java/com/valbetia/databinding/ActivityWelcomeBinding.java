/*
 * Wraps activity_welcome, whose ConstraintLayout root must contain an adv_iv image and a skip_tv
 * text view. inflate builds the tree and defers to bind. bind returns a binding only when both are
 * found and otherwise throws NullPointerException naming the absent id.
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

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView advIv;

  @NonNull
  public final TextView skipTv;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView advIv,
      @NonNull TextView skipTv) {
    this.rootView = rootView;
    this.advIv = advIv;
    this.skipTv = skipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both views are missing only adv_iv is reported; skip_tv's absence
      // shows up after adv_iv is restored.
      id = R.id.adv_iv;
      ImageView advIv = rootView.findViewById(id);
      if (advIv == null) {
        break missingId;
      }

      id = R.id.skip_tv;
      TextView skipTv = rootView.findViewById(id);
      if (skipTv == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after both lookups pass.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, advIv, skipTv);
    }
    // Resolves the failing id to its resource name, for example an id/skip_tv entry, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
