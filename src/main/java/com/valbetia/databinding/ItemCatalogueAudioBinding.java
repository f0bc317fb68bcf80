/*
 * Binds item_catalogue_audio, exposing the RelativeLayout root and the title_tv TextView. Both
 * inflate overloads send the inflated root to bind. bind looks up title_tv once, throws if it is
 * absent, and otherwise casts the root and builds the binding.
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

public final class ItemCatalogueAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleTv;

  private ItemCatalogueAudioBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatalogueAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatalogueAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the inflater uses parent only for LayoutParams. The addView below
    // attaches on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_catalogue_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatalogueAudioBinding bind(@NonNull View rootView) {
    // missing required view with ID: com.valbetia:id/title_tv
    TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
    // A missing title_tv throws with its qualified name, for example com.valbetia:id/title_tv, so
    // the field is never null.
    if (titleTv == null) {
      String missingId = rootView.getResources().getResourceName(R.id.title_tv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the lookup, so a root of another type surfaces as ClassCastException
    // only when title_tv exists.
    return new ItemCatalogueAudioBinding((RelativeLayout) rootView, titleTv);
  }
}
