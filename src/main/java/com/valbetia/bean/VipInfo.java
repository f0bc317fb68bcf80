package com.valbetia.bean;

import java.util.List;

/**
 * The membership products on sale.
 */
public class VipInfo {

    private List<KukeVipInfo> audioPro;

    public List<KukeVipInfo> getAudioPro() {
        return audioPro;
    }
}
