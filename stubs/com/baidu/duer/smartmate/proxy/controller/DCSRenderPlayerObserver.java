// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy.controller): DCSRenderPlayerObserver. Hears a speaker's player state, what it shows and its playback events.
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.AudioplayerStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.PlaybackInfoPayload;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayerMessage;

public interface DCSRenderPlayerObserver extends DCSDataObserver<AudioplayerStatusPayload> {
    void onRenderPlayInfoDataChanged(String name, RenderPlayerMessage message);

    void onPlaybackInfoDataChanged(String name, PlaybackInfoPayload payload);
}
