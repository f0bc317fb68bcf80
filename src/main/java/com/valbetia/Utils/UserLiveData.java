/*
 * Holds the signed-in user as one process-wide LiveData, created lazily under a class lock and
 * seeded from SharedUtils on first access. The login and organisation checks read the current
 * value. The setters edit that same object in place and then persist it through saveUserInfo.
 */
package com.valbetia.Utils;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ActivityUtils;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.activity.LoginActivity;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.utils.SharePreferenceUtil;

public class UserLiveData extends MutableLiveData<KukeUserInfo> {

    private static UserLiveData instance;

    public static UserLiveData getInstance() {
        if (null == instance) {
            synchronized (UserLiveData.class) {
                if (null == instance) {
                    instance = new UserLiveData();
                    // LiveData.setValue must run on the main thread, so the first getInstance call
                    // has to come from it.
                    initData();
                }
            }
        }
        return instance;
    }

    //初始化数据
    private static void initData() {
        instance.setValue(SharedUtils.getUserInfo());
    }

    /**
     * The one signed-in user of both versions: N's store (SharePreferenceUtil) keeps it under N's
     * names and hands it on to this value and SharedUtils; N's ValbeTiaApplication.userInfo is read
     * back from it.
     */
    public void saveUserInfo(KukeUserInfo userInfo) {
        Context app = com.blankj.utilcode.util.Utils.getApp();
        if (userInfo == null) {
            SharePreferenceUtil.clearUserInfo(app);
        } else {
            // Before storing, uid, ssoid and uphone are filled from userId, _kuke_token and
            // phoneNum, so the stored record carries both sets of names.
            userInfo.setUid(userInfo.getUserId());
            userInfo.setSsoid(userInfo._kuke_token);
            userInfo.setUphone(userInfo.getPhoneNum());
            SharePreferenceUtil.saveUserInfo(app, userInfo, 1);
        }
        // The application's copy is read back from the store rather than taken from the argument,
        // and changeUserStatus is set after either branch, logout included.
        ValbeTiaApplication.getApplication().userInfo = SharePreferenceUtil.getUserInfo(app);
        ValbeTiaApplication.getApplication().changeUserStatus = true;
    }

    //检测是否登录，未登录时跳转登录页
    public boolean isLogin() {
        // Not a pure check: with no user it also opens LoginActivity before returning false.
        if (instance.getValue() == null) {
            ActivityUtils.startActivity(LoginActivity.class);
            return false;
        }
        return true;
    }

    //检测是否是机构用户
    public boolean isOrg() {
        if (instance.getValue() == null) {
            return false;
        }
        return instance.getValue().isOrg();
    }

    //头像url变化时更新
    public void setHeaderUrl(String headerUrl) {
        KukeUserInfo vale = instance.getValue();
        // With no user the change is dropped; otherwise the held object is edited in place and
        // saved, and no new value is posted to observers here.
        if (vale == null) return;
        vale.userHeadImg = headerUrl;
        saveUserInfo(vale);
    }

    //手机号变化时更新
    public void setPhone(String phoneNumber) {
        KukeUserInfo vale = instance.getValue();
        if (vale == null) return;
        vale.userPhoneNo = phoneNumber;
        saveUserInfo(vale);
    }

    //昵称变化时更新
    public void setNickName(String nickName) {
        KukeUserInfo vale = instance.getValue();
        if (vale == null) return;
        vale.userNickName = nickName;
        saveUserInfo(vale);
    }
}
