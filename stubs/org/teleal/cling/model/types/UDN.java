// Stand-in for Cling 1.x (org.teleal.cling.model.types): UDN. A device's unique name (uuid:...).
package org.teleal.cling.model.types;

public class UDN {

    private final String identifierString;

    public UDN(String identifierString) {
        this.identifierString = identifierString;
    }

    public String getIdentifierString() {
        return identifierString;
    }

    @Override
    public String toString() {
        return "uuid:" + identifierString;
    }
}
