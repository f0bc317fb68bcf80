/*
 * Binds the activity_modify_mail layout, whose top is a ConstraintLayout, to nine typed fields.
 * inflate builds the tree and hands its root to bind, which looks up each ID in field order and
 * calls the private constructor only when all nine are found. The title is an included layout and
 * is stored as a nested binding, while the other eight fields are direct view references. A
 * missing view stops binding with a NullPointerException that names its resource.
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

public final class ActivityModifyMailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView getVerificationCodeTv;

  /**
   * Typed as plain View, so any view class in the layout may carry horizontal_line.
   */
  @NonNull
  public final View horizontalLine;

  @NonNull
  public final EditText inputMailVerificationCodeEt;

  @NonNull
  public final EditText inputNewMailEt;

  @NonNull
  public final EditText inputVerificationCodeEt;

  @NonNull
  public final View statusBar;

  /**
   * Nested binding for the included title bar; its children are reached through this object.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  @NonNull
  public final ImageView verificationCodeIv;

  /**
   * Three EditText and two TextView parameters sit side by side, so swapping same-typed arguments
   * still compiles but wires the wrong view; a new view needs matching positions in the fields,
   * this list and the call in bind.
   */
  private ActivityModifyMailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmTv, @NonNull TextView getVerificationCodeTv,
      @NonNull View horizontalLine, @NonNull EditText inputMailVerificationCodeEt,
      @NonNull EditText inputNewMailEt, @NonNull EditText inputVerificationCodeEt,
      @NonNull View statusBar, @NonNull IncludeTitlebarWithBackBinding title,
      @NonNull ImageView verificationCodeIv) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.getVerificationCodeTv = getVerificationCodeTv;
    this.horizontalLine = horizontalLine;
    this.inputMailVerificationCodeEt = inputMailVerificationCodeEt;
    this.inputNewMailEt = inputNewMailEt;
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
  public static ActivityModifyMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means parent only supplies layout parameters; the root is added
    // afterwards and only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyMailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups follow field order, so a layout missing both input_new_mail_et and
      // verification_code_iv reports input_new_mail_et, the earlier of the two.
      id = R.id.confirm_tv;
      TextView confirmTv = rootView.findViewById(id);
      if (confirmTv == null) {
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

      id = R.id.input_mail_verification_code_et;
      // Assigning to an EditText variable casts the found view, so this ID must sit on an EditText
      // or a subclass, or bind throws ClassCastException.
      EditText inputMailVerificationCodeEt = rootView.findViewById(id);
      if (inputMailVerificationCodeEt == null) {
        break missingId;
      }

      id = R.id.input_new_mail_et;
      EditText inputNewMailEt = rootView.findViewById(id);
      if (inputNewMailEt == null) {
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
      // The nested binding is built as soon as its host view is found, before the last lookup for
      // verification_code_iv runs.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      id = R.id.verification_code_iv;
      ImageView verificationCodeIv = rootView.findViewById(id);
      if (verificationCodeIv == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast needs the layout's top element to be
      // a ConstraintLayout, or it throws ClassCastException.
      return new ActivityModifyMailBinding((ConstraintLayout) rootView, confirmTv,
          getVerificationCodeTv, horizontalLine, inputMailVerificationCodeEt, inputNewMailEt,
          inputVerificationCodeEt, statusBar, binding_title, verificationCodeIv);
    }
    // Only a break reaches this line, so id still holds the failing lookup's ID, which
    // getResourceName turns into the package:type/name form in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
