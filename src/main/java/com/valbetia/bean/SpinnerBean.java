package com.valbetia.bean;

/**
 * Option for a dropdown list, built from either a numeric structType or a String searchType;
 * whichever one is not passed keeps its default of 0 or null.
 */
public class SpinnerBean {
    public int structType;
    public String title;
    public String searchType;
    public boolean isSelect;

    public SpinnerBean( int structType, String title, boolean isSelect) {
        this.structType = structType;
        this.title = title;
        this.isSelect = isSelect;
    }

    /**
     * The two-argument forms delegate with isSelect set to false.
     */
    public SpinnerBean(int structType, String title) {
        this(structType, title ,false);
    }

    public SpinnerBean(String searchType, String title, boolean isSelect) {
        this.title = title;
        this.searchType = searchType;
        this.isSelect = isSelect;
    }

    public SpinnerBean(String searchType, String title) {
        this(searchType, title ,false);
    }
}
