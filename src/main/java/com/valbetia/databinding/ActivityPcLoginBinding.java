/*
 * Gives typed access to the activity_pc_login layout: a ConstraintLayout root holding two text
 * views and one image. inflate builds the tree without attaching it and passes its root to bind.
 * bind resolves the three ids in order and returns an instance only when all are found; otherwise
 * it throws with the name of the first missing id.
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

public final class ActivityPcLoginBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout here, so getRoot returns that type rather than LinearLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmLoginTv;

  @NonNull
  public final ImageView imageView;

  private ActivityPcLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView confirmLoginTv, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmLoginTv = confirmLoginTv;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPcLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPcLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, root is the layout's ConstraintLayout and not parent. When
    // attachToParent is true, parent must be non-null because the root is then added to it.
    View root = inflater.inflate(R.layout.activity_pc_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPcLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked first, so if cancel_tv is absent the message names cancel_tv, whatever else is
      // missing.
      id = R.id.cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_login_tv;
      TextView confirmLoginTv = rootView.findViewById(id);
      if (confirmLoginTv == null) {
        break missingId;
      }

      // Reached only when both text views exist. A missing image_view leaves id at R.id.image_view
      // for the error.
      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityPcLoginBinding((ConstraintLayout) rootView, cancelTv, confirmLoginTv,
          imageView);
    }
    // Runs only after a break. getResourceName turns the int id into its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
