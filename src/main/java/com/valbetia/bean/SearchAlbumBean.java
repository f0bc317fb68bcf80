/*
 * Models an album search result: a meta block holding the total hit count, and a list of matches.
 * Every getter except getMeta replaces null with an empty value. Each match builds its display
 * name from both name fields through Utils, and prefers ext_artists over artists when ext_artists
 * has entries.
 */
package com.valbetia.bean;

import com.blankj.utilcode.util.CollectionUtils;
import com.valbetia.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索专辑bean
 */
public class SearchAlbumBean {

    /**
     * meta : {"type":"object","properties":{"total":{"type":"number"},"query":{"type":"string"},"zone":{"type":"string"},"path":{"type":"string"}}}
     * matches : [{"catalogue_id":"CDT00000000A6DH","catalogue_name":"GENESISII","catalogue_cname":"创世纪II","productCode":"CDT000001","catalogue_barcode":"4988006757081","recordingcompany":"(P)&(C) 2001 Universal Music K.K.","recordingdate":"1976/2000/2010","album_code":"","productsku":"","perspective":"","tracks":"5","extendedlength":"56:04","maxpackageblurb":"......","album_cblurb":"......","maxpackagefile":"/AlbumPic/CD4987965676384_Max.jpg","DynamicRange":"7","composers":[{"composer_name":"GenesisNo.395","composer_cname":"创世纪No.395"}],"artists":[{"artist_name":"GenesisNo.397","artist_cname":"创世纪No.397"}],"is_hifi":"2"}]
     */

    private MetaBean meta;
    /**
     * Public as well as exposed through getMatches, so a direct read can see null where the getter
     * substitutes an empty list.
     */
    public List<MatchesBean> matches;

    /**
     * Returns null when no meta block was set; check it before calling getTotal.
     */
    public MetaBean getMeta() {
        return meta;
    }


    public List<MatchesBean> getMatches() {
        return matches == null ? new ArrayList<>() : matches;
    }

    public static class MetaBean {
        /**
         * type : object
         * properties : {"total":{"type":"number"},"query":{"type":"string"},"zone":{"type":"string"},"path":{"type":"string"}}
         */

        private Integer total;

        /**
         * A missing total counts as 0, so an absent count and an empty result look the same.
         */
        public int getTotal() {
            return total == null ? 0 : total;
        }
    }


    public static class MatchesBean {
        /**
         * catalogue_id : CDT00000000A6DH // 专辑id
         * catalogue_name : GENESISII // 专辑英文名
         * catalogue_cname : 创世纪II // 专辑中文名
         * productCode : CDT000001 // 发售品牌
         * catalogue_barcode : 4988006757081 // 条形码
         * recordingcompany : (P)&(C) 2001 Universal Music K.K. // 唱片公司
         * recordingdate : 1976/2000/2010 // 录制时间
         * album_code :  // 专辑编号
         * productsku :  // 发行年份
         * perspective :  //
         * tracks : 5 //专辑曲目数
         * extendedlength : 56:04 // 专辑时长
         * maxpackageblurb : ...... // 简介？
         * album_cblurb : ...... // 中文简介
         * maxpackagefile : /AlbumPic/CD4987965676384_Max.jpg // 图片地址
         * DynamicRange : 7   // 音质动态
         * composers : [{"composer_name":"GenesisNo.395","composer_cname":"创世纪No.395"}] // 作曲家，是一个列表
         * artists : [{"artist_name":"GenesisNo.397","artist_cname":"创世纪No.397"}] // 演奏家，是一个列表
         * is_hifi : 2 // 如果是2则需要高级用户显示Hifi标志
         */

        private String catalogue_id;
        private String catalogue_name;
        private String catalogue_cname;

        /**
         * Read only by getCatalogueName, together with catalogue_name.
         */
        private String ext_catalogue_name;

        private List<String> composers;
        private List<String> artists;
        private List<String> ext_artists;

        /**
         * Returns the first usable list: ext_artists when it is non-null and non-empty, else
         * artists, else a new empty list. For example, an empty ext_artists with artists ["A"]
         * gives ["A"].
         */
        public List<String> getArtists() {
            return  !CollectionUtils.isEmpty(ext_artists)?ext_artists : artists == null ? new ArrayList<>() : artists;

        }

        public List<String> getComposers() {
            return composers == null ? new ArrayList<>() : composers;
        }

        /**
         * Passes catalogue_name and ext_catalogue_name to Utils.getTitle, which decides the shown
         * text.
         */
        public String getCatalogueName() {
            return Utils.getTitle(catalogue_name,ext_catalogue_name);
        }

        public String getCatalogue_id() {
            return catalogue_id == null ? "" : catalogue_id;
        }
    }
}
