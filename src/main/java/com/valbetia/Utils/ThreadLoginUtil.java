/*
 * Runs third-party sign-in with QQ, WeChat or Weibo for one Activity and reports the outcome
 * through ThreadLoginListener. threadLogin picks the provider. QQ and Weibo authorize through
 * their SDKs and finish only when the host forwards activity results to onActivityResultData.
 * WeChat is split in two: loginWeichat sends the request, and getWXToken later exchanges the code
 * in KKApplication.wxCode for a token over Retrofit. Success reaches threadLoginResult with an id,
 * a token, an expiry string and a type constant, while failures and cancels show a toast and call
 * changeClickEnable. SDK handles are kept in fields and reused across calls.
 */
package com.valbetia.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.bean.WXInfo;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

import org.json.JSONObject;

public class ThreadLoginUtil {

    /**
     * Type keys accepted by threadLogin and echoed back as loginType in threadLoginResult; they
     * are compared with equals, so matching is case-sensitive.
     */
    public static final String QQLOGIN = "qq";
    public static final String WEICHATLOGIN = "wechat";
    public static final String SINALOGIN = "sina";


    private Activity mActivity;
    private ThreadLoginListener mListener;
    /**
     * These SDK handles are created lazily on the first use of each provider and then reused,
     * except mSsoHandler, which is replaced on each Weibo login so onActivityResultData forwards
     * to the newest one.
     */
    private Tencent mTencent;
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;

    private IWXAPI wxApi;

    /**
     * Any type other than the three constants, including null, does nothing: no SDK call, no toast
     * and no listener call.
     */
    public void threadLogin(String type) {
        if (QQLOGIN.equals(type)) {
            loginQQ();
        } else if (WEICHATLOGIN.equals(type)) {
            loginWeichat();
        } else if (SINALOGIN.equals(type)) {
            loginSina();
        }
    }

