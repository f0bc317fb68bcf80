/*
 * Serializable record of one folder: owner, name, type, cover image and item count, plus a local
 * selection flag; getImgurl never returns null.
 */
package com.valbetia.bean;

import java.io.Serializable;

public class ClipItem implements Serializable {

    public String id;
    public String userId;
    public String product;
    public String createDate;
    public String foldername;
    public String type;
    public String imgurl;
    public int count;
    public boolean isSelected = false;

    public String getImgurl() {
        return null == imgurl ? "" : imgurl;
    }
}
