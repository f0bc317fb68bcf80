/*
 * Gives typed access to the views of the activity_modify_password layout: three password
 * EditTexts, a confirm TextView, two plain marker views and an included title bar. inflate creates
 * the layout and passes its root to bind, and bind can also take a root inflated elsewhere. bind
 * resolves each id in alphabetical order, builds the nested title bar binding, and returns an
 * instance only once all seven lookups succeed. Otherwise it throws with the resource name of the
 * first id it could not find.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final EditText inputConfirmPasswordEt;

  @NonNull
  public final EditText inputCurrentPasswordEt;

  @NonNull
  public final EditText inputNewPasswordEt;

  @NonNull
  public final View statusBar;

  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  private ActivityModifyPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmTv, @NonNull View horizontalLine,
      @NonNull EditText inputConfirmPasswordEt, @NonNull EditText inputCurrentPasswordEt,
      @NonNull EditText inputNewPasswordEt, @NonNull View statusBar,
      @NonNull IncludeTitlebarWithBackBinding title) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.horizontalLine = horizontalLine;
    this.inputConfirmPasswordEt = inputConfirmPasswordEt;
    this.inputCurrentPasswordEt = inputCurrentPasswordEt;
    this.inputNewPasswordEt = inputNewPasswordEt;
    this.statusBar = statusBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root itself; attaching, if
    // asked for, is done below, and bind gets the same view in both cases.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    // A null parent combined with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if status_bar and title are both missing, lookup stops at status_bar and the
    // message names it, never title.
    missingId: {
      id = R.id.confirm_tv;
      TextView confirmTv = (TextView) rootView.findViewById(id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.horizontal_line;
      // No cast is applied to horizontalLine or statusBar, so these ids may be any View subclass
      // in the layout.
      View horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.input_confirm_password_et;
      EditText inputConfirmPasswordEt = (EditText) rootView.findViewById(id);
      if (inputConfirmPasswordEt == null) {
        break missingId;
      }

      id = R.id.input_current_password_et;
      EditText inputCurrentPasswordEt = (EditText) rootView.findViewById(id);
      if (inputCurrentPasswordEt == null) {
        break missingId;
      }

      id = R.id.input_new_password_et;
      EditText inputNewPasswordEt = (EditText) rootView.findViewById(id);
      if (inputNewPasswordEt == null) {
        break missingId;
      }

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
      // The included title bar is bound from its own root view, so any views it requires are
      // checked by that binding, not here.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, even when
      // all child views are present.
      return new ActivityModifyPasswordBinding((ConstraintLayout) rootView, confirmTv,
          horizontalLine, inputConfirmPasswordEt, inputCurrentPasswordEt, inputNewPasswordEt,
          statusBar, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
