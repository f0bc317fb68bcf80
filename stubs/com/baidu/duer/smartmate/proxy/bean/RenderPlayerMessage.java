// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy.bean): RenderPlayerMessage. What a speaker's player shows: the item's token and audio id.
package com.baidu.duer.smartmate.proxy.bean;

public class RenderPlayerMessage {

    private final String token;
    private final String audioItemId;

    public RenderPlayerMessage(String token, String audioItemId) {
        this.token = token;
        this.audioItemId = audioItemId;
    }

    public String getToken() {
        return token;
    }

    public String getAudioItemId() {
        return audioItemId;
    }
}
