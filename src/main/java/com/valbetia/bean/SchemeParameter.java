/*
 * Pairs a catalogue id with a track id; both fields are public, unchecked and may be null.
 */
package com.valbetia.bean;

public class SchemeParameter {
    public String catalogueId;
    public String trackId;

    public SchemeParameter(String catalogueId, String trackId) {
        this.catalogueId = catalogueId;
        this.trackId = trackId;
    }
}
