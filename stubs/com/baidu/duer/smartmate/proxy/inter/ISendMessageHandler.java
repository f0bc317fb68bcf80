// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy.inter): ISendMessageHandler. Hears what became of a message sent to a speaker.
package com.baidu.duer.smartmate.proxy.inter;

import com.baidu.duer.smartmate.proxy.SendMessageStatus;

public interface ISendMessageHandler {
    void onStatus(SendMessageStatus status, String message);
}
