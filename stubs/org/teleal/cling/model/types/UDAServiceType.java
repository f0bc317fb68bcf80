// Stand-in for Cling 1.x (org.teleal.cling.model.types): UDAServiceType.
// A standard UPnP (schemas-upnp-org) service type such as AVTransport, version 1 by default.
package org.teleal.cling.model.types;

public class UDAServiceType extends ServiceType {

    public static final String DEFAULT_NAMESPACE = "schemas-upnp-org";

    public UDAServiceType(String type) {
        this(type, 1);
    }

    public UDAServiceType(String type, int version) {
        super(DEFAULT_NAMESPACE, type, version);
    }
}
