/*
 * Holds the long values userAudioExprDate and userHIFIExprDate, each read through a getter, plus a
 * public test field.
 */
package com.valbetia.bean;

public class CodeChange {

    private long userAudioExprDate;
    public long test;
    private long userHIFIExprDate;

    public long getUserAudioExprDate() {
        return userAudioExprDate;
    }

    public long getUserHIFIExprDate() {
        return userHIFIExprDate;
    }

}
