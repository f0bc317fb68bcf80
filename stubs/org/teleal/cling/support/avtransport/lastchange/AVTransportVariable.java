// Stand-in for Cling 1.x (org.teleal.cling.support.avtransport.lastchange): AVTransportVariable.
// The AVTransport state variables a LastChange event can carry, each built from its text.
package org.teleal.cling.support.avtransport.lastchange;

import org.teleal.cling.support.lastchange.EventedValue;

public class AVTransportVariable {

    public static class TransportState extends EventedValue<org.teleal.cling.support.model.TransportState> {
        public TransportState(String value) {
            super(org.teleal.cling.support.model.TransportState.valueOrCustomOf(value));
        }
    }
}
