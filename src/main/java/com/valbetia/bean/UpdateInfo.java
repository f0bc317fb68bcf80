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

    // The middle version's parser (com.valbetia.utils.CommonUtil.getUpdateInfo) fills the same
    // fields through these.
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setForceupdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }
}
