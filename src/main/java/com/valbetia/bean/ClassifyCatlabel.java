/*
 * Plain record of public string fields for one label entry: ids, display and sort names,
 * visibility, blurb and image URLs.
 */
package com.valbetia.bean;

public class ClassifyCatlabel {

    public String catlabelId;
    public String displayName;
    public String origin;
    public String sortName;
    public String labelType;
    public String showable;
    public String blurb;
    public String minImg;
    public String maxImg;
    public String naxosLabelImg;
}
