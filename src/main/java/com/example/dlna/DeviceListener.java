/*
 * Turns Cling registry events into add and remove callbacks, passing on only remote devices whose
 * type text contains MediaRenderer, each wrapped in a new DeviceItem. Local device events are
 * ignored.
 */
package com.example.dlna;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

/**
 * 设备增减监听器
 */
public abstract class DeviceListener extends DefaultRegistryListener {
    @Override
    public void deviceAdded(Registry registry, Device device) {
        super.deviceAdded(registry, device);
        add(device);
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        super.deviceRemoved(registry, device);
        remove(device);
    }

    @Override
    public void localDeviceAdded(Registry registry, LocalDevice device) {
    }

    @Override
    public void localDeviceRemoved(Registry registry, LocalDevice device) {
    }

    private void add(Device device) {
        if (device.getType().toString().contains("MediaRenderer")) {
            onDeviceAdd(new DeviceItem(device));
        }
    }

    /**
     * DeviceItem does not override equals, so the item given on removal is a different object from
     * the one given on add; match the two by getUdn instead.
     */
    private void remove(Device device) {
        if (device.getType().toString().contains("MediaRenderer")) {
            onDeviceRemove(new DeviceItem(device));
        }
    }

    public abstract void onDeviceAdd(DeviceItem item);

    public abstract void onDeviceRemove(DeviceItem item);


}
