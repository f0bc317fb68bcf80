// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy): IUnbindListener. The end of unbinding a speaker (older form of IResponseCallback).
package com.baidu.duer.smartmate.proxy;

public interface IUnbindListener {
    void onSuccess();

    void onFail(int errorCode, String message);
}
