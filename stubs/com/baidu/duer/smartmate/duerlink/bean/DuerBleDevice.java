// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.duerlink.bean): DuerBleDevice. A speaker found over Bluetooth LE, not yet on Wi-Fi.
package com.baidu.duer.smartmate.duerlink.bean;

public class DuerBleDevice {

    private final String bleDeviceName;
    private final String address;

    public DuerBleDevice(String bleDeviceName, String address) {
        this.bleDeviceName = bleDeviceName;
        this.address = address;
    }

    public String getBleDeviceName() {
        return bleDeviceName;
    }

    public String getAddress() {
        return address;
    }
}
