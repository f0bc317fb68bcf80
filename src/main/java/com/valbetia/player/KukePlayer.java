/*
 * The playback contract that ExoPlayerImp and ExoPlayerImpCopy implement: play, pause, resume,
 * seek, stop, query and release.
 */
package com.valbetia.player;

public interface KukePlayer {

    void play(String uri);

    void pause();

    void reStart();

    void seekTo(int position);

    void stop();

    boolean isPlaying();

    void release();

}
