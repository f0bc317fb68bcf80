// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy): SendMessageStatus. What became of a message sent to a speaker.
package com.baidu.duer.smartmate.proxy;

public enum SendMessageStatus {
    SUCCESS,
    FAILED,
    DISCONNECTED
}
