/*
 * Drives a UPnP media renderer through the Cling control point. Each public method looks up the
 * AVTransport or RenderingControl service on the given device, wraps one action in an anonymous
 * callback and hands it to the control point held statically by PlayerActivity. Results come back
 * later through a ControllerListener, or through a ProgressListener for position queries. play
 * chains two actions, setting the URI and only then playing. Position polling shares one Timer and
 * the requestProgress flag across execProgress, setProgress and cancelTimer, and an AVTransport
 * event subscription is kept so endSubscriptCallback can end it.
 */
package com.valbetia.dlna.dmc;

import android.os.Handler;
import android.util.Log;

import com.valbetia.activity.PlayerActivity;
import com.valbetia.dlna.device.AVTransportSubcriptCallBack;
import com.valbetia.dlna.device.DmrDevice;
import com.valbetia.dlna.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UDAServiceType;
import org.teleal.cling.support.avtransport.callback.GetMediaInfo;
import org.teleal.cling.support.avtransport.callback.Pause;
import org.teleal.cling.support.avtransport.callback.Play;
import org.teleal.cling.support.avtransport.callback.Seek;
import org.teleal.cling.support.avtransport.callback.SetAVTransportURI;
import org.teleal.cling.support.avtransport.callback.Stop;
import org.teleal.cling.support.model.MediaInfo;
import org.teleal.cling.support.model.TransportInfo;
import org.teleal.cling.support.renderingcontrol.callback.GetMute;
import org.teleal.cling.support.renderingcontrol.callback.GetVolume;
import org.teleal.cling.support.renderingcontrol.callback.SetMute;
import org.teleal.cling.support.renderingcontrol.callback.SetVolume;

public class ActionController {
    /** 投放动作控制 */
    private static final UDAServiceType AV_TRANSPORT_TYPE = new UDAServiceType("AVTransport");
    /** 静音，音量统一控制。 */
    private static final UDAServiceType RENDERING_CONTROL_TYPE = new UDAServiceType("RenderingControl");

    /**
     * The subscription opened by initSubscriptCallback, or null when none is active. Only the
     * latest one is kept, so endSubscriptCallback should run before a new init, or the earlier
     * subscription can no longer be ended from here.
     */
    private AVTransportSubcriptCallBack mAVTransportSubscriptionCallback;

    /**
     * Non-null while position polling runs. startTimer checks it so a second execProgress starts
     * no second timer, and cancelTimer resets it to null.
     */
    private Timer progressTimer;
    /**
     * Gates each timer tick without stopping the timer: while false, ticks still fire but send no
     * request. It starts true, so polling begins with the first tick.
     */
    private boolean requestProgress = true;


    /** 投放然后播放 */
    public void play(Device device, String url, final ControllerListener callback) {
        // When the device has no AVTransport service the call returns without touching the
        // listener, so the caller gets neither success nor failure; every method here behaves this
        // way for its service.
        final Service service = device.findService(AV_TRANSPORT_TYPE);
        if(service == null)
            return;

        // First step: load the URL into the renderer. If it fails, the chain ends with a message
        // prefixed "SetAVTransportURI" and Play is never sent.
        ActionCallback setAVTransportURIAction = new SetAVTransportURI(service, url) {
            @Override
            public void failure(ActionInvocation paramActionInvocation, UpnpResponse paramUpnpResponse, String paramString) {
                Log.w("Dlna", "--- SetAVTransportURI failure() paramString = " + paramString);
                if(callback!=null){
                    callback.onFailare(paramActionInvocation, paramUpnpResponse, "SetAVTransportURI " + paramString);
                }
            }

            @Override
            public void success(ActionInvocation invocation) {
                // The listener is not told here; it hears of success only once Play has succeeded
                // too.
                super.success(invocation);

                // Play is built and sent only inside this success, so the renderer is never asked
                // to play before it holds the URI. The "1" is the speed argument.
                ActionCallback playAction = new Play(service, "1") {
                    @Override
                    public void failure(ActionInvocation paramActionInvocation, UpnpResponse paramUpnpResponse, String paramString) {
                        Log.w("Dlna", "--- Play failure() paramString = " + paramString);
                        if (callback != null) {
                            // A Play failure reaches the listener with the prefix "failure ", so a
                            // caller can tell which of the two steps failed.
                            callback.onFailare(paramActionInvocation, paramUpnpResponse, "failure " + paramString);
                        }
                    }

                    @Override
                    public void success(ActionInvocation invocation) {
                        Log.i("Dlna", "--- Play success()");
                        if (callback != null) {
                            callback.onSuccess(invocation);
                        }
                        // The listener is told before the library's own success handling runs;
                        // every callback in this class keeps this order.
                        super.success(invocation);
                    }
                };
                execute(playAction);
            }
        };
        // Only the first action is sent here. The rest of play runs later from the control point's
        // callback, after this method has returned.
        execute(setAVTransportURIAction);
    }

