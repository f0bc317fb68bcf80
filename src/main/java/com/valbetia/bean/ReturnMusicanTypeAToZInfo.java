package com.valbetia.bean;

import java.util.HashMap;

/**
 * The server's answer: how many entries there are under each first letter.
 */
public class ReturnMusicanTypeAToZInfo {

    private boolean flag;
    private HashMap<String, Integer> data;

    public boolean isFlag() {
        return flag;
    }

    public HashMap<String, Integer> getData() {
        return data;
    }
}
