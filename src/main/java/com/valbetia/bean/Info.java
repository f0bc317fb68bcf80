/*
 * Holds nullable counts and a type, with getters that default to 0, plus labelled count strings
 * for display.
 */
package com.valbetia.bean;

import android.text.TextUtils;

import com.valbetia.Utils.Utils;

public class Info {

    private Integer catalogueCount;
    private Integer worksCount;
    private Integer type;

    public int getType() {
        return null == type ? 0 : type;
    }

    public int getCatalogueCount() {
        return null == catalogueCount ? 0 : catalogueCount;
    }

    public int getWorksCount() {
        return null == worksCount ? 0 : worksCount;
    }

    /**
     * Passes the raw Integer, which may be null, to Utils.transNumber.
     */
    public String getCatalogueStr() {
        return Utils.transNumber(catalogueCount) + "专辑";
    }

    /**
     * When the formatted album count is "0", the work text is 0 whatever worksCount holds; for
     * example, 0 albums and 5 works gives 0 with the works label.
     */
    public String getWorksStr() {
        if (TextUtils.equals("0",Utils.transNumber(catalogueCount))){
            return 0 + "作品";
        }else {
            return Utils.transNumber(worksCount) + "作品";
        }
    }
}
