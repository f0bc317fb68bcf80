/*
 * Binds input_dialog: a RelativeLayout root with the cancel_tv, confirm_tv and title_tv TextViews
 * and the content_et EditText. inflate builds the tree, and bind resolves the four views in that
 * order inside a labeled block, breaking with the first absent ID to a shared
 * NullPointerException. A returned binding therefore holds all four views, each cast to the type
 * its field declares.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class InputDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  /**
   * This field is typed as EditText rather than TextView, so the cast in bind fails with
   * ClassCastException if content_et is some other kind of view.
   */
  @NonNull
  public final EditText contentEt;

  @NonNull
  public final TextView titleTv;

  private InputDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView confirmTv, @NonNull EditText contentEt, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.contentEt = contentEt;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflation from adding the root, and addView below does that only on
    // request. So parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    // id needs no initial value because only break paths lead to its read, and each of them
    // assigns it first.
    int id;
    missingId: {
      // missing required view with ID: com.valbetia:id/cancel_tv
      TextView cancelTv = (TextView) rootView.findViewById(R.id.cancel_tv);
      // The checks break at the first miss: with cancel_tv present and confirm_tv and content_et
      // absent, the report names confirm_tv.
      if (cancelTv == null) {
        id = R.id.cancel_tv;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/confirm_tv
      TextView confirmTv = (TextView) rootView.findViewById(R.id.confirm_tv);
      if (confirmTv == null) {
        id = R.id.confirm_tv;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/content_et
      EditText contentEt = (EditText) rootView.findViewById(R.id.content_et);
      if (contentEt == null) {
        id = R.id.content_et;
        break missingId;
      }

      // missing required view with ID: com.valbetia:id/title_tv
      TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        id = R.id.title_tv;
        break missingId;
      }

      return new InputDialogBinding((RelativeLayout) rootView, cancelTv, confirmTv, contentEt,
          titleTv);
    }
    // Builds a message such as "Missing required view with ID: com.valbetia:id/content_et".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
