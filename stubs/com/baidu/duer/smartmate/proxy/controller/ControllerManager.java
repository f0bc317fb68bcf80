// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy.controller): ControllerManager.
// Controls one speaker (by device id): the observers of what it reports and the requests sent to it. No speaker
// is connected here, so every request is answered DISCONNECTED to the send handlers, and no report arrives for
// the observers.
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo.DeviceInfoPayLoad;
import com.baidu.duer.smartmate.proxy.SendMessageStatus;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControllerManager {

    private final String deviceId;
    private volatile boolean verifySucc;
    private final List<DCSRenderPlayerObserver> audioPlayerObservers = new CopyOnWriteArrayList<>();
    private final List<AuthenticationObserver> authenticationObservers = new CopyOnWriteArrayList<>();
    private final List<DCSDataObserver<DeviceInfoPayLoad>> deviceInfoObservers = new CopyOnWriteArrayList<>();
    private final List<ISendMessageHandler> sendMessageHandlers = new CopyOnWriteArrayList<>();

    public ControllerManager(String deviceId) {
        this.deviceId = deviceId;
    }

    /** Whether the speaker has verified the user. */
    public void setVerifySucc(boolean verifySucc) {
        this.verifySucc = verifySucc;
    }

    public void registerAudioPlayerObserver(DCSRenderPlayerObserver observer) {
        if (observer != null && !audioPlayerObservers.contains(observer)) audioPlayerObservers.add(observer);
    }

    public void unregisterAudioPlayerObserver(DCSRenderPlayerObserver observer) {
        audioPlayerObservers.remove(observer);
    }

    public void registerAuthenticationObserver(AuthenticationObserver observer) {
        if (observer != null && !authenticationObservers.contains(observer)) authenticationObservers.add(observer);
    }

    public void unregisterAuthenticationObserver(AuthenticationObserver observer) {
        authenticationObservers.remove(observer);
    }

    public void registerDeviceInfoObserver(DCSDataObserver<DeviceInfoPayLoad> observer) {
        if (observer != null && !deviceInfoObservers.contains(observer)) deviceInfoObservers.add(observer);
    }

    public void unregisterDeviceInfoObserver(DCSDataObserver<DeviceInfoPayLoad> observer) {
        deviceInfoObservers.remove(observer);
    }

    public void unregisterAllObservers() {
        audioPlayerObservers.clear();
        authenticationObservers.clear();
        deviceInfoObservers.clear();
    }

    public void removeAllMsgSendCallback() {
        sendMessageHandlers.clear();
    }

    /** Forgets the speaker's verification and observers (the speaker is being unbound). */
    public void hardReset() {
        verifySucc = false;
        unregisterAllObservers();
    }

    /** A message the speaker sent; with no speaker connected none arrives, so it is only logged. */
    public void dispatch(String message) {
        ConsoleLogger.printDebugInfo(ControllerManager.class, deviceId + " message: " + message);
    }

    public void notifySendMessageHandlers(SendMessageStatus status, String message) {
        for (ISendMessageHandler handler : sendMessageHandlers) {
            handler.onStatus(status, message);
        }
    }

    /** Asks the speaker to open a link (with an optional payload). */
    public void linkClicked(String url, String payload, ISendMessageHandler handler) {
        send(url, handler);
    }

    /** Asks the speaker for its player state. */
    public void getAudioPlayerStatus() {
        send("AudioPlayer.GetStatus", null);
    }

    /** Asks the speaker for its device information. */
    public void getDeviceInfoStatus() {
        send("System.GetDeviceInfo", null);
    }

    /** Asks the speaker to pair with the signed-in Baidu passport. */
    public void passportPair() {
        send("Authentication.PassportPair", null);
    }

    private void send(String message, ISendMessageHandler handler) {
        if (handler != null) {
            handler.onStatus(SendMessageStatus.DISCONNECTED, message);
        }
        notifySendMessageHandlers(SendMessageStatus.DISCONNECTED, message);
    }
}
