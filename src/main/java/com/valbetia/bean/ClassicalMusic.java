/*
 * Public genre and category fields; getCategoryCName returns an empty string when the field is
 * null.
 */
package com.valbetia.bean;

public class ClassicalMusic {

    public String workCatId;
    public String genreId;
    public String categoryName;
    public String categoryCName;

    public String getCategoryCName() {
        return null == categoryCName ? "" : categoryCName;
    }

}
