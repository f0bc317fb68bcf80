package com.valbetia.bean;

import java.util.List;

/**
 * One page of the user's favourite topics.
 */
public class KukeUserTopicInfo {

    private int pageCount;
    private List<HomepageRecommendTopicInfo> resultList;

    public int getPageCount() {
        return pageCount;
    }

    public List<HomepageRecommendTopicInfo> getResultList() {
        return resultList;
    }
}
