/*
 * Shares a web link to QQ, WeChat chat, WeChat Moments or Weibo from one Activity and reports
 * outcomes with toasts. The host must forward onNewIntent, which carries Weibo share results, and
 * onActivityResult, which carries QQ share and Weibo authorization results. WeChat and Weibo
 * shares first load a thumbnail through GlideUtils.loadShare, falling back to the launcher icon,
 * and send only once that load reports back. Weibo sharing depends on a stored access token and
 * runs authorization first when none is valid.
 */
package com.valbetia.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadShared {

    /**
     * Created and registered once in the constructor, then used both to send Weibo shares and to
     * parse their results in onNewIntent.
     */
    private WbShareHandler shareHandler;
    private Activity mActivity;
    /**
     * mTencent is set only by shareQQ and mSsoHandler only by the Weibo authorization path, so
     * onActivityResult forwards nothing until the matching share has started.
     */
    private Tencent mTencent;
    private SsoHandler mSsoHandler;

    public ThreadShared(Activity mActivity) {
        this.mActivity = mActivity;
        shareHandler = new WbShareHandler(mActivity);
        shareHandler.registerApp();
    }

    //微博分享回调
    public void onNewIntent(Intent intent) {
        // Weibo share results arrive here as an intent, and doResultIntent parses them into the
        // success, cancel or failure callback.
        shareHandler.doResultIntent(intent, new WbShareCallback() {
            @Override
            public void onWbShareSuccess() {
                ToastUtils.showShort(R.string.user_share_success);
            }

            @Override
            public void onWbShareCancel() {
                ToastUtils.showShort(R.string.user_cancel_share);
            }

            @Override
            public void onWbShareFail() {
                ToastUtils.showShort(R.string.user_share_fail);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //QQ分享回调
        if (mTencent != null) {
            // For the same result, both the static Tencent.onActivityResultData with qqListener
            // and the instance onActivityResult are called.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
            mTencent.onActivityResult(requestCode, resultCode, data);
        }

        //微博回调
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void shareQQ(String shareUrl, String shareTitle, String shareDesc, String shareImgUrl) {
        // A new Tencent instance is created for every share, replacing the one that
        // onActivityResult uses.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", KKApplication.getInstance());
        Bundle qqparams = new Bundle();
        qqparams.putInt("req_type", 1);
        qqparams.putString("title", shareTitle);
        qqparams.putString("summary", shareDesc);
        qqparams.putString("targetUrl", shareUrl);
        // An image value containing "http" is used as given, and anything else goes through
        // Utils.getCover500; shareImgUrl must not be null, since contains is called on it.
        qqparams.putString("imageUrl", shareImgUrl.contains("http") ? shareImgUrl : Utils.getCover500(shareImgUrl));
        qqparams.putString("appName", KKApplication.getInstance().getResources().getString(R.string.app_name));
        mTencent.shareToQQ(mActivity, qqparams, qqListener);
    }

    public void shareWeichat(String shareUrl, String shareTitle, String shareDesc, String shareImgUrl) {
        // Writes "share" into the same KKApplication.wxCode that ThreadLoginUtil.getWXToken sends
        // as the authorization code.
        KKApplication.wxCode = "share";
        final IWXAPI mApi = WXAPIFactory.createWXAPI(KKApplication.getInstance(), "YOUR_WECHAT_APP_ID", false);
        mApi.registerApp("YOUR_WECHAT_APP_ID");
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        // The thumbnail loads asynchronously. The message is sent only from onResourceReady or,
        // with the launcher icon as fallback, from onLoadFailed, so a load that is cleared without
        // either sends nothing.
        GlideUtils.loadShare(shareImgUrl, new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                weichatShare(mApi, msg, resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                weichatShare(mApi, msg, ConvertUtils.drawable2Bitmap(ResourceUtils.getDrawable(R.mipmap.ic_launcher)));
            }
        });
    }

    /**
     * Send step for the chat share: thumbnail bytes come from the bitmap, the transaction is
     * "webpage" plus the current milliseconds to tell requests apart, and the scene is
     * WXSceneSession.
     */
    private void weichatShare(IWXAPI mApi, WXMediaMessage msg, Bitmap resource) {
        msg.thumbData = ConvertUtils.bitmap2Bytes(resource);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mApi.sendReq(req);
    }

    /**
     * Same flow as shareWeichat but posts to WXSceneTimeline; its fallback converts the icon
     * drawable straight to bytes.
     */
    public void shareFriends(String shareUrl, String shareTitle, String shareDesc, String shareImgUrl) {
        KKApplication.wxCode = "share";
        final IWXAPI mApi = WXAPIFactory.createWXAPI(KKApplication.getInstance(), "YOUR_WECHAT_APP_ID", false);
        mApi.registerApp("YOUR_WECHAT_APP_ID");
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        GlideUtils.loadShare(shareImgUrl, new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                friendsShare(msg, mApi, ConvertUtils.bitmap2Bytes(resource));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                friendsShare(msg, mApi, ConvertUtils.drawable2Bytes(ResourceUtils.getDrawable(R.mipmap.ic_launcher)));
            }
        });


    }

    private void friendsShare(WXMediaMessage msg, IWXAPI mApi, byte[] bytes) {
        msg.thumbData = bytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        mApi.sendReq(req);
    }

    /**
     * With a valid stored Weibo token the share goes out at once. Otherwise authorization runs, a
     * valid returned token is saved with AccessTokenKeeper, and shareWeibo is called again, now
     * taking the first branch; an invalid returned token ends without a toast.
     */
    public void shareWeibo(String shareUrl, String shareTitle, String shareCatalogueId) {

        Oauth2AccessToken mAccessToken = AccessTokenKeeper.readAccessToken(mActivity);
        if (mAccessToken.isSessionValid()) {
            sendMessage(shareUrl, shareTitle, shareCatalogueId);
        } else {

            AuthInfo mAuthInfo = new AuthInfo(mActivity, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            // Kept in the field so onActivityResult can forward the authorization result.
            mSsoHandler = new SsoHandler(mActivity);
            mSsoHandler.authorize(new WbAuthListener() {
                @Override
                public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                    ThreadUtils.runOnUiThread(() -> {
                        if (oauth2AccessToken.isSessionValid()) {
                            AccessTokenKeeper.writeAccessToken(mActivity, oauth2AccessToken);
                            shareWeibo(shareUrl, shareTitle, shareCatalogueId);
                        }
                    });
                }

                @Override
                public void cancel() {
                    ToastUtils.showShort("取消");
                }

                @Override
                public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                    // Shows the SDK's own error text.
                    ToastUtils.showShort(wbConnectErrorMessage.getErrorMessage());
                }
            });
        }
    }

    /**
     * Requires the Weibo app installed with a support version above 10000; otherwise only a hint
     * toast shows. The value passed as shareCatalogueId is what loadShare fetches as the image,
     * with the launcher icon as fallback.
     */
    private void sendMessage(String shareUrl, String shareTitle, String catalogueId) {
        boolean isHasSharedSDK = WbSdk.isWbInstall(mActivity);
        if (isHasSharedSDK && (WeiboAppManager.getInstance(mActivity).getWbAppInfo().getSupportVersion() > 10000)) {
            GlideUtils.loadShare(catalogueId, new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    sendMultiMessage(shareUrl, shareTitle, resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    sendMultiMessage(shareUrl, shareTitle, ConvertUtils.drawable2Bitmap(ResourceUtils.getDrawable(R.mipmap.ic_launcher)));
                }

            });

        } else {
            ToastUtils.showShort(R.string.weibosdk_demo_not_support_api_hint);
        }
    }

    /**
     * Text is attached only for a non-empty title; the image and web page parts are always
     * attached, both built from the same bitmap.
     */
    private void sendMultiMessage(String shareUrl, String shareTitle, Bitmap bitmap) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息

        if (!TextUtils.isEmpty(shareTitle)) {
            TextObject textObject = new TextObject();
            textObject.text = shareTitle;
            weiboMessage.textObject = textObject;
        }

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        weiboMessage.imageObject = imageObject;

        weiboMessage.mediaObject = getWebpageObj(shareUrl, shareTitle, bitmap);

        shareHandler.shareMessage(weiboMessage, false);
    }

    private WebpageObject getWebpageObj(String shareUrl, String shareTitle, Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID per message; the title doubles as the description, and defaultText is a
        // fixed string.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.description = shareTitle;
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = shareUrl;
        mediaObject.defaultText = "KUKEMUSIC";
        return mediaObject;
    }

    /**
     * Null or empty responses end without a toast. A ret of 0 shows success, any other ret shows
     * nothing, and a missing ret throws JSONException, which shows failure. Example: {"ret":0}
     * gives the success toast, while {} gives none.
     */
    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (response == null) {
                return;
            }

            JSONObject obj = (JSONObject) response;
            if (obj != null && obj.length() == 0) {
                return;
            }
            try {
                if (obj.getInt("ret") == 0) {
                    ToastUtils.showShort(R.string.user_share_success);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showShort(R.string.user_share_fail);
            }
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showShort(R.string.user_share_fail);
        }

        @Override
        public void onCancel() {
            ToastUtils.showShort(R.string.user_cancel_share);
        }
    };

}
