// Stand-in for Cling 1.x (org.teleal.cling.support.model): MediaInfo.
// A renderer's answer to GetMediaInfo: the current and next URI with their metadata, the write status and the media duration.
package org.teleal.cling.support.model;

public class MediaInfo {

    private final String currentURI;
    private final String currentURIMetaData;
    private final String nextURI;
    private final String nextURIMetaData;
    private final String writeStatus;
    private final String mediaDuration;

    public MediaInfo(String currentURI, String currentURIMetaData, String nextURI, String nextURIMetaData,
                     String writeStatus, String mediaDuration) {
        this.currentURI = currentURI;
        this.currentURIMetaData = currentURIMetaData;
        this.nextURI = nextURI;
        this.nextURIMetaData = nextURIMetaData;
        this.writeStatus = writeStatus == null ? "UNKNOWN" : writeStatus;
        this.mediaDuration = mediaDuration;
    }

    public String getCurrentURI() {
        return currentURI;
    }

    public String getCurrentURIMetaData() {
        return currentURIMetaData;
    }

    public String getNextURI() {
        return nextURI;
    }

    public String getNextURIMetaData() {
        return nextURIMetaData;
    }

    public String getWriteStatus() {
        return writeStatus;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }
}
