/*
 * Represents one device, identified by deviceId, and wires a DlpClient, a ConnectionManager and a
 * ControllerManager around it. Incoming text flows from the DlpClient listener into onMessage,
 * which may drop repeated message ids and then hands the text to the ControllerManager; outgoing
 * text goes through sendMessage to the DlpClient, or is reported as DISCONNECTED. The device
 * registers itself as a connection listener, so failures and drops schedule reconnect attempts on
 * the main thread, bounded by a maximum count and stopped by disconnect. Authorization, unbinding,
 * naming and server-status calls are forwarded to DuerApp.c() or HomeApi.
 */
package com.baidu.duer.smartmate.out;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.home.data.HomeApi;
import com.baidu.duer.smartmate.out.oauth.IOauthCallback;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;
import com.baidu.duer.smartmate.out.oauth.IResponseWithParamCallback;
import com.baidu.duer.smartmate.protocol.dlp.DlpClient;
import com.baidu.duer.smartmate.protocol.dlp.remoteDlp.bean.ServerStatus;
import com.baidu.duer.smartmate.proxy.ConnectionManager;
import com.baidu.duer.smartmate.proxy.ConnectionStatus;
import com.baidu.duer.smartmate.proxy.IConnectionListener;
import com.baidu.duer.smartmate.proxy.IMessageListener;
import com.baidu.duer.smartmate.proxy.IUnbindListener;
import com.baidu.duer.smartmate.proxy.SendMessageStatus;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.baidu.duer.smartmate.proxy.parser.IToClientDataParser;
import com.baidu.duer.smartmate.proxy.parser.ToClientDataParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@NotProguard
public class DuerDevice implements IConnectionListener {

    /**
     * Milliseconds between starting an unoauth request and the disconnect that follows it.
     */
    private static final int DISCONNECT_DELAY = 2 * 1000;
    /**
     * Wait in milliseconds before each automatic reconnect attempt.
     */
    private static final int RECONNECT_DELAY = 2 * 1000;

    /**
     * Used by the connect overloads without a timeout and by every automatic reconnect.
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT_MS = 10 * 1000;

    /**
     * Size of the recent message-id window kept by onMessage; once full, the oldest id is dropped
     * for each new one.
     */
    private static int MAX_CACHED_MESSAGE_ID_NUM = 100;

    private Context mApplicationContext = null;
    private ConnectionManager mConnectionManager = null;
    private ControllerManager mControllerManager = null;         //设备的控制配置相关

    private DlpClient mDlpClient = null;

    /**
     * Zero by default, so automatic reconnection stays off until setMaxReconnectTimes is called;
     * reset sets it back to zero.
     */
    private int mMaxReconnectTimes = 0;
    private int mCurrentReconnectTimes = 0;

    //是否请求断开连接.  true - 用户主动要求断开, false - 通信连接被故障断开
    private boolean isRequestToDisconnect = false;
    /**
     * Reconnect and delayed-disconnect tasks run on the main looper and are not removed once
     * posted, so they check isRequestToDisconnect when they run.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Newest id sits at index 0; the copy-on-write list lets readers iterate while another thread
     * changes it.
     */
    private List<String> mLastMessageIds = new CopyOnWriteArrayList<>();

    /**
     * Bridges the DlpClient message callback to onMessage.
     */
    private IMessageListener mMessageListener = new IMessageListener() {
        @Override
        public void a(String message) {
            onMessage(message);
        }
    };

    private String deviceId;
    private String appId;
    private String clientId;
    private String ip;
    private int port;
    private String macAddress;
    private byte appProtocolVersion;
    private byte configNetworkVersion;

