// Stand-in for Cling 1.x (org.teleal.cling.model.types): ServiceType.
// A service type, urn:<namespace>:service:<type>:<version>.
package org.teleal.cling.model.types;

/**
 * This stub has no equals or hashCode, so two equal types compare unequal here, unlike Cling's.
 */
public class ServiceType {

    private final String namespace;
    private final String type;
    private final int version;

    public ServiceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":service:" + type + ":" + version;
    }
}
