/*
 * Process-wide holder, reached through getInstance, for the known DuerDevice list, the currently
 * selected device and the OAuth type.
 */
package com.valbetia.bean;

import com.baidu.duer.smartmate.out.DuerDevice;
import com.valbetia.dueros.pair.OauthType;

import java.util.ArrayList;
import java.util.List;

public class DuerosInfos {

    private static DuerosInfos mateApp;

    public List<DuerDevice> duerDeviceList = new ArrayList<>();

    private DuerDevice currentDevice;

    private OauthType oauthType;


    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static DuerosInfos getInstance(){
        if (mateApp == null) {
            synchronized (DuerosInfos.class) {
                if (mateApp == null) {
                    mateApp = new DuerosInfos();
                }
            }
        }
        return mateApp;
    }

    public OauthType getOauthType() {
        // When none was set it falls back to DEVICE_CODE and stores it, so later calls return the
        // same value until setOauthType changes it.
        if(oauthType==null){
            oauthType=OauthType.DEVICE_CODE;
        }
        return oauthType;
    }

    public void setOauthType(OauthType oauthType) {
        this.oauthType = oauthType;
    }

    public List<DuerDevice> getDuerDeviceList() {
        return duerDeviceList;
    }

    public void addDuerDevice(DuerDevice duerDevice){
        // contains relies on DuerDevice.equals, so a device equal to one already listed is not
        // added a second time.
        if (!duerDeviceList.contains(duerDevice)) {
            duerDeviceList.add(duerDevice);
        }
    }

    public DuerDevice getCurreDuerDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(DuerDevice currentDevice) {
        this.currentDevice = currentDevice;
    }
}
