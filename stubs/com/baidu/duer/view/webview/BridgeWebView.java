// Stand-in for the DuerOS SDK's web bridge (com.baidu.duer.view.webview): BridgeWebView.
// A WebView with a JavaScript bridge: the page calls window.DuerBridge.call(name, data, callbackId), the
// handler registered under that name runs, and its answer goes back through DuerBridge.onResponse(callbackId,
// data); a(name, data, callback) calls the page's window.DuerBridge.handle(name, data) and hands its result
// to the callback. Page events go to the WebViewClientListen.
package com.baidu.duer.view.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    public enum LoadingWebStatus {
        STATUS_FALSE, STATUS_TRUE, STATUS_SUPER
    }

    public interface WebViewClientListen {
        LoadingWebStatus shouldOverrideUrlLoadingLis(WebView view, String url);

        void onPageFinishedLis(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BridgeWebChromeClient defaultChromeClient = new BridgeWebChromeClient(null);
    private WebViewClientListen clientListen;

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (clientListen != null) {
                LoadingWebStatus status = clientListen.shouldOverrideUrlLoadingLis(view, url);
                if (status == LoadingWebStatus.STATUS_TRUE) {
                    return true;
                }
                if (status == LoadingWebStatus.STATUS_FALSE) {
                    return false;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (clientListen != null) {
                clientListen.onPageFinishedLis(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (clientListen != null) {
                clientListen.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    };

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(webViewClient);
        setWebChromeClient(defaultChromeClient);
        addJavascriptInterface(new Bridge(), "DuerBridgeNative");
    }

    public WebViewClient getWebViewClient_2() {
        return webViewClient;
    }

    public void setWebViewClientListen(WebViewClientListen listen) {
        this.clientListen = listen;
    }

    public void setWebChromeClientListener(BridgeWebChromeClient.onProgressChangedCallBack callBack) {
        defaultChromeClient.setCallBack(callBack);
    }

    /** Registers the handler the page reaches by this name. */
    public void a(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler of this name; its result goes to callBack. */
    public void a(String handlerName, Object data, final CallBackFunction callBack) {
        String script = "(window.DuerBridge && window.DuerBridge.handle) ? JSON.stringify(window.DuerBridge.handle("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(String.valueOf(data)) + ")) : null";
        evaluateJavascript(script, value -> {
            if (callBack != null) {
                callBack.a(value);
            }
        });
    }

    private class Bridge {
        @JavascriptInterface
        public void call(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    return;
                }
                handler.handler(handlerName, data, answer -> evaluateJavascript(
                        "window.DuerBridge && window.DuerBridge.onResponse(" + JSONObject.quote(String.valueOf(callbackId))
                                + "," + JSONObject.quote(String.valueOf(answer)) + ")", null));
            });
        }
    }
}
