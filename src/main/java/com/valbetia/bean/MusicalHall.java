/*
 * Describes one page section: an id, name, title, code, a struct type carrying its layout code,
 * and content modules whose items stay as untyped JSON arrays. getType reads the struct type code
 * directly, and the int constants give names to code values. Several constants share values
 * (WORLD_NATION and CONTENT_H5 are both 2), so a code has to be read against the field it came
 * from.
 */
package com.valbetia.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicalHall implements Serializable {


    public String id;
    public String name;

    public String title;

    public String code;
    public StructType structType;




    /**
     * structType holds the code that getType returns.
     */
    public static class StructType implements Serializable{
        public int  structType;
        public String  structName;
    }

    public List<ModuleContent> moduleContent;

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Returns a new empty list when unset, so callers can iterate without a null check, but
     * additions to that list are not kept.
     */
    public List<ModuleContent> getModuleContent() {
        return moduleContent == null ? new ArrayList<>() : moduleContent;
    }

    /**
     * Requires structType to be set; when it is null this throws NullPointerException.
     */
    public int getType() {
        return structType.structType;
    }

    public static final int LATEST_ALBUM = 20;
    public static final int WORLD_NATION = 2;
    public static final int CLASSICAL_MUSIC = 1;
    public static final int KNIGHT = 3;
    public static final int AUDIO_BOOKS = 4;
    public static final int MUSIC_AUDIO = 5;
    public static final int BANNER = 6;
    public static final int ALBUM_BANNER = 7;
    public static final int CATALOGUE = 10;
    public static final int TRACK_LIST = 11;
    public static final int TRACK = 12;

    public static final int CATALOGUE_TYPE = 13;

    public static final int INSTRUMENT = 14   ;

    public static final int ARTIST = 15 ;

    public static final int CATLABEL = 16  ;

    public static final int CONTENT_H5   = 2    ;

    public static final int CONTENT_BANNER   = 1    ;



    public static class ModuleContent {
        public String title;
        public String remark;
        public RecommendType recommendType;
        public JSONArray content;

        public RecommendType getRecommendType() {
            return recommendType;
        }

        /**
         * A missing array yields a new empty JSONArray on each call.
         */
        public JSONArray getContent() {
            return content == null ? new JSONArray() : content;
        }

        public static class RecommendType {

            public int typeVal;
            public String typeAlias;
            public String remark;


        }
    }
}
