// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.protocol.dlp.bean.autentication): DeviceCodePairReturnPayload. A speaker's answer to device-code pairing.
package com.baidu.duer.smartmate.protocol.dlp.bean.autentication;

public class DeviceCodePairReturnPayload {

    private int status;

    public int getStatus() {
        return status;
    }
}
