/*
 * Base for GENA event subscriptions on a renderer service: on each event it looks for the
 * LastChange variable among the current values and hands its text to the subclass's onReceive on
 * the Android main thread. Subclasses still supply the remaining SubscriptionCallback hooks.
 */
package com.example.dlna;

import java.util.Map;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.state.StateVariableValue;

abstract class AVSubscriptionCallback extends SubscriptionCallback {

    public AVSubscriptionCallback(Service service) {
        super(service);
    }

    public AVSubscriptionCallback(Service service, int requestedDurationSeconds) {
        // requestedDurationSeconds is passed to Cling as the subscription length to ask the device
        // for.
        super(service, requestedDurationSeconds);
    }

    // Forwards the "LastChange" state variable to onReceive on the UI thread
    @Override
    protected void eventReceived(GENASubscription sub) {
        Map<String, StateVariableValue> values = sub.getCurrentValues();
        // Events without LastChange are dropped silently; the value is turned into text here, on
        // the event thread, before the hop to the main thread.
        if (values != null && values.containsKey("LastChange")) {
            final String lastChangedValue = values.get("LastChange").toString();
            DlnaUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onReceive(lastChangedValue);
                }
            });
        }
    }

    public abstract void onReceive(String xml);


}
