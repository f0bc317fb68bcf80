/*
 * Artist detail holding names, dates, blurb and album and work counts, which the getters format
 * into display strings through Utils.
 */
package com.valbetia.bean;

import android.text.TextUtils;

import com.valbetia.Utils.Utils;

public class ArtistInfo {

    public int propertyType;
    public DetailBean detail;

    private String dateDeath;
    private String fullCname;
    private String fullName;
    private String personBlurbText;
    private String dateBirth;
    private String fullNameAlpha;
    private String countryBirth;
    private String stageName;
    private int personTypeId;
    private int id;


    public String getTitle() {
        // getTitle and getSubTitle both pass fullName and fullCname, and Utils decides how each is
        // formed.
        return Utils.getTitle(fullName, fullCname);
    }

    public String getSubTitle() {
        return Utils.getNewSubTitle(fullName, fullCname);
    }

    public String getBirthStr() {
        // Example: birth 1685 with death 1750 gives "1685-1750", birth alone gives "1685-", death
        // alone gives "未知-1750", and neither gives "".
        if (!TextUtils.isEmpty(dateBirth) && !TextUtils.isEmpty(dateDeath)) {
            return dateBirth + "-" + dateDeath;
        }

        if (!TextUtils.isEmpty(dateBirth)) {
            return dateBirth + "-";
        }

        if (!TextUtils.isEmpty(dateDeath)) {
            return "未知-" + dateDeath;
        }

        return "";
    }

    public String getPersonBlurbText() {
        return personBlurbText == null ? "" : personBlurbText;
    }

    public String getCatalogueStr() {
        // Requires detail to be non-null; the count is formatted by Utils.transNumber and followed
        // by "专辑", as getWorksStr does with "作品".
        return Utils.transNumber(detail.catalogueCount) + "专辑";
    }

    public String getWorksStr() {
        return Utils.transNumber(detail.worksCount) + "作品";
    }

    public static class DetailBean {
        public int catalogueCount;
        public int worksCount;
    }
}
