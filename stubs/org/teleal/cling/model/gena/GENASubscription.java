// Stand-in for Cling 1.x (org.teleal.cling.model.gena): GENASubscription.
// A subscription to a service's evented state variables, with their latest values by name.
package org.teleal.cling.model.gena;

import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.state.StateVariableValue;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

import java.util.LinkedHashMap;
import java.util.Map;

public class GENASubscription {

    private final Service service;
    private String subscriptionId;
    private UnsignedIntegerFourBytes currentSequence = new UnsignedIntegerFourBytes(0);
    private final Map<String, StateVariableValue> currentValues = new LinkedHashMap<>();

    public GENASubscription(Service service) {
        this.service = service;
    }

    /** The id the device gave this subscription; none without a device. */
    public String getSubscriptionId() {
        return subscriptionId;
    }

    /** The sequence number of the last event received. */
    public UnsignedIntegerFourBytes getCurrentSequence() {
        return currentSequence;
    }

    public Map<String, StateVariableValue> getCurrentValues() {
        return currentValues;
    }

    @Override
    public String toString() {
        return "(GENASubscription) " + service;
    }
}
