/*
 * Binds the views of the activity_device_info layout to typed fields, so callers need no lookups
 * of their own. Either inflate overload creates the view tree and hands it to bind, and callers
 * that already hold an inflated tree can call bind directly. bind finds each required view by id
 * in a fixed order and builds the instance only after all lookups succeed. A missing view stops
 * binding with a NullPointerException naming its id, so a returned instance has every field set.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brandNameTv;

  @NonNull
  public final TextView connectTypeTv;

  @NonNull
  public final TextView disconnectTv;

  @NonNull
  public final TextView modelTv;

  /**
   * A nested binding built by IncludeTitlebarWithBackBinding.bind from the view with id title, not
   * a raw view.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView brandNameTv, @NonNull TextView connectTypeTv,
      @NonNull TextView disconnectTv, @NonNull TextView modelTv,
      @NonNull IncludeTitlebarWithBackBinding title) {
    this.rootView = rootView;
    this.brandNameTv = brandNameTv;
    this.connectTypeTv = connectTypeTv;
    this.disconnectTv = disconnectTv;
    this.modelTv = modelTv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so a given parent still supplies layout
    // params while the attaching is done below. attachToParent true requires a non-null parent,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break it still
    // holds the id whose lookup returned null.
    int id;
    missingId: {
      id = R.id.brand_name_tv;
      TextView brandNameTv = rootView.findViewById(id);
      if (brandNameTv == null) {
        break missingId;
      }

      id = R.id.connect_type_tv;
      TextView connectTypeTv = rootView.findViewById(id);
      if (connectTypeTv == null) {
        break missingId;
      }

      id = R.id.disconnect_tv;
      TextView disconnectTv = rootView.findViewById(id);
      if (disconnectTv == null) {
        break missingId;
      }

      id = R.id.model_tv;
      TextView modelTv = rootView.findViewById(id);
      if (modelTv == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDeviceInfoBinding((LinearLayout) rootView, brandNameTv, connectTypeTv,
          disconnectTv, modelTv, binding_title);
    }
    // Yields the full resource name, e.g. "com.valbetia:id/model_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
