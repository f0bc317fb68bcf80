/*
 * Plain public-field holder for one music period's id, names and description, with no behaviour.
 */
package com.valbetia.bean;

public class MusicPeriod {
    public String periodCName;
    public String periodDesc;
    public String periodId;
    public String periodName;
}
