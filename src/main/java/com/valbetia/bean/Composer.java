/*
 * Plain holder for a person's id and two full-name fields.
 */
package com.valbetia.bean;

public class Composer {

    public String fullCName;
    public String personId;
    public String fullName;

}
