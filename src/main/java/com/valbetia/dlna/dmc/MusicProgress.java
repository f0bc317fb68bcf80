/*
 * Cling action callback that sends GetPositionInfo for instance 0 and reports the track duration
 * and relative time to an ActionController.ProgressListener, after converting both with
 * Utils.parseMillisecond. ActionController runs it either once or on every tick of its timer.
 */
package com.valbetia.dlna.dmc;

import android.util.Log;

import com.valbetia.dlna.util.Utils;

import java.util.Map;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionArgumentValue;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public class MusicProgress extends ActionCallback {

    private ActionController.ProgressListener callback;

    public MusicProgress(Service service, ActionController.ProgressListener callback) {
        this(new UnsignedIntegerFourBytes(0), service);
        // The listener is set after the delegating call, because this(...) must come first; it may
        // be null, and each use checks for that.
        this.callback = callback;
    }

    private MusicProgress(UnsignedIntegerFourBytes instanceId, Service service) {
        super(new ActionInvocation(service.getAction("GetPositionInfo")));
        getActionInvocation().setInput("InstanceID", instanceId);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        Log.w("dlna", "MusicProgress failure errorMsg = " + defaultMsg);
        if(callback!=null){
            callback.onFailure();
        }
    }


    @Override
    public void success(ActionInvocation invocation) {
        Log.v("dlna", "MusicProgress success");
        Map<String, ActionArgumentValue> lhm = invocation.getOutputMap();
        try{
            if(callback!=null) {
                // Both reply strings are converted to long values before onProgress is called:
                // TrackDuration first, then RelTime.
                callback.onProgress(Utils.parseMillisecond(lhm.get("TrackDuration").getValue().toString()),
                        Utils.parseMillisecond(lhm.get("RelTime").getValue().toString()));
            }
        }catch (Exception e){
            Log.e("dlna", "MusicProgress Exception", e);
            if(callback!=null){
                callback.onFailure();
            }
        }
    }

}
