// Stand-in for Cling 2 (org.fourthline.cling.model.gena): CancelReason. Why a subscription ended.
package org.fourthline.cling.model.gena;

public enum CancelReason {
    RENEWAL_FAILED,
    DEVICE_WAS_REMOVED
}
