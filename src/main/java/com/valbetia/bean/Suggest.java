/*
 * Search suggestion with an id, a type and a name, each returned as an empty string when null.
 */
package com.valbetia.bean;

public class Suggest {
    private String id;
    private String type;
    private String name;

    public String getId() {
        return id == null ? "" : id;
    }


    public String getType() {
        return type == null ? "" : type;
    }

    public String getName() {
        return name == null ? "" : name;
    }

}
