// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy): ConnectionStatus. The state of the link to a speaker.
package com.baidu.duer.smartmate.proxy;

public enum ConnectionStatus {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    CONNECTION_FAILED
}
