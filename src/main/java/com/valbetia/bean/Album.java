/*
 * Album list item that implements AlbumInterface over the raw response fields. Its string getters
 * return "" instead of null, getTitle and getCTitle read catalogueName and catalogueCname, and the
 * genres come from whichever of two list fields the response filled.
 */
package com.valbetia.bean;

import com.valbetia.adapter.AlbumInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Album implements Serializable, AlbumInterface {
    public String audioType;
    /**
     * 发布时间
     */
    public String worldReleaseDate;
    public String catalogueCname;
    /**
     * 封面
     */
    public String cover200;
    public String cover500;
    public String kmlReleaseDate;
    /**
     * 时间
     */
    public String totalTime;
    public String showTime;
    public int hifi;
    public String catalogueId;
    /**
     * 品牌
     */
    public String catlabelDisplayName;
    public String showable;
    public String origin;
    public String catlabelMaxImg;
    public String linkUrl;
    public String catlabelMinImg;
    public String discTotal;
    public String releaseDate;
    /**
     * 品牌
     */
    public String catlabelId;
    public String spokenReleaseDate;
    public String barcode;
    /**
     * 标题
     */
    public String catalogueName;
    public String cataCategoryId;
    public String catalogueNameAlpha;
    public String sortCataName;

    public String backCoverFileName;
    public String blurbFileName;
    public String bookletFileName;
    /**
     * 推荐的接口不同返回时接收到的字段也不同
     */
    private List<String> genres;

    //推荐的接口不同返回时接收到的字段也不同
    private List<Category> category;

    /**
     * Builds a new list of each Category's getCategoryCName value on every call; a null category
     * gives an empty list.
     */
    private List<String> getCategory() {
        List<String> list = new ArrayList<>();
        if (category != null) {
            for (Category category1 : category) {
                list.add(category1.getCategoryCName());
            }
        }
        return list;
    }


    @Override
    public List<String> getGenres() {
        // A non-null genres list is used even when it is empty; only a null genres list falls back
        // to the names from category.
        return genres == null ? getCategory() : genres;
    }

    @Override
    public boolean isHIfi() {
        // Any non-zero value counts as true, so 1 and 2 both give true.
        return hifi != 0;
    }

    @Override
    public String getCatalogueId() {
        return catalogueId == null ? "" : catalogueId;
    }

    @Override
    public String getTitle() {
        return getCatalogueName();
    }

    public String getCatalogueName() {
        return catalogueName == null ? "" : catalogueName;
    }

    public String getCatalogueCname() {
        return catalogueCname == null ? "" : catalogueCname;
    }

    @Override
    public String getCTitle() {
        return getCatalogueCname();
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {

    }
}
