/*
 * Hosts a BridgeWebView inside a skinned fragment and answers named requests sent from page
 * scripts. onContentViewCreated reads the device ids from the arguments, sets up the WebView and
 * the error view, and registers each request name with this fragment as the handler. handler first
 * checks the current page URL with isUrlLegal, then jsHandler dispatches by name to navigation,
 * user info, device commands, audio-id queries or MP3 recording. Audio-player callbacks from the
 * device keep currToken, currAudioItemId and isPlaying up to date, and sendCurrentAudioId pushes
 * them back to the page. Recording needs the record-audio permission and then the storage
 * permission before the shared mRecorder starts, and stopRecord returns the recorded file as
 * Base64 text.
 */
package com.baidu.duer.smartmate.web.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.duer.libcore.module.permission.PermissionHelper;
import com.baidu.duer.libcore.skin.AbsSkinFragment;
import com.baidu.duer.libcore.util.ClickUtil;
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.libcore.util.MobileUtils;
import com.baidu.duer.libcore.util.encrypt.Base64Utils;
import com.baidu.duer.sdk.R;
import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.extension.ui.BroadlinkWebFragment;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.AudioplayerStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.PlaybackInfoPayload;
import com.baidu.duer.smartmate.proxy.SendMessageStatus;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayerMessage;
import com.baidu.duer.smartmate.proxy.controller.DCSRenderPlayerObserver;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.baidu.duer.smartmate.statistic.StatisticHelper;
import com.baidu.duer.smartmate.web.utils.WebUtils;
import com.baidu.duer.view.webview.BridgeHandler;
import com.baidu.duer.view.webview.BridgeWebChromeClient;
import com.baidu.duer.view.webview.BridgeWebView;
import com.baidu.duer.view.webview.CallBackFunction;
import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for the web screens. One instance acts as the bridge handler, the audio-player
 * observer, the WebView client listener and the progress listener, so the same object is passed to
 * each of those registrations.
 */
