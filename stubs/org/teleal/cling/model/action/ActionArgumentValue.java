// Stand-in for Cling 1.x (org.teleal.cling.model.action): ActionArgumentValue. One named argument value of an action call.
package org.teleal.cling.model.action;

public class ActionArgumentValue {

    private final String name;
    private final Object value;

    public ActionArgumentValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
