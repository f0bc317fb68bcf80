package com.valbetia.mediaplayer;

import java.util.ArrayList;

/*
 * 专辑信息及其曲目列表
 */
public class KKAlbum {
    /**
     * Album with its tracks. Fields stay null until set.
     */
    private String id = null;
    private String e_ablumName = null;
    private String c_ablumName = null;

    private String markName = null;
    /**
     * Never null. getTrackList returns this same list, so changes to it affect the album.
     */
    private ArrayList<KKTrack> trackList = new ArrayList<KKTrack>();

    

	/**
     * 获取 ID 属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * 设置 ID 属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * 获取英文专辑名。
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlbumNameE() {
        return e_ablumName;
    }

    /**
     * 设置英文专辑名。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlbumNameE(String value) {
        this.e_ablumName = value;
    }

    /**
     * 获取中文专辑名。
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlbumNameC() {
        return c_ablumName;
    }

    /**
     * 设置中文专辑名。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlbumNameC(String value) {
        this.c_ablumName = value;
    }
    
    
    /**
     * 获取专辑曲目列表。
     *
     * @return
     *     possible object is
     *     {@link ArrayList }
     *     
     */
    public ArrayList<KKTrack> getTrackList() {
        return trackList;
    }
    public void addTrack2List(KKTrack aTrack)
    {
    	// Null tracks are ignored.
    	if(aTrack != null)
    	    trackList.add(aTrack);
    }
}
