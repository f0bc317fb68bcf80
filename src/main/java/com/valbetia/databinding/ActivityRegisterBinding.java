/*
 * Inflates the activity_register layout and binds its phone, password and code input fields,
 * checkbox, link texts and title bar into final fields. Inflation passes through bind, which looks
 * up fourteen IDs in a fixed order, turns the included title view into its own binding, and then
 * calls the private constructor. The first missing ID aborts bind with a NullPointerException
 * carrying that resource's name, so an instance is returned only when every view was found.
 * getRoot exposes the ConstraintLayout root.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CheckBox, so the view with this ID must be a CheckBox or a subclass for bind's cast
   * to succeed.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView completeTv;

  @NonNull
  public final TextView getVerificationCodeTv;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final EditText inputPasswordEt;

  @NonNull
  public final EditText inputPhoneEt;

  @NonNull
  public final EditText inputPhoneVerificationCodeEt;

  @NonNull
  public final EditText inputVerificationCodeEt;

  @NonNull
  public final TextView otherTv;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final View statusBar;

  /**
   * Wraps the included title bar in its own binding; its views are reached through this object,
   * not through fields here.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  @NonNull
  public final TextView userAgreementTv;

  @NonNull
  public final ImageView verificationCodeIv;

  /**
   * Private, so callers obtain instances only through bind or the inflate methods that call it.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView completeTv, @NonNull TextView getVerificationCodeTv,
      @NonNull View horizontalLine, @NonNull EditText inputPasswordEt,
      @NonNull EditText inputPhoneEt, @NonNull EditText inputPhoneVerificationCodeEt,
      @NonNull EditText inputVerificationCodeEt, @NonNull TextView otherTv,
      @NonNull TextView privacyPolicyTv, @NonNull View statusBar,
      @NonNull IncludeTitlebarWithBackBinding title, @NonNull TextView userAgreementTv,
      @NonNull ImageView verificationCodeIv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.completeTv = completeTv;
    this.getVerificationCodeTv = getVerificationCodeTv;
    this.horizontalLine = horizontalLine;
    this.inputPasswordEt = inputPasswordEt;
    this.inputPhoneEt = inputPhoneEt;
    this.inputPhoneVerificationCodeEt = inputPhoneVerificationCodeEt;
    this.inputVerificationCodeEt = inputVerificationCodeEt;
    this.otherTv = otherTv;
    this.privacyPolicyTv = privacyPolicyTv;
    this.statusBar = statusBar;
    this.title = title;
    this.userAgreementTv = userAgreementTv;
    this.verificationCodeIv = verificationCodeIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates without attaching so that attachment happens once, through the addView below, and
    // only when attachToRoot is true.
    View root1 = inflater.inflate(R.layout.activity_register, root, false);
    // root may be null only when attachToRoot is false, because addView is called on it otherwise.
    if(attachToRoot) {
      root.addView(root1);
    }

    return bind(root1);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, reported if it is missing.
    int id;
    missing_id: {
      id = R.id.checkbox;
      // The trailing underscore keeps this local distinct from the field name checkbox. It is
      // passed as the constructor's checkbox argument.
      CheckBox checkbox_ = (CheckBox) rootView.findViewById(id);
      if (checkbox_ == null) {
        break missing_id;
      }

      id = R.id.complete_tv;
      TextView completeTv = (TextView) rootView.findViewById(id);
      if (completeTv == null) {
        break missing_id;
      }

      id = R.id.get_verification_code_tv;
      TextView getVerificationCodeTv = (TextView) rootView.findViewById(id);
      if (getVerificationCodeTv == null) {
        break missing_id;
      }

      id = R.id.horizontal_line;
      // Fetched without a cast, so only the presence of this ID is checked.
      View horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missing_id;
      }

      id = R.id.input_password_et;
      EditText inputPasswordEt = (EditText) rootView.findViewById(id);
      if (inputPasswordEt == null) {
        break missing_id;
      }

      id = R.id.input_phone_et;
      EditText inputPhoneEt = (EditText) rootView.findViewById(id);
      if (inputPhoneEt == null) {
        break missing_id;
      }

      id = R.id.input_phone_verification_code_et;
      EditText inputPhoneVerificationCodeEt = (EditText) rootView.findViewById(id);
      if (inputPhoneVerificationCodeEt == null) {
        break missing_id;
      }

      id = R.id.input_verification_code_et;
      EditText inputVerificationCodeEt = (EditText) rootView.findViewById(id);
      if (inputVerificationCodeEt == null) {
        break missing_id;
      }

      id = R.id.other_tv;
      TextView otherTv = (TextView) rootView.findViewById(id);
      if (otherTv == null) {
        break missing_id;
      }

      id = R.id.privacy_policy_tv;
      TextView privacyPolicyTv = (TextView) rootView.findViewById(id);
      if (privacyPolicyTv == null) {
        break missing_id;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missing_id;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missing_id;
      }
      // Nested bind runs before user_agreement_tv is checked, so any failure from it surfaces
      // ahead of the two remaining lookups.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      id = R.id.user_agreement_tv;
      TextView userAgreementTv = (TextView) rootView.findViewById(id);
      if (userAgreementTv == null) {
        break missing_id;
      }

      id = R.id.verification_code_iv;
      ImageView verificationCodeIv = (ImageView) rootView.findViewById(id);
      if (verificationCodeIv == null) {
        break missing_id;
      }

      // Reached only after all fourteen lookups succeed. The root must also be a ConstraintLayout
      // for this cast to pass.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, checkbox_, completeTv,
          getVerificationCodeTv, horizontalLine, inputPasswordEt, inputPhoneEt,
          inputPhoneVerificationCodeEt, inputVerificationCodeEt, otherTv, privacyPolicyTv,
          statusBar, binding_title, userAgreementTv, verificationCodeIv);
    }
    // The id left by the failing check is turned into its full resource name, for example one
    // ending in id/checkbox when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
