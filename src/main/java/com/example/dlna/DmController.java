/*
 * Drives a UPnP media renderer through Cling control-point actions and keeps a local copy of its
 * playback state and progress. Each command looks up the AVTransport or RenderingControl service
 * on the device, wraps the matching Cling action in an anonymous callback and hands it to
 * UpnpServiceBiz, so every result arrives later on that callback. An AVTransport event
 * subscription feeds LastChange events into mStatus, mPosition and mDuration, and getProgress
 * polls the same two progress fields. Status, progress, volume and track changes go to the
 * listener set through setDeviceCallback, and retryNumber is one counter shared by the
 * subscription and the play-chain retries.
 */
package com.example.dlna;

import android.text.TextUtils;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.avtransport.callback.GetMediaInfo;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.Seek;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.fourthline.cling.support.avtransport.lastchange.AVTransportVariable;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportState;
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;

class DmController {
    private static final String Tag = DmController.class.getSimpleName();
    /**
     * Used by the subscription and by every transport command (play, stop, pause, resume, seek,
     * progress, media info).
     */
    private static final ServiceType AV_TRANSPORT_TYPE = new UDAServiceType("AVTransport");
    /**
     * Used only by setVolume and getVolume.
     */
    private static final UDAServiceType RENDERING_CONTROL_TYPE = new UDAServiceType("RenderingControl");

    /**
     * Starts as STOPPED and changes only through setDlnaStatus, which is called from subscription
     * events and from the play, pause and resume success handlers; stop never sets it directly.
     */
    private TransportState mStatus = TransportState.STOPPED;
    
    //订阅相关
    private AVSubscriptionCallback subscriptionCallback;
    /**
     * Counts consecutive failures or subscription ends; set back to 0 on any success or
     * established subscription, and after a fourth consecutive failure.
     */
    private int retryNumber;
    
    /**
     * Volatile because it is written on Cling callback threads (onReceive) and inside the
     * UI-thread runnable of getProgress. Both hold values from DlnaUtils.parseMillisecond, and 0
     * means the value is not known.
     */
    private volatile long mDuration, mPosition;
    /**
     * Last track id passed to deviceFindById, so that callback fires only when the renderer's
     * current track id changes.
     */
    private String localTrackId;

    /**
     * May stay null; every use is guarded by a null check.
     */
    private DeviceCallback mCallback;

    public TransportState getStatus() {
        return mStatus;
    }

    public void setDeviceCallback(DeviceCallback callback) {
        mCallback = callback;
    }

