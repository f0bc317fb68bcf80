// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.out): OauthParam. Which speaker (client id, device id) a binding is for.
package com.baidu.duer.smartmate.out;

import android.text.TextUtils;

public class OauthParam {

    private final String clientId;
    private final String deviceId;

    public OauthParam(String clientId, String deviceId) {
        this.clientId = clientId;
        this.deviceId = deviceId;
    }

    public boolean isParamEmpty() {
        return TextUtils.isEmpty(clientId) || TextUtils.isEmpty(deviceId);
    }
}
