// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.home.data): HomeApi. Asks the DuerOS service about a speaker's server; without a signed-in user it answers onError.
package com.baidu.duer.smartmate.home.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.out.oauth.IResponseWithParamCallback;
import com.baidu.duer.smartmate.protocol.dlp.remoteDlp.bean.ServerStatus;

public class HomeApi {

    public void a(Context context, String clientId, String deviceId, final IResponseWithParamCallback<ServerStatus> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(DuerApp.ERROR_NOT_LOGIN, "not signed in to Baidu"));
        }
    }
}
