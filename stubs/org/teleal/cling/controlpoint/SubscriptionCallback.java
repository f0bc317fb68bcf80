// Stand-in for Cling 1.x (org.teleal.cling.controlpoint): SubscriptionCallback.
// A GENA subscription to a service's events. There is no UPnP network stack here, so running it
// always ends in failed(); no event ever arrives.
package org.teleal.cling.controlpoint;

import org.teleal.cling.model.gena.CancelReason;
import org.teleal.cling.model.gena.GENASubscription;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public abstract class SubscriptionCallback implements Runnable {

    protected final Service service;
    protected final int requestedDurationSeconds;

    protected SubscriptionCallback(Service service) {
        this(service, 1800);
    }

    protected SubscriptionCallback(Service service, int requestedDurationSeconds) {
        this.service = service;
        this.requestedDurationSeconds = requestedDurationSeconds;
    }

    public Service getService() {
        return service;
    }

    /** Ends the subscription; none was established here, so there is nothing to cancel. */
    public synchronized void end() {
    }

    public static String createDefaultFailureMessage(UpnpResponse responseStatus, Exception exception) {
        if (responseStatus != null) {
            return "Subscription failed, device answered " + responseStatus;
        }
        return "Subscription failed: " + (exception != null ? exception.toString() : "no answer");
    }

    @Override
    public void run() {
        failed(null, null, null, "Subscription not sent: no UPnP network stack");
    }

    protected abstract void failed(GENASubscription subscription, UpnpResponse responseStatus,
                                   Exception exception, String defaultMsg);

    protected abstract void established(GENASubscription subscription);

    protected abstract void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus);

    protected abstract void eventReceived(GENASubscription subscription);

    protected abstract void eventsMissed(GENASubscription subscription, int numberOfMissedEvents);
}