    public ThreadLoginUtil(Activity activity, ThreadLoginListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    private void loginQQ() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity.getApplicationContext());
        }

        // A still-valid cached session is logged out first, so login opens a new authorization
        // instead of handing back the old session.
        if (mTencent.isSessionValid()) {
            mTencent.logout(mActivity);
        }

        // The result comes back through loginListener, via onActivityResultData once the host
        // forwards the activity result.
        mTencent.login(mActivity, "all", loginListener);
    }

    /**
     * Field listener shared by loginQQ and onActivityResultData, so both paths report through the
     * same checks.
     */
    IUiListener loginListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            if (response == null) {
                showLoginFail();
                return;
            }

            // The cast assumes the SDK delivers a JSONObject; an empty object counts as failure,
            // just like null.
            JSONObject obj = (JSONObject) response;
            if (obj != null && obj.length() == 0) {
                showLoginFail();
                return;
            }
            initOpenidAndToken(obj);
        }

        @Override
        public void onError(UiError uiError) {
            showLoginFail();
        }

        @Override
        public void onCancel() {
            ToastUtils.showShort("已取消QQ授权");
            if (mListener != null) {
                mListener.changeClickEnable();
            }
        }
    };

    /**
     * Each getString throws JSONException when its key is missing, and the catch turns that into
     * showLoginFail; values are coerced to strings, so a numeric expires_in still passes. Example:
     * {access_token:"t", expires_in:3600, openid:"o"} reports ("o", "t", "3600", "qq", ""), while
     * an empty openid goes to showLoginFail.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                if (mListener != null) {
                    mListener.threadLoginResult(openId, token, expires, QQLOGIN, "");
                }
            } else {
                showLoginFail();
            }
        } catch (Exception e) {
            showLoginFail();
        }
    }

    /**
     * Shared failure path for QQ login: a toast, then changeClickEnable so the caller can react.
     */
    private void showLoginFail() {
        ToastUtils.showShort("QQ授权失败");
        if (mListener != null) {
            mListener.changeClickEnable();
        }
    }

    /**
     * Runs only with a live QQ session; reads figureurl_qq_2 when the response has figureurl, and
     * reads nickname, keeping both in locals of onComplete.
     */
    private void updateUserInfo() {
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                    showLoginFail();
                }

                @Override
                public void onComplete(final Object response) {
                    JSONObject json = (JSONObject) response;
                    String head = "";
                    if (json.has("figureurl")) {
                        head = json.optString("figureurl_qq_2");
                    }
                    String name = "";
                    if (json.has("nickname")) {
                        name = json.optString("nickname");
                    }

                }

                @Override
                public void onCancel() {
                    ToastUtils.showShort("已取消QQ授权");
                }
            };
            UserInfo info = new UserInfo(mActivity, mTencent.getQQToken());
            info.getUserInfo(listener);

        }
    }


    /**
     * The host Activity must call this from onActivityResult. QQ results go to loginListener for
     * the two request codes, and Weibo SSO results go to mSsoHandler once a Weibo login has
     * started.
     */
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        // QQ 登录/分享的请求码
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }

        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }


    /**
     * Only sends the authorization request; getWXToken later exchanges whatever code is in
     * KKApplication.wxCode for the token.
     */
    private void loginWeichat() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        // Without the WeChat app installed no request is sent, so the listener is told here to
        // restore clicks.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            if (mListener != null) {
                mListener.changeClickEnable();
            }
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "kukemusic";
        wxApi.sendReq(req);
    }

    /**
     * Precondition: KKApplication.wxCode must hold the authorization code, since it is sent with
     * grant type authorization_code. Success needs a non-empty openid and access token. Expires is
     * built with String.valueOf and so is never empty; for example, 7200 becomes "7200". The
     * unionid is passed through as wxUId even when empty.
     */
    public void getWXToken() {
        RetrofitClient.getInstance().getApiService(RetrofitClient.WXBASEURL)
                .getWXInfo("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", KKApplication.wxCode, "authorization_code")
                .compose(new ObservableSchedulers<>()).subscribe(new BaseObserver<WXInfo>() {
            @Override
            public void onNext(WXInfo wxInfo) {
                super.onNext(wxInfo);
                if (wxInfo == null) {
                    weChatError();
                    return;
                }
                String openid = wxInfo.getOpenid();
                String expires = String.valueOf(wxInfo.getExpires_in());
                String token = wxInfo.getAccess_token();
                String unionid = wxInfo.getUnionid();
                if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(expires)
                        && !TextUtils.isEmpty(token)) {
                    if (mListener != null) {
                        mListener.threadLoginResult(openid, token, expires, WEICHATLOGIN, unionid);
                    }
                } else {
                    weChatError();
                }
                // Clears the code after a handled response so it is not sent again.
                KKApplication.wxCode = null;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Also cleared on error, so a stale code is not reused.
                KKApplication.wxCode = null;
                weChatError();
            }
        });
    }

    private void weChatError() {
        ToastUtils.showShort(R.string.getwxinfo_fail);
        if (mListener != null) {
            mListener.changeClickEnable();
        }
    }

    private void loginSina() {

        if (mAuthInfo == null) {
            mAuthInfo = new AuthInfo(mActivity, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        }

        // A new SsoHandler is made for each login, and onActivityResultData forwards results to
        // it; the host must route activity results for Weibo authorization to finish.
        mSsoHandler = new SsoHandler(mActivity);
        mSsoHandler.authorize(new MyWbAuthListener());
    }

    private class MyWbAuthListener implements WbAuthListener {

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // Result handling moves onto the UI thread before it shows toasts or calls the
            // listener.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or expired token counts as failure. On success the Weibo uid is sent
                    // as openId and the stringified getExpiresTime value as expires, with an empty
                    // wxUId.
                    if (token != null && token.isSessionValid()) {
                        String access_token = token.getToken();
                        String expires_in = String.valueOf(token.getExpiresTime());
                        String uid = token.getUid();
                        Bundle b = token.getBundle();
                        String name = b.getString("com.sina.weibo.intent.extra.NICK_NAME");
                        String head = b.getString("avatar_hd");
                        if (mListener != null) {
                            mListener.threadLoginResult(uid, access_token, expires_in, SINALOGIN, "");
                        }
                    } else {
                        ToastUtils.showShort("微博授权失败");
                        if (mListener != null) {
                            mListener.changeClickEnable();
                        }
                    }
                }
            });
        }

        @Override
        public void cancel() {
            ToastUtils.showShort("微博授权取消");
            if (mListener != null) {
                mListener.changeClickEnable();
            }
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            ToastUtils.showShort("微博授权失败");
            if (mListener != null) {
                mListener.changeClickEnable();
            }
        }
    }

    /**
     * Callback contract: threadLoginResult carries the provider's user id, token, expiry string
     * and one of the type constants, with wxUId filled only for WeChat. changeClickEnable is
     * called on the failure and cancel paths of the three logins.
     */
    public interface ThreadLoginListener {
        void threadLoginResult(String openId, String token, String expires, String loginType, String wxUId);

        void changeClickEnable();
    }

}