    /** 停止播放 */
    public void stop(Device device, final ControllerListener callback) {
        Service service = device.findService(AV_TRANSPORT_TYPE);
        if(service == null)
            return;

        // Unlike play, both outcomes pass the library's message and invocation through without a
        // prefix.
        ActionCallback stopCallback = new Stop(service) {
            @Override
            public void failure(ActionInvocation paramActionInvocation, UpnpResponse paramUpnpResponse, String paramString) {
                Log.w("Dlna", "stop() ActionCallback failure() paramString = " + paramString);
                if(callback!=null){
                    callback.onFailare(paramActionInvocation, paramUpnpResponse, paramString);
                }
            }

            @Override
            public void success(ActionInvocation invocation) {
                Log.i("Dlna", "stop() ActionCallback success()");
                if(callback!=null){
                    callback.onSuccess(invocation);
                }
                super.success(invocation);
            }
        };
        execute(stopCallback);
    }

    /** 暂停 */
    public void pause(Device device, final ControllerListener callback) {
        Service service = device.findService(AV_TRANSPORT_TYPE);
        if(service == null)
            return;

        // Pairs with resume, which later sends a plain Play to the same service.
        ActionCallback pauseCallback = new Pause(service) {
            @Override
            public void failure(ActionInvocation paramActionInvocation, UpnpResponse paramUpnpResponse, String paramString) {
                Log.w("Dlna", "pause() ActionCallback failure() paramString = " + paramString);
                if(callback!=null){
                    callback.onFailare(paramActionInvocation, paramUpnpResponse, paramString);
                }
            }

            @Override
            public void success(ActionInvocation invocation) {
                Log.i("Dlna", "pause() ActionCallback success()");
                if(callback!=null){
                    callback.onSuccess(invocation);
                }
                super.success(invocation);
            }
        };
        execute(pauseCallback);
    }


    /** 继续播放（暂停后可调用本方法） */
    public void resume(DmrDevice device, final ControllerListener callback){
        // Unlike play, this sets no URI and relies on the one already loaded; Play is built
        // without an explicit speed.
        Service<?, ?> avTransportService = device.findService(AV_TRANSPORT_TYPE);
        if (avTransportService != null) {
            ActionCallback playActionCallback = new Play(avTransportService) {
                @Override
                public void failure(ActionInvocation paramActionInvocation, UpnpResponse paramUpnpResponse, String paramString) {
                    Log.w("Dlna", "Play() ActionCallback failure() paramString = " + paramString);
                    if(callback!=null){
                        callback.onFailare(paramActionInvocation, paramUpnpResponse, paramString);
                    }
                }

                @Override
                public void success(ActionInvocation invocation) {
                    Log.i("Dlna", "Play() ActionCallback success()");
                    if(callback!=null){
                        callback.onSuccess(invocation);
                    }
                    super.success(invocation);
                }
            };
            execute(playActionCallback);
        }
    }



    /** seek跳转 */
    public void seek(DmrDevice device, long millisecond, final ControllerListener callback){
        Service<?, ?> avTransportService = device.findService(AV_TRANSPORT_TYPE);
        if (avTransportService != null) {
            // Utils.parseMillisecond turns the position into the string target that Seek sends,
            // and the log line shows that string.
            String dateTime = Utils.parseMillisecond(millisecond);
            Log.i("Dlna", "seek dateTime = " + dateTime);
            ActionCallback seekAction = new Seek(avTransportService, dateTime) {
                @Override
                public void failure(ActionInvocation paramActionInvocation, UpnpResponse paramUpnpResponse, String paramString) {
                    Log.w("Dlna", "Seek() ActionCallback failure() paramString = " + paramString);
                    if(callback!=null){
                        callback.onFailare(paramActionInvocation, paramUpnpResponse, paramString);
                    }
                }

                @Override
                public void success(ActionInvocation invocation) {
                    Log.i("Dlna", "Seek() ActionCallback success()");
                    if(callback!=null){
                        callback.onSuccess(invocation);
                    }
                    super.success(invocation);
                }
            };
            execute(seekAction);
        }
    }

