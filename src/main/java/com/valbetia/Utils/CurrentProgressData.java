/*
 * Keeps one shared LiveData holding a TrackPosition that playback code updates and observers read
 * for position, duration and buffer. getInstance creates the holder lazily with a non-null
 * starting value. Each setter reads the current object, changes its fields in place, then calls
 * setValue on the same object so observers are notified. As with any LiveData, setValue must run
 * on the main thread.
 */
package com.valbetia.Utils;

import androidx.lifecycle.MutableLiveData;

import com.valbetia.bean.TrackPosition;

/**
 * 实时更新当前播放的进度
 */
public class CurrentProgressData {
    /**
     * Starts with an empty TrackPosition, so getValue is non-null unless a caller sets null
     * through getTrackPosition.
     */
    private MutableLiveData<TrackPosition> trackPositionLive;

    private static CurrentProgressData instance = null;

    private CurrentProgressData() {
        if (trackPositionLive == null) {
            trackPositionLive = new MutableLiveData<>();
            // The setters only write when getValue is non-null, so this starting value is what
            // lets the first update get through.
            trackPositionLive.setValue(new TrackPosition());
        }

    }

    /**
     * The holder is created on first use; the lock is only taken while the instance is still null.
     */
    public static CurrentProgressData getInstance() {
        if (instance == null) {
            synchronized (CurrentProgressData.class) {
                if (instance == null)
                    instance = new CurrentProgressData();
            }
        }
        return instance;
    }


    public MutableLiveData<TrackPosition> getTrackPosition() {
        return trackPositionLive;
    }

    public void setCurrentPosition(int processCount) {
        TrackPosition trackPosition = trackPositionLive.getValue();
        if (trackPosition != null) {
            trackPosition.musicPosition = processCount;
            // The same object is set again because its fields were changed in place; without this
            // call observers would not see the new position.
            trackPositionLive.setValue(trackPosition);
        }
    }

    public void setCurrentPosition(int processCount, int duration) {
        TrackPosition trackPosition = trackPositionLive.getValue();
        // A zero duration makes the whole update a no-op, position included. For example, (5000,
        // 0) leaves both fields unchanged, while (5000, 180000) writes both.
        if (trackPosition != null && duration != 0) {
            trackPosition.musicPosition = processCount;
            trackPosition.musicDuration = duration;
            trackPositionLive.setValue(trackPosition);
        }
    }

    public void setCurrentDuration(int duration) {
        TrackPosition trackPosition = trackPositionLive.getValue();
        if (trackPosition != null) {
            trackPosition.musicDuration = duration;
            trackPositionLive.setValue(trackPosition);
        }
    }

    public void setCurrentBuffer(int buffer) {

    }


    /**
     * Sets position, duration and buffer to 0 and notifies observers once.
     */
    public void initCurrentPosition() {
        TrackPosition trackPosition = trackPositionLive.getValue();
        if (trackPosition != null) {
            trackPosition.musicPosition = 0;
            trackPosition.musicDuration = 0;
            trackPosition.musicBuffer = 0;
            trackPositionLive.setValue(trackPosition);
        }
    }

}
