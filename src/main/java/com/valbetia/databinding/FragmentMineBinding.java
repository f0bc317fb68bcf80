/*
 * Binds the fragment_mine layout to typed fields. inflate builds the view tree and hands its root
 * to bind, which looks up nineteen child views by id and checks that each one is present. Only
 * then does bind pass them, with the root, to the private constructor. Callers can also call bind
 * directly on a tree inflated elsewhere. The resulting object only holds references and does no
 * further work after it is built.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the passed view to that class; it is reachable
   * from outside only through getRoot().
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView companyNameTv;

  @NonNull
  public final TextView companyValidityTv;

  @NonNull
  public final ConstraintLayout expriesCl;

  @NonNull
  public final ImageView headerIv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final RelativeLayout myDeviceRl;

  @NonNull
  public final RelativeLayout myMemberRl;

  @NonNull
  public final RelativeLayout myNewsRl;

  @NonNull
  public final RelativeLayout myOrderRl;

  @NonNull
  public final TextView openKukeMemberTv;

  @NonNull
  public final TextView otherMineTv;

  @NonNull
  public final TextView personalValidityTv;

  @NonNull
  public final TextView renewTv;

  @NonNull
  public final ImageView rightIconIv;

  @NonNull
  public final ImageView scanIv;

  @NonNull
  public final RelativeLayout settingRl;

  /**
   * Declared as a plain View, so the lookup accepts whatever view class carries the status_bar id.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final ConstraintLayout topCl;

  @NonNull
  public final TextView userNameTv;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so the NonNull marks
   * on the fields hold for any instance. It stores references and does no lookups itself.
   */
  private FragmentMineBinding(@NonNull NestedScrollView rootView, @NonNull TextView companyNameTv,
      @NonNull TextView companyValidityTv, @NonNull ConstraintLayout expriesCl,
      @NonNull ImageView headerIv, @NonNull TextView loginTv, @NonNull RelativeLayout myDeviceRl,
      @NonNull RelativeLayout myMemberRl, @NonNull RelativeLayout myNewsRl,
      @NonNull RelativeLayout myOrderRl, @NonNull TextView openKukeMemberTv,
      @NonNull TextView otherMineTv, @NonNull TextView personalValidityTv,
      @NonNull TextView renewTv, @NonNull ImageView rightIconIv, @NonNull ImageView scanIv,
      @NonNull RelativeLayout settingRl, @NonNull View statusBar, @NonNull ConstraintLayout topCl,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.companyNameTv = companyNameTv;
    this.companyValidityTv = companyValidityTv;
    this.expriesCl = expriesCl;
    this.headerIv = headerIv;
    this.loginTv = loginTv;
    this.myDeviceRl = myDeviceRl;
    this.myMemberRl = myMemberRl;
    this.myNewsRl = myNewsRl;
    this.myOrderRl = myOrderRl;
    this.openKukeMemberTv = openKukeMemberTv;
    this.otherMineTv = otherMineTv;
    this.personalValidityTv = personalValidityTv;
    this.renewTv = renewTv;
    this.rightIconIv = rightIconIv;
    this.scanIv = scanIv;
    this.settingRl = settingRl;
    this.statusBar = statusBar;
    this.topCl = topCl;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout_
    // attributes on the layout's root are not turned into params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below; parent is
    // passed only so the root gets layout params that suit it. If attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a tree with a missing child is already inside parent when
    // bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Each step stores its id in id before the lookup, and the steps run in a fixed order, so when
    // several views are absent the error names the earliest one. For example, with both login_tv
    // and user_name_tv missing, the block breaks at login_tv.
    missingId: {
      id = R.id.company_name_tv;
      // findViewById searches rootView and all its descendants, so the id may sit at any depth; if
      // an id occurs twice, the first match found is used. If the found view is not a TextView,
      // the assignment throws ClassCastException.
      TextView companyNameTv = rootView.findViewById(id);
      if (companyNameTv == null) {
        break missingId;
      }

      id = R.id.company_validity_tv;
      TextView companyValidityTv = rootView.findViewById(id);
      if (companyValidityTv == null) {
        break missingId;
      }

      id = R.id.expries_cl;
      ConstraintLayout expriesCl = rootView.findViewById(id);
      if (expriesCl == null) {
        break missingId;
      }

      id = R.id.header_iv;
      ImageView headerIv = rootView.findViewById(id);
      if (headerIv == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = rootView.findViewById(id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.my_device_rl;
      RelativeLayout myDeviceRl = rootView.findViewById(id);
      if (myDeviceRl == null) {
        break missingId;
      }

      id = R.id.my_member_rl;
      RelativeLayout myMemberRl = rootView.findViewById(id);
      if (myMemberRl == null) {
        break missingId;
      }

      id = R.id.my_news_rl;
      RelativeLayout myNewsRl = rootView.findViewById(id);
      if (myNewsRl == null) {
        break missingId;
      }

      id = R.id.my_order_rl;
      RelativeLayout myOrderRl = rootView.findViewById(id);
      if (myOrderRl == null) {
        break missingId;
      }

      id = R.id.open_kuke_member_tv;
      TextView openKukeMemberTv = rootView.findViewById(id);
      if (openKukeMemberTv == null) {
        break missingId;
      }

      id = R.id.other_mine_tv;
      TextView otherMineTv = rootView.findViewById(id);
      if (otherMineTv == null) {
        break missingId;
      }

      id = R.id.personal_validity_tv;
      TextView personalValidityTv = rootView.findViewById(id);
      if (personalValidityTv == null) {
        break missingId;
      }

      id = R.id.renew_tv;
      TextView renewTv = rootView.findViewById(id);
      if (renewTv == null) {
        break missingId;
      }

      id = R.id.right_icon_iv;
      ImageView rightIconIv = rootView.findViewById(id);
      if (rightIconIv == null) {
        break missingId;
      }

      id = R.id.scan_iv;
      ImageView scanIv = rootView.findViewById(id);
      if (scanIv == null) {
        break missingId;
      }

      id = R.id.setting_rl;
      RelativeLayout settingRl = rootView.findViewById(id);
      if (settingRl == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.top_cl;
      ConstraintLayout topCl = rootView.findViewById(id);
      if (topCl == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = rootView.findViewById(id);
      if (userNameTv == null) {
        break missingId;
      }

      // Even when every child was found, this cast throws ClassCastException if the view given to
      // bind is not a NestedScrollView.
      return new FragmentMineBinding((NestedScrollView) rootView, companyNameTv, companyValidityTv,
          expriesCl, headerIv, loginTv, myDeviceRl, myMemberRl, myNewsRl, myOrderRl,
          openKukeMemberTv, otherMineTv, personalValidityTv, renewTv, rightIconIv, scanIv,
          settingRl, statusBar, topCl, userNameTv);
    }
    // Reached only by a break. At that point id still holds the id whose lookup returned null, and
    // getResourceName turns it into its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
