/*
 * Builds a flat string map for one tracked event and posts it asynchronously to the event-trace
 * endpoint. The map holds device and app-version fields and, when someone is signed in, the user
 * and organisation ids. The shorter overloads pass empty strings for pid and remark, and any
 * exception while building or queuing the request is logged and swallowed, so callers never see
 * tracing fail.
 */
package com.valbetia.Utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.valbetia.bean.KukeUserInfo;

import java.util.HashMap;
import java.util.Map;

import network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TraceUtil {

    public static void eventTrace(TraceEnum te) {
        eventTrace(te, "", "");
    }

    public static void eventTrace(TraceEnum te, String remark) {
        eventTrace(te, "", remark);
    }

    public static void eventTrace(TraceEnum te, String pid, String remark) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("aid", "3");
            // eid comes from toString() and en from name(); they differ only if TraceEnum
            // overrides toString.
            map.put("eid", te.toString());
            map.put("en", te.name());
            map.put("m", DeviceUtils.getModel());
            map.put("os", "android");
            map.put("osv", DeviceUtils.getSDKVersionName());
            map.put("pid", pid);
            map.put("rm", remark);
            KukeUserInfo userInfo = UserLiveData.getInstance().getValue();
            // With no signed-in user the did and uid keys are left out rather than sent empty.
            if (userInfo != null) {
                map.put("did", userInfo.getOrgId());
                map.put("uid", userInfo.getUserId());
            }
            map.put("v", AppUtils.getAppVersionName());
            map.put("biz", "");

            // The call is queued rather than run in place, and both callbacks are empty, so the
            // server's reply and any network failure are discarded.
            RetrofitClient.getInstance()
                    .getApiService(RetrofitClient.EVENTTRACEURL)
                    .eventTrace(map)
                    .enqueue(new Callback<Object>() {
                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {

                        }

                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {

                        }
                    });
        } catch (Exception e) {
            LogUtils.e("埋点接口catch");
        }
    }
}
