// Stand-in for the DuerOS SDK's web bridge (com.baidu.duer.view.webview): BridgeHandler. Runs a named call made by the page.
package com.baidu.duer.view.webview;

public interface BridgeHandler {
    void handler(String handlerName, Object data, CallBackFunction callBack);
}
