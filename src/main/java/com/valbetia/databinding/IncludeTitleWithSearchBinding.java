/*
 * Binds include_title_with_search, exposing its LinearLayout root and the back_iv ImageView. The
 * inflate overloads inflate the layout and pass the root to bind. bind looks up back_iv and throws
 * before constructing anything if it is absent, so a returned binding always holds both views.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class IncludeTitleWithSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  private IncludeTitleWithSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIv) {
    this.rootView = rootView;
    this.backIv = backIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams for the root, so
    // whoever adds the root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_title_with_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleWithSearchBinding bind(@NonNull View rootView) {
    // missing required view with ID: com.valbetia:id/back_iv
    ImageView backIv = (ImageView) rootView.findViewById(R.id.back_iv);
    // If back_iv is absent, fail fast with its full resource name, for example "Missing required
    // view with ID: com.valbetia:id/back_iv".
    if (backIv == null) {
      String missingId = rootView.getResources().getResourceName(R.id.back_iv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after back_iv is found, so a missing back_iv is reported before a
    // wrong root type would surface as ClassCastException.
    return new IncludeTitleWithSearchBinding((LinearLayout) rootView, backIv);
  }
}
