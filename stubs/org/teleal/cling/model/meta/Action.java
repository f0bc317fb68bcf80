// Stand-in for Cling 1.x (org.teleal.cling.model.meta): Action. A named action of a service.
package org.teleal.cling.model.meta;

public class Action<S extends Service> {

    private final String name;
    private final S service;

    public Action(String name, S service) {
        this.name = name;
        this.service = service;
    }

    public String getName() {
        return name;
    }

    public S getService() {
        return service;
    }

    @Override
    public String toString() {
        return "(Action) " + name;
    }
}
