/*
 * Single shared entry point for controlling one connected media renderer at a time. connect stores
 * the device, renews the event subscription, asks for the volume and starts a one-second timer
 * that polls progress while the renderer reports PLAYING; disconnect clears the device and stops
 * both. Playback commands are synchronized, do nothing while no device is connected, and all go
 * through one static DmController. Search, listener handling and service binding are passed on to
 * UpnpServiceBiz.
 */
package com.example.dlna;

import android.app.Application;

import com.example.dlna.bean.DeviceTrack;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.fourthline.cling.support.model.TransportState;

/**
 * 管理设备类
 */
public enum DeviceManager {

    INSTANCE;
    private final String Tag = DeviceManager.class.getSimpleName();
    /**
     * Last known volume, starting at 50; it is the base for the steps of 6 in setDeviceVolume and
     * changes only through setCurrentVolume.
     */
    private int currentVolume = 50;
    private static DeviceManager mInstance;
    private static DmController controller = new DmController();

    /**
     * Set by a successful upload and cleared by connect. Disconnect does not clear it.
     */
    private boolean alreadyUpload;
    private DeviceItem currentDevice;
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Creates a timer only when none is running, so repeated connect calls do not stack timers.
     * The task runs at once and then every 1000 ms, and it moves to the main thread before it
     * checks the transport state.
     */
    private void startTimer() {
        if (mTimerTask == null || mTimer == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    DlnaUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (controller.getStatus() == TransportState.PLAYING) {
                                getProgress();
                            }
                        }
                    });
                }
            };

            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so both fields are nulled to let startTimer
     * build new ones.
     */
    private void stopTimer() {
        if (mTimerTask != null && mTimer != null) {
            mTimerTask.cancel();
            mTimer.cancel();
            mTimerTask = null;
            mTimer = null;
        }
    }

    protected void setCurrentVolume(int currentVolume) {
        this.currentVolume = currentVolume;
        DlnaUtils.LogD(Tag, "当前设备音量：" + currentVolume);
    }

    public boolean isConnected() {
        return currentDevice != null;
    }

    public DeviceItem getCurrentDevice() {
        return currentDevice;
    }

    public boolean currentDeviceIsAune() {
        return currentDevice != null && currentDevice.isAune();
    }

    public boolean isAlreadyUpload() {
        return alreadyUpload;
    }


    /**
     * DLNA连接设备
     *
     * @param item 设备
     */
    public void connect(DeviceItem item) {
        // Order matters: currentDevice is set first because getVolume does nothing while it is
        // null, and the earlier subscription is dropped before the new one is made.
        currentDevice = item;
        alreadyUpload = false;
        removeSubscriptionCallback();
        subscriptionCallback(item);
        getVolume();
        startTimer();
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // With currentDevice null, every playback command below becomes a no-op until the next
        // connect.
        currentDevice = null;
        removeSubscriptionCallback();
        stopTimer();
    }

    public void setDeviceCallback(DeviceCallback callback) {
        controller.setDeviceCallback(callback);
    }

    /**
     * Does nothing, and calls no listener, when no device is connected. On success alreadyUpload
     * is set before the caller's listener runs, so that listener already sees isAlreadyUpload
     * return true.
     */
    public void uploadPlayList(List<DeviceTrack> tracks, boolean hires, final UploadDeviceHelper.OnUploadListener uploadListener) {
        if (currentDevice != null) {
            UploadDeviceHelper uploadHelper = new UploadDeviceHelper(hires);
            uploadHelper.uploadPlayListAndPlayPosition(currentDevice.getUpLoadUrl(), tracks, hires, new UploadDeviceHelper.OnUploadListener() {
                @Override
                public void onUploadSuccess() {
                    alreadyUpload = true;
                    uploadListener.onUploadSuccess();
                    DlnaUtils.LogD(Tag, "向设备发送文件成功");
                }

                @Override
                public void onUploadFailure(Exception e) {
                    uploadListener.onUploadFailure(e);
                    DlnaUtils.LogE(Tag, "向设备发送文件失败：" + e.getMessage());
                }
            });

        }
    }

    public UpnpServiceBiz bindService(Application application) {
        return UpnpServiceBiz.bindService(application);
    }

    public void unbindService() {
        UpnpServiceBiz.getInstance().unbindService();
    }

    public void search() {
        UpnpServiceBiz.getInstance().search();
    }

    public void setSearchListener(DeviceListener listener) {
        UpnpServiceBiz.getInstance().setListener(listener);
    }

    public void removeSearchListener(DeviceListener listener) {
        UpnpServiceBiz.getInstance().removeListener(listener);
    }

    public synchronized void playAune(int index) {
        if (currentDevice != null) {
            String baseUrl = currentDevice.getPlayListUrl();
            // The key is the current time in milliseconds, so each call gives a different URI; for
            // example, index 3 gives the playlist URL followed by ?index=3&key= and that time.
            String uri = baseUrl + "?index=" + index + "&key=" + System.currentTimeMillis();
            controller.play(currentDevice.getDevice(), uri, "");
        }
    }

    /**
     * Only a leading "https:" scheme in str is rewritten to "http:". The metadata still
     * gets the original str.
     */
    public synchronized void play(String str, String name, String artist, String imgUrl) {
        if (currentDevice != null) {
            String mediaInfo = DLnaMetaUtil.pushMediaToRender(str, name, artist, imgUrl, 2);
            // Only a URL that starts with https: is changed, to http:; one that starts with http:
            // or any other scheme is sent unchanged.
            controller.play(currentDevice.getDevice(), str.replaceFirst("^https:", "http:"), mediaInfo);
        }
    }

    public synchronized void pause() {
        if (currentDevice != null) {
            controller.pause(currentDevice.getDevice());
        }
    }

    public synchronized void resume() {
        if (currentDevice != null) {
            controller.resume(currentDevice.getDevice());
        }
    }

    public synchronized void seek(long second) {
        if (currentDevice != null) {
            controller.seek(currentDevice.getDevice(), second);
        }
    }

    public synchronized void setVolume(int volume) {
        if (currentDevice != null) {
            controller.setVolume(currentDevice.getDevice(), volume);
        }
    }

    private synchronized void getVolume() {
        if (currentDevice != null) {
            controller.getVolume(currentDevice.getDevice());
        }
    }

    public synchronized void stop() {
        if (currentDevice != null) {
            controller.stop(currentDevice.getDevice());
        }
    }

    /**
     * Unlike the other commands it passes the DeviceItem rather than the bare Device; in this
     * class only the progress timer calls it.
     */
    private synchronized void getProgress() {
        if (currentDevice != null) {
            controller.getProgress(currentDevice);
        }
    }

    public synchronized void getMediaInfo() {
        if (currentDevice != null) {
            controller.getMediaInfo(currentDevice.getDevice());
        }
    }

    private synchronized void subscriptionCallback(DeviceItem item) {
        controller.subscriptionCallback(item);
    }

    private synchronized void removeSubscriptionCallback() {
        controller.unSubscriptionCallback();
    }

    /**
     * Steps by 6 and clamps to 0..100: at 97, up gives 103, which is clamped to 100; at 100, up
     * stays 100 and no request is sent. currentVolume itself is not changed here.
     */
    public void setDeviceVolume(boolean up) {
        int volume = 0;
        if (up) {
            volume = currentVolume + 6;
        } else {
            volume = currentVolume - 6;
        }
        if (volume < 0) {
            volume = 0;
        } else if (volume > 100) {
            volume = 100;
        }
        if (currentVolume != volume) {
            setVolume(volume);
        }
    }


}
