/*
 * Wraps the bind_phone_dialog layout, holding its RelativeLayout root and two TextViews for trying
 * again and skipping. Both inflate overloads route through bind. bind checks again_tv first and
 * skip_tv second, and constructs the instance only if both exist. A missing view ends the lookup
 * with a NullPointerException naming that id.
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

public final class BindPhoneDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView againTv;

  @NonNull
  public final TextView skipTv;

  private BindPhoneDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView againTv,
      @NonNull TextView skipTv) {
    this.rootView = rootView;
    this.againTv = againTv;
    this.skipTv = skipTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindPhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindPhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned here is the layout root, because the inflater does not attach. A supplied
    // parent contributes only layout params until addView runs, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bind_phone_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindPhoneDialogBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.again_tv;
      TextView againTv = rootView.findViewById(id);
      if (againTv == null) {
        break missingId;
      }

      id = R.id.skip_tv;
      TextView skipTv = rootView.findViewById(id);
      if (skipTv == null) {
        break missingId;
      }

      // Both children were found, so the fields are never null. The root must be a RelativeLayout
      // or the cast throws.
      return new BindPhoneDialogBinding((RelativeLayout) rootView, againTv, skipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
