/*
 * Nested response for a paged list of help items: data holds pageData, and pageData holds the
 * paging totals and the item rows. Callers walk data, then pageData, then getData(). data and
 * pageData are public fields with no defaults, so callers must check those two for null
 * themselves. The row list and the title and link getters return empty values for null.
 */
package com.valbetia.bean;

import java.util.ArrayList;
import java.util.List;

public class HelpResponseBean {

    private String code;
    private String codeDesc;
    private String msg;
    /**
     * Only flag and data are public; code, codeDesc and msg have no accessors.
     */
    public boolean flag;
    public DataBeanX data;


    public static class DataBeanX {

        public PageDataBean pageData;

        public static class PageDataBean {

            private int totalRows;
            private int totalPage;
            private int pageNo;
            private int pageSize;
            private List<DataBean> data;

            /**
             * A new empty list on null, so loops over the rows need no check.
             */
            public List<DataBean> getData() {
                return null == data ? new ArrayList<>() : data;
            }

            public static class DataBean {

                private String itemId;
                private String title;
                private String content;
                private String contentType;
                private String contentLink;
                private Object maxImg;
                private Object minImg;
                private String mdlId;
                private Object mdlImg;
                private String orderNum;
                private String startTime;
                private String endTime;
                private String author;
                private String itemState;
                private String createTime;
                private String lastTime;
                private String playTimes;
                private String clickTimes;
                private String creatorId;

                /**
                 * Only title and contentLink have getters, each mapping null to an empty string.
                 */
                public String getTitle() {
                    return null == title ? "" : title;
                }

                public String getContentLink() {
                    return null == contentLink ? "" : contentLink;
                }
            }
        }
    }
}
