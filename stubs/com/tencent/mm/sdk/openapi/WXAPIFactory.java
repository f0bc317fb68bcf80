// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk.openapi): WXAPIFactory.
// Makes an IWXAPI that hands every call on to the served WeChat opensdk (com.tencent.mm.opensdk), turning the
// legacy requests into opensdk ones.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new OpenSdkApi(com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId, checkSignature));
    }

    private static class OpenSdkApi implements IWXAPI {

        private final com.tencent.mm.opensdk.openapi.IWXAPI api;

        OpenSdkApi(com.tencent.mm.opensdk.openapi.IWXAPI api) {
            this.api = api;
        }

        @Override
        public boolean registerApp(String appId) {
            return api.registerApp(appId);
        }

        @Override
        public boolean isWXAppInstalled() {
            return api.isWXAppInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            com.tencent.mm.opensdk.modelbase.BaseReq out;
            // Only sign-in and share requests are converted. Any other request type returns false
            // without reaching WeChat, whereas the WeChat SDK sends each request type it supports.
            if (req instanceof SendAuth.Req) {
                com.tencent.mm.opensdk.modelmsg.SendAuth.Req auth = new com.tencent.mm.opensdk.modelmsg.SendAuth.Req();
                auth.scope = ((SendAuth.Req) req).scope;
                auth.state = ((SendAuth.Req) req).state;
                out = auth;
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req share = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
                share.message = toOpenSdk(send.message);
                share.scene = send.scene;
                out = share;
            } else {
                return false;
            }
            out.transaction = req.transaction;
            return api.sendReq(out);
        }

        private static com.tencent.mm.opensdk.modelmsg.WXMediaMessage toOpenSdk(WXMediaMessage message) {
            if (message == null) {
                return null;
            }
            com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject media = null;
            // Only a web page media object is carried over. Any other media object becomes null,
            // whereas the WeChat SDK would send it as given.
            if (message.mediaObject instanceof WXWebpageObject) {
                media = new com.tencent.mm.opensdk.modelmsg.WXWebpageObject(((WXWebpageObject) message.mediaObject).webpageUrl);
            }
            com.tencent.mm.opensdk.modelmsg.WXMediaMessage out = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(media);
            out.title = message.title;
            out.description = message.description;
            out.thumbData = message.thumbData;
            return out;
        }
    }
}
