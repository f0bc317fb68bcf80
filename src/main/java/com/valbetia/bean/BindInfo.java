/*
 * Records which social accounts and which email a user has linked, each exposed as a boolean
 * check, plus a detail record per account; Serializable, including the nested Info records.
 */
package com.valbetia.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class BindInfo implements Serializable {

    public Info qqMap, wechatMap, sinaMap;
    private Integer qq;
    private Integer wechat;
    private Integer sina;
    private String userEmail;

    /**
     * Counts as bound only when the flag is present and nonzero: null and 0 both read as unbound,
     * while any other value, e.g. 2, reads as bound.
     */
    public boolean isBindQQ() {
        return null != qq && qq != 0;
    }

    public boolean isBindWechat() {
        return null != wechat && wechat != 0;
    }

    public boolean isBindSina() {
        return null != sina && sina != 0;
    }

    /**
     * A null or empty email both mean no mail binding.
     */
    public boolean isBindMail() {
        return !TextUtils.isEmpty(userEmail);
    }

    public String getUserEmail() {
        return null == userEmail ? "" : userEmail;
    }

    public static class Info implements Serializable {
        public String user_id, id, sns_id, sns_name, access_token, refresh_token, last_update, end_time, unionid;
    }
}
