// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.out.oauth): IResponseCallback. The end of a request to the DuerOS service or a speaker.
package com.baidu.duer.smartmate.out.oauth;

public interface IResponseCallback {
    void onSuccess();

    void onError(long errorCode, String error);
}