    /** 设置静音 */
    public void setMute(DmrDevice device, boolean desiredMute, final ControllerListener callback){
        // The volume and mute methods look up RenderingControl rather than AVTransport, so a
        // device can support one group and not the other.
        Service<?, ?> renderingControlService = device.findService(RENDERING_CONTROL_TYPE);
        if (renderingControlService != null) {
            ActionCallback setMuteAction = new SetMute(renderingControlService, desiredMute) {
                @Override
                public void failure(ActionInvocation paramActionInvocation, UpnpResponse paramUpnpResponse, String paramString) {
                    Log.w("Dlna", "SetMute() ActionCallback failure() paramString = " + paramString);
                    if(callback != null) {
                        // setMute is the only method that calls onExecuted. It does so first on
                        // both outcomes, so a listener can react to completion before the
                        // result-specific handler runs.
                        callback.onExecuted();
                        callback.onFailare(paramActionInvocation, paramUpnpResponse, paramString);
                    }
                }

                @Override
                public void success(ActionInvocation invocation) {
                    Log.i("Dlna", "SetMute() ActionCallback success()");
                    if(callback != null) {
                        callback.onExecuted();
                        callback.onSuccess(invocation);
                    }
                    super.success(invocation);
                }
            };
            execute(setMuteAction);
        }
    }

    /** 获取静音状态 */
    public void getMute(DmrDevice device, final ControllerListener callback){
        Service<?, ?> renderingControlService = device.findService(RENDERING_CONTROL_TYPE);
        if (renderingControlService != null) {
            ActionCallback getMuteCallback = new GetMute(renderingControlService) {
                @Override
                public void failure(ActionInvocation paramActionInvocation, UpnpResponse paramUpnpResponse, String paramString) {
                    Log.w("Dlna", "GetMute() ActionCallback failure() paramString = " + paramString);
                    if(callback!=null){
                        callback.onFailare(paramActionInvocation, paramUpnpResponse, paramString);
                    }
                }

                @Override
                public void success(ActionInvocation invocation) {
                    Log.i("Dlna", "GetMute() ActionCallback success()");
                    if(callback!=null){
                        callback.onSuccess(invocation);
                    }
                    super.success(invocation);
                }

                @Override
                public void received(ActionInvocation actionInvocation, boolean currentMute) {
                    Log.i("Dlna", "GetMute() ActionCallback received()  isMute = " + currentMute);
                    if(callback!=null){
                        // currentMute reaches onReceived boxed as a Boolean, which the listener
                        // must cast back from Object.
                        callback.onReceived(actionInvocation, currentMute);
                    }
                }
            };
            execute(getMuteCallback);
        }
    }

    /** 设置音量 */
    public void setVolume(DmrDevice device, long desiredVolume, final ControllerListener callback){
        Service<?, ?> renderingControlService = device.findService(RENDERING_CONTROL_TYPE);
        if (renderingControlService != null) {
            ActionCallback setVolumeAction = new SetVolume(renderingControlService, desiredVolume) {
                @Override
                public void failure(ActionInvocation paramActionInvocation, UpnpResponse paramUpnpResponse, String paramString) {
                    Log.w("Dlna", "SetVolume() ActionCallback failure() paramString = " + paramString);
                    if(callback!=null){
                        callback.onFailare(paramActionInvocation, paramUpnpResponse, paramString);
                    }
                }

                @Override
                public void success(ActionInvocation invocation) {
                    Log.i("Dlna", "SetVolume() ActionCallback success()");
                    if(callback!=null){
                        callback.onSuccess(invocation);
                    }
                    super.success(invocation);
                }
            };
            execute(setVolumeAction);
        }
    }


