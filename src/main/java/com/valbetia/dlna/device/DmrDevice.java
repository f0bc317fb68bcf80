/*
 * Wraps one discovered Cling renderer device and routes playback, volume, mute, seek, status,
 * progress and subscription requests to a per-device ActionController. Some operations hand the
 * controller this wrapper and others the raw Device, so the controller takes both forms. Identity
 * rests on the repaired friendly name plus the UDN: equals and hashCode use both, and compareTo
 * orders mainly by UDN. getIp pulls the host out of the device identity's text.
 */
package com.valbetia.dlna.device;

import android.os.Handler;
import android.text.TextUtils;

import com.valbetia.dlna.dmc.ActionController;
import com.valbetia.dlna.dmc.ControllerListener;

import java.io.UnsupportedEncodingException;

import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UDAServiceType;

/**
 * 
 * 描述：DmrDevice-dmr服务端的实体类，这里的所有方法均为ActionController的进一步封装。
 * 
 * 
 */
public class DmrDevice implements Comparable<DmrDevice> {

    /**
     * 对应的设备。
     */
    private Device<?, ?, ?> device;

    /**
     * Created once per wrapper, and every operation below, including starting and ending the
     * subscription, goes through this same instance.
     */
    private ActionController ac;

    /**
     * Stays empty when the device reports no friendly name or decoding fails, so getName and
     * toString never return null.
     */
    private String friendlyName = "";

