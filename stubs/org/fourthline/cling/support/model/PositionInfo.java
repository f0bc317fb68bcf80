// Stand-in for Cling 2 (org.fourthline.cling.support.model): PositionInfo.
// A renderer's answer to GetPositionInfo: elapsed time and track duration ("H:MM:SS") and the
// track's metadata (DIDL-Lite XML).
package org.fourthline.cling.support.model;

public class PositionInfo {

    private final String relTime;
    private final String trackDuration;
    private final String trackMetaData;

    public PositionInfo(String relTime, String trackDuration, String trackMetaData) {
        this.relTime = relTime;
        this.trackDuration = trackDuration;
        this.trackMetaData = trackMetaData;
    }

    public String getRelTime() {
        return relTime;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getTrackMetaData() {
        return trackMetaData;
    }
}
