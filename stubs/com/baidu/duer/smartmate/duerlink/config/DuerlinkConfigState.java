// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.duerlink.config): DuerlinkConfigState. The steps of giving a speaker the Wi-Fi settings.
package com.baidu.duer.smartmate.duerlink.config;

public enum DuerlinkConfigState {
    CONNECTING_DEVICE,
    SENDING_WIFI,
    WAITING_DEVICE_ONLINE,
    FAILED
}