    /**
     * 构造函数。
     * 
     * @param device
     *            设备的详细信息。
     */
    protected DmrDevice(Device<?, ?, ?> device) {
        this.device = device;
        ac = new ActionController();
        
        String name = device.getDetails().getFriendlyName();
        if (!TextUtils.isEmpty(name)) {
            try {
                // Treats each char as one byte, keeping only its low 8 bits, then decodes the
                // bytes as UTF-8. A name whose UTF-8 bytes were read as single-byte chars is
                // restored this way: "Ã©" becomes bytes C3 A9 and decodes to "é".
                byte[] bytes = new byte[name.length()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) (name.charAt(i) & 0xFF);
                }
                friendlyName = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置当前的静音状态
     * 
     * @param callback
     *            操作结果的回调。
     */
    public synchronized void setMute(boolean desiredMute, ControllerListener callback) {
        // Each public operation is synchronized on this wrapper, so concurrent callers reach the
        // controller one at a time for a given device.
        ac.setMute(this, desiredMute, callback);
    }

    /**
     * 获取当前的静音状态。
     * 
     * @param callback
     *            操作结果的回调。
     */
    public synchronized void getMute(ControllerListener callback) {
        ac.getMute(this, callback);
    }

    /**
     * 设置当前的音量到指定大小。
     * 
     * @param volume
     *            音量大小。
     */
    public synchronized void setVolume(long volume, ControllerListener callback) {
        ac.setVolume(this, volume, callback);
    }

    /**
     * 获取当前的音量大小。
     * 
     * @param callback
     *            操作结果的回调。
     */
    public synchronized void getVolume(ControllerListener callback) {
        ac.getVolume(this, callback);
    }

    /**
     * 播放指定的uri资源。
     * 
     * @param path
     *            播放资源的url。
     */
    public synchronized void play(String path, ControllerListener callback) {
        ac.play(device, path, callback);
    }

    /**
     * 停止当前的操作。
     * 
     * @param callback
     *            操作结果的回调。
     */
    public synchronized void stop(ControllerListener callback) {
        ac.stop(device, callback);
    }

    /**
     * 暂停操作。
     * 
     * @param callback
     *            操作结果的回调。
     */
    public synchronized void pause(ControllerListener callback) {
        ac.pause(device, callback);
    }

    /**
     * 继续播放。
     * 
     * @param callback
     *            操作结果的回调。
     */
    public synchronized void resume(ControllerListener callback) {
        ac.resume(this, callback);
    }

    /**
     * 将播放向前或向后移动。
     * 
     * @param position
     *            移动到的指定位置。
     * @param callback
     *            操作结果的回调。
     */
    public synchronized void seek(long position, ControllerListener callback) {
        ac.seek(this, position, callback);
    }
    
    public synchronized void getTransportStatus(ControllerListener callback) {
        ac.getTransportStatus(this, callback);
    }
    
    public synchronized void initSubscriptCallback(Handler handler) {
        ac.initSubscriptCallback(device, handler);
    }
    
    public synchronized void endSubscriptCallback() {
        ac.endSubscriptCallback();
    }
    
    public synchronized void getMediaInfo(ControllerListener callback) {
        ac.getMediaInfo(this, callback);
    }
    
    public synchronized void execProgress(ActionController.ProgressListener callback) {
        ac.execProgress(device, callback);
    }
    
    public synchronized void getProgress(ActionController.ProgressListener callback) {
        ac.getProgress(device, callback);
    }
    

    /**
     * 该设备对应的ActionController对象
     * 
     * @return
     */
    public ActionController getActionController() {
        return ac;
    }

    /**
     * 获取设备名称。
     * 
     * @return String 当前的设备名称。
     */
    public String getName() {

        return friendlyName;
    }

    /**
     * 获取设备的类型。
     * 
     * @return String 当前的设备类型。
     */
    public String getType() {
        return device.getType().toString();
    }

    /**
     * 查找该设备的服务。
     * 
     * @param udaServiceType
     *            要查找的服务的ID。
     * @return Service<?, ?> 查找到的服务。
     */
    public Service<?, ?> findService(UDAServiceType udaServiceType) {
        return device.findService(udaServiceType);
    }

    /**
     * 获取设备的UDN。
     * 
     * @return 设备的UDN。
     */
    public String getUdn() {
        return device.getIdentity().getUdn().toString();
    }
    
    /**
     * 获取设备的IP地址。
     * 
     * @return 设备的IP地址。
     */
    public String getIp() {

        String flag = "http://";
        int index = device.getIdentity().toString().indexOf(flag);
        String result = device.getIdentity().toString().substring(index + flag.length());
        index = result.indexOf("/");
        result = result.substring(0, index);
        index = result.indexOf(":");
        if (index >= 0) {
            result = result.substring(0, index);
        }

        return result;
    }

    /*
     * 设置显示的名称。
     * 
     * @return String 当前的显示名称为设备的friendlyName。
     */
    @Override
    public String toString() {
        return getName();
    }

    @Override
    public int compareTo(DmrDevice another) {
        // 1 is returned when the other device is null or has an empty UDN. The exception is when
        // both UDNs are empty and the names are equal, which gives 0.
        int result = 1;
        if (another != null) {
            // A device without a UDN sorts before one that has a UDN.
            if (TextUtils.isEmpty(getUdn())) {
                if (!TextUtils.isEmpty(another.getUdn())) {
                    return -1;
                } else {
                    if (getName().equals(another.getName())) {
                        return 0;
                    }
                }
            }
            if (!TextUtils.isEmpty(another.getUdn())) {
                // When the other UDN is present and this one is too, plain string order of the
                // UDNs decides.
                return getUdn().compareTo(another.getUdn());
            }
            return result;
        }
        return result;
    }

    @Override
    public boolean equals(Object otherObj) {
        if (otherObj == this) {
            return true;
        }
        if (otherObj == null) {
            return false;
        }
        if (!(otherObj instanceof DmrDevice)) {
            return false;
        }
        DmrDevice otherBean = (DmrDevice) otherObj;

        // Two devices with the same UDN but different friendly names are not equal.
        return friendlyName.equals(otherBean.friendlyName) && getUdn().equals(otherBean.getUdn());
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields as equals (629 is 17 × 37), so equal devices always get equal
        // hashes.
        return (629 + friendlyName.hashCode()) * 37 + getUdn().hashCode();
    }

    public enum PlayState {
        PLAYING, LOADING, STOPPED, PAUSED, FALSE
    }

    /**
     * Callbacks for volume level, play state, and playback position together with total duration.
     */
    public interface OnDeviceStateChangeListener {
        void onVolumeChanged(int volume);

        void onPlayStateChanged(PlayState playState);

        void onPositionChanged(long position, long duration);
    }
}
