// Stand-in for Cling 2 (org.fourthline.cling.model.meta): Service.
// One service of a device (AVTransport, RenderingControl...), known by its type.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public abstract class Service<D extends Device, S extends Service> {

    public abstract ServiceType getServiceType();

    public abstract D getDevice();

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + getServiceType();
    }
}
