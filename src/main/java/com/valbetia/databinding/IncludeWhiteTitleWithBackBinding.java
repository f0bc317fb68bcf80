/*
 * Binds include_white_title_with_back, exposing a RelativeLayout root, the back_iv ImageView and
 * two TextViews, title_right_tv and title_tv. Inflation ends in bind, which checks the views one
 * after another inside a labeled block. The first missing one sets id and breaks to a common
 * throw, while the success path returns from within the block, so the throw never runs after a
 * binding is built.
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

public final class IncludeWhiteTitleWithBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView titleRightTv;

  @NonNull
  public final TextView titleTv;

  private IncludeWhiteTitleWithBackBinding(@NonNull RelativeLayout rootView,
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
  public static IncludeWhiteTitleWithBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWhiteTitleWithBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent is used only to resolve the root's LayoutParams. Attaching is a separate
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_white_title_with_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeWhiteTitleWithBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // missing required view with ID: com.valbetia:id/back_iv
      ImageView backIv = (ImageView) rootView.findViewById(R.id.back_iv);
      // Order matters for diagnosis: with back_iv present but both TextViews absent, the error
      // names title_right_tv.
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

      // The root cast follows all three lookups, so a non-RelativeLayout root throws
      // ClassCastException only when every child was found.
      return new IncludeWhiteTitleWithBackBinding((RelativeLayout) rootView, backIv, titleRightTv,
          titleTv);
    }
    // getResourceName yields the qualified name, for example com.valbetia:id/title_tv, rather
    // than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
