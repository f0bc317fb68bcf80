// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy.bean): AuthenticationMessage. A speaker's answer to pairing (0 = paired).
package com.baidu.duer.smartmate.proxy.bean;

public class AuthenticationMessage {

    private int status;

    public AuthenticationMessage(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