public abstract class WebBaseFragment extends AbsSkinFragment implements DCSRenderPlayerObserver,
        BridgeHandler, BridgeWebChromeClient.onProgressChangedCallBack, BridgeWebView.WebViewClientListen {

    /**
     * These are request names the page can send. All eleven received names are registered in
     * onContentViewCreated and matched with equals in jsHandler; FLAG_KEY_REFRESHUI and
     * FLAG_NOTIFY_CURRENT_AUDIOID go the other way, from the app to the page.
     */
    private static final String FLAG_KEY_OPENWEBVIEW = "openWebView";
    private static final String FLAG_KEY_CLOSEWEBVIEW = "closeWebView";
    private static final String FLAG_KEY_GET_USER_INFO = "getUserInfo";
    private static final String FLAG_KEY_CLEAR_HISTORY = "clearWebHistory";
    private static final String FLAG_KEY_OPENURL = "openurl";
    protected static final String FLAG_KEY_OPENBLWEBVIEW = "openBLWebView";
    /**
     * Passed to the web view on every onResume rather than received from the page.
     */
    protected static final String FLAG_KEY_REFRESHUI = "refreshUI";
    private static final String FLAG_KEY_RELOAD = "reload";
    private static final String FLAG_KEY_SEND_DLP_MESSAGE = "sendCommand";
    private static final String FLAG_GET_CURRENT_AUDIOID = "getCurrentAudioId";
    /**
     * Passed to the web view by sendCurrentAudioId, never registered as an incoming name.
     */
    private static final String FLAG_NOTIFY_CURRENT_AUDIOID = "notifyCurrentAudioId";
    private static final String START_RECORD = "startRecord";
    private static final String STOP_RECORD = "stopRecord";

    /**
     * Request codes handed to PermissionHelper. The storage code is shared by the BL-page flow and
     * the recording flow.
     */
    private static final int PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    private static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2;

    /**
     * Resolved against the external storage root both when the recorder is created and when
     * stopRecord reads the result, so both places must use this same name.
     */
    private static final String TEMP_MP3_FILE = "test.mp3";

    /**
     * Result object that Gson serializes for the recording requests. Status 0 means success and -1
     * means failure or a pending permission; data holds Base64 audio only in the stop result. By
     * default Gson leaves out a null field, so other replies contain only status.
     */
    @NotProguard
    private class Response {
        private int status;
        private String data;

        public Response(int status) {
            this.status = status;
        }

        public Response(int status, String data) {
            this.status = status;
            this.data = data;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
    /**
     * Holds the last non-empty URL given to loadUrl, without the stamp parameter; reloadUrl loads
     * it again.
     */
    private String origUrl;
    /**
     * Created on the first start that has both permissions and kept for the life of the fragment,
     * so later starts reuse the same instance and file.
     */
    private MP3Recorder mRecorder = null;

    /**
     * Token of the last rendered player message. Playback events whose token matches this one
     * cause currAudioItemId to be sent to the page again.
     */
    private String currToken;
    private String currAudioItemId;
    /**
     * Assigned in onContentViewCreated and set to null in onDestroy. Most methods use it without a
     * null check, so they must run between those two points.
     */
    protected BridgeWebView webView;
    /**
     * Set only when the arguments carry both ids, or later by the fallback in getUserInfoMap.
     * While it is null, sendDlpMessage replies with status -2.
     */
    protected DuerDevice duerDevice;
    private LinearLayout errorLayout;
    private TextView retryBtn;
    /**
     * Driven by playback event names. It stays false until the first started or resumed event
     * arrives.
     */
    private boolean isPlaying;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot set to false; the view is returned to the caller rather than
        // added to container here.
        View view = inflater.inflate(R.layout.du_layout_web, container,
                false);
        onContentViewCreated(view);

        return view;
    }

    public void onContentViewCreated(View view) {
        // A device is looked up and observed only when both ids are non-empty. Otherwise
        // duerDevice stays null here, and the device features fall back or report an error later.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String clientId = bundle.getString("extra-client-id");
            String cuid = bundle.getString("extra-device-id");
            if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(cuid)) {
                this.duerDevice = DuerSDK.getDuerDevice(cuid, clientId);
                // Registered here and unregistered in onDestroy. While the fragment lives, player
                // updates reach onRenderPlayInfoDataChanged and onPlaybackInfoDataChanged.
                duerDevice.getControllerManager().registerAudioPlayerObserver(this);
            }
        }

        webView = (BridgeWebView) view.findViewById(R.id.webview_container);
        // 统计埋点
        StatisticHelper.a(getActivity(), webView, webView.getWebViewClient_2());
        webView.setWebViewClientListen(this);
        //添加onProgressChanged监听
        webView.setWebChromeClientListener(this);

        // Turns on DOM storage and an application cache of 8 * 1024 * 1024 = 8,388,608 bytes,
        // stored under the activity's cache directory, and allows file access.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = this.getActivity().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        // This subclass hook runs after the settings above but before errorLayout is assigned and
        // before any handler is registered. An override must therefore not use the error view or
        // expect page requests to be handled yet.
        onWebViewCreated(webView);

        //异常界面
        errorLayout = (LinearLayout) view.findViewById(R.id.du_layout_web_error);
        retryBtn = (TextView) view.findViewById(R.id.web_error_retry_textv);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are dropped, so one retry reloads origUrl only once.
                if (!ClickUtil.isFastDoubleClick()) {
                    reloadUrl();
                }
            }
        });

        // Runs after inflation so that the chain of parents above the web view exists and can be
        // walked.
        setDescendantFocusability();

        // Each name is passed to the web view together with this fragment; incoming calls for
        // these names arrive in handler below.
        registerHandler(FLAG_KEY_OPENWEBVIEW);
        registerHandler(FLAG_KEY_CLOSEWEBVIEW);
        registerHandler(FLAG_KEY_GET_USER_INFO);
        registerHandler(FLAG_KEY_CLEAR_HISTORY);
        registerHandler(FLAG_KEY_OPENURL);
        registerHandler(FLAG_KEY_RELOAD);
        registerHandler(FLAG_KEY_SEND_DLP_MESSAGE);
        registerHandler(FLAG_GET_CURRENT_AUDIOID);
        registerHandler(FLAG_KEY_OPENBLWEBVIEW);
        registerHandler(START_RECORD);
        registerHandler(STOP_RECORD);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes FLAG_KEY_REFRESHUI with an empty payload to the web view on every resume. The
        // callback only writes a log line.
        getWebView().a(FLAG_KEY_REFRESHUI, "", new CallBackFunction() {
                    @Override
                    public void a(Object data) {
                        ConsoleLogger.printVerboseInfo(WebBaseFragment.class, "refresh success");
                    }
                }
        );

    }


    @Override
    public void onDestroy() {
        // The view is removed from its parent before it is destroyed, and the field is cleared
        // afterwards. Any callback that arrives after this point sees a null webView.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.clearCache(false);
            webView.destroy();
            webView = null;
        }
        // 解除observer
        if (duerDevice != null) {
            // Pairs with the registration in onContentViewCreated, so no player callbacks reach a
            // destroyed fragment.
            duerDevice.getControllerManager().unregisterAudioPlayerObserver(this);
        }
        super.onDestroy();
    }

    protected abstract void onWebViewCreated(BridgeWebView webView);

    /**
     * 设置错误界面View的可见之
     *
     * @param visibility
     */
    public void setWebErrorLayoutVisibility(int visibility) {
        // errorLayout is assigned in onContentViewCreated, so this must not be called before the
        // view exists.
        errorLayout.setVisibility(visibility);
    }

    /**
     * WebView可见性
     *
     * @param visibility
     */
    public void setWebViewVisibility(int visibility) {
        webView.setVisibility(visibility);
    }

    /**
     * 设置WebChromeClient
     *
     * @param webChromeClient WebChromeClient
     */
    public void setWebChromeClient(BridgeWebChromeClient webChromeClient) {
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * Webview的KeyDwon事件的统一处理
     * 默认后退事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        // Back is consumed only when the page history has an entry to return to. Otherwise false
        // is returned and the caller handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            ret = true;
        }
        return ret;
    }

    /**
     * 设置WebView子控件获取焦点方式
     *
     */
    private void setDescendantFocusability() {
        // The walk starts at the grandparent, because the loop moves up one level before its first
        // test, so the direct parent is never checked. If any higher ancestor is a ScrollView,
        // focus is blocked for the web view's descendants.
        boolean bScrollContainer = false;
        ViewParent parent = webView.getParent();
        while (parent != null) {
            parent = parent.getParent();
            if (parent instanceof ScrollView) {
                bScrollContainer = true;
                break;
            }
        }
        if (bScrollContainer) {
            webView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    protected void registerHandler(String registerName) {
        webView.a(registerName, this);
    }

    @Override
    public void handler(String handlerName, Object data, final CallBackFunction callBack) {
        // A null payload is replaced with an empty JSON object string, so toString below cannot
        // fail and jsHandler receives non-empty data.
        if (data == null) {
            data = "{}";
        }
        // If the page currently shown fails isUrlLegal, the request is dropped silently and the
        // callback is never called.
        if (isUrlLegal(webView.getUrl())) {
            // The string form of the payload is passed through WebUtils before dispatch, and the
            // result is what each branch parses.
            String parseData = WebUtils.a(data.toString());
            ConsoleLogger.printDebugInfo(WebBaseFragment.class, "handlerName: " + handlerName);
            jsHandler(handlerName, parseData, callBack);
        }
    }

    protected void jsHandler(String handlerName, String data, CallBackFunction callBack) {

        // Empty data stops dispatch, so even requests that need no payload must arrive as at least
        // "{}"; handler supplies that value for null.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // Any exception thrown in a branch is logged and swallowed here, so in that case the page
        // may get no reply.
        try {

            if (FLAG_KEY_CLEAR_HISTORY.equals(handlerName)) {
                if (webView != null) {
                    webView.clearHistory();
                }
            } else if (FLAG_KEY_OPENWEBVIEW.equals(handlerName)) {
                // openWebView and openurl take the same path with the same JSON.
                openWebView(data);
            } else if (FLAG_KEY_OPENURL.equals(handlerName)) {
                openWebView(data);
            } else if (FLAG_KEY_CLOSEWEBVIEW.equals(handlerName)) {
                closeWebView();
            } else if (FLAG_KEY_GET_USER_INFO.equals(handlerName)) {
                getUserInfo(callBack);
            } else if (FLAG_KEY_RELOAD.equals(handlerName)) {
                reloadUrl();
            } else if (FLAG_KEY_SEND_DLP_MESSAGE.equals(handlerName)) {
                sendDlpMessage(data, callBack);
            } else if (FLAG_GET_CURRENT_AUDIOID.equals(handlerName)){
                getCurrentAudioId();
            } else if (FLAG_KEY_OPENBLWEBVIEW.equals(handlerName)){
                openBLWebView(data);
            } else if (START_RECORD.equals(handlerName)){
                startRecord(callBack);
            } else if (STOP_RECORD.equals(handlerName)){
                stopRecord(callBack);
            }


        } catch (Exception e) {
            ConsoleLogger.printlnException(getClass(), e);
        }
    }

    /**
     * Starts a CommonWebActivity for the "url" field, for example {"url":"..."}, and forwards this
     * device's client and device ids so the new screen can look up the same device. A payload
     * without "url" does nothing, and invalid JSON is only logged.
     */
    protected void openWebView(String json) {
        // Repeated taps inside ClickUtil's double-click window start only one activity.
        if (!ClickUtil.isFastDoubleClick()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("url")) {
                    String url = jsonObject.getString("url");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra-url", url);
                    if (duerDevice != null) {
                        bundle.putString("extra-client-id", duerDevice.getClientId());
                        bundle.putString("extra-device-id", duerDevice.getDeviceId());
                    }
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), CommonWebActivity.class);
                    getActivity().startActivity(intent);
                }
            } catch (Exception e) {
                ConsoleLogger.printlnException(WebBaseFragment.class, "openWebView::" + json, e);
            }
        }
    }

    private void closeWebView() {
        // getActivity returns null once the fragment is detached, so a late close request does
        // nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void getUserInfo(final CallBackFunction callBack) {
        // With no callback there is nowhere to send the reply, so the map is not built at all.
        if (callBack == null) {
            return;
        }
        try {
            Map<String, String> map = getUserInfoMap();
            JSONObject object = new JSONObject(map);
            String s = object.toString();
            ConsoleLogger.printDebugInfo(WebBaseFragment.class, "getUserInfo: " + s);
            callBack.a(s);
        } catch (Exception e) {
            ConsoleLogger.printlnException(WebBaseFragment.class, "getUserInfo", e);
        }
    }

    /**
     * When no device came from the arguments, this falls back to one from DuerApp and stores it in
     * duerDevice, so later requests such as sendCommand use it too. With no device at all,
     * clientId stays null and APPID becomes "client_id_null".
     */
    protected Map<String, String> getUserInfoMap() {
        String clientId = null;
        String deviceId = null;
        if (duerDevice == null) {
            duerDevice = DuerApp.c().n();
        }
        if (duerDevice != null) {
            clientId = duerDevice.getClientId();
            deviceId = duerDevice.getDeviceId();
        }
        Map<String, String> map = new HashMap<>();
        map.put("APPID", "client_id_" + clientId);
        map.put("CLIENT_ID", clientId);
        map.put("CUID", DuerApp.c().a(getActivity()));
        map.put("device_id", deviceId);
        map.put("device_type", "app");
        map.put("app_os", "android");
        map.put("app_version", MobileUtils.getAppVersion(getActivity()));
        return map;
    }

    /**
     * send dlp message
     */
    private void sendDlpMessage(String json, CallBackFunction callback) {
        // Without a callback the request is ignored entirely and nothing is sent to the device.
        if (callback == null) {
            return;
        }
        // Status codes returned to the page: -2 means no device or a disconnected one, -1 means a
        // missing url or an unsuccessful send, and 0 means the controller reported SUCCESS.
        if (duerDevice == null || !duerDevice.isConnected()) {
            try {
                callback.a(new JSONObject("{\"status\":-2}"));
            } catch (Exception e){

            }
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            String url = object.optString("url");
            if (TextUtils.isEmpty(url)) {
                callback.a(new JSONObject("{\"status\":-1}"));
            } else {
                // The url is handed to the device controller, and the reply comes back
                // asynchronously in onStatus, so the page callback fires after this method has
                // returned.
                duerDevice.getControllerManager().linkClicked(url, null, new ISendMessageHandler() {
                    @Override
                    public void onStatus(SendMessageStatus status, String clientId) {
                        boolean success = SendMessageStatus.SUCCESS.equals(status);
                        try {
                            JSONObject response = new JSONObject(success ? "{\"status\":0}" : "{\"status\":-1}");
                            callback.a(response);
                        } catch (JSONException ignore) {
                        }
                    }
                });
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Nothing is replied here. The page learns the current id only when the observer callbacks
     * below call sendCurrentAudioId.
     */
    private void getCurrentAudioId() {
        if (duerDevice != null){
            duerDevice.getControllerManager().getAudioPlayerStatus();
        }
    }

    /**
     * Builds the JSON text by concatenation, with status 0 when playing and 1 otherwise. For
     * example, id "a1" while not playing gives {"status": 1,"audioItemId": "a1"}. If parsing
     * fails, the JSONException is swallowed and nothing is sent.
     */
    public void sendCurrentAudioId(String audioItemId, boolean isPlaying){
        try {
            String currentAudio = "{\"status\": " + (isPlaying ? 0 : 1) +
                    ",\"audioItemId\": \"" + audioItemId + "\"} ";
            JSONObject s = new JSONObject(currentAudio);
            // Passes FLAG_NOTIFY_CURRENT_AUDIOID with the parsed object to the web view. The
            // callback only writes a log line.
            getWebView().a(FLAG_NOTIFY_CURRENT_AUDIOID, s, new CallBackFunction() {
                @Override
                public void a(Object data) {
                    ConsoleLogger.printVerboseInfo(WebViewFragment.class, "notifyCurrentAudioId success");
                }
            });
        } catch (JSONException e) {
        }
    }
    @Override
    public void onDataChanaged(String name, AudioplayerStatusPayload payload) {
        // nothing to do
    }

    @Override
    public void onRenderPlayInfoDataChanged(String name, RenderPlayerMessage message) {
        // A newly rendered item replaces the current token and id, and it is sent at once with the
        // last known play state.
        if (message != null) {
            currToken = message.getToken();
            currAudioItemId = message.getAudioItemId();
            sendCurrentAudioId(currAudioItemId, isPlaying);
        }
    }

    @Override
    public void onPlaybackInfoDataChanged(String name, PlaybackInfoPayload payload) {
        if (payload != null){
            // Started, resumed and stutter-finished events mark the player as playing. Stopped,
            // paused, finished and stutter-started events mark it as not playing. Any other name
            // keeps the previous state.
            if ("PlaybackStarted".equals(name) ||
                    "PlaybackResumed".equals(name) ||
                    "PlaybackStutterFinished".equals(name)){
                isPlaying = true;
            } else if ("PlaybackStopped".equals(name) ||
                    "PlaybackPaused".equals(name) ||
                    "PlaybackFinished".equals(name) ||
                    "PlaybackStutterStarted".equals(name)){
                isPlaying = false;
            }
            // Only events for the item last rendered are forwarded. For example, a PlaybackPaused
            // event with an older token still sets isPlaying to false but sends nothing to the
            // page.
            if (payload.getToken() != null &&
                    payload.getToken().equals(currToken)){
                if (currAudioItemId != null) {
                    sendCurrentAudioId(currAudioItemId, isPlaying);
                }
            }
        }
    }

    /**
     * The BL page opens only once storage permission is held. If the user refuses, onFailed does
     * nothing and the page gets no reply.
     */
    private void openBLWebView(String json){
        requestStoragePermissionsForBL(json);
    }

    private void requestStoragePermissionsForBL(final String json) {
        if (!PermissionHelper.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionHelper.requestPermission(getContext(), PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.request_storage_permission, new PermissionHelper.Listener() {

                        @Override
                        public void onSucceed() {
                            onGotStoragePermissionForBL(json);
                        }

                        @Override
                        public void onFailed() {
                        }
                    });

        } else {
            onGotStoragePermissionForBL(json);
        }
    }

    /**
     * Unlike openWebView, no device ids are forwarded here. Instead, the intent names the
     * BroadlinkWebFragment class as the fragment type that CommonWebActivity should show.
     */
    private void onGotStoragePermissionForBL(String json) {
        if (!ClickUtil.isFastDoubleClick()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("url")) {
                    String url = jsonObject.getString("url");
                    Intent intent = new Intent();
                    intent.putExtra("intent-fragment-type", BroadlinkWebFragment.class.getName());
                    Bundle bundle = new Bundle();
                    bundle.putString("extra-url", url);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), CommonWebActivity.class);
                    getActivity().startActivity(intent);
                }
            } catch (Exception e) {
                ConsoleLogger.printlnException(WebBaseFragment.class, "openBLWebView:" + json, e);
            }
        }

    }

    /**
     * When the record permission is missing, the page is told -1 at once, before the dialog
     * appears. If permission is then granted, the flow continues and a second reply follows, so a
     * single startRecord can produce -1 and then 0.
     */
    private void requestRecordAudioPermission(final CallBackFunction callBack) {
        if (!PermissionHelper.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
            Gson gson = new GsonBuilder().create();
            callBack.a(gson.toJson(new Response(-1)));
            PermissionHelper.requestPermission(getContext(), PERMISSIONS_REQUEST_RECORD_AUDIO,
                    new String[]{Manifest.permission.RECORD_AUDIO}, R.string.request_record_audio_permission, new PermissionHelper.Listener() {

                        @Override
                        public void onSucceed() {
                            onGotRecordAudioPermission(callBack);
                        }

                        @Override
                        public void onFailed() {
                        }
                    });

        } else {
            onGotRecordAudioPermission(callBack);
        }
    }

    private void onGotRecordAudioPermission(final CallBackFunction callBack) {
        requestStoragePermissionForRecord(callBack);

    }

    /**
     * Storage follows the same pattern as the record permission. A first start that lacks both
     * permissions can therefore reply -1, then -1 again, then 0 once both are granted.
     */
    private void requestStoragePermissionForRecord(final CallBackFunction callBack) {
        if (!PermissionHelper.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Gson gson = new GsonBuilder().create();
            callBack.a(gson.toJson(new Response(-1)));
            PermissionHelper.requestPermission(getContext(), PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.request_storage_permission, new PermissionHelper.Listener() {

                        @Override
                        public void onSucceed() {
                            onGotStoragePermissionForRecord(callBack);
                        }

                        @Override
                        public void onFailed() {
                        }
                    });

        } else {
            onGotStoragePermissionForRecord(callBack);
        }
    }


    private void onGotStoragePermissionForRecord(final CallBackFunction callBack) {
        if (callBack == null){
            return;
        }
        // The recorder and its file are created only once, so every later start writes to the same
        // path under external storage.
        if (mRecorder == null){
            File file = new File(Environment.getExternalStorageDirectory(), TEMP_MP3_FILE);
            mRecorder = new MP3Recorder(file);
        }
        try {
            // Replies 0 once start returns, or -1 if start throws an IOException.
            mRecorder.start();
            Gson gson = new GsonBuilder().create();
            callBack.a(gson.toJson(new Response(0)));
        } catch (IOException e) {
            Gson gson = new GsonBuilder().create();
            callBack.a(gson.toJson(new Response(-1)));
        }

    }

    private void startRecord(final CallBackFunction callBack) {
        requestRecordAudioPermission(callBack);
    }

    /**
     * Without a callback or a recorder created by an earlier start, stop does nothing and sends no
     * reply.
     */
    private void stopRecord(final CallBackFunction callBack) {
        if (callBack == null || mRecorder == null){
            return;
        }
        mRecorder.stop();
        // Reads the file into a buffer sized from its length, Base64-encodes it and replies status
        // 0 with the text in data; any exception replies -1 instead. The stream is closed in
        // finally in both cases.
        File file = new File(Environment.getExternalStorageDirectory(), TEMP_MP3_FILE);
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            fis.read(buffer);
            String audioData = Base64Utils.encode(buffer);
            Gson gson = new GsonBuilder().create();
            callBack.a(gson.toJson(new Response(0, audioData)));
        } catch (Exception e) {
            Gson gson = new GsonBuilder().create();
            callBack.a(gson.toJson(new Response(-1)));
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Empty listener hook that subclasses can override; the base class takes no action on load
     * errors.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String discription, String failingUrl) {
    }

    /**
     * Loads the last URL again. Before the first loadUrl, origUrl is null, and loadUrl ignores it
     * because TextUtils.isEmpty treats null as empty.
     */
    private void reloadUrl() {
        loadUrl(origUrl);
    }

    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Stored without the stamp, so each reload adds a fresh one instead of piling up
            // parameters.
            origUrl = url;

            StringBuffer sb = new StringBuffer();
            if (!url.contains("?")) {
                sb.append(url + "?");
            } else {
                sb.append(url + "&");
            }
            sb.append("stamp=" + System.currentTimeMillis());

            webView.loadUrl(sb.toString());
        }
    }


    protected WebSettings getSettings() {
        return webView.getSettings();
    }

    protected BridgeWebView getWebView() {
        return webView;
    }

    /**
     * The base class returns null; subclasses override this to supply a loading status.
     */
    @Override
    public BridgeWebView.LoadingWebStatus shouldOverrideUrlLoadingLis(WebView view, String url) {
        return null;
    }

    /**
     * Empty hook for subclasses, like the page-finished, title and progress hooks below.
     */
    public void onPageStartedLis(WebView view, String url, Bitmap favicon) {
    }

    /**
     * This is the gate for every bridge request, called by handler with the current page URL. A
     * null URL fails, and the bundled error page passes. Otherwise the parsed host must equal the
     * listed domain or end with a dot followed by it, so a subdomain passes while a host that only
     * ends in the same letters fails. A URL without a host also fails.
     */
    protected boolean isUrlLegal(String url) {
        if (url == null) {
            return false;
        }
        // This is an exact string match, so the asset URL with any query or fragment added does
        // not pass this branch.
        if (url.equals("file:///android_asset/web/error.html")) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        // only baidu.com itself and its subdomains may use the JS bridge
        return host != null && (host.equals("baidu.com") || host.endsWith(".baidu.com"));
    }

    @Override
    public void onPageFinishedLis(WebView webView, String url) {
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
