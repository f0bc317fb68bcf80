/*
 * Models a work search result: Meta holds the total, and each Matches entry holds work and
 * catalogue names, ids and a list of Composers. Every getter below the top level turns null into
 * an empty string, 0 or a new empty list, so only getMeta can return null. A list returned for a
 * null field is fresh on each call, so adding to it changes nothing stored.
 */
package com.valbetia.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchWorks {

    /**
     * meta : {"total":1}
     * matches : [{"work_name":"WouldIt","work_cname":"我会主播热切期望听众的热烈回应会不会显得有些不自信呢？点滴回音虽如杯水，但汇集成海，终会洗礼一片回声~。","catalogue_name":"WouldIt","catalogue_cname":"专辑作品管控测试_1573623552452","catalogue_id":"CDT0000000097DF","work_id":"WOW00000001D6G8","composers":[{"composer_name":"WouldIt","composer_cname":"我会带耳机听呢～～"}]}]
     */
    private Meta meta;
    private List<Matches> matches;

    /**
     * Null when the meta block is absent; callers must test it before calling getTotal.
     */
    public Meta getMeta() {
        return meta;
    }

    public List<Matches> getMatches() {
        return matches == null ? new ArrayList<>() : matches;
    }

    public static class Meta {
        /**
         * total : 1
         */

        private Integer total;

        /**
         * A null total reads as 0, which matches the empty-list default of getMatches, so an
         * absent response reads as no results.
         */
        public int getTotal() {
            return total == null ? 0 : total;
        }

    }

    public static class Matches {
        /**
         * work_name : WouldIt
         * work_cname : 我会主播热切期望听众的热烈回应会不会显得有些不自信呢？点滴回音虽如杯水，但汇集成海，终会洗礼一片回声~。
         * catalogue_name : WouldIt
         * catalogue_cname : 专辑作品管控测试_1573623552452
         * catalogue_id : CDT0000000097DF
         * work_id : WOW00000001D6G8
         * composers : [{"composer_name":"WouldIt","composer_cname":"我会带耳机听呢～～"}]
         */

        private String work_cname;
        private String work_name;
        private String catalogue_name;
        private String catalogue_cname;
        private String catalogue_id;
        private String work_id;
        private List<Composers> composers;

        /**
         * Each element is a Composers object whose two names also default to empty strings.
         */
        public List<Composers> getComposers() {
            return composers == null ? new ArrayList<>() : composers;
        }

        public String getWork_cname() {
            return work_cname == null ? "" : work_cname;
        }

        public String getWork_name() {
            return work_name == null ? "" : work_name;
        }

        public String getCatalogue_id() {
            return catalogue_id == null ? "" : catalogue_id;
        }

        public String getWork_id() {
            return work_id == null ? "" : work_id;
        }

        public String getCatalogue_name() {
            return catalogue_name == null ? "" : catalogue_name;
        }

        public String getCatalogue_cname() {
            return catalogue_cname == null ? "" : catalogue_cname;
        }

        /**
         * Holds a composer's two names; both getters return an empty string for null.
         */
        public static class Composers {
            /**
             * composer_name : WouldIt
             * composer_cname : 我会带耳机听呢～～
             */

            private String composer_name;
            private String composer_cname;

            public String getComposer_cname() {
                return composer_cname == null ? "" : composer_cname;
            }

            public String getComposer_name() {
                return composer_name == null ? "" : composer_name;
            }
        }
    }
}
