// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.duerlink.discovery): DuerlinkDiscoveryManager.
// Searches Bluetooth LE for speakers waiting to be set up. Speakers are devices this host doesn't have, so a
// search finds none: the listener hears onDiscoveryComplete with an empty list (unless stopped first).
package com.baidu.duer.smartmate.duerlink.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;

import java.util.ArrayList;
import java.util.List;

public class DuerlinkDiscoveryManager {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DuerBleDevice> found = new ArrayList<>();
    private IDuerlinkBleDiscoveryListener listener;

    public DuerlinkDiscoveryManager(Context context) {
        this.context = context;
    }

    public void startBleDiscovery(final IDuerlinkBleDiscoveryListener listener) {
        this.listener = listener;
        found.clear();
        handler.post(() -> {
            if (this.listener == listener && listener != null) {
                this.listener = null;
                listener.onDiscoveryComplete(new ArrayList<>(found));
            }
        });
    }

    public void stopBleDiscovery() {
        listener = null;
    }
}
