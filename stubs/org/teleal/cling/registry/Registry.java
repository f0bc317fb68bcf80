// Stand-in for Cling 1.x (org.teleal.cling.registry): Registry.
// The devices currently known and the listeners told when they come and go. Nothing discovers or
// announces devices in this stand-in, so it is always empty and listeners are never called.
package org.teleal.cling.registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {

    private final List<DefaultRegistryListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(DefaultRegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DefaultRegistryListener listener) {
        listeners.remove(listener);
    }

    /** Forgets all devices found on the network (there are none here). */
    public void removeAllRemoteDevices() {
    }

    /** Withdraws all devices this app offers (there are none here). */
    public void removeAllLocalDevices() {
    }
}
