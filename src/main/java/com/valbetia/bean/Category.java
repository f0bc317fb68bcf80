/*
 * Category record of ids and names; only categoryCName has a getter, which maps null to an empty
 * string.
 */
package com.valbetia.bean;

public class Category {

    private String genreId;
    private String workCatId;
    private String categoryName;
    private String categoryCName;

    public String getCategoryCName() {
        return null == categoryCName ? "" : categoryCName;
    }

}
