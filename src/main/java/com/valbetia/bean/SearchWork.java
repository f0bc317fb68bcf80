/*
 * Serializable work hit whose names are public fields and whose two ids are read through getters
 * that turn null into an empty string.
 */
package com.valbetia.bean;

import java.io.Serializable;

public class SearchWork implements Serializable {
    public String workCname;
    public String workName;
    public String catalogueName;
    public String catalogueCname;
    private String workId;
    private String catalogueId;

    public String getWorkId() {
        return workId==null?"":workId;
    }


    public String getCatalogueId() {
        return catalogueId==null?"":catalogueId;
    }

    @Override
    public String toString() {
        // Reads the private ids directly, so null ids print as 'null' here even though the getters
        // return an empty string.
        return "SearchWork{" +
                "workId='" + workId + '\'' +
                ", workName='" + workName + '\'' +
                ", workCname='" + workCname + '\'' +
                ", catalogueName='" + catalogueName + '\'' +
                ", catalogueCname='" + catalogueCname + '\'' +
                ", catalogueId='" + catalogueId + '\'' +
                '}';
    }
}
