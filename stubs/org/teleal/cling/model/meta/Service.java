// Stand-in for Cling 1.x (org.teleal.cling.model.meta): Service.
// One service of a device (AVTransport, RenderingControl...), known by its type.
package org.teleal.cling.model.meta;

import org.teleal.cling.model.types.ServiceType;

public abstract class Service<D extends Device, S extends Service> {

    public abstract ServiceType getServiceType();

    public abstract D getDevice();

    /** The action of this name on this service. */
    public Action<S> getAction(String name) {
        return new Action<>(name, (S) this);
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + getServiceType();
    }
}
