/*
 * Shows which of four account links (QQ, WeChat, Sina Weibo, email) the current user has, and lets
 * each one be bound or unbound. The first state comes from a serialized BindInfo in the launching
 * intent. Every later state comes from getBindInfo, which runs after each successful bind or
 * unbind and passes the result to showView. Unbinding calls the server directly. Binding a social
 * account first goes through ThreadLoginUtil, whose threadLoginResult callback sends the matching
 * bind request. Email binding is handed to BindMailActivity and refreshed in onActivityResult.
 */
package com.valbetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.ThreadLoginUtil;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.BindInfo;
import com.valbetia.databinding.ActivityBindInfoBinding;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

/**
 * 绑定信息
 */
public class BindInfoActivity extends BaseActivity<ActivityBindInfoBinding> implements ThreadLoginUtil.ThreadLoginListener {

    /**
     * Reports login outcomes back through threadLoginResult and changeClickEnable, because this
     * activity is passed to it as the listener.
     */
    private ThreadLoginUtil threadLoginUtil;

    /**
     * Set when a third-party login starts and cleared in onResume and changeClickEnable, so taps
     * on any of the three social rows are ignored while one login is in flight.
     */
    private boolean isClickedThirdLoginBtn;//是否点击了第三方登录按钮

    /**
     * Request code for BindMailActivity; only a RESULT_OK reply carrying this code triggers a
     * refresh in onActivityResult.
     */
    private final int BINDMAILACTIVITYCODE = 100;

