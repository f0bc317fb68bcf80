/*
 * Serializable person hit with public name fields, plus a type string and a numeric id read
 * through getters; a null type is returned as an empty string.
 */
package com.valbetia.bean;

import java.io.Serializable;

public class SearchArtist implements Serializable {
    public String name;
    public String cname;
    private String personType;
    private int personId;

    public String getPersonType() {
        return personType == null ? "" : personType;
    }


    public int getPersonId() {
        return personId;
    }


}
