/*
 * Holds three int values, imageResources, textResources and type, set together by the constructor.
 */
package com.valbetia.bean;

public class FirstClassifyBean {

    public int imageResources, textResources, type;

    public FirstClassifyBean(int imageResources, int textResources, int type) {
        this.imageResources = imageResources;
        this.textResources = textResources;
        this.type = type;
    }
}
