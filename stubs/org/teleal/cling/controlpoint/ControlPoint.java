// Stand-in for Cling 1.x (org.teleal.cling.controlpoint): ControlPoint.
// Searches the network for devices and runs actions and subscriptions on a background thread.
// Without a UPnP network stack a search finds nothing, and actions and subscriptions fail (their
// failure callbacks are called).
package org.teleal.cling.controlpoint;

import org.teleal.cling.registry.Registry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ControlPoint {

    private final Registry registry;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cling-controlpoint");
        thread.setDaemon(true);
        return thread;
    });

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    /** Looks for devices; no device can answer here, so the registry stays as it is. */
    public void search() {
    }

    public void execute(ActionCallback callback) {
        executor.execute(callback);
    }

    public void execute(SubscriptionCallback callback) {
        executor.execute(callback);
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
