/*
 * Binds the activity_forget_password layout's inputs, buttons and title bar to typed fields under
 * a ConstraintLayout root. The inflate overloads create the view tree and pass it to bind. bind
 * looks up ten ids in a fixed order, wraps the title view in its own binding on the way, and
 * constructs the instance only once every lookup has returned a view. The first absent id stops
 * binding with a NullPointerException whose message carries that id's resource name.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completeTv;

  @NonNull
  public final TextView getVerificationCodeTv;

  /**
   * Typed as a plain View, so only the id horizontal_line is checked, not the widget class.
   */
  @NonNull
  public final View horizontalLine;

  @NonNull
  public final EditText inputPasswordEt;

  @NonNull
  public final EditText inputPhoneEt;

  /**
   * A separate field from inputVerificationCodeEt. Each is bound to its own id
   * (input_phone_verification_code_et and input_verification_code_et), and both are EditText, so a
   * swap in the constructor call would go unnoticed by the compiler.
   */
  @NonNull
  public final EditText inputPhoneVerificationCodeEt;

  @NonNull
  public final EditText inputVerificationCodeEt;

  @NonNull
  public final View statusBar;

  /**
   * A nested binding; the title bar's own views are reached through this object rather than
   * through fields of this class.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  @NonNull
  public final ImageView verificationCodeIv;

  /**
   * Private, so instances come only from bind and no field can hold null.
   */
  private ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completeTv, @NonNull TextView getVerificationCodeTv,
      @NonNull View horizontalLine, @NonNull EditText inputPasswordEt,
      @NonNull EditText inputPhoneEt, @NonNull EditText inputPhoneVerificationCodeEt,
      @NonNull EditText inputVerificationCodeEt, @NonNull View statusBar,
      @NonNull IncludeTitlebarWithBackBinding title, @NonNull ImageView verificationCodeIv) {
    this.rootView = rootView;
    this.completeTv = completeTv;
    this.getVerificationCodeTv = getVerificationCodeTv;
    this.horizontalLine = horizontalLine;
    this.inputPasswordEt = inputPasswordEt;
    this.inputPhoneEt = inputPhoneEt;
    this.inputPhoneVerificationCodeEt = inputPhoneVerificationCodeEt;
    this.inputVerificationCodeEt = inputVerificationCodeEt;
    this.statusBar = statusBar;
    this.title = title;
    this.verificationCodeIv = verificationCodeIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, giving a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching is done below, and attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Set before every lookup, so it always holds the id being checked when a break leaves the
    // block.
    int id;
    missingId: {
      id = R.id.complete_tv;
      TextView completeTv = rootView.findViewById(id);
      if (completeTv == null) {
        break missingId;
      }

      id = R.id.get_verification_code_tv;
      TextView getVerificationCodeTv = rootView.findViewById(id);
      if (getVerificationCodeTv == null) {
        break missingId;
      }

      id = R.id.horizontal_line;
      View horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.input_password_et;
      EditText inputPasswordEt = rootView.findViewById(id);
      if (inputPasswordEt == null) {
        break missingId;
      }

      id = R.id.input_phone_et;
      EditText inputPhoneEt = rootView.findViewById(id);
      if (inputPhoneEt == null) {
        break missingId;
      }

      id = R.id.input_phone_verification_code_et;
      EditText inputPhoneVerificationCodeEt = rootView.findViewById(id);
      if (inputPhoneVerificationCodeEt == null) {
        break missingId;
      }

      id = R.id.input_verification_code_et;
      EditText inputVerificationCodeEt = rootView.findViewById(id);
      if (inputVerificationCodeEt == null) {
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
      // Runs before verification_code_iv is looked up, so a layout lacking only that view still
      // builds the title binding before the exception.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      id = R.id.verification_code_iv;
      ImageView verificationCodeIv = rootView.findViewById(id);
      if (verificationCodeIv == null) {
        break missingId;
      }

      // Requires the root view to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, completeTv,
          getVerificationCodeTv, horizontalLine, inputPasswordEt, inputPhoneEt,
          inputPhoneVerificationCodeEt, inputVerificationCodeEt, statusBar, binding_title,
          verificationCodeIv);
    }
    // e.g. "com.valbetia:id/verification_code_iv" when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
