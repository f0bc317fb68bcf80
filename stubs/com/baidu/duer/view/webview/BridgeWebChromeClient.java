// Stand-in for the DuerOS SDK's web bridge (com.baidu.duer.view.webview): BridgeWebChromeClient. A WebChromeClient that reports progress and title.
package com.baidu.duer.view.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BridgeWebChromeClient extends WebChromeClient {

    public interface onProgressChangedCallBack {
        void onProgressChanged(WebView view, int newProgress);

        void onReceivedTitle(String title);
    }

    private onProgressChangedCallBack callBack;

    public BridgeWebChromeClient(onProgressChangedCallBack callBack) {
        this.callBack = callBack;
    }

    void setCallBack(onProgressChangedCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (callBack != null) {
            callBack.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (callBack != null) {
            callBack.onReceivedTitle(title);
        }
    }
}
