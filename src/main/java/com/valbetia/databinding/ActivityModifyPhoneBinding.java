/*
 * Gives typed access to the views of the activity_modify_phone layout: phone and verification-code
 * inputs, several TextViews, an ImageView, two marker views and an included title bar. An instance
 * is built by inflate, which creates the layout and calls bind, or by bind directly on an existing
 * root. bind looks up ten ids in alphabetical order and stops at the first one that is missing.
 * Only a complete set reaches the private constructor, which stores each view in a final public
 * field.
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

public final class ActivityModifyPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView currentPhoneTv;

  @NonNull
  public final TextView getVerificationCodeTv;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final EditText inputNewPhoneEt;

  @NonNull
  public final EditText inputPhoneVerificationCodeEt;

  @NonNull
  public final EditText inputVerificationCodeEt;

  @NonNull
  public final View statusBar;

  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  @NonNull
  public final ImageView verificationCodeIv;

  private ActivityModifyPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmTv, @NonNull TextView currentPhoneTv,
      @NonNull TextView getVerificationCodeTv, @NonNull View horizontalLine,
      @NonNull EditText inputNewPhoneEt, @NonNull EditText inputPhoneVerificationCodeEt,
      @NonNull EditText inputVerificationCodeEt, @NonNull View statusBar,
      @NonNull IncludeTitlebarWithBackBinding title, @NonNull ImageView verificationCodeIv) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.currentPhoneTv = currentPhoneTv;
    this.getVerificationCodeTv = getVerificationCodeTv;
    this.horizontalLine = horizontalLine;
    this.inputNewPhoneEt = inputNewPhoneEt;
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
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching happens afterwards,
    // only on request.
    View root = inflater.inflate(R.layout.activity_modify_phone, parent, false);
    // parent may be null only while attachToParent is false; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with only verification_code_iv missing, nine lookups and the title bar binding
    // succeed before the exception names verification_code_iv.
    missingId: {
      id = R.id.confirm_tv;
      TextView confirmTv = (TextView) rootView.findViewById(id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.current_phone_tv;
      TextView currentPhoneTv = (TextView) rootView.findViewById(id);
      if (currentPhoneTv == null) {
        break missingId;
      }

      id = R.id.get_verification_code_tv;
      TextView getVerificationCodeTv = (TextView) rootView.findViewById(id);
      if (getVerificationCodeTv == null) {
        break missingId;
      }

      id = R.id.horizontal_line;
      View horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.input_new_phone_et;
      EditText inputNewPhoneEt = (EditText) rootView.findViewById(id);
      if (inputNewPhoneEt == null) {
        break missingId;
      }

      id = R.id.input_phone_verification_code_et;
      EditText inputPhoneVerificationCodeEt = (EditText) rootView.findViewById(id);
      if (inputPhoneVerificationCodeEt == null) {
        break missingId;
      }

      id = R.id.input_verification_code_et;
      EditText inputVerificationCodeEt = (EditText) rootView.findViewById(id);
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
      // The title bar is bound before verification_code_iv is checked, so this nested binding is
      // still built when that image view turns out to be missing.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      id = R.id.verification_code_iv;
      // If the view with this id is not an ImageView, the cast throws ClassCastException instead
      // of the missing-view exception.
      ImageView verificationCodeIv = (ImageView) rootView.findViewById(id);
      if (verificationCodeIv == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and several share a type: swapping,
      // for example, the two verification-code EditTexts would still compile but bind the wrong
      // fields.
      return new ActivityModifyPhoneBinding((ConstraintLayout) rootView, confirmTv, currentPhoneTv,
          getVerificationCodeTv, horizontalLine, inputNewPhoneEt, inputPhoneVerificationCodeEt,
          inputVerificationCodeEt, statusBar, binding_title, verificationCodeIv);
    }
    // id still holds the last value assigned before the break, so the name returned is that of the
    // view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
