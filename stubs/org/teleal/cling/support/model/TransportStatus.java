// Stand-in for Cling 1.x (org.teleal.cling.support.model): TransportStatus. Whether a renderer's transport works or failed.
package org.teleal.cling.support.model;

public enum TransportStatus {
    OK,
    ERROR_OCCURRED,
    CUSTOM;

    public static TransportStatus valueOrCustomOf(String status) {
        for (TransportStatus value : values()) {
            if (value.name().equals(status)) {
                return value;
            }
        }
        return CUSTOM;
    }

    public String getValue() {
        return name();
    }
}
