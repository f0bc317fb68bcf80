/*
 * Mutable list entry holding a type code, a text and a selection flag.
 */
package com.valbetia.bean;

public class EntityBean {

    public int type;
    public String str;
    public boolean isSelected;
    public EntityBean() {
    }

    public EntityBean(int type) {
        this.type = type;
    }
}
