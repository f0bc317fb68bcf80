/*
 * Callbacks the player uses to report buffering, duration, position, status codes and errors.
 */
package com.valbetia.player;

public interface PlayerInfoListener {
    void onBufferingUpdate(int percent);

    void onDuration(int duration);

    void onCurrentPosition(int currentPosition, int duration);

    void onStatusChange(int status);

    void onError();
}
