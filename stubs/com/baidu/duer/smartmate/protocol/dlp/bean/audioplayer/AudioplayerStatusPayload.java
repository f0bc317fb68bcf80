// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer): AudioplayerStatusPayload. A speaker's player state.
package com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer;

public class AudioplayerStatusPayload {

    private String playerActivity;

    public String getPlayerActivity() {
        return playerActivity;
    }
}
