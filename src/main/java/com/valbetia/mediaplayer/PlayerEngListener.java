/*
 * Callbacks the player engine uses to report to its owner: onStart can veto playback by returning
 * false, others report stop, track change, buffering percent, progress seconds, pause and errors.
 */
package com.valbetia.mediaplayer;

public interface PlayerEngListener {
	public static final String KK_PLAYERROR = "playerror";
	public static final String KK_NETERROR = "neterror";
	public static final String KK_CHECKERROR = "checkerror";
	public static final String KK_ACCOUNTEXPIRED = "accountexpired";

	public boolean onStart();

	public void onStop();

	public void onChanged(KKTrack item);

	public void onBuffering(int percent);

	public void onProgress(int sTime, int tTime);

	public void onPause();

	public void onError(String error);
}
