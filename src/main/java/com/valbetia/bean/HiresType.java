/*
 * Serializable id, name and optional num values; the two-argument constructor leaves num null,
 * which getNum turns into an empty string.
 */
package com.valbetia.bean;

import java.io.Serializable;

public class HiresType implements Serializable {

    private String id;
    private String nameCn;

    private String num;

    public HiresType(String id, String nameCn) {
        this.id = id;
        this.nameCn = nameCn;
    }

    public HiresType(String id, String nameCn, String num) {
        this.id = id;
        this.nameCn = nameCn;
        this.num = num;
    }

    public String getId() {
        return null == id ? "" : id;
    }

    public String getNameCn() {
        return null == nameCn ? "" : nameCn;
    }

    /**
     * Returns "" both when num was never given and when it was passed as null.
     */
    public String getNum() {
        return null == num ? "" : num;
    }
}
