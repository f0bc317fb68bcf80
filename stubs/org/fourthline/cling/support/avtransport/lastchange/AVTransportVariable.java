// Stand-in for Cling 2 (org.fourthline.cling.support.avtransport.lastchange): AVTransportVariable.
// The AVTransport state variables a LastChange event can carry, each built from its text.
package org.fourthline.cling.support.avtransport.lastchange;

import org.fourthline.cling.support.lastchange.EventedValue;

public class AVTransportVariable {

    public static class TransportState extends EventedValue<org.fourthline.cling.support.model.TransportState> {
        public TransportState(String value) {
            super(org.fourthline.cling.support.model.TransportState.valueOrCustomOf(value));
        }
    }

    public static class RelativeTimePosition extends EventedValue<String> {
        public RelativeTimePosition(String value) {
            super(value);
        }
    }

    public static class CurrentTrackDuration extends EventedValue<String> {
        public CurrentTrackDuration(String value) {
            super(value);
        }
    }
}
