/*
 * Binds include_titlebar_with_back: a RelativeLayout root plus back_iv, title_right_tv and
 * title_tv. Both inflate overloads hand the root to bind, which looks up the three views in a
 * fixed order inside a labeled block. The first missing view records its ID and breaks out to one
 * shared throw, while full success returns from inside the block. A caller therefore gets either a
 * complete binding or an exception naming one absent view.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class IncludeTitlebarWithBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView titleRightTv;

  @NonNull
  public final TextView titleTv;

  private IncludeTitlebarWithBackBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIv, @NonNull TextView titleRightTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.titleRightTv = titleRightTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitlebarWithBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitlebarWithBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_titlebar_with_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitlebarWithBackBinding bind(@NonNull View rootView) {
    // id is written only on the break paths, which satisfies definite assignment for the read
    // after the block without a dummy initial value.
    int id;
    missingId: {
      // missing required view with ID: com.valbetia:id/back_iv
      ImageView backIv = (ImageView) rootView.findViewById(R.id.back_iv);
      // Checks stop at the first miss: with back_iv and title_tv both absent, only back_iv is
      // reported.
      if (backIv == null) {
        id = R.id.back_iv;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/title_right_tv
      TextView titleRightTv = (TextView) rootView.findViewById(R.id.title_right_tv);
      if (titleRightTv == null) {
        id = R.id.title_right_tv;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/title_tv
      TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        id = R.id.title_tv;
        break missingId;
      }

      // Returning inside the block skips the throw, so the throw is reached only through a break.
      return new IncludeTitlebarWithBackBinding((RelativeLayout) rootView, backIv, titleRightTv,
          titleTv);
    }
    // getResourceName turns the int ID into package:type/name, for example
    // com.valbetia:id/title_right_tv, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
