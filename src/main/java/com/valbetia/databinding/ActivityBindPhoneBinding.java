/*
 * Binds the bind-phone layout, whose ConstraintLayout root holds three EditText fields, two
 * TextViews, an ImageView, two plain Views and an included title bar. Both inflate overloads build
 * the tree and end in bind, which finds every view by id in a fixed order. If any lookup returns
 * null, bind throws NullPointerException with that id's resource name instead of returning a
 * binding. The resulting object only hands out the views it was given.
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

public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completeTv;

  @NonNull
  public final TextView getVerificationCodeTv;

  /**
   * Typed as a plain View, as is statusBar, so view-specific methods need a cast.
   */
  @NonNull
  public final View horizontalLine;

  @NonNull
  public final EditText inputPhoneEt;

  /**
   * A separate EditText from inputVerificationCodeEt below; each is found by its own id and holds
   * its own text.
   */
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

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ActivityBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completeTv, @NonNull TextView getVerificationCodeTv,
      @NonNull View horizontalLine, @NonNull EditText inputPhoneEt,
      @NonNull EditText inputPhoneVerificationCodeEt, @NonNull EditText inputVerificationCodeEt,
      @NonNull View statusBar, @NonNull IncludeTitlebarWithBackBinding title,
      @NonNull ImageView verificationCodeIv) {
    this.rootView = rootView;
    this.completeTv = completeTv;
    this.getVerificationCodeTv = getVerificationCodeTv;
    this.horizontalLine = horizontalLine;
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
    // The ConstraintLayout return type narrows ViewBinding's View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind searches;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the single error path, with
    // id naming the failure.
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
      // The include's view is found first so a missing title bar is reported by its id like any
      // other view.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The nested bind handles the title bar's own children; if verification_code_iv is missing
      // afterwards, this binding is discarded.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      id = R.id.verification_code_iv;
      ImageView verificationCodeIv = rootView.findViewById(id);
      if (verificationCodeIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityBindPhoneBinding((ConstraintLayout) rootView, completeTv,
          getVerificationCodeTv, horizontalLine, inputPhoneEt, inputPhoneVerificationCodeEt,
          inputVerificationCodeEt, statusBar, binding_title, verificationCodeIv);
    }
    // getResourceName turns the integer id into a package:id/entry name, for example ending in
    // id/verification_code_iv, and throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
