/*
 * Plain holder pairing a DmrDevice with a flag saying whether that renderer is the phone itself;
 * it is not Parcelable and has no logic beyond its accessors.
 */
package com.valbetia.bean;

import com.valbetia.dlna.device.DmrDevice;

public class DlnaDeviceAndPhoneInfo {

    private boolean isPhone;     //当前dmr设备是否是手机

    private DmrDevice dmrDevice;

    public boolean isPhone() {
        return isPhone;
    }

    public void setPhone(boolean phone) {
        isPhone = phone;
    }

    public DmrDevice getDmrDevice() {
        return dmrDevice;
    }

    public void setDmrDevice(DmrDevice dmrDevice) {
        this.dmrDevice = dmrDevice;
    }
}
