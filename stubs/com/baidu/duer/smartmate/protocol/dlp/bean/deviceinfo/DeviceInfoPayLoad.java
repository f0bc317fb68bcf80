// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo): DeviceInfoPayLoad. A speaker's device information (its software version).
package com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo;

public class DeviceInfoPayLoad {

    private String deviceVersion;

    public String getDeviceVersion() {
        return deviceVersion;
    }
}
