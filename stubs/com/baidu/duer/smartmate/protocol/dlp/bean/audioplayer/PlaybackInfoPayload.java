// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer): PlaybackInfoPayload. A playback event of a speaker, for the item with this token.
package com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer;

public class PlaybackInfoPayload {

    private String token;

    public String getToken() {
        return token;
    }
}
