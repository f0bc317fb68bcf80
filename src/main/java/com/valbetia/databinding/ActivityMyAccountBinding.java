/*
 * Gives typed access to the views of the activity_my_account layout as final public fields: eight
 * RelativeLayouts, nine TextViews, five ImageViews and an included title bar. inflate creates the
 * layout and calls bind with its root, and bind also accepts a root inflated elsewhere. bind
 * checks all 23 ids one by one in alphabetical order and leaves at the first absent one, then
 * throws a NullPointerException naming it. Only when every lookup succeeds does it call the
 * private constructor, so a returned instance never holds a null field.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

/**
 * Holds references to views, not copies of their state, so reading a field gives the live widget,
 * such as the current text shown in nickNameTv.
 */
public final class ActivityMyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bindInfoRl;

  @NonNull
  public final RelativeLayout bindPhoneRl;

  @NonNull
  public final TextView companyMemberDeadlineTv;

  @NonNull
  public final TextView companyNameTv;

  @NonNull
  public final ImageView headerIv;

  @NonNull
  public final TextView loginOutTv;

  @NonNull
  public final ImageView mailIv;

  @NonNull
  public final RelativeLayout modifyPasswordRl;

  @NonNull
  public final RelativeLayout modifyPhoneRl;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final RelativeLayout nickRl;

  @NonNull
  public final RelativeLayout orderRl;

  @NonNull
  public final RelativeLayout orderTimeRl;

  @NonNull
  public final TextView personalMemberDeadlineTv;

  @NonNull
  public final TextView personalVipMemberDeadlineTv;

  @NonNull
  public final TextView phoneNumTv;

  @NonNull
  public final ImageView qqIv;

  @NonNull
  public final TextView renewTv;

  @NonNull
  public final TextView renewVipTv;

  @NonNull
  public final ImageView sinaIv;

  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  @NonNull
  public final RelativeLayout vipRl;

  @NonNull
  public final ImageView weichatIv;

  private ActivityMyAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bindInfoRl, @NonNull RelativeLayout bindPhoneRl,
      @NonNull TextView companyMemberDeadlineTv, @NonNull TextView companyNameTv,
      @NonNull ImageView headerIv, @NonNull TextView loginOutTv, @NonNull ImageView mailIv,
      @NonNull RelativeLayout modifyPasswordRl, @NonNull RelativeLayout modifyPhoneRl,
      @NonNull TextView nickNameTv, @NonNull RelativeLayout nickRl, @NonNull RelativeLayout orderRl,
      @NonNull RelativeLayout orderTimeRl, @NonNull TextView personalMemberDeadlineTv,
      @NonNull TextView personalVipMemberDeadlineTv, @NonNull TextView phoneNumTv,
      @NonNull ImageView qqIv, @NonNull TextView renewTv, @NonNull TextView renewVipTv,
      @NonNull ImageView sinaIv, @NonNull IncludeTitlebarWithBackBinding title,
      @NonNull RelativeLayout vipRl, @NonNull ImageView weichatIv) {
    this.rootView = rootView;
    this.bindInfoRl = bindInfoRl;
    this.bindPhoneRl = bindPhoneRl;
    this.companyMemberDeadlineTv = companyMemberDeadlineTv;
    this.companyNameTv = companyNameTv;
    this.headerIv = headerIv;
    this.loginOutTv = loginOutTv;
    this.mailIv = mailIv;
    this.modifyPasswordRl = modifyPasswordRl;
    this.modifyPhoneRl = modifyPhoneRl;
    this.nickNameTv = nickNameTv;
    this.nickRl = nickRl;
    this.orderRl = orderRl;
    this.orderTimeRl = orderTimeRl;
    this.personalMemberDeadlineTv = personalMemberDeadlineTv;
    this.personalVipMemberDeadlineTv = personalVipMemberDeadlineTv;
    this.phoneNumTv = phoneNumTv;
    this.qqIv = qqIv;
    this.renewTv = renewTv;
    this.renewVipTv = renewVipTv;
    this.sinaIv = sinaIv;
    this.title = title;
    this.vipRl = vipRl;
    this.weichatIv = weichatIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root even when parent is given; parent
    // only contributes layout params here.
    View root = inflater.inflate(R.layout.activity_my_account, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if only weichat_iv, the last id checked, is missing, 22 lookups and the title bar
    // binding complete before the exception names weichat_iv.
    missingId: {
      id = R.id.bind_info_rl;
      // Each cast assumes the layout declares that id with the matching widget type. A
      // bind_info_rl that is not a RelativeLayout throws ClassCastException, not the missing-view
      // exception.
      RelativeLayout bindInfoRl = (RelativeLayout) rootView.findViewById(id);
      if (bindInfoRl == null) {
        break missingId;
      }

      id = R.id.bind_phone_rl;
      RelativeLayout bindPhoneRl = (RelativeLayout) rootView.findViewById(id);
      if (bindPhoneRl == null) {
        break missingId;
      }

      id = R.id.company_member_deadline_tv;
      TextView companyMemberDeadlineTv = (TextView) rootView.findViewById(id);
      if (companyMemberDeadlineTv == null) {
        break missingId;
      }

      id = R.id.company_name_tv;
      TextView companyNameTv = (TextView) rootView.findViewById(id);
      if (companyNameTv == null) {
        break missingId;
      }

      id = R.id.header_iv;
      ImageView headerIv = (ImageView) rootView.findViewById(id);
      if (headerIv == null) {
        break missingId;
      }

      id = R.id.login_out_tv;
      TextView loginOutTv = (TextView) rootView.findViewById(id);
      if (loginOutTv == null) {
        break missingId;
      }

      id = R.id.mail_iv;
      ImageView mailIv = (ImageView) rootView.findViewById(id);
      if (mailIv == null) {
        break missingId;
      }

      id = R.id.modify_password_rl;
      RelativeLayout modifyPasswordRl = (RelativeLayout) rootView.findViewById(id);
      if (modifyPasswordRl == null) {
        break missingId;
      }

      id = R.id.modify_phone_rl;
      RelativeLayout modifyPhoneRl = (RelativeLayout) rootView.findViewById(id);
      if (modifyPhoneRl == null) {
        break missingId;
      }

      id = R.id.nick_name_tv;
      TextView nickNameTv = (TextView) rootView.findViewById(id);
      if (nickNameTv == null) {
        break missingId;
      }

      id = R.id.nick_rl;
      RelativeLayout nickRl = (RelativeLayout) rootView.findViewById(id);
      if (nickRl == null) {
        break missingId;
      }

      id = R.id.order_rl;
      RelativeLayout orderRl = (RelativeLayout) rootView.findViewById(id);
      if (orderRl == null) {
        break missingId;
      }

      id = R.id.order_time_rl;
      RelativeLayout orderTimeRl = (RelativeLayout) rootView.findViewById(id);
      if (orderTimeRl == null) {
        break missingId;
      }

      id = R.id.personal_member_deadline_tv;
      TextView personalMemberDeadlineTv = (TextView) rootView.findViewById(id);
      if (personalMemberDeadlineTv == null) {
        break missingId;
      }

      id = R.id.personal_vip_member_deadline_tv;
      TextView personalVipMemberDeadlineTv = (TextView) rootView.findViewById(id);
      if (personalVipMemberDeadlineTv == null) {
        break missingId;
      }

      id = R.id.phone_num_tv;
      TextView phoneNumTv = (TextView) rootView.findViewById(id);
      if (phoneNumTv == null) {
        break missingId;
      }

      id = R.id.qq_iv;
      ImageView qqIv = (ImageView) rootView.findViewById(id);
      if (qqIv == null) {
        break missingId;
      }

      id = R.id.renew_tv;
      TextView renewTv = (TextView) rootView.findViewById(id);
      if (renewTv == null) {
        break missingId;
      }

      id = R.id.renew_vip_tv;
      TextView renewVipTv = (TextView) rootView.findViewById(id);
      if (renewVipTv == null) {
        break missingId;
      }

      id = R.id.sina_iv;
      ImageView sinaIv = (ImageView) rootView.findViewById(id);
      if (sinaIv == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The title view is handed to the included layout's own binding, which performs its own
      // lookups inside the title bar. This happens before vip_rl and weichat_iv are checked.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      id = R.id.vip_rl;
      RelativeLayout vipRl = (RelativeLayout) rootView.findViewById(id);
      if (vipRl == null) {
        break missingId;
      }

      id = R.id.weichat_iv;
      ImageView weichatIv = (ImageView) rootView.findViewById(id);
      if (weichatIv == null) {
        break missingId;
      }

      // The 23 child arguments must stay in the constructor's parameter order. Many share a type,
      // so a misplaced TextView or RelativeLayout would compile and silently bind the wrong field.
      return new ActivityMyAccountBinding((LinearLayout) rootView, bindInfoRl, bindPhoneRl,
          companyMemberDeadlineTv, companyNameTv, headerIv, loginOutTv, mailIv, modifyPasswordRl,
          modifyPhoneRl, nickNameTv, nickRl, orderRl, orderTimeRl, personalMemberDeadlineTv,
          personalVipMemberDeadlineTv, phoneNumTv, qqIv, renewTv, renewVipTv, sinaIv, binding_title,
          vipRl, weichatIv);
    }
    // id still holds the last id assigned before the break, so getResourceName yields the full
    // resource name of the failing view, ending in id/ followed by its name, for example
    // id/vip_rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
