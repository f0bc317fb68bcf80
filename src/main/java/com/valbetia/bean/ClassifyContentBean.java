/*
 * Serializable list item with an id and a title, built either with cTitle or with a blurb and
 * image; whichever constructor is chosen leaves the other fields null.
 */
package com.valbetia.bean;

import java.io.Serializable;

public class ClassifyContentBean implements Serializable {

    public String id, title, cTitle, blurb, naxosLabelImg;

    public ClassifyContentBean(String id, String title, String cTitle) {
        this.id = id;
        this.title = title;
        this.cTitle = cTitle;
    }

    public ClassifyContentBean(String id, String title, String blurb, String naxosLabelImg) {
        this.id = id;
        this.title = title;
        this.blurb = blurb;
        this.naxosLabelImg = naxosLabelImg;
    }
}
