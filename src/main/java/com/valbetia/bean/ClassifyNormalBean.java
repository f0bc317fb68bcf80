/*
 * Serializable id-and-name pair filled by its single constructor.
 */
package com.valbetia.bean;

import java.io.Serializable;

public class ClassifyNormalBean implements Serializable {

    public String id, name;

    public ClassifyNormalBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
