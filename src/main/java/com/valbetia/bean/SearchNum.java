/*
 * Holds one search-count row per platform code; count is a boxed Integer and can be null.
 */
package com.valbetia.bean;

public class SearchNum {
    public int platform;//1专辑，2标签，3作品, 4colletion, 5artists, 6composers
    public Integer count;
    private String summary;

    public String getSummary() {
        return summary == null ? "" : summary;
    }
}
