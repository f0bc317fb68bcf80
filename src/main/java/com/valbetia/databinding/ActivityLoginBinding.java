/*
 * Binds the activity_login layout, whose top is a ScrollView, to 24 typed view fields. inflate
 * builds the tree and hands its root to bind, which looks up every field's ID in turn and only
 * calls the private constructor once all 24 are found. There are no included layouts here, so each
 * field is a direct view reference rather than a nested binding. A missing view stops binding with
 * a NullPointerException naming that view's resource.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private so callers reach the top view through getRoot, which returns it already typed as
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout accountLoginLl;

  @NonNull
  public final TextView accountLoginTv;

  @NonNull
  public final LinearLayout codeLoginLl;

  /**
   * The EditText fields are typed as EditText, so the layout must declare these IDs on an EditText
   * or a subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EditText codeLoginPhoneEt;

  @NonNull
  public final TextView codeLoginTv;

  @NonNull
  public final RelativeLayout contentRl;

  @NonNull
  public final ImageView downCloseIv;

  @NonNull
  public final TextView forgetPasswordTv;

  @NonNull
  public final TextView getVerificationCodeTv;

  @NonNull
  public final EditText inputPasswordEt;

  @NonNull
  public final EditText inputPhoneEt;

  @NonNull
  public final EditText inputPhoneVerificationCodeEt;

  @NonNull
  public final EditText inputVerificationCodeEt;

  @NonNull
  public final TextView jumpTv;

  @NonNull
  public final ImageView loginQqIv;

  @NonNull
  public final ImageView loginSinaIv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final ImageView loginWechatIv;

  @NonNull
  public final LinearLayout otherLl;

  @NonNull
  public final ImageView otherLogoIv;

  @NonNull
  public final TextView registerTv;

  /**
   * Typed as plain View, so any view class in the layout may carry status_bar.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final LinearLayout tabLl;

  @NonNull
  public final ImageView verificationCodeIv;

  /**
   * Parameters follow the alphabetical order of the fields, and many of them share a type, so
   * swapping two same-typed arguments still compiles but wires the wrong view; new views need the
   * same position in the fields, this list and the call in bind.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull LinearLayout accountLoginLl,
      @NonNull TextView accountLoginTv, @NonNull LinearLayout codeLoginLl,
      @NonNull EditText codeLoginPhoneEt, @NonNull TextView codeLoginTv,
      @NonNull RelativeLayout contentRl, @NonNull ImageView downCloseIv,
      @NonNull TextView forgetPasswordTv, @NonNull TextView getVerificationCodeTv,
      @NonNull EditText inputPasswordEt, @NonNull EditText inputPhoneEt,
      @NonNull EditText inputPhoneVerificationCodeEt, @NonNull EditText inputVerificationCodeEt,
      @NonNull TextView jumpTv, @NonNull ImageView loginQqIv, @NonNull ImageView loginSinaIv,
      @NonNull TextView loginTv, @NonNull ImageView loginWechatIv, @NonNull LinearLayout otherLl,
      @NonNull ImageView otherLogoIv, @NonNull TextView registerTv, @NonNull View statusBar,
      @NonNull LinearLayout tabLl, @NonNull ImageView verificationCodeIv) {
    this.rootView = rootView;
    this.accountLoginLl = accountLoginLl;
    this.accountLoginTv = accountLoginTv;
    this.codeLoginLl = codeLoginLl;
    this.codeLoginPhoneEt = codeLoginPhoneEt;
    this.codeLoginTv = codeLoginTv;
    this.contentRl = contentRl;
    this.downCloseIv = downCloseIv;
    this.forgetPasswordTv = forgetPasswordTv;
    this.getVerificationCodeTv = getVerificationCodeTv;
    this.inputPasswordEt = inputPasswordEt;
    this.inputPhoneEt = inputPhoneEt;
    this.inputPhoneVerificationCodeEt = inputPhoneVerificationCodeEt;
    this.inputVerificationCodeEt = inputVerificationCodeEt;
    this.jumpTv = jumpTv;
    this.loginQqIv = loginQqIv;
    this.loginSinaIv = loginSinaIv;
    this.loginTv = loginTv;
    this.loginWechatIv = loginWechatIv;
    this.otherLl = otherLl;
    this.otherLogoIv = otherLogoIv;
    this.registerTv = registerTv;
    this.statusBar = statusBar;
    this.tabLl = tabLl;
    this.verificationCodeIv = verificationCodeIv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no parent-derived layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while parent still shapes its
    // layout parameters; the root is added afterwards only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The 24 lookups run in field order, and the first absent ID is the one reported: a layout
      // lacking both jump_tv and tab_ll reports jump_tv, because jump_tv is checked first.
      id = R.id.account_login_ll;
      LinearLayout accountLoginLl = rootView.findViewById(id);
      if (accountLoginLl == null) {
        break missingId;
      }

      id = R.id.account_login_tv;
      TextView accountLoginTv = rootView.findViewById(id);
      if (accountLoginTv == null) {
        break missingId;
      }

      id = R.id.code_login_ll;
      LinearLayout codeLoginLl = rootView.findViewById(id);
      if (codeLoginLl == null) {
        break missingId;
      }

      id = R.id.code_login_phone_et;
      EditText codeLoginPhoneEt = rootView.findViewById(id);
      if (codeLoginPhoneEt == null) {
        break missingId;
      }

      id = R.id.code_login_tv;
      TextView codeLoginTv = rootView.findViewById(id);
      if (codeLoginTv == null) {
        break missingId;
      }

      id = R.id.content_rl;
      RelativeLayout contentRl = rootView.findViewById(id);
      if (contentRl == null) {
        break missingId;
      }

      id = R.id.down_close_iv;
      ImageView downCloseIv = rootView.findViewById(id);
      if (downCloseIv == null) {
        break missingId;
      }

      id = R.id.forget_password_tv;
      TextView forgetPasswordTv = rootView.findViewById(id);
      if (forgetPasswordTv == null) {
        break missingId;
      }

      id = R.id.get_verification_code_tv;
      TextView getVerificationCodeTv = rootView.findViewById(id);
      if (getVerificationCodeTv == null) {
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

      id = R.id.jump_tv;
      TextView jumpTv = rootView.findViewById(id);
      if (jumpTv == null) {
        break missingId;
      }

      id = R.id.login_qq_iv;
      ImageView loginQqIv = rootView.findViewById(id);
      if (loginQqIv == null) {
        break missingId;
      }

      id = R.id.login_sina_iv;
      ImageView loginSinaIv = rootView.findViewById(id);
      if (loginSinaIv == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = rootView.findViewById(id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.login_wechat_iv;
      ImageView loginWechatIv = rootView.findViewById(id);
      if (loginWechatIv == null) {
        break missingId;
      }

      id = R.id.other_ll;
      LinearLayout otherLl = rootView.findViewById(id);
      if (otherLl == null) {
        break missingId;
      }

      id = R.id.other_logo_iv;
      ImageView otherLogoIv = rootView.findViewById(id);
      if (otherLogoIv == null) {
        break missingId;
      }

      id = R.id.register_tv;
      TextView registerTv = rootView.findViewById(id);
      if (registerTv == null) {
        break missingId;
      }

      // Found as a plain View, so no cast constrains the class of status_bar.
      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tab_ll;
      LinearLayout tabLl = rootView.findViewById(id);
      if (tabLl == null) {
        break missingId;
      }

      id = R.id.verification_code_iv;
      ImageView verificationCodeIv = rootView.findViewById(id);
      if (verificationCodeIv == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeed; the cast needs the layout's top element to be a
      // ScrollView, or it throws ClassCastException.
      return new ActivityLoginBinding((ScrollView) rootView, accountLoginLl, accountLoginTv,
          codeLoginLl, codeLoginPhoneEt, codeLoginTv, contentRl, downCloseIv, forgetPasswordTv,
          getVerificationCodeTv, inputPasswordEt, inputPhoneEt, inputPhoneVerificationCodeEt,
          inputVerificationCodeEt, jumpTv, loginQqIv, loginSinaIv, loginTv, loginWechatIv, otherLl,
          otherLogoIv, registerTv, statusBar, tabLl, verificationCodeIv);
    }
    // Only a break gets here, so id still holds the failing lookup's ID; getResourceName turns it
    // into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
