/*
 * Plain holder of five public string fields describing one spoken-word category entry.
 */
package com.valbetia.bean;

public class AudioBooks {

    public String spokenCategoryId;
    public String spokenCategoryName;
    public String spokenCategoryDesc;
    public String parentId;
    public String spokenCategoryCName;

}
