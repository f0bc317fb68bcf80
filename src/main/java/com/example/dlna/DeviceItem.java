/*
 * Wraps a Cling device found on the network and gives its UDN, its type and a display name
 * re-decoded as UTF-8. It also builds upload and playlist URLs on port 8200 from the host of the
 * device's description URL. The name and both URLs fall back to the empty string when the friendly
 * name is missing or the device is not remote.
 */
package com.example.dlna;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.URL;
import java.nio.charset.Charset;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.RemoteDeviceIdentity;

/**
 * UPNP设备包装类
 */
public class DeviceItem implements Serializable {
    private static final String Tag = DeviceItem.class.getSimpleName();
    private Device<?, ?, ?> device;
    private String friendlyName;
    private static final String URL_PREFIX_HTTP = "http://";
    private static final String URL_UPLOAD_SUFFIX = ":8200/uploadFile.action";
    private static final String URL_PLAY_SUFFIX = ":8200/playlist/playlist.m3u8";



    @Override
    public String toString() {
        return device.toString();
    }

    public Device<?, ?, ?> getDevice() {
        return device;
    }

    public String getUdn() {
        return device.getIdentity().getUdn().getIdentifierString();
    }

    /**
     * Matches only the three casings listed, so a name containing "aUNE" does not count.
     */
    public boolean isAune() {
        return getName().contains("aune") || getName().contains("AUNE") || getName().contains("Aune");
    }

    /**
     * Returns "" and logs an error when the identity is not a RemoteDeviceIdentity; both URL
     * builders test for "" and then return "" themselves.
     */
    private String getHost() {
        DeviceIdentity deviceIdentity = getDevice().getIdentity();
        String url = "";
        if (deviceIdentity instanceof RemoteDeviceIdentity) {
            RemoteDeviceIdentity remoteDeviceIdentity = (RemoteDeviceIdentity) deviceIdentity;
            URL desURL = remoteDeviceIdentity.getDescriptorURL();
            url = desURL.getHost();
        } else {
            DlnaUtils.LogE(Tag, "Media render is not remote device");
        }
        return url;
    }

    public String getUpLoadUrl() {
        // The host is looked up twice per call, so an empty host yields "" rather than a URL with
        // no host part.
        return TextUtils.isEmpty(getHost()) ? "" : URL_PREFIX_HTTP + getHost() + URL_UPLOAD_SUFFIX;
    }

    public String getPlayListUrl() {
        return TextUtils.isEmpty(getHost()) ? "" : URL_PREFIX_HTTP + getHost() + URL_PLAY_SUFFIX;
    }

    public String getName() {
        return friendlyName == null ? "" : friendlyName;
    }

    public String getType() {
        return device.getType().toString();
    }

    protected DeviceItem(Device<?, ?, ?> device) {
        this.device = device;
        String name = device.getDetails().getFriendlyName();
        // Each char keeps only its low 8 bits, so a name whose chars each carry one byte of UTF-8
        // text turns back into real text, while chars above 0xFF lose their high bits. A null or
        // empty name leaves friendlyName null, which getName turns into "".
        if (!TextUtils.isEmpty(name)) {
            // Re-decode the name as UTF-8 from its low bytes
            int len = name.length();
            byte[] buf = new byte[len];
            for (int i = 0; i < len; i++) {
                char c = name.charAt(i);
                buf[i] = (byte) (c & 0xFF);
            }
            this.friendlyName = new String(buf, Charset.forName("UTF-8"));
        }
    }
}
