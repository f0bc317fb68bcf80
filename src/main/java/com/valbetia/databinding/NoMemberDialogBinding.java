/*
 * Binds the no_member_dialog resource: a RelativeLayout root with an ImageView and a TextView.
 * inflate builds the tree and passes it to bind. bind looks up both by id, close_iv first, and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class NoMemberDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIv;

  /**
   * Typed as TextView. The view carrying open_iv is assigned through findViewById's generic
   * return, so a view of another type there throws ClassCastException in bind.
   */
  @NonNull
  public final TextView openIv;

  private NoMemberDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
      @NonNull TextView openIv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.openIv = openIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoMemberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoMemberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; attaching is manual and needs a non-null parent.
    View root = inflater.inflate(R.layout.no_member_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoMemberDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.open_iv;
      TextView openIv = rootView.findViewById(id);
      if (openIv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new NoMemberDialogBinding((RelativeLayout) rootView, closeIv, openIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
