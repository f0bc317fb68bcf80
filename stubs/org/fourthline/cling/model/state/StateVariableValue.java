// Stand-in for Cling 2 (org.fourthline.cling.model.state): StateVariableValue.
// The value of one evented state variable; toString gives the value's text.
package org.fourthline.cling.model.state;

public class StateVariableValue {

    private final String name;
    private final Object value;

    public StateVariableValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
