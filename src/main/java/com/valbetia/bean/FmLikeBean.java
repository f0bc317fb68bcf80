/*
 * Holds a count and a favouriteId; only the id has a getter, and it never returns null.
 */
package com.valbetia.bean;

public class FmLikeBean {

    private String counts;
    private String favoriteId;

    public String getFavoriteId() {
        return null == favoriteId ? "" : favoriteId;
    }
}
