// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.protocol.dlp): DlpClient.
// The message channel to a speaker (DLP). No speaker is connected here, so a message sent is answered
// DISCONNECTED and no message ever arrives for the listener.
package com.baidu.duer.smartmate.protocol.dlp;

import com.baidu.duer.smartmate.proxy.IMessageListener;
import com.baidu.duer.smartmate.proxy.SendMessageStatus;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;

public class DlpClient {

    private IMessageListener messageListener;

    /** Sets who gets the speaker's messages. */
    public void a(IMessageListener listener) {
        messageListener = listener;
    }

    /** Sends a message to the speaker. */
    public void a(String message, ISendMessageHandler handler) {
        if (handler != null) {
            handler.onStatus(SendMessageStatus.DISCONNECTED, message);
        }
    }
}
