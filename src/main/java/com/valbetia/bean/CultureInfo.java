/*
 * Culture entry with a code, names and a count detail; both string getters format counts through
 * Utils.transNumber and require detail to be non-null.
 */
package com.valbetia.bean;

import com.valbetia.Utils.Utils;

public class CultureInfo {

    private int id;
    private String cultureCode;
    private String cultureCname;
    private String cultureDesc;
    private String alpha;
    public DetailBean detail;

    public String getCatalogueStr() {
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
