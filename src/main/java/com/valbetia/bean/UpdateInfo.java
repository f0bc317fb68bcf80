package com.valbetia.bean;

/**
 * The app version file parsed by UpdateUtils.getUpdateInfo: number and url from the tags of the
 * same names, forceUpdate from "forceupdate", hasNewVersion computed from number afterwards.
 */
public class UpdateInfo {

    public String number;
    public String url;
    public boolean forceUpdate;
    public boolean hasNewVersion;
}
