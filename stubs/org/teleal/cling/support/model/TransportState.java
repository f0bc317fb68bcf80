// Stand-in for Cling 1.x (org.teleal.cling.support.model): TransportState.
// The AVTransport states of a renderer; valueOrCustomOf reads the state's name as sent by devices.
package org.teleal.cling.support.model;

public enum TransportState {
    STOPPED,
    PLAYING,
    TRANSITIONING,
    PAUSED_PLAYBACK,
    PAUSED_RECORDING,
    RECORDING,
    NO_MEDIA_PRESENT,
    CUSTOM;

    public static TransportState valueOrCustomOf(String state) {
        for (TransportState value : values()) {
            if (value.name().equals(state)) {
                return value;
            }
        }
        return CUSTOM;
    }

    public String getValue() {
        return name();
    }
}
