/*
 * Playback control contract: transport commands, a listener hook, and access to the playlist and
 * its play mode.
 */
package com.valbetia.mediaplayer;

public interface PlayerEng {
	public void play();
	public void pause();
	public void stop();
	public void next();
	public void prev();
	public void skipTo(int pos);
	public boolean isPlaying();

	public void setListener(PlayerEngListener listener);

	public void openPlaylist(PlayList playlist);
	public PlayList getPlaylist();

	public void setPlaybackMode(PlayList.PlayMode mode);
	public PlayList.PlayMode getPlaybackMode();
}
