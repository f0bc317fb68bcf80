/*
 * Plain holder of a style's id and two names as public fields.
 */
package com.valbetia.bean;

public class VideoType {

    public String styleId;
    public String styleName;
    public String styleCname;

}