    /** 获取音量 */
    public void getVolume(DmrDevice device, final ControllerListener callback){
        Service<?, ?> renderingControlService = device.findService(RENDERING_CONTROL_TYPE);
        if (renderingControlService != null) {
            ActionCallback getVolumeAction = new GetVolume(renderingControlService) {
                @Override
                public void failure(ActionInvocation paramActionInvocation, UpnpResponse paramUpnpResponse, String paramString) {
                    Log.w("Dlna", "GetVolume() ActionCallback failure() paramString = " + paramString);
                    if(callback!=null){
                        callback.onFailare(paramActionInvocation, paramUpnpResponse, paramString);
                    }
                }

                @Override
                public void success(ActionInvocation invocation) {
                    Log.i("Dlna", "GetVolume() ActionCallback success()");
                    if(callback!=null){
                        callback.onSuccess(invocation);
                    }
                    super.success(invocation);
                }

                @Override
                public void received(ActionInvocation actionInvocation, int currentVolume) {
                    Log.i("Dlna", "GetVolume() ActionCallback received()  volume = " + currentVolume);
                    if(callback!=null){
                        // currentVolume reaches onReceived boxed as an Integer, so a listener must
                        // cast to Integer, not Long, even though setVolume takes a long.
                        callback.onReceived(actionInvocation, currentVolume);
                    }
                }
            };
            execute(getVolumeAction);
        }
    }

    /** 获取传输状态（可获取是否正在播放等状态） */
    public void getTransportStatus(DmrDevice device, final ControllerListener callback) {
        Service<?, ?> transportService = device.findService(AV_TRANSPORT_TYPE);
        if (transportService != null) {
            // GetTransportInfo is the class in this package. Its success builds a TransportInfo
            // and calls received, so here onSuccess fires first and onReceived follows once
            // super.success runs.
            ActionCallback getTransportInfoCallback = new GetTransportInfo(transportService) {
                @Override
                public void failure(ActionInvocation paramActionInvocation, UpnpResponse paramUpnpResponse, String paramString) {
                    Log.w("Dlna", "GetTransportInfo() ActionCallback failure() paramString = " + paramString);
                    if(callback!=null){
                        callback.onFailare(paramActionInvocation, paramUpnpResponse, paramString);
                    }
                }

                @Override
                public void success(ActionInvocation invocation) {
                    Log.i("Dlna", "GetTransportInfo() ActionCallback success()");
                    if(callback!=null){
                        callback.onSuccess(invocation);
                    }
                    super.success(invocation);
                }

                @Override
                public void received(ActionInvocation actionInvocation, TransportInfo transportInfo) {
                    Log.i("Dlna", "GetTransportInfo() ActionCallback received()  speed = " + transportInfo.getCurrentSpeed() + "  transportState = " +
                            transportInfo.getCurrentTransportState().getValue() + "  transportStatus = " +
                            transportInfo.getCurrentTransportStatus().getValue());
                    if(callback!=null){
                        callback.onReceived(actionInvocation, transportInfo);
                    }
                }
            };
            execute(getTransportInfoCallback);
        }
    }


    /** 请求获取媒体信息 */
    public void getMediaInfo(DmrDevice device, final ControllerListener callback){
        Service<?, ?> avtransportService = device.findService(AV_TRANSPORT_TYPE);
        if (avtransportService != null) {
            // onReceived gets the whole MediaInfo; the log line only reads its URIs, write status
            // and duration.
            ActionCallback getMediaInfoCallback = new GetMediaInfo(avtransportService) {
                @Override
                public void failure(ActionInvocation paramActionInvocation, UpnpResponse paramUpnpResponse, String paramString) {
                    Log.w("Dlna", "getMediaInfo() ActionCallback failure() paramString = " + paramString);
                    if(callback!=null){
                        callback.onFailare(paramActionInvocation, paramUpnpResponse, paramString);
                    }
                }

                @Override
                public void success(ActionInvocation invocation) {
                    Log.i("Dlna", "getMediaInfo() ActionCallback success()");
                    if(callback!=null){
                        callback.onSuccess(invocation);
                    }
                    super.success(invocation);
                }

                @Override
                public void received(ActionInvocation actionInvocation, MediaInfo mediaInfo) {
                    Log.i("Dlna", "getMediaInfo() ActionCallback received()  getCurrentURI = " + mediaInfo.getCurrentURI() + "  getCurrentURIMetaData = " +
                            mediaInfo.getCurrentURIMetaData() + "  getNextURI = " + mediaInfo.getNextURI() + "  getNextURIMetaData = " +
                            mediaInfo.getNextURIMetaData() + "  getWriteStatus = " + mediaInfo.getWriteStatus().toString() + "  getMediaDuration = " +
                            mediaInfo.getMediaDuration());
                    if(callback!=null){
                        callback.onReceived(actionInvocation, mediaInfo);
                    }
                }
            };
            execute(getMediaInfoCallback);
        }
    }