    /**
     * Returns without subscribing when the device has no AVTransport service. Otherwise it
     * replaces the stored subscription with a new one. An older callback that is replaced here
     * stops re-subscribing, because ended() checks whether it is still the current one.
     */
    public void subscriptionCallback(DeviceItem deviceItem) {
        Service avTransportService = deviceItem.getDevice().findService(AV_TRANSPORT_TYPE);
        if (avTransportService == null ) {
            return;
        }
        
        subscriptionCallback = new AVSubscriptionCallback(avTransportService) {

            @Override
            protected void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception, String defaultMsg) {
                // A failed subscription is only logged; retries happen only through ended().
                DlnaUtils.LogE(Tag,"AVTransport failed:" + defaultMsg);
            }

            @Override
            protected void established(GENASubscription sub) {
                //注册成功
                retryNumber = 0;
                DlnaUtils.LogD(Tag,"\u6ce8\u518c\u6210\u529f--AVTransport established:" + sub.toString());
            }

            @Override
            protected void ended(GENASubscription sub, CancelReason reason, UpnpResponse responseStatus) {
                if(sub != null) {
                    if(reason != null) {
                        DlnaUtils.LogD(Tag,"AVTransport ended---" + sub.toString() + "---" + reason.toString());
                    }
                }
                // The counter is raised before the check, so the same callback is executed again
                // after each of the first three consecutive ends. The fourth end resets the
                // counter and stops; established() also resets it. A callback that is no longer
                // the current subscription is not executed again.
                if (DmController.this.subscriptionCallback != this) {
                    return;
                }
                retryNumber++;
                //重连次数限制，最大为3次
                if(retryNumber<=3) {
                    // Re-submits this same callback object, so the same service and handlers are
                    // used again.
                    execute(this);
                }else {
                    retryNumber = 0;
                    DlnaUtils.LogD(Tag,"\u6ce8\u518c\u6b21\u6570\u5df2\u5230\u8fbe\u4e0a\u7ebf\u4e0d\u518d\u6ce8\u518c");
                }
            }

            @Override
            protected void eventsMissed(GENASubscription sub, int numberOfMissedEvents) {
                DlnaUtils.LogD(Tag,"AVTransport eventsMissed:" + numberOfMissedEvents);

            }

            @Override
            public void onReceive(String receive) {
                try {

                    LastChange lastChange = new LastChange(new AVTransportLastChangeParser(), receive);
                    AVTransportVariable.TransportState transportState = lastChange.getEventedValue(0, AVTransportVariable.TransportState.class);
                    if (transportState != null) {
                        // The listener is notified of every state, including TRANSITIONING, before
                        // the branches below, which only log or auto-advance.
                        setDlnaStatus(transportState.getValue());
                        DlnaUtils.LogD(Tag,"\u5f53\u524d\u72b6\u6001:"+ String.valueOf(transportState.getValue()));

                        if (transportState.getValue() == TransportState.PLAYING) {
                            DlnaUtils.LogD(Tag,"\u64ad\u653e");
                        }else if (transportState.getValue() == TransportState.PAUSED_PLAYBACK) {
                            DlnaUtils.LogD(Tag,"\u6682\u505c\u64ad\u653e");
                        }else if (transportState.getValue() == TransportState.STOPPED) {
                            DlnaUtils.LogD(Tag,"\u505c\u6b62");
                            //非Aune设备在播放接近结束时停止，则播放下一首
                            if(!deviceItem.isAune()) {
                                DlnaUtils.LogD(Tag,"\u5f53\u524d\u8fdb\u5ea6:"+ mPosition + "---\u603b\u8fdb\u5ea6\uff1a" + mDuration);
                                // Uses progress stored by an earlier event or poll, because this
                                // event's own position is parsed further down. Example: position
                                // 178000 and duration 180000 give 181000 >= 180000, so
                                // devicePlayNext fires; position 170000 gives 173000, which is
                                // below 180000, so nothing happens. If either value is 0, the
                                // auto-advance is skipped.
                                if(mPosition != 0 && mDuration != 0 && (mPosition + 3000) >= mDuration) {
                                    if(mCallback != null) {
                                        mCallback.devicePlayNext();
                                    }
                                }
                            }
                        }else if (transportState.getValue() == TransportState.TRANSITIONING) {
                            DlnaUtils.LogD(Tag,"TRANSITIONING");
                        }
                    }

                    //获取position信息
                    AVTransportVariable.RelativeTimePosition relativeTimePosition = lastChange.getEventedValue(0, AVTransportVariable.RelativeTimePosition.class);
                    if (relativeTimePosition != null) {
                        String position = relativeTimePosition.getValue();
                        // The track duration is read from the same event, so this event is
                        // expected to carry CurrentTrackDuration whenever it carries
                        // RelativeTimePosition.
                        String duration = lastChange.getEventedValue(0, AVTransportVariable.CurrentTrackDuration.class).getValue();
                        mPosition = DlnaUtils.parseMillisecond(position);
                        mDuration = DlnaUtils.parseMillisecond(duration);
                        // Unlike getProgress, this reports nothing when the duration is 0, and it
                        // calls the listener directly on the event thread, not through
                        // runOnUiThread.
                        if (mDuration != 0 && mCallback != null) {
                            mCallback.deviceCurrentPosition(mPosition);
                            mCallback.deviceDuration(mDuration);
                        }



                        DlnaUtils.LogE(Tag, "position: " + mPosition + "duration:" + mDuration + "---"
                                + relativeTimePosition.toString());
                    }

                } catch (Exception e) {
                    DlnaUtils.LogE(Tag,e.toString());
                    e.printStackTrace();
                }
            }
        };
        // If UpnpServiceBiz has no connected service yet, it drops the callback without running
        // it.
        execute(subscriptionCallback);
    }
    public void unSubscriptionCallback() {
        if(subscriptionCallback != null) {
            SubscriptionCallback callback = subscriptionCallback;
            // The field is cleared before end() so that the ended() handler finds it is no longer
            // current and does not re-subscribe.
            subscriptionCallback = null;
            callback.end();
        }

    }

    /**
     * Two steps: SetAVTransportURI loads url and meta on the renderer, and only its success
     * handler starts the Play action. Returns without doing anything when the device has no
     * AVTransport service.
     */
    public void play(Device<?, ?, ?> device, String url, String meta) {
        Service service = device.findService(AV_TRANSPORT_TYPE);
        if (service == null) {
            return;
        }

        SetAVTransportURI setAVTransportURI = new SetAVTransportURI(service, url, meta) {
           
            @Override 
            public void failure(ActionInvocation arg0, UpnpResponse operation, String defaultMsg) {
            	// This counter is shared with the subscription's ended() handler, so their
            	// failures add to the same total.
            	retryNumber++;
                //重连次数限制，最大为3次
                if(retryNumber<=3) {
                	DlnaUtils.LogD(Tag,"\u5931\u8d25\u91cd\u8fde\u7b2c\uff1a" + retryNumber + "\u6b21");
		            // Retries the same URI and metadata; after the fourth consecutive failure the
		            // counter is reset and the chain stops.
		            execute(this);
                }else {
                	retryNumber = 0;
                	DlnaUtils.LogD(Tag,"\u91cd\u53d1\u6570\u5df2\u5230\u8fbe\u4e0a\u7ebf\u4e0d\u5728\u5c1d\u8bd5");
                }
                DlnaUtils.LogE(Tag, "--- SetAVTransportURI failure (\u8bbe\u7f6e\u64ad\u653e\u5730\u5740\u548c\u64ad\u653e\u4fe1\u606f\u5931\u8d25)" + defaultMsg);
            }

            @Override 
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                // Reset before Play starts, so Play gets its own three retries.
                retryNumber = 0;
                DlnaUtils.LogD(Tag,"--- SetAVTransportURI success ((\u8bbe\u7f6e\u64ad\u653e\u5730\u5740\u548c\u64ad\u653e\u4fe1\u606f\u6210\u529f)) " + url );
                Play play = new Play(service) { 

                    @Override 
                    public void failure(ActionInvocation arg0, UpnpResponse operation, String defaultMsg) {
                        retryNumber++;
                        //重连次数限制，最大为3次
                        if(retryNumber<=3) {
                            DlnaUtils.LogD(Tag,"\u5931\u8d25\u91cd\u8fde\u7b2c\uff1a" + retryNumber + "\u6b21");
                            execute(this);
                        }else {
                            // After the fourth Play failure the chain stops with only the failure
                            // log below.
                            retryNumber = 0;
                        }
                        DlnaUtils.LogE(Tag, "--- Play failure() paramString = "+ defaultMsg);
                    }

                    @Override 
                    public void success(ActionInvocation invocation) {
                        super.success(invocation);
                        retryNumber = 0;
                        DlnaUtils.LogD(Tag, "--- Play success()");
                        // The local status becomes PLAYING as soon as the action succeeds, without
                        // waiting for a subscription event.
                        setDlnaStatus(TransportState.PLAYING);
                    }
                };
                execute(play);
            }
        };

        execute(setAVTransportURI);
    }

    public void stop(Device<?, ?, ?> device) {
        Service service = device.findService(AV_TRANSPORT_TYPE);
        if (service == null) {
            return;
        }
        // Stop success only logs; mStatus changes only if a subscription event reports STOPPED.
        ActionCallback stop = new Stop(service) { 

            @Override 
            public void failure(ActionInvocation arg0, UpnpResponse operation, String paramString) { 
                DlnaUtils.LogE(Tag, "stop() ActionCallback failure() paramString = "+ paramString);
            } 

            @Override 
            public void success(ActionInvocation invocation) {
                DlnaUtils.LogD(Tag,"stop() ActionCallback success()");

                super.success(invocation);
            } 
        };
        execute(stop);
    }

    public void pause(Device<?, ?, ?> device) {
        Service service = device.findService(AV_TRANSPORT_TYPE);
        if (service == null) {
            return;
        }
        ActionCallback pause = new Pause(service) {
                @Override
                public void failure(ActionInvocation arg0, UpnpResponse operation, String paramString) {
                	DlnaUtils.LogE(Tag, "pause() ActionCallback failure() paramString = "+ paramString);
                }

                @Override
                public void success(ActionInvocation invocation) {
                    super.success(invocation);
                	DlnaUtils.LogD(Tag,"pause() ActionCallback success ");
                    // Sets the local status without waiting for the renderer's event.
                    setDlnaStatus(TransportState.PAUSED_PLAYBACK);
                }
            };
        execute(pause);
    }

    public void resume(Device<?, ?, ?> device) {
        Service service = device.findService(AV_TRANSPORT_TYPE);
        if (service == null) {
            return;
        }
        // Sends Play without setting a URI, so the renderer continues whatever transport URI it
        // already holds.
        ActionCallback play = new Play(service) {
            @Override
            public void failure(ActionInvocation arg0, UpnpResponse operation, String paramString) {
                DlnaUtils.LogE(Tag, "resume() ActionCallback failure() paramString = "+ paramString);
            }

            @Override
            public void success(ActionInvocation invocation) {
                DlnaUtils.LogD(Tag,"resume() ActionCallback success");
                setDlnaStatus(TransportState.PLAYING);
                super.success(invocation);
            }
        };
        execute(play);
    }

    public void seek(Device<?, ?, ?> device,long millisecond) {
        Service service = device.findService(AV_TRANSPORT_TYPE);
        if (service == null) {
            return;
        }
        // The long overload of parseMillisecond turns the millisecond offset into the time string
        // that the Seek action sends.
        String dateTime = DlnaUtils.parseMillisecond(millisecond);
        DlnaUtils.LogD(Tag,"seek dateTime = "+dateTime+"----millisecond="+millisecond);
        ActionCallback seekAction = new Seek(service,dateTime) {
            @Override
            public void failure(ActionInvocation arg0, UpnpResponse operation, String paramString) {
                DlnaUtils.LogE(Tag,"Seek() ActionCallback failure() paramString = "+ paramString);
            } 

            @Override 
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                DlnaUtils.LogD(Tag,"Seek() ActionCallback success()");
            } 
        }; 
        execute(seekAction);
    }

    public void setVolume(Device<?, ?, ?> device,final int volume) {
        Service service = device.findService(RENDERING_CONTROL_TYPE);
        if (service == null) {
            return;
        }
        // On success the listener and DeviceManager both receive the requested volume; on failure
        // the stored volume stays as it was.
        ActionCallback setVolume = new SetVolume(service,volume) {

            @Override
            public void failure(ActionInvocation arg0, UpnpResponse operation, String paramString) {
                DlnaUtils.LogE(Tag,"SetVolume() ActionCallback failure() paramString = "+ paramString);
            }

            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                if (mCallback != null) {
                    mCallback.deviceSetVolumeSuccess(volume);
                }
                DeviceManager.INSTANCE.setCurrentVolume(volume);
                DlnaUtils.LogD(Tag,"SetVolume() ActionCallback success()");
            }
        };
        execute(setVolume);
    }

    public void getVolume(Device<?, ?, ?> device) {
        Service service = device.findService(RENDERING_CONTROL_TYPE);
        if (service == null) {
            return;
        }
        ActionCallback getVolume = new GetVolume(service) {
            
            @Override 
            public void failure(ActionInvocation arg0, UpnpResponse operation, String paramString) { 
            	DlnaUtils.LogE(Tag, "GetVolume() ActionCallback failure() paramString = "+ paramString);  
            } 

            @Override 
            public void received(ActionInvocation invocation, int volume) { 
                // Records the renderer's volume in DeviceManager only; mCallback is not told.
                DeviceManager.INSTANCE.setCurrentVolume(volume);
                DlnaUtils.LogD(Tag, "GetVolume() ActionCallback received()  volume = " + volume);
            } 
        };
        execute(getVolume);
    }


    /**
     * A single poll. Each call sends one GetPositionInfo, so a caller that wants live progress
     * must call it repeatedly.
     */
    public void getProgress(final DeviceItem deviceItem) {
        Service service = deviceItem.getDevice().findService(AV_TRANSPORT_TYPE);
        if (service == null) {
            return;
        }
        ActionCallback getPositionInfo = new GetPositionInfo(service) {
            @Override
            public void received(ActionInvocation invocation, final PositionInfo positionInfo) {
                // The result is handled on the UI thread, which is one of the writers of the
                // volatile progress fields.
                DlnaUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DlnaUtils.LogD(Tag,"\u6536\u5230\u8fdb\u5ea6\u83b7\u53d6\u8fdb\u5ea6:" +positionInfo.getRelTime() + "----" + positionInfo.getTrackDuration());

                        mPosition = DlnaUtils.parseMillisecond(positionInfo.getRelTime());
                        mDuration = DlnaUtils.parseMillisecond(positionInfo.getTrackDuration());
                        if(mCallback != null) {
                            mCallback.deviceCurrentPosition(mPosition);
                            // Position is always reported, but duration only when it is not 0.
                            if(mDuration != 0) {
                                mCallback.deviceDuration(mDuration);
                            }
                        }
                        
                        if(deviceItem.isAune()) {
                            String trackMetaData = positionInfo.getTrackMetaData();
                            if(!TextUtils.isEmpty(trackMetaData)) {
                                // The "current" value from the track metadata is treated as a
                                // stream URL, and getTrackId cuts the id out of it. If the URL
                                // does not have the expected shape, the id is empty and nothing is
                                // reported.
                                String trackId = UploadDeviceHelper.getTrackId(DlnaUtils.parserXml(trackMetaData, "current"));
                                DlnaUtils.LogD(Tag,"\u5f53\u524d\u5355\u66f2id:" + trackId);
                                //切换单曲
                                if(!TextUtils.isEmpty(trackId) && !TextUtils.equals(localTrackId,trackId)) {
                                    if(mCallback != null) {
                                        mCallback.deviceFindById(trackId);
                                        // localTrackId is updated only when a listener exists, so
                                        // a switch seen while mCallback is null is reported on a
                                        // later poll, once a listener is set.
                                        localTrackId = trackId;
                                        DlnaUtils.LogD(Tag,"\u5207\u6362\u5355\u66f2\u4e3a:" + trackId);
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                DlnaUtils.LogE(Tag,"GetPositionInfo---failure" +defaultMsg);
            }
        };
        execute(getPositionInfo);
    }

    public void getMediaInfo(Device<?, ?, ?> device) {
        Service service = device.findService(AV_TRANSPORT_TYPE);
        if (service == null) {
            return;
        }
        // Both handlers are empty, so the reply is discarded; the call has no effect on local
        // state.
        ActionCallback getMediaInfo = new GetMediaInfo(service) {
            @Override 
            public void received(ActionInvocation invocation, MediaInfo mediaInfo) { 

            } 

            @Override 
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) { 

            }
        };
        execute(getMediaInfo);
        
    }

    private void setDlnaStatus(TransportState deviceState) {
        // mStatus changes at once on the calling thread, while the listener hears about it later
        // on the UI thread.
        mStatus = deviceState;
        DlnaUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mCallback != null) {
                    mCallback.deviceStatus(deviceState);
                }
            }
        });
    }

    /**
     * The two overloads route actions and subscriptions to the matching execute of UpnpServiceBiz;
     * getInstance throws if no service has been bound.
     */
    private void execute(ActionCallback callback) {
        UpnpServiceBiz.getInstance().execute(callback);
    }

    private void execute(SubscriptionCallback callback) {
        UpnpServiceBiz.getInstance().execute(callback);
    }
}
