/*
 * Describes one category entry with a count, ids and two names, all Strings. Every getter returns
 * an empty string for null, so a missing count comes back as "" rather than "0" and must be
 * handled before it is parsed as a number.
 */
package com.valbetia.bean;

import java.io.Serializable;

public class SortType implements Serializable {
    /**
     * count : 54
     * genreName : O
     * genreId : 00E
     * PID : null
     * coverImg : null
     * minImg : null
     * maxImg : null
     * routing : null
     */

    private String count;
    private String workCatId;

    private String categoryName;
    private String categoryCName;
    private String genreId;

    public String getCount() {
        return count == null ? "" : count;
    }

    public String getWorkCatId() {
        return workCatId == null ? "" : workCatId;
    }

    public String getCategoryName() {
        return categoryName == null ? "" : categoryName;
    }

    public String getCategoryCName() {
        return categoryCName == null ? "" : categoryCName;
    }

    public String getGenreId() {
        return genreId == null ? "" : genreId;
    }
}
