// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy): ConnectionManager.
// The link to one speaker over its DLP client (members keep the SDK's short names). The speaker is a device this
// host doesn't have: a connect attempt is accepted, then fails, and the listeners hear onConnectionFailed on the
// main thread; the link is never up.
package com.baidu.duer.smartmate.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.protocol.dlp.DlpClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectionManager {

    private final DlpClient client;
    private final List<IConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile ConnectionStatus status = ConnectionStatus.DISCONNECTED;

    public ConnectionManager(DlpClient client) {
        this.client = client;
    }

    /** Starts connecting to the speaker; the result goes to the listeners. */
    public boolean a(Context context, DuerDevice device, int timeoutMs) {
        status = ConnectionStatus.CONNECTING;
        main.post(() -> {
            status = ConnectionStatus.CONNECTION_FAILED;
            for (IConnectionListener listener : listeners) {
                listener.onConnectionFailed();
            }
        });
        return true;
    }

    /** Whether the link is up. */
    public boolean h() {
        return status == ConnectionStatus.CONNECTED;
    }

    /** Closes the link; false when there was none. */
    public boolean g() {
        boolean wasUp = status == ConnectionStatus.CONNECTED;
        status = ConnectionStatus.DISCONNECTED;
        return wasUp;
    }

    public void a(IConnectionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void b(IConnectionListener listener) {
        listeners.remove(listener);
    }

    /** Forgets every listener. */
    public void b() {
        listeners.clear();
    }

    /** The last state of the link. */
    public ConnectionStatus a() {
        return status;
    }

    /** Whether the link goes over the local network. */
    public boolean i() {
        return h();
    }

    /** Whether the speaker has verified the user on this link. */
    public boolean j() {
        return false;
    }
}
