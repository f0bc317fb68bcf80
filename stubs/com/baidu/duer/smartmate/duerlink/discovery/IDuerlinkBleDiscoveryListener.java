// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.duerlink.discovery): IDuerlinkBleDiscoveryListener. Hears speakers found by a Bluetooth LE search.
package com.baidu.duer.smartmate.duerlink.discovery;

import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;

import java.util.List;

public interface IDuerlinkBleDiscoveryListener {
    void onDiscovery(DuerBleDevice device);

    void onDiscoveryComplete(List<DuerBleDevice> devices);

    void onDiscoveryFail(DuerlinkBleDiscoveryError error);
}
