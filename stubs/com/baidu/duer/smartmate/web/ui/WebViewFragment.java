// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.web.ui): WebViewFragment. The SDK's web page fragment: loads the "extra-url" argument.
package com.baidu.duer.smartmate.web.ui;

import android.os.Bundle;

import com.baidu.duer.view.webview.BridgeWebView;

public class WebViewFragment extends WebBaseFragment {

    @Override
    protected void onWebViewCreated(BridgeWebView webView) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            loadUrl(arguments.getString("extra-url"));
        }
    }
}
