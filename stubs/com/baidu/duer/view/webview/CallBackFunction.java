// Stand-in for the DuerOS SDK's web bridge (com.baidu.duer.view.webview): CallBackFunction. Gets the answer of a bridge call.
package com.baidu.duer.view.webview;

public interface CallBackFunction {
    void a(Object data);
}
