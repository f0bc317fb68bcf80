/*
 * Binds the bind-mail layout, whose ConstraintLayout root holds three EditText fields, two
 * TextViews, an ImageView, two plain Views and an included title bar. inflate creates the tree and
 * bind resolves each view once, so later reads of the fields need no lookups and every field is
 * non-null. A missing id stops bind at that point and throws NullPointerException naming it, and
 * no partial binding is returned. The fields are final, so a binding stays tied to the view
 * objects it was built from.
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

public final class ActivityBindMailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completeTv;

  @NonNull
  public final TextView getVerificationCodeTv;

  /**
   * Typed as a plain View, like statusBar, so only View methods are available without a cast.
   */
  @NonNull
  public final View horizontalLine;

  @NonNull
  public final EditText inputMailEt;

  /**
   * A separate EditText from inputVerificationCodeEt below; each has its own id, so the two hold
   * independent text.
   */
  @NonNull
  public final EditText inputMailVerificationCodeEt;

  @NonNull
  public final EditText inputVerificationCodeEt;

  @NonNull
  public final View statusBar;

  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  @NonNull
  public final ImageView verificationCodeIv;

  /**
   * Private, reachable only from bind, which passes views it has already checked for null.
   */
  private ActivityBindMailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completeTv, @NonNull TextView getVerificationCodeTv,
      @NonNull View horizontalLine, @NonNull EditText inputMailEt,
      @NonNull EditText inputMailVerificationCodeEt, @NonNull EditText inputVerificationCodeEt,
      @NonNull View statusBar, @NonNull IncludeTitlebarWithBackBinding title,
      @NonNull ImageView verificationCodeIv) {
    this.rootView = rootView;
    this.completeTv = completeTv;
    this.getVerificationCodeTv = getVerificationCodeTv;
    this.horizontalLine = horizontalLine;
    this.inputMailEt = inputMailEt;
    this.inputMailVerificationCodeEt = inputMailVerificationCodeEt;
    this.inputVerificationCodeEt = inputVerificationCodeEt;
    this.statusBar = statusBar;
    this.title = title;
    this.verificationCodeIv = verificationCodeIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, cast once at construction.
    return rootView;
  }

  @NonNull
  public static ActivityBindMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; with true, inflate would return
    // parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_bind_mail, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindMailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the code after this block with id still holding the failing id.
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

      id = R.id.input_mail_et;
      EditText inputMailEt = rootView.findViewById(id);
      if (inputMailEt == null) {
        break missingId;
      }

      id = R.id.input_mail_verification_code_et;
      EditText inputMailVerificationCodeEt = rootView.findViewById(id);
      if (inputMailVerificationCodeEt == null) {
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
      // Looked up as a plain View first so its absence is reported by id like the others.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The nested bind resolves the title bar's own children inside the included view.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      id = R.id.verification_code_iv;
      ImageView verificationCodeIv = rootView.findViewById(id);
      if (verificationCodeIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityBindMailBinding((ConstraintLayout) rootView, completeTv,
          getVerificationCodeTv, horizontalLine, inputMailEt, inputMailVerificationCodeEt,
          inputVerificationCodeEt, statusBar, binding_title, verificationCodeIv);
    }
    // For example, if verification_code_iv is absent, the message ends with a name of the form
    // package:id/verification_code_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
