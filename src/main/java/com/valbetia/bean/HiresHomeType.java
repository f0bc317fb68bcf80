package com.valbetia.bean;

/**
 * One Hi-Res category tile of the home page (the HIRES list). imgUrl is a path relative to
 * RetrofitClient.HIRESIMAGEBASEURL; id is the labelId HiresLabelActivity opens.
 */
public class HiresHomeType {

    private String id;
    private String nameCn;
    private String imgUrl;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getNameCn() {
        return nameCn == null ? "" : nameCn;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }
}
