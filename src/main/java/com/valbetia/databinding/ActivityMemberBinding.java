/*
 * Binds the activity_member layout, whose top is a NestedScrollView, to 16 typed fields. inflate
 * creates the tree and passes its root to bind, which resolves each ID in field order and builds
 * the instance only after every one is found. One child, the title, is an included layout, so it
 * is stored as a nested binding built from the found view. Three fields are plain View, so the
 * layout may use any view class for those IDs.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityMemberBinding implements ViewBinding {
  /**
   * Private so callers reach it through getRoot, which returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView aboutToExpireTv;

  @NonNull
  public final TextView codeExchangeTv;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView headerIv;

  @NonNull
  public final TextView hiresMemberTv;

  @NonNull
  public final TextView memberDataTv;

  @NonNull
  public final RecyclerView memberRv;

  @NonNull
  public final TextView memberTv;

  @NonNull
  public final RecyclerView membershipInterestsRv;

  @NonNull
  public final LinearLayout membershipServiceAgreementLl;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final View statusBar;

  /**
   * Nested binding for the included title; its children are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final IncludeWhiteTitleWithBackBinding title;

  @NonNull
  public final TextView titleMemberDataTv;

  @NonNull
  public final View verticalLine;

  /**
   * Many parameters share a type (TextView, RecyclerView, View), so swapping two of them still
   * compiles but wires the wrong view; a new view needs matching positions in the fields, this
   * list and the call in bind.
   */
  private ActivityMemberBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView aboutToExpireTv, @NonNull TextView codeExchangeTv,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView headerIv,
      @NonNull TextView hiresMemberTv, @NonNull TextView memberDataTv,
      @NonNull RecyclerView memberRv, @NonNull TextView memberTv,
      @NonNull RecyclerView membershipInterestsRv,
      @NonNull LinearLayout membershipServiceAgreementLl, @NonNull TextView nickNameTv,
      @NonNull View separatorLine, @NonNull View statusBar,
      @NonNull IncludeWhiteTitleWithBackBinding title, @NonNull TextView titleMemberDataTv,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.aboutToExpireTv = aboutToExpireTv;
    this.codeExchangeTv = codeExchangeTv;
    this.constraintLayout = constraintLayout;
    this.headerIv = headerIv;
    this.hiresMemberTv = hiresMemberTv;
    this.memberDataTv = memberDataTv;
    this.memberRv = memberRv;
    this.memberTv = memberTv;
    this.membershipInterestsRv = membershipInterestsRv;
    this.membershipServiceAgreementLl = membershipServiceAgreementLl;
    this.nickNameTv = nickNameTv;
    this.separatorLine = separatorLine;
    this.statusBar = statusBar;
    this.title = title;
    this.titleMemberDataTv = titleMemberDataTv;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root while parent still supplies layout
    // parameters; the root is added by hand only when asked, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.activity_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups follow field order and the first absent ID wins: a layout lacking both member_rv
      // and title reports member_rv, because it is checked first.
      id = R.id.about_to_expire_tv;
      TextView aboutToExpireTv = rootView.findViewById(id);
      if (aboutToExpireTv == null) {
        break missingId;
      }

      id = R.id.code_exchange_tv;
      TextView codeExchangeTv = rootView.findViewById(id);
      if (codeExchangeTv == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.header_iv;
      ImageView headerIv = rootView.findViewById(id);
      if (headerIv == null) {
        break missingId;
      }

      id = R.id.hires_member_tv;
      TextView hiresMemberTv = rootView.findViewById(id);
      if (hiresMemberTv == null) {
        break missingId;
      }

      id = R.id.member_data_tv;
      TextView memberDataTv = rootView.findViewById(id);
      if (memberDataTv == null) {
        break missingId;
      }

      id = R.id.member_rv;
      RecyclerView memberRv = rootView.findViewById(id);
      if (memberRv == null) {
        break missingId;
      }

      id = R.id.member_tv;
      TextView memberTv = rootView.findViewById(id);
      if (memberTv == null) {
        break missingId;
      }

      id = R.id.membership_interests_rv;
      RecyclerView membershipInterestsRv = rootView.findViewById(id);
      if (membershipInterestsRv == null) {
        break missingId;
      }

      id = R.id.membership_service_agreement_ll;
      LinearLayout membershipServiceAgreementLl = rootView.findViewById(id);
      if (membershipServiceAgreementLl == null) {
        break missingId;
      }

      id = R.id.nick_name_tv;
      TextView nickNameTv = rootView.findViewById(id);
      if (nickNameTv == null) {
        break missingId;
      }

      id = R.id.separator_line;
      View separatorLine = rootView.findViewById(id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The nested binding is built as soon as its host view is found; the lookups for
      // title_member_data_tv and vertical_line still run after it.
      IncludeWhiteTitleWithBackBinding binding_title = IncludeWhiteTitleWithBackBinding.bind(title);

      id = R.id.title_member_data_tv;
      TextView titleMemberDataTv = rootView.findViewById(id);
      if (titleMemberDataTv == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast needs the layout's top element to be a
      // NestedScrollView, or it throws ClassCastException.
      return new ActivityMemberBinding((NestedScrollView) rootView, aboutToExpireTv, codeExchangeTv,
          constraintLayout, headerIv, hiresMemberTv, memberDataTv, memberRv, memberTv,
          membershipInterestsRv, membershipServiceAgreementLl, nickNameTv, separatorLine, statusBar,
          binding_title, titleMemberDataTv, verticalLine);
    }
    // Only a break gets here, so id holds the ID of the lookup that failed, and getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
