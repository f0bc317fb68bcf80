// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.duerlink.config): DuerlinkConfigManager.
// Sends a speaker found over Bluetooth LE the Wi-Fi name and password. The speaker is a device this host doesn't
// have, so the connection to it fails: the listener hears CONNECTING_DEVICE, then FAILED and onFail(CONFIG_FAIL).
package com.baidu.duer.smartmate.duerlink.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;

public class DuerlinkConfigManager {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IDuerlinkConfigListener listener;

    public DuerlinkConfigManager(Context context) {
        this.context = context;
    }

    public void startConfig(DuerBleDevice device, String ssid, String password, final IDuerlinkConfigListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener != listener || listener == null) {
                return;
            }
            listener.onStateChanged(DuerlinkConfigState.CONNECTING_DEVICE);
            listener.onStateChanged(DuerlinkConfigState.FAILED);
            listener.onFail(DuerlinkError.CONFIG_FAIL);
            this.listener = null;
        });
    }

    public void stopConfig() {
        listener = null;
    }
}
