/*
 * Gives typed access to the views of the activity_modify_nick_name layout through final fields
 * that are set once at construction. An instance comes from inflating the layout with one of the
 * inflate methods, which hand the new root to bind, or from passing an already inflated root
 * straight to bind. bind resolves every required id, wraps the included title bar in its own
 * binding, and throws if any id is absent.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityModifyNickNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completeTv;

  @NonNull
  public final TextView currentNickTv;

  @NonNull
  public final EditText inputNickEt;

  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  private ActivityModifyNickNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeTv, @NonNull TextView currentNickTv, @NonNull EditText inputNickEt,
      @NonNull IncludeTitlebarWithBackBinding title) {
    this.rootView = rootView;
    this.completeTv = completeTv;
    this.currentNickTv = currentNickTv;
    this.inputNickEt = inputNickEt;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated layout root rather than parent, while parent still
    // supplies layout params, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_modify_nick_name, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyNickNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked alphabetically. If both input_nick_et and title are absent, the exception
    // names input_nick_et.
    missingId: {
      id = R.id.complete_tv;
      TextView completeTv = (TextView) rootView.findViewById(id);
      if (completeTv == null) {
        break missingId;
      }

      id = R.id.current_nick_tv;
      TextView currentNickTv = (TextView) rootView.findViewById(id);
      if (currentNickTv == null) {
        break missingId;
      }

      id = R.id.input_nick_et;
      EditText inputNickEt = (EditText) rootView.findViewById(id);
      if (inputNickEt == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      // The cast requires the root passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityModifyNickNameBinding((LinearLayout) rootView, completeTv, currentNickTv,
          inputNickEt, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
