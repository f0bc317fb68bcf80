// Stand-in for Cling 1.x (org.teleal.cling.support.model): TransportInfo. A renderer's transport state, status and speed.
package org.teleal.cling.support.model;

/**
 * Holds a renderer's transport state, status and speed exactly as given; nothing checks or
 * defaults them.
 */
public class TransportInfo {

    private final TransportState currentTransportState;
    private final TransportStatus currentTransportStatus;
    private final String currentSpeed;

    public TransportInfo(TransportState currentTransportState, TransportStatus currentTransportStatus, String currentSpeed) {
        this.currentTransportState = currentTransportState;
        this.currentTransportStatus = currentTransportStatus;
        this.currentSpeed = currentSpeed;
    }

    public TransportState getCurrentTransportState() {
        return currentTransportState;
    }

    public TransportStatus getCurrentTransportStatus() {
        return currentTransportStatus;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }
}
