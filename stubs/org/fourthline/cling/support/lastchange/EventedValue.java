// Stand-in for Cling 2 (org.fourthline.cling.support.lastchange): EventedValue.
// One state variable's value inside a LastChange event.
package org.fourthline.cling.support.lastchange;

public abstract class EventedValue<V> {

    protected final V value;

    protected EventedValue(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + value;
    }
}
