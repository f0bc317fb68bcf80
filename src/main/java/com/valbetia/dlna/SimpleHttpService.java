/*
 * Runs an embedded HTTP server on port 5566 while this Android service is alive, and publishes a
 * URL for it through a static field. onCreate builds the server and then turns the Wi-Fi IPv4
 * address into that URL. Other code reads the URL with getWifiIpAddr, and onDestroy clears it and
 * stops the server. The field is static and shared, so null means no address has been resolved or
 * the service has stopped.
 */
package com.valbetia.dlna;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

import com.valbetia.dlna.util.MiniHttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 
 * http 服务类
 * 
 */
public class SimpleHttpService extends Service {

    private static String myHttpAddr;

    private MiniHttpServer httpServer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("Dlna", "SimpleHttpService onCreate()...");
        //开启http服务功能
        startHttpServer();
    }

    /**
     * 启动内置的http服务器
     */
    private void startHttpServer() {
        try {
            httpServer = new MiniHttpServer(5566);
            initIpAddr(this);
        } catch (IOException ioe) {
            Log.e("Dlna", "", ioe);
            // A failure to create the server ends the whole process, not just this service.
            System.exit(-1);
        }
    }

    /**
     * 初始化本机的IP地址。
     * 
     * @param context
     */
    public static void initIpAddr(Context context) {
        try {
            myHttpAddr = getLocalIpAddress(context);
        } catch (UnknownHostException e) {
            Log.i("Dlna", "", e);
        }
        if (myHttpAddr != null) {
            myHttpAddr = "http://" + myHttpAddr + ":5566/WifiLamp";
        }
        Log.i("Dlna", "ServiceConnection startHttpServer() myHttpAddr " + myHttpAddr);
    }

    public static String getWifiIpAddr() {
        return myHttpAddr;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Dlna", "SimpleHttpService onDestroy()...");
        myHttpAddr = null;
        if (httpServer != null) {
            httpServer.stop();
            httpServer = null;
        }
    }

    private static String getLocalIpAddress(Context context) throws UnknownHostException {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        Log.i("Dlna", "getLocalIpAddress() ipAddress = " + ipAddress);
        return ipAddress == 0 ? null : InetAddress.getByName(String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff),
                (ipAddress >> 24 & 0xff))).getHostAddress();
    }

}
