/*
 * Binds the activity_code_exchange layout, a LinearLayout root holding an EditText, several
 * TextViews, a header ImageView, two plain Views and an included white title bar. The inflate
 * overloads inflate unattached, optionally add the root to the parent, then call bind. bind finds
 * the ten children in a fixed order and wraps the title include in its own binding. The first
 * absent child stops it with a NullPointerException naming that child's resource.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityCodeExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutToExpireTv;

  /**
   * Held as an EditText, so callers can read its editable text without a cast.
   */
  @NonNull
  public final EditText codeEt;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView headerIv;

  @NonNull
  public final TextView memberDataTv;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final TextView otherMemberDataTv;

  /**
   * statusBar and verticalLine are kept as plain View, so only base View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View statusBar;

  /**
   * This include uses the white title binding type, not the plain title bar binding that the other
   * screens use.
   */
  @NonNull
  public final IncludeWhiteTitleWithBackBinding title;

  @NonNull
  public final View verticalLine;

  private ActivityCodeExchangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutToExpireTv, @NonNull EditText codeEt, @NonNull TextView confirmTv,
      @NonNull ImageView headerIv, @NonNull TextView memberDataTv, @NonNull TextView nickNameTv,
      @NonNull TextView otherMemberDataTv, @NonNull View statusBar,
      @NonNull IncludeWhiteTitleWithBackBinding title, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.aboutToExpireTv = aboutToExpireTv;
    this.codeEt = codeEt;
    this.confirmTv = confirmTv;
    this.headerIv = headerIv;
    this.memberDataTv = memberDataTv;
    this.nickNameTv = nickNameTv;
    this.otherMemberDataTv = otherMemberDataTv;
    this.statusBar = statusBar;
    this.title = title;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is never touched here, because attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build its layout params. Adding the root happens
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_code_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeExchangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go alphabetically from about_to_expire_tv to vertical_line. With several views
      // missing, only the earliest in this order is reported.
      id = R.id.about_to_expire_tv;
      TextView aboutToExpireTv = rootView.findViewById(id);
      if (aboutToExpireTv == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = rootView.findViewById(id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.header_iv;
      ImageView headerIv = rootView.findViewById(id);
      if (headerIv == null) {
        break missingId;
      }

      id = R.id.member_data_tv;
      TextView memberDataTv = rootView.findViewById(id);
      if (memberDataTv == null) {
        break missingId;
      }

      id = R.id.nick_name_tv;
      TextView nickNameTv = rootView.findViewById(id);
      if (nickNameTv == null) {
        break missingId;
      }

      id = R.id.other_member_data_tv;
      TextView otherMemberDataTv = rootView.findViewById(id);
      if (otherMemberDataTv == null) {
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
      // The nested title binding is built before vertical_line is checked. If that last view is
      // missing, this binding is discarded and the exception names vertical_line.
      IncludeWhiteTitleWithBackBinding binding_title = IncludeWhiteTitleWithBackBinding.bind(title);

      id = R.id.vertical_line;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout, even when all
      // children exist.
      return new ActivityCodeExchangeBinding((LinearLayout) rootView, aboutToExpireTv, codeEt,
          confirmTv, headerIv, memberDataTv, nickNameTv, otherMemberDataTv, statusBar, binding_title,
          verticalLine);
    }
    // For example, if code_et is absent, about_to_expire_tv is found first, id then holds code_et,
    // and the message names code_et.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
