/*
 * Renders the account page from the user held in UserLiveData and redraws it whenever that value
 * changes, with each row opening its matching screen. A null user means logged out: showByLogin
 * hides the user fields and shows the login prompts, then showView fills in the details for a
 * logged-in user. The scan button, after a login check and camera permission, opens ScanActivity
 * for a result. onActivityResult decodes the returned text as a URL and either opens
 * PcLoginActivity with its uuid or opens an album and calls likeAlbumAdd for it.
 */
package com.valbetia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.valbetia.R;
import com.valbetia.Utils.DialogHelper;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.GlobalConstant;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.activity.AlbumDetailsActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.activity.MemberActivity;
import com.valbetia.activity.MyAccountActivity;
import com.valbetia.activity.MyNewsActivity;
import com.valbetia.activity.MyDeviceActivity;
import com.valbetia.activity.MyOrderActivity;
import com.valbetia.activity.PcLoginActivity;
import com.valbetia.activity.ScanActivity;
import com.valbetia.activity.SettingActivity;
import com.valbetia.base.BaseFragment;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.databinding.FragmentMineBinding;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class MineFragment extends BaseFragment<FragmentMineBinding> {

    public static final String TAG = MineFragment.class.getSimpleName();

    /**
     * The same code is passed to startActivityForResult and checked in onActivityResult to
     * recognise the scanner's reply.
     */
    private final static int SCANACTIVITYCODE = 100;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.setStatusBarView(this, mBinding.statusBar);
        // The observer is bound to this fragment's lifecycle, so showView runs for the user value
        // and again on each later change without manual unregistering.
        UserLiveData.getInstance().observe(this, this::showView);
        // Device row visibility comes from a global flag read once when the view is built, not on
        // later changes.
        mBinding.myDeviceRl.setVisibility(GlobalConstant.IsHaveDevice ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {
        mBinding.scanIv.setOnClickListener(v -> {
            // Nothing happens unless isLogin() returns true; the scanner starts only from the
            // permission callback, so it is never opened without camera permission.
            if (isLogin()) {
                DialogHelper.requestCameraPermission(getContext(), () -> {
                    ActivityUtils.startActivityForResult(this, ScanActivity.class, SCANACTIVITYCODE);
                });
            }
        });

        // The header image and the right icon both open the account screen.
        mBinding.headerIv.setOnClickListener(v -> MyAccountActivity.startActivity());

        mBinding.rightIconIv.setOnClickListener(v -> MyAccountActivity.startActivity());

        mBinding.myMemberRl.setOnClickListener(v -> MemberActivity.startActivity());

        // The renew/open text opens the same member screen as the member row.
        mBinding.renewTv.setOnClickListener(v -> MemberActivity.startActivity());

        mBinding.myNewsRl.setOnClickListener(v -> MyNewsActivity.startActivity());

        mBinding.myOrderRl.setOnClickListener(v -> MyOrderActivity.startActivity());

        mBinding.myDeviceRl.setOnClickListener(v -> MyDeviceActivity.startActivity());

        mBinding.settingRl.setOnClickListener(v -> ActivityUtils.startActivity(SettingActivity.class));

        mBinding.loginTv.setOnClickListener(v -> toLogin());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码/条码回传
        if (requestCode == SCANACTIVITYCODE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            if (bundle.containsKey("result_string")) {
                String result = bundle.getString("result_string");
                LogUtils.d("扫码结果：" + result);

                try {
                    // The raw scan text is percent-decoded before parsing, so an encoded query
                    // such as "product%3Dwww" becomes "product=www" and its parameters can be
                    // read; malformed escapes raise IllegalArgumentException, which is caught
                    // below.
                    String url = URLDecoder.decode(result, "UTF-8");
                    Uri uri = Uri.parse(url);
                    // The substring check is only a quick filter; the branch needs the query
                    // parameter product to equal "www". For example, "...?product=www&uuid=abc"
                    // opens PcLoginActivity with uuid "abc".
                    if (url.contains("product") && "www".equals(uri.getQueryParameter("product"))) {
                        String uuid = uri.getQueryParameter("uuid");
                        Bundle b = new Bundle();
                        b.putString("uuid", uuid);
                        ActivityUtils.startActivity(b, PcLoginActivity.class, R.anim.slide_in_from_bottom, R.anim.normal);
                    } else if (url.contains("iskkalbumqr=true") && url.contains("item_code") && url.contains("name") && url.contains("desc")) {
                        String item_code = uri.getQueryParameter("item_code");
                        AlbumDetailsActivity.startActivity(item_code);
                        LogUtils.d("扫码的专辑：" + item_code);

                        // The album is opened first, and the like request is then sent for the
                        // same item code.
                        likeAdd(item_code);
                    }
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The request runs on the composed schedulers and is tied to the fragment through
     * bindLifecycle. A success shows the collect-success string, while a failure shows the
     * server's msg.
     */
    private void likeAdd(String item_code) {
        RetrofitClient.getInstance().getApiService().likeAlbumAdd(item_code).compose(new ObservableSchedulers<>())
                .as(bindLifecycle()).subscribe(new BaseObserver<ResponseBean<String>>() {
            @Override
            public void onNext(ResponseBean<String> response) {
                super.onNext(response);
                if (response.isSuccess()) {
                    ToastUtils.showShort(R.string.collect_success);
                } else ToastUtils.showShort(response.msg);
            }
        });
    }

    /**
     * Order matters: showByLogin first makes every user row visible for a logged-in user, then the
     * company name and company validity rows are hidden again unless isOrg() is true. Reversing
     * the calls would show company rows to personal users.
     */
    private void showView(KukeUserInfo info) {
        showByLogin(info);
        if (info != null) {
            GlideUtils.loadHeader(requireContext(), info.getHeaderUrl(), mBinding.headerIv);
            mBinding.userNameTv.setText(info.getNickName());
            mBinding.companyNameTv.setText(info.getCompanyName());
            mBinding.companyNameTv.setVisibility(info.isOrg() ? View.VISIBLE : View.GONE);
            // The personal validity label and date switch on isHires(): the PLUS deadline for
            // hi-res members, otherwise the personal deadline.
            mBinding.personalValidityTv.setText(info.isHires() ? "PLUS有效期:"+info.getPersonalHIresMemberDeadline() : "个人有效期:"+info.getPersonalMemberDeadline());
            mBinding.companyValidityTv.setText("机构有效期:" + info.getCompanyMemberDeadline());
            mBinding.companyValidityTv.setVisibility(info.isOrg() ? View.VISIBLE : View.GONE);
        } else {
            // When logged out, the header falls back to the default image instead of keeping the
            // last user's picture.
            Glide.with(mContext).load(R.mipmap.header_default).into(mBinding.headerIv);
        }
    }

    /**
     * One null check drives each view: logged in shows the user rows and "renew", and logged out
     * shows the login and open-member prompts with "open".
     */
    private void showByLogin(KukeUserInfo info) {
        mBinding.userNameTv.setVisibility(info != null ? View.VISIBLE : View.GONE);
        mBinding.companyNameTv.setVisibility(info != null ? View.VISIBLE : View.GONE);
        mBinding.personalValidityTv.setVisibility(info != null ? View.VISIBLE : View.GONE);
        mBinding.companyValidityTv.setVisibility(info != null ? View.VISIBLE : View.GONE);
        mBinding.renewTv.setText(info != null ? R.string.renew: R.string.open);
        mBinding.loginTv.setVisibility(info != null ? View.GONE : View.VISIBLE);
        mBinding.openKukeMemberTv.setVisibility(info != null ? View.GONE : View.VISIBLE);
        if (info != null) {
            boolean isHires = info.isHires();
        }
    }

    /**
     * Opens the login screen; the page redraws through the UserLiveData observer once the user
     * value changes.
     */
    private void toLogin() {
        ActivityUtils.startActivity(LoginActivity.class);
    }
}
