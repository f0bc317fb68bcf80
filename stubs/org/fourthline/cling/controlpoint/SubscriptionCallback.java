// Stand-in for Cling 2 (org.fourthline.cling.controlpoint): SubscriptionCallback.
// A GENA subscription to a service's events. There is no UPnP network stack here, so running it
// always ends in failed(); no event ever arrives.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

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

    @Override
    public void run() {
        failed(null, null, null, "Subscription not sent: no UPnP network stack");
    }

    /** Ends the subscription. None is ever established here, so there is nothing to end. */
    public void end() {
    }

    protected abstract void failed(GENASubscription subscription, UpnpResponse responseStatus,
                                   Exception exception, String defaultMsg);

    protected abstract void established(GENASubscription subscription);

    protected abstract void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus);

    protected abstract void eventReceived(GENASubscription subscription);

    protected abstract void eventsMissed(GENASubscription subscription, int numberOfMissedEvents);
}
