// Stand-in for Cling 1.x (org.teleal.cling.support.lastchange): LastChange.
// A parsed LastChange event: getEventedValue gives one variable of one instance, built as the
// EventedValue class asked for, or null when the event does not carry it.
package org.teleal.cling.support.lastchange;

import org.teleal.cling.support.avtransport.lastchange.AVTransportLastChangeParser;

import java.util.Map;

public class LastChange {

    private final Map<Integer, Map<String, String>> instances;

    public LastChange(AVTransportLastChangeParser parser, String xml) throws Exception {
        instances = parser.parse(xml);
    }

    public <EV extends EventedValue> EV getEventedValue(int instanceID, Class<EV> type) {
        Map<String, String> values = instances.get(instanceID);
        if (values == null || !values.containsKey(type.getSimpleName())) {
            return null;
        }
        try {
            return type.getConstructor(String.class).newInstance(values.get(type.getSimpleName()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("can't build " + type.getName(), e);
        }
    }
}
