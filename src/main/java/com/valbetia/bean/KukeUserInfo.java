/*
 * Holds a signed-in user's account, organisation and membership data and derives display values
 * and membership state from it. Expiry dates are epoch-millisecond Longs that the getters read as
 * 0 when null; the deadline formatters, the soon-to-expire checks, getExpireDay and isMember all
 * build on those getters, and several take the later of the personal and organisation audio
 * expiries. A second group of string fields with plain accessors sits alongside, and none of the
 * derived methods read it. Because the class is Serializable, its field set shapes stored
 * instances.
 */
package com.valbetia.bean;

import android.text.TextUtils;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;

public class KukeUserInfo implements Serializable {
    /** The value computed for the fields above, kept so that the middle version's fields below
     * leave instances serialized before them readable. */
    private static final long serialVersionUID = -5327193190695013813L;

    public String _kuke_token;
    public String orgId;
    public String orgName;
    public String orgImg;
    /**
     * Expiry timestamps are boxed so an absent value stays null; the getters below turn null into
     * 0, which the date formatters then render as the epoch instant.
     */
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
     * Unlike the other two expiry getters this returns a boxed Long, yet never null, because the
     * ternary widens 0 and the stored value to long before boxing.
     */
    public Long getOrgAudioExprDate() {
        return orgAudioExprDate == null ? 0 : orgAudioExprDate;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    /**
     * With no stored head image, builds a photo URL from the user id and passes it through
     * ServerRedirect.rewrite; an empty id still yields a URL, with only ".jpg" after the photo
     * path.
     */
    public String getHeaderUrl() {
        if (TextUtils.isEmpty(userHeadImg))
            return network.ServerRedirect.rewrite("https://img.musicstore.example" + "/images/upload/photo/" + getUserId() + ".jpg");
        else return userHeadImg;
    }

    /**
     * Picks the first non-empty of nickname, phone number and email, so a user with nickname ""
     * and phone null but an email is shown by that email; all empty gives "".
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
     * getTimeSpanByNow counts days from now to the HiFi expiry, positive while it lies ahead; a
     * missing date reads as 0, far in the past, so it fails.
     */
    public boolean isHires() {
        return TimeUtils.getTimeSpanByNow(getUserHIFIExprDate(), TimeConstants.DAY) >= 0 ? true : false;
    }

    /**
     * Needs a non-empty organisation name, and the literal "0" is treated the same as having no
     * name.
     */
    public boolean isOrg() {
        return !TextUtils.isEmpty(orgName) && !TextUtils.equals("0", orgName);
    }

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
     * Uses the later of the personal and organisation audio expiries and is true only for 0 to 7
     * days ahead, e.g. 3 gives true while 8 or -1 give false; the day count is also logged at
     * debug level.
     */
    public boolean isSoonExpire() {
        long expDay = TimeUtils.getTimeSpanByNow(Math.max(getUserAudioExprDate(), getOrgAudioExprDate()), TimeConstants.DAY);
        LogUtils.d("会员到期距离今天：" + expDay + "天");
        return expDay >= 0 && expDay <= 7;
    }

    /**
     * Same 0-to-7-day window as isSoonExpire, but on the HiFi expiry alone.
     */
    public boolean isSoonHiresExpire() {
        long expDay = TimeUtils.getTimeSpanByNow(getUserHIFIExprDate(), TimeConstants.DAY);
        LogUtils.d("会员到期距离今天：" + expDay + "天");
        return expDay >= 0 && expDay <= 7;
    }

    /**
     * Returns the day span that isSoonExpire tests, without the window check, so it turns negative
     * once both audio expiries have passed.
     */
    public long getExpireDay() {
        return TimeUtils.getTimeSpanByNow(Math.max(getUserAudioExprDate(), getOrgAudioExprDate()), TimeConstants.DAY);
    }

    //是否是会员
    public boolean isMember() {
        // A zero result means neither audio expiry is set, so the answer is false without reading
        // the clock; otherwise at least one whole day must remain, unlike isSoonExpire, which also
        // accepts 0.
        long memberMilli = getMaxExpire();
        if (memberMilli != 0) {
            return TimeUtils.getTimeSpanByNow(memberMilli, TimeConstants.DAY) > 0;
        }
        return false;
    }

    public long getMaxExpire() {
        return Math.max(getUserAudioExprDate(), getOrgAudioExprDate());
    }

    // The middle version's user (ValbeTiaApplication.userInfo, SharePreferenceUtil), filled from
    // its own answers; the saves join uid, ssoid and uphone with A's userId, _kuke_token and userPhoneNo.

    private String uid;
    private String ssoid;
    private String uphone;
    private String uemail;
    private String unickname;
    private String uphoto;
    private String usex;
    private String user_status;
    private String is_verify;
    private String isactive;
    private String reg_date;
    private String audio_date;
    private String video_date;
    private String live_date;
    private String end_date;
    private String org_id;
    private String org_name;
    private String type;

    /**
     * The accessors below store and return values unchanged, nulls included, unlike the null-safe
     * getters of the first field group.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getUphone() {
        return uphone;
    }

    public void setUphone(String uphone) {
        this.uphone = uphone;
    }

    public String getUemail() {
        return uemail;
    }

    public void setUemail(String uemail) {
        this.uemail = uemail;
    }

    public String getUnickname() {
        return unickname;
    }

    public void setUnickname(String unickname) {
        this.unickname = unickname;
    }

    public String getUphoto() {
        return uphoto;
    }

    public void setUphoto(String uphoto) {
        this.uphoto = uphoto;
    }

    public String getUsex() {
        return usex;
    }

    public void setUsex(String usex) {
        this.usex = usex;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
    }

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getAudio_date() {
        return audio_date;
    }

    public void setAudio_date(String audio_date) {
        this.audio_date = audio_date;
    }

    public String getVideo_date() {
        return video_date;
    }

    public void setVideo_date(String video_date) {
        this.video_date = video_date;
    }

    public String getLive_date() {
        return live_date;
    }

    public void setLive_date(String live_date) {
        this.live_date = live_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