    /** 开始请求Action播放进度 */
    public void execProgress(Device<?, ?, ?> device, ProgressListener callback) {
        // One MusicProgress is made here, and the timer executes that same instance on every tick.
        // If a timer is already running, this call changes nothing and its listener is never used.
        Service<?, ?> avTransportService = device.findService(AV_TRANSPORT_TYPE);
        if (avTransportService != null) {
            ActionCallback musicProgressCallback = new MusicProgress(avTransportService, callback);
            startTimer(musicProgressCallback);
        }
    }


    /** 尝试请求一次Action播放进度 */
    public void getProgress(Device<?, ?, ?> device, ProgressListener callback) {
        // A one-shot query that ignores both the timer and the requestProgress flag.
        Service<?, ?> avTransportService = device.findService(AV_TRANSPORT_TYPE);
        if (avTransportService != null) {
            ActionCallback musicProgressCallback = new MusicProgress(avTransportService, callback);
            execute(musicProgressCallback);
        }
    }


    /**
     * Receives MusicProgress results. onProgress gets the track duration and the relative position
     * as converted by Utils.parseMillisecond. onFailure is an empty default, called both on a
     * failed request and on a reply that cannot be parsed.
     */
    public abstract static class ProgressListener{
        public void onFailure() {}
        public abstract void onProgress(long duration, long currentPosition);
    }


    public void initSubscriptCallback(Device<?, ?, ?> device, Handler handler) {
        Service<?, ?> service = device.findService(AV_TRANSPORT_TYPE);
        if (service != null) {
            mAVTransportSubscriptionCallback = new AVTransportSubcriptCallBack(service, handler);
            // Executed on the same static control point as the actions. The reference is kept so
            // endSubscriptCallback can end it.
            PlayerActivity.upnpService.getControlPoint().execute(mAVTransportSubscriptionCallback);
        }
    }

    public void endSubscriptCallback(){
        Log.i("Dlna", "ActionController endSubscriptCallback()...");
        if (mAVTransportSubscriptionCallback != null) {
            // After end() the field is cleared, so a repeated call does nothing.
            mAVTransportSubscriptionCallback.end();
            mAVTransportSubscriptionCallback = null;
        }
    }

    private void startTimer(final ActionCallback actionCallback) {
        // The guard keeps at most one timer; the callback of a later call is ignored until
        // cancelTimer clears the field.
        if (progressTimer == null) {
            Log.i("Dlna", "ActionController startTimer() true...");
            progressTimer = new Timer();
            // A delay of 0 sends the first request at once, then one every 600 ms on the Timer's
            // background thread. The flag is read on each tick, so setProgress takes effect on the
            // next tick.
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(requestProgress)
                        execute(actionCallback);
                }
            }, 0, 600);
        }
    }

    public void cancelTimer() {
        if (progressTimer != null) {
            Log.i("Dlna", "ActionController cancelTimer() true...");
            // cancel() stops future ticks. Clearing the field lets the next execProgress start a
            // fresh timer with its own callback.
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Pauses or resumes polling without cancelling the timer; it has no effect on getProgress.
     */
    public void setProgress(boolean progress) {
        this.requestProgress = progress;
    }


    /**
     * Every action goes through the static PlayerActivity.upnpService, so it must be set before
     * any method here runs. execute returns at once, and the outcome arrives later through the
     * callback's failure or success.
     */
    private void execute(ActionCallback callback){
        PlayerActivity.upnpService.getControlPoint().execute(callback);
    }

}
