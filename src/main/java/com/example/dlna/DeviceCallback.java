/*
 * Listener registered through DeviceManager.setDeviceCallback to hear about renderer volume,
 * position, duration, transport state and track events.
 */
package com.example.dlna;

import org.fourthline.cling.support.model.TransportState;

public interface DeviceCallback {
    void deviceSetVolumeSuccess(int volume);

    void deviceCurrentPosition(long second);

    void deviceDuration(long second);

    void deviceStatus(TransportState status);

    void devicePlayNext();

    void deviceFindById(String id);
}