    /**
     * Last state shown. While it is null, the email row does nothing and each social row falls
     * through to the bind path.
     */
    private BindInfo bindInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.binding_information);

        threadLoginUtil = new ThreadLoginUtil(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty WeChat code stored on the application object is passed on to the WeChat
        // token step when this screen returns to the foreground.
        if (!TextUtils.isEmpty(KKApplication.wxCode)) {
            threadLoginUtil.getWXToken();
        }
        // Coming back to the foreground re-enables the social rows even if a login never reported
        // back.
        isClickedThirdLoginBtn = false;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without a "bean" extra nothing is shown, and bindInfo stays null until a later refresh.
        if (bundle != null && bundle.containsKey("bean")) {
            BindInfo bean = (BindInfo) bundle.getSerializable("bean");
            showView(bean);
        }
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());

        //绑定和解绑邮箱
        mBinding.bindEmailRl.setOnClickListener(v -> {
            if (bindInfo != null) {
                if (bindInfo.isBindMail()) {
                    //解绑
                    unBindEmail(bindInfo.getUserEmail());
                } else {
                    //绑定
                    ActivityUtils.startActivityForResult(this, BindMailActivity.class, BINDMAILACTIVITYCODE);
                }
            }
        });
        //绑定和解绑微信
        mBinding.bindWeichatRl.setOnClickListener(v -> {
            // Unbinding WeChat sends both ids stored in wechatMap; the shared bindObserver
            // refreshes on success or shows the server message.
            if (bindInfo != null && bindInfo.isBindWechat()) {
                //说明已经绑定了微信了，就进行解绑操作
                RetrofitClient.getInstance().getApiService("https://gw.music.example/")
                        .unBindWechat(bindInfo.wechatMap.sns_id, bindInfo.wechatMap.unionid)
                        .compose(new ObservableSchedulers<>())
                        .as(bindLifecycle())
                        .subscribe(bindObserver);
            } else {
                //说明还没有绑定，可以点击按钮进行第三方登录，然后发起绑定
                if (!isClickedThirdLoginBtn) {
                    // Set before the login starts, so a quick second tap on any social row is
                    // dropped.
                    isClickedThirdLoginBtn = true;
                    threadLoginUtil.threadLogin("wechat");
                }
            }
        });
        //绑定和解绑新浪微博
        mBinding.bindSinaRl.setOnClickListener(v -> {
            if (bindInfo != null && bindInfo.isBindSina()) {
                //说明已经绑定了新浪微博了，就进行解绑操作
                RetrofitClient.getInstance().getApiService("https://gw.music.example/")
                        .unBindSina(bindInfo.sinaMap.sns_id)
                        .compose(new ObservableSchedulers<>())
                        .as(bindLifecycle())
                        .subscribe(bindObserver);
            } else {
                //说明还没有绑定，可以点击按钮进行第三方登录，然后发起绑定
                if (!isClickedThirdLoginBtn) {
                    isClickedThirdLoginBtn = true;
                    threadLoginUtil.threadLogin("sina");
                }
            }
        });
        //绑定和解绑qq
        mBinding.bindQqRl.setOnClickListener(v -> {
            // Same pattern as the other social rows: unbind with the stored sns_id when already
            // bound, otherwise start one QQ login.
            if (bindInfo != null && bindInfo.isBindQQ()) {
                RetrofitClient.getInstance().getApiService("https://gw.music.example/")
                        .unBindQQ(bindInfo.qqMap.sns_id)
                        .compose(new ObservableSchedulers<>())
                        .as(bindLifecycle())
                        .subscribe(bindObserver);
            } else {
                if (!isClickedThirdLoginBtn) {
                    isClickedThirdLoginBtn = true;
                    threadLoginUtil.threadLogin("qq");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, so results for logins started
        // through ThreadLoginUtil reach it.
        if (threadLoginUtil != null) {
            threadLoginUtil.onActivityResultData(requestCode, resultCode, data);
        }

        //绑定邮箱回来
        if (requestCode == BINDMAILACTIVITYCODE && resultCode == Activity.RESULT_OK) {
            getBindInfo();
        }
    }

    /**
     * 第三方登录的回调
     */
    @Override
    public void threadLoginResult(String accessToken, String openId, String nickname, String type, String unionid) {
        LogUtils.d(accessToken + "--" + openId + "---" + nickname + "----" + type);
        /**
         * accessToken 授权码
         * openId 第三方openid
         * nickname 第三方昵称
         * type 授权方式
         * unionid 微信专有
         */
        if ("qq".equals(type)) {
            // The type string chooses the bind call. QQ and Sina send only the access token,
            // WeChat also sends unionid, and any other type sends nothing.
            RetrofitClient.getInstance().getApiService("https://gw.music.example/")
                    .bindQQ(accessToken)
                    .compose(new ObservableSchedulers<>())
                    .as(bindLifecycle())
                    .subscribe(bindObserver);
        } else if ("wechat".equals(type)) {
            RetrofitClient.getInstance().getApiService("https://gw.music.example/")
                    .bindWeichat(accessToken, unionid)
                    .compose(new ObservableSchedulers<>())
                    .as(bindLifecycle())
                    .subscribe(bindObserver);
        } else if ("sina".equals(type)) {
            RetrofitClient.getInstance().getApiService("https://gw.music.example/")
                    .bindSina(accessToken)
                    .compose(new ObservableSchedulers<>())
                    .as(bindLifecycle())
                    .subscribe(bindObserver);
        }
    }

    @Override
    public void changeClickEnable() {
        // Clears the in-flight flag set in the social click listeners, so those rows accept taps
        // again.
        isClickedThirdLoginBtn = false;
    }

    /**
     * 绑定 解绑回调
     */
    private BaseObserver<ResponseBean<Object>> bindObserver = new BaseObserver<ResponseBean<Object>>() {
        @Override
        public void onNext(ResponseBean<Object> t) {
            super.onNext(t);
            // A successful bind or unbind reloads the full state from the server instead of
            // changing one flag locally, so all four icons match the server.
            if (t.isSuccess()) {
                //请求接口
                getBindInfo();
            } else {
                ToastUtils.showShort(t.msg);
            }
        }
    };

    /**
     * 获取绑定信息
     */
    private void getBindInfo() {
        // Needs a logged-in user in UserLiveData for its id; a failed response leaves the current
        // icons and bindInfo unchanged.
        RetrofitClient.getInstance().getApiService()
                .getBindInfo(UserLiveData.getInstance().getValue().getUserId())
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<BindInfo>>() {
                    @Override
                    public void onNext(ResponseBean<BindInfo> t) {
                        super.onNext(t);
                        if (t.isSuccess()) {
                            showView(t.data);
                        }
                    }
                });
    }

    /**
     * 展示绑定信息
     */
    private void showView(BindInfo bean) {
        // Stored before the null check, so a null bean clears bindInfo but leaves the icons as
        // they were.
        bindInfo = bean;
        if (bean != null) {
            // Each icon uses its pressed image when bound and its normal image otherwise.
            mBinding.qqIv.setImageResource(bean.isBindQQ() ? R.mipmap.qq_press_icon : R.mipmap.qq_normal_icon);
            mBinding.weichatIv.setImageResource(bean.isBindWechat() ? R.mipmap.weichat_press_icon : R.mipmap.weichat_normal_icon);
            mBinding.sinaIv.setImageResource(bean.isBindSina() ? R.mipmap.sina_press_icon : R.mipmap.sina_normal_icon);
            mBinding.emailIv.setImageResource(bean.isBindMail() ? R.mipmap.mail_press_icon : R.mipmap.mail_normal_icon);
        }
    }

    /**
     * 取消绑定email
     *
     * @param email 要取消绑定的email
     */
    private void unBindEmail(String email) {
        // Email unbind uses its own observer with the same outcome as bindObserver: refresh on
        // success, otherwise show the server message.
        RetrofitClient.getInstance().getApiService()
                .unBindEmail(email)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> t) {
                        super.onNext(t);
                        if (t.isSuccess()) {
                            getBindInfo();
                        } else {
                            ToastUtils.showShort(t.msg);
                        }
                    }
                });
    }
}
