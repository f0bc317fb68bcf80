/*
 * One item type for four kinds of browse entries, chosen by beanType: COUNTRY, CULTURE, BRAND or
 * ARTIST. getTitle and getNameAlpha read the fields that match that kind, so beanType must be set
 * before either one is called.
 */
package com.valbetia.bean;

import com.valbetia.Utils.Utils;

public class ArtistBean {
    //分类
    public static final int COUNTRY = 288;
    public static final int CULTURE = 289;
    public static final int BRAND = 290;
    public static final int ARTIST = 291;

    public int beanType;

    public String id;
    public String fullName;
    public String fullNameAlpha;

    public String displayNameAlpha;
    public String displayName;

    private String alpha;

    private String countryId;
    private String cultureCode;
    private String cultureCname;
    private String cultureDesc;
    private String displayCname;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getNameAlpha() {
        // Country and culture share alpha, brand uses displayNameAlpha and artist uses
        // fullNameAlpha; any other beanType, such as the default 0, returns "".
        switch (beanType) {
            case COUNTRY:
            case CULTURE:
                return alpha == null ? "" : alpha;
            case BRAND :
                return displayNameAlpha == null ? "" : displayNameAlpha;
            case ARTIST :
                return fullNameAlpha == null ? "" : fullNameAlpha;
        }
        return "";
    }


    public String getTitle() {
        // Country passes displayName and displayCname, culture passes cultureDesc and
        // cultureCname, and brand and artist pass "" as the second name; an unknown type gives "".
        switch (beanType) {
            case COUNTRY :
                return Utils.getTitle(displayName, displayCname);
            case CULTURE :
                return Utils.getTitle(cultureDesc, cultureCname);
            case BRAND :
                return Utils.getTitle(displayName, "");
            case ARTIST :
                return Utils.getTitle(fullName, "");
        }
        return "";
    }


    /**
     * Writes the value into all three alpha fields, so getNameAlpha returns it for any of the four
     * types.
     */
    public void getSetAlpha(String alpha) {
        this.alpha = alpha;
        this.displayNameAlpha = alpha;
        this.fullNameAlpha = alpha;
    }

    @Override
    public String toString() {
        return "ArtistBean{" +
                "id='" + id + '\'' +
                ", displayName='" + displayName + '\'' +
                ", displayNameAlpha='" + displayNameAlpha + '\'' +
                ", fullName='" + fullName + '\'' +
                ", fullNameAlpha='" + fullNameAlpha + '\'' +
                '}';
    }
}
