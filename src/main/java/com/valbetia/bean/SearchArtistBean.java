/*
 * Models an artist search result as a meta total plus a list of matches, each with a name, an id
 * and a list of extern entries carrying a numeric type. Each match classifies itself from those
 * type codes. isArtist and isComposers scan the entries independently, so one match can be both,
 * either or neither. Getters replace null with an empty string, 0 or a new empty list; getMeta is
 * the exception and can return null.
 */
package com.valbetia.bean;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索艺人bean
 */
public class SearchArtistBean {

    /**
     * meta : {"type":"object","properties":{"total":{"type":"number"},"query":{"type":"string"},"zone":{"type":"string"},"path":{"type":"string"}}}
     * matches : [{"extern":[{"type":11,"id":"52"},{"type":1,"id":"74"}],"name":"TheEliziumString Quartet","score":1.5576,"id":"TheEliziumString Quartet","highlights":[{"path":"name","texts":[{"value":"The","isHit":false},{"value":"Elizium","isHit":true},{"value":"String Quartet","isHit":false}]}]},{"extern":[{"type":5,"id":"11"}],"name":"Elizium ELP","score":1.5576,"id":"ElizumELP","highlights":[{"path":"name","texts":[{"value":"Elizium","isHit":true},{"value":" ELP","isHit":false}]}]},{"extern":[{"type":5,"id":"31"}],"name":"Egyptian Light Orchestra","score":1.5576,"id":"EgyptianLightOrchestra","highlights":[{"path":"name","texts":[{"value":"Egyptian ","isHit":false},{"value":"Elizium ","isHit":true},{"value":"Light Orchestra","isHit":false}]}]},{"extern":[{"type":8,"id":"23"}],"name":"LexVandelaar","score":1.5576,"id":"LexVandelaar","highlights":[{"path":"name","texts":[{"value":"Lex ","isHit":false},{"value":"Van","isHit":true},{"value":"delaar","isHit":false}]}]},{"extern":[{"type":9,"id":"35"},{"type":8,"id":"21"}],"name":"Alexander von Zemlinsky","score":1.5576,"id":"AlexandervonZemlinsky","highlights":[{"path":"name","texts":[{"value":"Alexander ","isHit":false},{"value":"von ","isHit":true},{"value":"Zemlinsky","isHit":false}]}]},{"extern":[{"type":2,"id":"21"}],"name":"Rachel PodgerString Quartet","score":1.5576,"id":"RachelPodgerString Quartet","highlights":[{"path":"name","texts":[{"value":"Rachel ","isHit":false},{"value":"Podger","isHit":true},{"value":"String Quartet","isHit":false}]}]},{"extern":[{"type":9,"id":"38"}],"name":"Lili Kraus和Mozarteum Orchestra of Salzburg","score":1.5576,"id":"LiliKraus和MozarteumOrchestraofSalzburg","highlights":[{"path":"name","texts":[{"value":"Lili ","isHit":false},{"value":"Kraus","isHit":true},{"value":"和Mozarteum Orchestra of Salzburg","isHit":false}]}]}]
     */

    private MetaBean meta;
    private List<MatchesBean> matches;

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

        public int getTotal() {
            return total == null ? 0 : total;
        }
    }

    public static class MatchesBean {
        /**
         * extern : [{"type":11,"id":"52"},{"type":1,"id":"74"}]
         * name : TheEliziumString Quartet
         * score : 1.5576
         * id : TheEliziumString Quartet
         * highlights : [{"path":"name","texts":[{"value":"The","isHit":false},{"value":"Elizium","isHit":true},{"value":"String Quartet","isHit":false}]}]
         */

        private String name;
        private String id;
        private List<Extern> extern;

        public String getId() {
            return id == null ? "" : id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        /**
         * A null extern gives a new empty list on each call, so changes to that list are not
         * stored.
         */
        public List<Extern> getExtern() {
            return extern == null ? new ArrayList<>() : extern;
        }

        /**
         * Returns true at the first entry whose type is 1, 2, 9, 10, 11 or 12, and false for a
         * null or empty list; each type is logged through LogUtils.d as it is checked. With the
         * sample data, types [11, 1] return true at the first entry, while [8] alone returns
         * false.
         */
        public boolean isArtist() {
            if (CollectionUtils.isEmpty(extern))
                return false;
            // The loop variable shadows the extern field, so inside the loop the name refers to
            // the current entry.
            for (Extern extern : extern) {
                int type = extern.getType();
                LogUtils.d(extern.getType());
                if (type == 1 || type == 2 || type == 9 || type == 10
                        || type == 11 || type == 12) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Same scan as isArtist, using the set 3, 4 and 8 and without logging; the two sets are
         * separate, so a match with types [9, 8] returns true from both methods.
         */
        public boolean isComposers() {
            if (CollectionUtils.isEmpty(extern))
                return false;
            for (Extern extern : extern) {
                int type = extern.getType();
                if (type == 3 || type == 4
                        || type == 8) {
                    return true;
                }
            }

            return false;
        }


        public static class Extern {
            /**
             * type : 11
             * id : 52
             */

            private Integer type;
            private String id;

            /**
             * A missing type reads as 0, which is in neither set, so such an entry counts as
             * neither artist nor composer.
             */
            public int getType() {
                return type == null ? 0 : type;
            }

            public String getId() {
                return id == null ? "" : id;
            }
        }

    }


}
