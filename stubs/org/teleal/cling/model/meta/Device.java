// Stand-in for Cling 1.x (org.teleal.cling.model.meta): Device.
// A UPnP device: identity, type, details and services; findService finds a service of a type.
// Devices come only from discovery on the network, which this stand-in does not have.
package org.teleal.cling.model.meta;

import org.teleal.cling.model.types.DeviceType;
import org.teleal.cling.model.types.ServiceType;

public abstract class Device<DI extends DeviceIdentity, D extends Device, S extends Service> {

    public abstract DI getIdentity();

    public abstract DeviceType getType();

    public abstract DeviceDetails getDetails();

    public abstract S findService(ServiceType serviceType);

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") Identity: " + getIdentity();
    }
}
