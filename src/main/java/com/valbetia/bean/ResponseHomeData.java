/*
 * Groups the home screen's five content sections, each a typed list, and exposes them through
 * getters that return an empty list in place of null.
 */
package com.valbetia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页WIF6的所有数据
 */
public class ResponseHomeData {
    private List<SimpleAlbum> LB_A_001;//需要传入品牌或者genere拿到专辑数据
    private List<SimpleAlbum> RM_A_002;//随机专辑
    private List<SongSheet> RM_P_001;//歌单
    private List<Appreciate> LB_AC_001;//欣赏
    private List<HiresHomeType> HIRES;//hires


    /**
     * Reads the HIRES field despite the longer method name; like the other getters it builds a new
     * empty list when the field is null, so additions to that list are lost.
     */
    public List<HiresHomeType> getHIRES_FEATURED() {
        return HIRES == null ? new ArrayList<>() : HIRES;
    }

    public List<SimpleAlbum> getLB_A_001() {
        return LB_A_001 == null ? new ArrayList<>() : LB_A_001;
    }

    public List<SimpleAlbum> getRM_A_002() {
        return RM_A_002 == null ? new ArrayList<>() : RM_A_002;
    }

    public List<SongSheet> getRM_P_001() {
        return RM_P_001 == null ? new ArrayList<>() : RM_P_001;
    }

    public List<Appreciate> getLB_AC_001() {
        return LB_AC_001 == null ? new ArrayList<>() : LB_AC_001;
    }
}
