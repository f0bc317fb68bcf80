package com.valbetia.bean;

import android.text.TextUtils;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so changing the fields can break reading
 * previously serialized instances.
 */
public class KukeUserInfo implements Serializable {
    public String _kuke_token;
    public String orgId;
    public String orgName;
    public String orgImg;
    public Long orgAudioExprDate;
    public String userId;
    public String userName;
    public String userNickName;
    public String userHeadImg;
    public String userEmail;
    public String userPhoneNo;
    public Long userHIFIExprDate;
    public Long userAudioExprDate;
    public String loginTime;
    public String loginType;

    public String getOrgId() {
        return orgId == null ? "" : orgId;
    }

    public long getUserHIFIExprDate() {
        return userHIFIExprDate == null ? 0 : userHIFIExprDate;
    }

    public long getUserAudioExprDate() {
        return userAudioExprDate == null ? 0 : userAudioExprDate;
    }

    /**
     * Null becomes 0, so this boxed getter never returns null.
     */
    public Long getOrgAudioExprDate() {
        return orgAudioExprDate == null ? 0 : orgAudioExprDate;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    /**
     * Without a stored head image, builds a URL from getUserId(), which may be empty.
     */
    public String getHeaderUrl() {
        if (TextUtils.isEmpty(userHeadImg))
            return network.ServerRedirect.rewrite("https://img.musicstore.example" + "/images/upload/photo/" + getUserId() + ".jpg");
        else return userHeadImg;
    }

    /**
     * Fallback order is nickname, then phone, then email, then "".
     */
    public String getNickName() {
        if (!TextUtils.isEmpty(userNickName)) {
            return userNickName;
        } else if (!TextUtils.isEmpty(userPhoneNo)) {
            return userPhoneNo;
        } else if (!TextUtils.isEmpty(userEmail)) {
            return userEmail;
        } else return "";
    }

    public String getCompanyName() {
        return orgName == null ? "" : orgName;
    }

    /**
     * The day span is (expiry - now) / one day, truncated toward zero, so a missing date (0) is
     * far negative and gives false.
     */
    public boolean isHires() {
        return TimeUtils.getTimeSpanByNow(getUserHIFIExprDate(), TimeConstants.DAY) >= 0 ? true : false;
    }

    /**
     * An orgName of "0" counts as no organisation, the same as null or "".
     */
    public boolean isOrg() {
        return !TextUtils.isEmpty(orgName) && !TextUtils.equals("0", orgName);
    }

    /**
     * A missing date (0) formats as the epoch day in the device time zone.
     */
    public String getPersonalMemberDeadline() {
        return TimeUtils.millis2String(getUserAudioExprDate(), "yyyy-MM-dd");
    }

    public String getPersonalHIresMemberDeadline() {
        return TimeUtils.millis2String(getUserHIFIExprDate(), "yyyy-MM-dd");
    }

    public String getPhoneNum() {
        return userPhoneNo == null ? "" : userPhoneNo;
    }

    public String getCompanyMemberDeadline() {
        return TimeUtils.millis2String(getOrgAudioExprDate(), "yyyy-MM-dd");
    }

    /**
     * Uses the later of the personal and organisation expiry. The span truncates toward zero, so 3
     * days ahead gives 3 and true, 10 days gives false, and anything within one day either side
     * gives 0 and true.
     */
    public boolean isSoonExpire() {
        long expDay = TimeUtils.getTimeSpanByNow(Math.max(getUserAudioExprDate(), getOrgAudioExprDate()), TimeConstants.DAY);
        LogUtils.d("会员到期距离今天：" + expDay + "天");
        return expDay >= 0 && expDay <= 7;
    }

    public boolean isSoonHiresExpire() {
        long expDay = TimeUtils.getTimeSpanByNow(getUserHIFIExprDate(), TimeConstants.DAY);
        LogUtils.d("会员到期距离今天：" + expDay + "天");
        return expDay >= 0 && expDay <= 7;
    }

    public long getExpireDay() {
        return TimeUtils.getTimeSpanByNow(Math.max(getUserAudioExprDate(), getOrgAudioExprDate()), TimeConstants.DAY);
    }

    //是否是会员
    public boolean isMember() {
        long memberMilli = getMaxExpire();
        if (memberMilli != 0) {
            return TimeUtils.getTimeSpanByNow(memberMilli, TimeConstants.DAY) > 0;
        }
        return false;
    }

    /**
     * The later of the two expiries; 0 only when neither is set.
     */
    public long getMaxExpire() {
        return Math.max(getUserAudioExprDate(), getOrgAudioExprDate());
    }
}
