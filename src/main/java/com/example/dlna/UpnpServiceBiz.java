/*
 * Process-wide holder for the bound Cling AndroidUpnpService, used by other classes to reach its
 * registry and control point. bindService(Application) creates the single instance under a class
 * lock, and creating it binds UpnpService. Until onServiceConnected delivers the binder, execute,
 * search and removeListener do nothing, and setListener only stores the listener. On connection
 * the stored listener is registered and a fresh search starts; on disconnection the service is
 * bound again. unbindService removes the binding and clears the instance, so a later bindService
 * starts over.
 */
package com.example.dlna;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.SubscriptionCallback;

public class UpnpServiceBiz {
    private   static UpnpServiceBiz  mInstance;
    private   static Application mApp;
    private DeviceListener mListener;
    private AndroidUpnpService mService;
    private boolean mBound;
    public static  UpnpServiceBiz  bindService(Application app) {
        if(mInstance == null) {
            synchronized (UpnpServiceBiz.class) {
                if(mInstance == null) {
                    mInstance =  new UpnpServiceBiz(app);
                }
            }
        }
        return mInstance;

    }
    /**
     * Package-private accessor that throws a RuntimeException when bindService(Application) has
     * not created the instance or unbindService has cleared it.
     */
    static UpnpServiceBiz  getInstance() {
        if(mInstance == null) {
            throw  new RuntimeException("\u8bf7\u5148\u7ed1\u5b9a\u670d\u52a1");
        }
        return mInstance;
    }
    private UpnpServiceBiz(Application app) {
        mApp = app;
        bindService();
    }

    private void bindService() {
        Intent intentService = new Intent(mApp, UpnpService.class);
        // mBound holds the result of bindService, so unbindService calls unbindService only when
        // the bind was accepted.
        mBound = mApp.bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindService() {
        if(mService != null) {
            // Local devices are removed from the registry while the service is still reachable,
            // before the binding is dropped.
            mService.getRegistry().removeAllLocalDevices();
        }
        if(mBound) {
            mApp.unbindService(serviceConnection);
            mBound = false;
        }
        mService = null;
        synchronized (UpnpServiceBiz.class) {
            // Clears the singleton only if it still refers to this object.
            if(mInstance == this) {
                mInstance = null;
            }
        }
    }

    /**
     * While connected, the listener goes straight to the registry and is not stored. While not
     * connected, only the most recent listener is kept, and it is registered once the service
     * connects.
     */
    void setListener(DeviceListener mListener) {
        if(mService != null) {
            mService.getRegistry().addListener(mListener);
        }else {
            this.mListener = mListener;
        }
    }

    void removeListener(DeviceListener mListener) {
        if(mService != null) {
            mService.getRegistry().removeListener(mListener);
        }
    }
    void search() {
        if(mService != null) {
            // Both remote and local devices are removed first, so the registry refills only from
            // responses to this new search.
            mService.getRegistry().removeAllRemoteDevices();
            mService.getRegistry().removeAllLocalDevices();
            mService.getControlPoint().search();
        }
    }
    /**
     * Registers a one-shot listener that connects the first added device whose UDN equals
     * deviceUid and then removes itself. If that device never appears, the listener stays
     * registered.
     */
    public void autoConnected(final String deviceUid) {
        if(TextUtils.isEmpty(deviceUid)) {
            return;
        }
        setListener(new DeviceListener() {
            @Override
            public void onDeviceAdd(DeviceItem deviceItem) {
                if(deviceItem.getUdn().equals(deviceUid)) {
                    DeviceManager.INSTANCE.connect(deviceItem);
                    removeListener(this);
                }
            }

            @Override
            public void onDeviceRemove(DeviceItem deviceItem) {

            }
        });
    }
    void execute(ActionCallback callback) {
        // Callbacks sent before the service connects, or after it disconnects, are dropped without
        // running.
        if(mService != null) {
            mService.getControlPoint().execute(callback);
        }
    }

    void execute(SubscriptionCallback callback) {
        if(mService != null) {
            mService.getControlPoint().execute(callback);
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {

            // Only a Cling AndroidUpnpService binder is accepted; any other binder leaves mService
            // null.
            if (service instanceof AndroidUpnpService) {
                mService = (AndroidUpnpService) service;
                if(mListener != null){
                    setListener(mListener);
                }
                search();
            }
        }

        public void onServiceDisconnected(ComponentName className) {

            mService = null;
            // Binds again at once, and mService stays null until the next onServiceConnected.
            bindService();
        }
    };
}
