/*
 * Public holder of a country's id, name and display name.
 */
package com.valbetia.bean;

public class WorldCountry {
    //国家ID
    public String countryId;
    //国家名称
    public String country;
    //展示名称
    public String displayCName;
}
