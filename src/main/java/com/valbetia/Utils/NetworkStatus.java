/*
 * Shows a toast on each network change and tells the application when playback may switch
 * networks, for as long as the observed lifecycle lives. The listener is added on ON_CREATE and
 * removed on ON_DESTROY, so the owner must add this observer to its lifecycle.
 */
package com.valbetia.Utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;

public class NetworkStatus implements LifecycleObserver{
    //编写网络监听
    private NetworkUtils.OnNetworkStatusChangedListener networkChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            ToastUtils.showShort(R.string.network_connect_fail);
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            // Only Wi-Fi and 2G to 5G are handled; other network types get no toast and no call.
            switch (networkType) {
                case NETWORK_WIFI:
                    ToastUtils.showShort(R.string.network_connect_wifi);
                    // The flag is set before changeNetwork, so the application already holds the
                    // new network type when it reacts.
                    KKApplication.getInstance().isMobileNetwork = false;
                    KKApplication.getInstance().changeNetwork();
                    break;
                case NETWORK_2G:
                case NETWORK_3G:
                case NETWORK_4G:
                case NETWORK_5G:
                    ToastUtils.showShort(R.string.network_connect_mobile);
                    KKApplication.getInstance().isMobileNetwork = true;
                    // With the Wi-Fi-only setting on, the flag is still set but changeNetwork is
                    // skipped, and a second toast follows the connection toast.
                    if (SharedUtils.getOnlyWifiPlay()) {
                        ToastUtils.showShort("您已关闭3G/4G播放功能，请到设置中开启，或连接wifi");
                    } else {
                        KKApplication.getInstance().changeNetwork();
                    }
                    break;
            }

        }
    };
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onActivityCreate(){
        // The check keeps this listener from being registered twice.
        if(!NetworkUtils.isRegisteredNetworkStatusChangedListener(networkChangedListener)){
            NetworkUtils.registerNetworkStatusChangedListener(networkChangedListener);
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy(){
        NetworkUtils.unregisterNetworkStatusChangedListener(networkChangedListener);
    }
}
