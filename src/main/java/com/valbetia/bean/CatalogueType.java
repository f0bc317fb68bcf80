/*
 * Catalogue category with an int id exposed as a string, and text fields whose getters never
 * return null.
 */
package com.valbetia.bean;

public class CatalogueType {

    private int id;
    public String name;
    public String cname;
    public String cover;

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Converts the stored int, so an unset id yields "0", never null.
     */
    public String getId() {
        return String.valueOf(id);
    }

    public String getCover() {
        return null == cover ? "" : cover;
    }

    public String getName() {
        return null == name ? "" : name;
    }

    /**
     * Stores null as an empty string, so name stays non-null after this setter.
     */
    public void setName(String name) {
        this.name = null == name ? "" : name;
    }

    /**
     * Prints the raw fields, so a null cname or cover shows as null here.
     */
    @Override
    public String toString() {
        return "CatalogueType{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", cname='" + cname + '\'' +
                ", cover='" + cover + '\'' +
                '}';
    }
}
