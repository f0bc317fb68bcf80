/*
 * Holds one instrument's id, names, description and link; only the id and the C-name have getters,
 * and both return "" for null.
 */
package com.valbetia.bean;

public class MusicalInstruments {

    private String instrumentId;
    private String instrumentName;
    private String instrumentCName;
    private String instrumentDesc;
    private String instrumentLink;

    public String getInstrumentId() {
        return instrumentId == null ? "" : instrumentId;
    }

    public String getInstrumentCName() {
        return instrumentCName == null ? "" : instrumentCName;
    }
}
