/*
 * Pairs the public md5str and type string fields.
 */
package com.valbetia.bean;

public class ImageKey {

    public String md5str;
    public String type;
}
