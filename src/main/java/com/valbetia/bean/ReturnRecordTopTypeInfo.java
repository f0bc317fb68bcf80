package com.valbetia.bean;

/**
 * The server's answer: the module tree of the records page.
 */
public class ReturnRecordTopTypeInfo {

    private boolean flag;
    private String msg;
    private RecordTopTypeDataInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public RecordTopTypeDataInfo getData() {
        return data;
    }
}
