// Stand-in for Cling 2 (org.fourthline.cling.model.gena): GENASubscription.
// A subscription to a service's evented state variables, with their latest values by name.
package org.fourthline.cling.model.gena;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.state.StateVariableValue;

import java.util.LinkedHashMap;
import java.util.Map;

public class GENASubscription {

    private final Service service;
    private final Map<String, StateVariableValue> currentValues = new LinkedHashMap<>();

    public GENASubscription(Service service) {
        this.service = service;
    }

    public Map<String, StateVariableValue> getCurrentValues() {
        return currentValues;
    }

    @Override
    public String toString() {
        return "(GENASubscription) " + service;
    }
}
