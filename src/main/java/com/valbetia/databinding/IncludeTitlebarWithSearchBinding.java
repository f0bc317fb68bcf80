/*
 * Binds include_titlebar_with_search, exposing a RelativeLayout root, two ImageViews (back_iv and
 * search_iv) and the title_tv TextView. bind resolves the three views in order within a labeled
 * block. A miss stores that ID and breaks to a single throw after the block, so construction
 * happens only when all three are present.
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

public final class IncludeTitlebarWithSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final TextView titleTv;

  private IncludeTitlebarWithSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIv, @NonNull ImageView searchIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.searchIv = searchIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitlebarWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitlebarWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent for LayoutParams. The addView
    // below is the sole attachment and runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.include_titlebar_with_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitlebarWithSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // missing required view with ID: com.valbetia:id/back_iv
      ImageView backIv = (ImageView) rootView.findViewById(R.id.back_iv);
      // Order decides the report: if search_iv and title_tv are both missing, the block exits at
      // search_iv and title_tv is never looked up.
      if (backIv == null) {
        id = R.id.back_iv;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/search_iv
      ImageView searchIv = (ImageView) rootView.findViewById(R.id.search_iv);
      if (searchIv == null) {
        id = R.id.search_iv;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/title_tv
      TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        id = R.id.title_tv;
        break missingId;
      }

      return new IncludeTitlebarWithSearchBinding((RelativeLayout) rootView, backIv, searchIv,
          titleTv);
    }
    // For a missing search_iv this yields the message Missing required view with ID:
    // com.valbetia:id/search_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
