// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.duerlink.discovery): DuerlinkBleDiscoveryError. Why a Bluetooth LE search could not run.
package com.baidu.duer.smartmate.duerlink.discovery;

public enum DuerlinkBleDiscoveryError {
    BLUETOOTH_NOT_AVAILABLE,
    SCAN_FAILED
}
