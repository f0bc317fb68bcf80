// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.out.oauth): ILoginCallback. The end of a Baidu sign-in.
package com.baidu.duer.smartmate.out.oauth;

public interface ILoginCallback {
    void onCompleted();

    void onCancel();

    void onError(int errorCode, String message);
}
