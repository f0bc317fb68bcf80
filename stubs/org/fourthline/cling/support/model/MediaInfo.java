// Stand-in for Cling 2 (org.fourthline.cling.support.model): MediaInfo.
// A renderer's answer to GetMediaInfo: the current URI, its metadata and the media duration.
package org.fourthline.cling.support.model;

public class MediaInfo {

    private final String currentURI;
    private final String currentURIMetaData;
    private final String mediaDuration;

    public MediaInfo(String currentURI, String currentURIMetaData, String mediaDuration) {
        this.currentURI = currentURI;
        this.currentURIMetaData = currentURIMetaData;
        this.mediaDuration = mediaDuration;
    }
}
