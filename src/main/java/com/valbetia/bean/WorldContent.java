/*
 * Serializable holder of a content entry's names, numeric id, property type and catalogue list,
 * with null-safe getters and a toString that prints every field.
 */
package com.valbetia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorldContent implements Serializable {
    //名称
    public String name;
    //名称
    public String cname;
    //ID
    public Integer id;
    public int propertyType;
    public List<NewAlbum> catalogues;

    public List<NewAlbum> getCatalogues() {
        return catalogues == null ? new ArrayList<>() : catalogues;
    }

    /**
     * Returns the id as text, or "-1" when it is null; for example id 42 gives "42".
     */
    public String getId() {
        return id == null ? "-1" : String.valueOf(id);
    }

    @Override
    public String toString() {
        return "WorldContent{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", cname='" + cname + '\'' +
                ", propertyType=" + propertyType +
                ", catalogues=" + catalogues +
                '}';
    }
}
