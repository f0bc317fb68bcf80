// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy.controller): AuthenticationObserver. Hears a speaker's pairing answers.
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.DeviceCodePairReturnPayload;
import com.baidu.duer.smartmate.proxy.bean.AuthenticationMessage;

public interface AuthenticationObserver extends DCSDataObserver<AuthenticationMessage> {
    void onDeviceCodePairReturn(DeviceCodePairReturnPayload payload);
}