    /**
     * Package-private, so instances are created within this package; the constructor registers the
     * device as a listener of its own connection manager, which drives the retry logic in
     * onConnectionFailed and onDisconnected.
     */
    DuerDevice(@NonNull String deviceId, @NonNull String clientId) {
        this.deviceId = deviceId;
        this.clientId = clientId;

        mDlpClient = new DlpClient();
        mDlpClient.a(mMessageListener);
        mConnectionManager = new ConnectionManager(mDlpClient);
        registerConnectionListener(this);

        mControllerManager = new ControllerManager(deviceId);

    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public byte getAppProtocolVersion() {
        return appProtocolVersion;
    }

    public void setAppProtocolVersion(byte appProtocolVersion) {
        this.appProtocolVersion = appProtocolVersion;
    }

    public byte getConfigNetworkVersion() {
        return configNetworkVersion;
    }

    public void setConfigNetworkVersion(byte configNetworkVersion) {
        this.configNetworkVersion = configNetworkVersion;
    }

    /**
     * 是否处于连接状态,
     * @return true 已经与目标格物设备建立连接, false 未连接
     */
    public boolean isConnected() {
        return mConnectionManager != null ? mConnectionManager.h() : false;
    }

    /**
     * 连接指定的格物设备
     * @param context 应用程序的ApplicationContext
     * @return true 连接请求成功，连接结果会异步通过onConnected() 或onConnectionFailed()进行通知
     *         false 连接请求失败
     */
    public boolean connect(Context context) {
        return connect(context, null, DEFAULT_CONNECTION_TIMEOUT_MS);
    }

    /**
     * 连接指定的格物设备
     * @param context 应用程序的ApplicationContext
     * @param connectionListener
     * @return true 连接请求成功, 连接结果会异步通过onConnected() 或onConnectionFailed()进行通知
     *         false 连接请求失败
     */
    public boolean connect(Context context, IConnectionListener connectionListener) {
        return connect(context, connectionListener, DEFAULT_CONNECTION_TIMEOUT_MS);
    }

    /**
     * 连接指定的格物设备
     * @param context 应用程序的ApplicationContext
     * @param connectionListener
     * @param timeoutMs
     * @return true 连接请求成功,连接结果会异步通过connectionListener回调进行通知
     *         false 连接请求失败
     */
    public boolean connect(Context context, IConnectionListener connectionListener, int timeoutMs) {
        boolean ret = false;

        // A null context or a negative timeout returns false without registering the listener or
        // changing any state.
        if (context != null && timeoutMs >= 0) {
            if (connectionListener != null) {
                registerConnectionListener(connectionListener);
            }

            ConsoleLogger.printDebugInfo(DuerDevice.class, "connect to server");

            // Only the application context is kept, and reconnect tasks reuse it later.
            mApplicationContext = context.getApplicationContext();

            // A new connect clears an earlier disconnect request and restarts the retry count, so
            // a device that used up its retries gets its full allowance again.
            isRequestToDisconnect = false;
            mCurrentReconnectTimes = 0;


            ret = mConnectionManager.a(mApplicationContext, this, timeoutMs);
        }
        return ret;
    }

    /**
     * 断开与格物设备的连接
     */
    public boolean disconnect() {
        boolean ret = false;
        // The flag is set before anything else, even when nothing is disconnected, so reconnect
        // tasks already posted return without reconnecting.
        isRequestToDisconnect = true;
        if (mControllerManager != null) {
            // Verification is cleared on every disconnect, so a verified state does not carry over
            // to a later connection.
            mControllerManager.setVerifySucc(false);
            ret = mConnectionManager.g();
        }
        return ret;
    }

    /**
     * 注册连接状态变化监听器，该监听器将在以下情况被回调：<br>
     * 1.设备连接成功，ConnectionListener.onConnected()<br>
     * 2.设备连接失败，ConnectionListener.onConnectionFailed()<br>
     * 3.设备断开连接，ConnectionListener.onDisconnected()<br>
     * 4.连接的是局域网上的设备 ConnectionListener.onLocalConnected()<br>
     * @param listener
     */
    public void registerConnectionListener(IConnectionListener listener) {
        mConnectionManager.a(listener);
    }

    /**
     * 取消格物设备连接监听器
     * @param listener
     */
    public void unregisterConnectionListener(IConnectionListener listener) {
        mConnectionManager.b(listener);
    }

    /**
     * 取消所有连接状态监听器
     */
    private void unregisterAllConnectionListeners() {
        // Removes the listeners registered with the manager, including this device, which
        // re-registers itself right after so its retry handling continues.
        mConnectionManager.b();

        registerConnectionListener(this);
    }

    /**
     * 返回最近一次该格物设备的连接状态
     */
    public ConnectionStatus getLastConnectionStatus() {
        return mConnectionManager.a();
    }

    /**
     * 设置最大重连次数，即连接失败或连接断开后(非主动disconnect)，SDK自动尝试重新连接的最大次数。
     * @param maxReconnectTimes 最大重连次数
     */
    public void setMaxReconnectTimes(int maxReconnectTimes) {
        mMaxReconnectTimes = maxReconnectTimes;
    }

    /**
     * 返回当前已经进行的重新连接次数
     */
    public int getCurrentReconnectTimes() {
        return mCurrentReconnectTimes;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onConnectionFailed() {
        // Each failure uses one retry while retries remain and no disconnect was requested; with a
        // maximum of 3, the first three failures each schedule a retry and the fourth does
        // nothing.
        if (mCurrentReconnectTimes < mMaxReconnectTimes &&
                !isRequestToDisconnect) {
            mCurrentReconnectTimes ++;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again at run time because disconnect may be called during the
                    // two-second wait.
                    if (isRequestToDisconnect) {
                        return;
                    }
                    // Retries always use the default timeout, not the one given to connect, and
                    // add no extra listener.
                    mConnectionManager.a(mApplicationContext, DuerDevice.this,
                            DEFAULT_CONNECTION_TIMEOUT_MS);
                }
            }, RECONNECT_DELAY);
        }
    }

    @Override
    public void onDisconnected() {
        // Shares the retry budget with onConnectionFailed; onConnected does not reset the counter,
        // only connect and reset do.
        if (mCurrentReconnectTimes < mMaxReconnectTimes &&
                !isRequestToDisconnect) {
            mCurrentReconnectTimes ++;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isRequestToDisconnect) {
                        return;
                    }
                    mConnectionManager.a(mApplicationContext, DuerDevice.this,
                            DEFAULT_CONNECTION_TIMEOUT_MS);
                }
            }, RECONNECT_DELAY);
        }
    }

    @Override
    public void onLocalConnected() {
    }

    /**
     * 请求授权绑定该格物设备.
     * @param activity      载体Activity, 为null时不做任何处理
     * @param oauthParam    绑定参数, 为null或参数为空时回调错误码2001
     * @param oauthCallback  绑定结果回调
     *                     void onSuccess(@NonNull String accessToken);
     *                     void onError(long errorCode, @NonNull String error);
     */
    public void oauthDevice(Activity activity, OauthParam oauthParam, IOauthCallback oauthCallback) {

        if (activity != null) {
            // oauthCallback must be non-null when the parameter check fails; with a null activity
            // neither callback method is called.
            if (oauthParam == null || oauthParam.isParamEmpty()) {
                oauthCallback.onError(2001, "oauth param is illegal");
            } else {
                DuerApp.c().a(activity, oauthParam, oauthCallback);

            }
        }
    }

    public static void closeOauthView() {
        DuerApp.c().h();
    }

    /**
     * 服务端授权绑定, 仅在已登录、context不为null且clientId和deviceId均不为空时发起.
     *
     * @param iResponseCallback
     */
    public void privilegeOauth(Context context, IResponseCallback iResponseCallback) {
        // When any condition fails the callback is not called at all.
        if (DuerSDK.isLogin() && context != null
                && !TextUtils.isEmpty(clientId)
                && !TextUtils.isEmpty(deviceId)) {
            DuerApp.c().a(context, this, iResponseCallback);
        }
    }

    public void verifyUser() {
        DuerApp.c().a(this);
    }

    public void setVerifySucc() {
        if (mControllerManager != null) {
            mControllerManager.setVerifySucc(true);
        }
    }

    public ControllerManager getControllerManager() {
        return mControllerManager;
    }

    /**
     * 解绑本用户对该格物设备的控制权
     * IResponseCallback iResponseCallback
     *      void onSuccess();
     *      void onError(long errorCode, @NonNull String error);
     * @param iResponseCallback
     */


    public void unoauth(IResponseCallback iResponseCallback) {
        // A null callback makes the whole call a no-op, including the reset and the disconnect.
        if (iResponseCallback != null) {
            // The controller is reset and the request sent first; the disconnect runs two seconds
            // later on the main thread whatever the request's outcome.
            getControllerManager().hardReset();
            DuerApp.c().a(this, iResponseCallback);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    disconnect();
                }
            }, DISCONNECT_DELAY);
        }
    }

    @Deprecated
    public void unbind(IUnbindListener unbindListener) {
        if (unbindListener != null) {
            unoauth(new IResponseCallback() {
                @Override
                public void onSuccess() {
                    unbindListener.onSuccess();
                }

                @Override
                public void onError(long errorCode, @NonNull String error) {
                    // The long error code is narrowed to int for the older listener, so values
                    // outside the int range wrap.
                    unbindListener.onFail((int) errorCode, error);
                }
            });
        }
    }

    /**
     * 异步设置设备名
     * @param context
     * @param deviceName
     * @param iResponseCallback
     *  void onSuccess();
     *  void onError(long errorCode, @NonNull String error);

     */
    public void asyncSetDeviceName(Context context, String deviceName,
                                   IResponseCallback iResponseCallback) {
        DuerApp.c().a(context, deviceName, getClientId(), getDeviceId(), iResponseCallback);
    }

    /**
     * 同步获取设备名
     * @param context
     */
    public String syncGetDeviceName(Context context) {
        return DuerApp.c().b(context, getClientId(), getDeviceId());
    }

    /**
     * 重置该设备
     * 1. 重置连接情况, 近似 unregisterAllConnectionListeners() + disconnect();
     * 2. 清除控制相关的观察者和消息发送回调
     *
     */
    public void reset() {
        // Counters and flag are cleared first; the disconnect at the end sets
        // isRequestToDisconnect back to true, so reconnect tasks still posted stop when they run.
        mMaxReconnectTimes = 0;
        mCurrentReconnectTimes = 0;
        isRequestToDisconnect = false;

        unregisterAllConnectionListeners();

        if (mControllerManager != null) {
            mControllerManager.unregisterAllObservers();
            mControllerManager.removeAllMsgSendCallback();
        }

        disconnect();
    }

    public void onMessage(String message) {
        // Duplicate filtering runs only when both connection-manager checks pass; otherwise every
        // message goes to dispatch without an id check.
        if (mConnectionManager != null
                && mConnectionManager.i()
                && mConnectionManager.j()) {
            try {
                IToClientDataParser commandHandler = new ToClientDataParser(message);
                // A message whose parsed a() result is null is dropped without being dispatched.
                if (commandHandler.a() == null) {
                    return;
                }
                String messageId = commandHandler.a().getMessageId();
                // A repeat of any id still in the window is dropped.
                if (mLastMessageIds.contains(messageId)) {
                    return;
                }
                // With 100 ids stored, index 99, the oldest, is removed before the new id goes in
                // at index 0, keeping the size at 100.
                if (mLastMessageIds.size() == MAX_CACHED_MESSAGE_ID_NUM) {
                    mLastMessageIds.remove(MAX_CACHED_MESSAGE_ID_NUM - 1);
                }
                mLastMessageIds.add(0, messageId);
            } catch (Exception e) {
                ConsoleLogger.printlnException(DuerDevice.class, "parser json error: " + message, e);
                return;
            }

        }

        getControllerManager().dispatch(message);
    }

    /**
     * 发送指令给格物设备
     * @param message
     * @param listener
     */
    public void sendMessage(String message, ISendMessageHandler listener) {
        // When not connected the message is not queued; the listener and the controller's send
        // handlers are told DISCONNECTED instead.
        if (!isConnected()) {
            notifySendMessageStatus(listener, SendMessageStatus.DISCONNECTED, message);
        } else {
            mDlpClient.a(message, listener);
        }
    }

    public void notifySendMessageStatus(ISendMessageHandler listener,
                                        SendMessageStatus status, String message) {
        if (listener != null) {
            listener.onStatus(status, message);
        }

        // Controller send handlers are notified even when listener is null.
        getControllerManager().notifySendMessageHandlers(status, message);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality and hash depend only on deviceId, so two objects for the same id count as one
        // device in sets and maps; deviceId must not be null.
        if (o == null || getClass() != o.getClass()) return false;

        DuerDevice device = (DuerDevice) o;

        return deviceId.equals(device.deviceId);
    }

    @Override
    public int hashCode() {
        return deviceId.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DuerDevice{");
        sb.append("deviceId='").append(deviceId).append('\'');
        sb.append(", appId='").append(appId).append('\'');
        sb.append(", clientId='").append(clientId).append('\'');
        sb.append(", ip='").append(ip).append('\'');
        sb.append(", port=").append(port);
        sb.append(", macAddress='").append(macAddress).append('\'');
        sb.append(", appProtocolVersion=").append(appProtocolVersion);
        sb.append(", configNetworkVersion=").append(configNetworkVersion);
        sb.append('}');
        return sb.toString();
    }

    public void getDlpServerStatus(Context context, final IResponseWithParamCallback<ServerStatus> responseCallback) {

        // The request goes out when either DuerApp.c() check passes; when both fail, an error is
        // logged, a toast is shown and responseCallback is never called.
        if (!DuerApp.c().m() && !DuerApp.c().b()) {
            ConsoleLogger.printErrorInfo(DuerSDK.class, "please login or set accessToken");
            ToastUtil.toastWarnning(context, "please login or set accessToken");
        } else {
            new HomeApi().a(context, clientId, deviceId, responseCallback);
        }

    }
}
