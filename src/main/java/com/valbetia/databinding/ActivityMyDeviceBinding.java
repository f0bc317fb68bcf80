/*
 * Gives typed access to the views of the activity_my_device layout: a device name label, a list,
 * an icon, two separator-style views and one included title bar. inflate builds the tree
 * unattached and passes its root to bind. bind resolves each child by id in a fixed order and
 * throws on the first one that is absent. getRoot exposes the top LinearLayout, and the other
 * fields expose the children it contains.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityMyDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final RecyclerView deviceRv;

  @NonNull
  public final ImageView iconIv;

  /**
   * Typed as plain View because bind needs nothing beyond findViewById from it; the same applies
   * to statusBar.
   */
  @NonNull
  public final View otherLine;

  @NonNull
  public final TextView otherTv;

  @NonNull
  public final View statusBar;

  /**
   * Holds the binding of the included title bar, built from the root view of that include.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  private ActivityMyDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceNameTv,
      @NonNull RecyclerView deviceRv, @NonNull ImageView iconIv, @NonNull View otherLine,
      @NonNull TextView otherTv, @NonNull View statusBar,
      @NonNull IncludeTitlebarWithBackBinding title) {
    this.rootView = rootView;
    this.deviceNameTv = deviceNameTv;
    this.deviceRv = deviceRv;
    this.iconIv = iconIv;
    this.otherLine = otherLine;
    this.otherTv = otherTv;
    this.statusBar = statusBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attach, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value equal to the layout root, which bind needs to
    // find children under it. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_my_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDeviceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants and returns null when nothing matches,
      // which is what each check below relies on.
      id = R.id.device_name_tv;
      TextView deviceNameTv = rootView.findViewById(id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.device_rv;
      RecyclerView deviceRv = rootView.findViewById(id);
      if (deviceRv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.other_line;
      View otherLine = rootView.findViewById(id);
      if (otherLine == null) {
        break missingId;
      }

      id = R.id.other_tv;
      TextView otherTv = rootView.findViewById(id);
      if (otherTv == null) {
        break missingId;
      }

      // If every earlier view exists but status_bar does not, id equals R.id.status_bar at the
      // break, and the thrown message carries that resource name.
      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // title is looked up last, so its binding is built only after all six plain views have been
      // found.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityMyDeviceBinding((LinearLayout) rootView, deviceNameTv, deviceRv, iconIv,
          otherLine, otherTv, statusBar, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
