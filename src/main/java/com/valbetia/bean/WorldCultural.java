/*
 * Public holder of a cultural region's code, name and description.
 */
package com.valbetia.bean;

public class WorldCultural {
    //文化圈ID
    public String workSubCatCode;
    //文化圈名称
    public String workSubCatCName;
    //文化圈描述
    public String workSubCatDesc;
}
