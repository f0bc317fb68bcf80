// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.out.oauth): IResponseWithParamCallback. The end of a request that answers a value.
package com.baidu.duer.smartmate.out.oauth;

public interface IResponseWithParamCallback<T> {
    void onSuccess(T result);

    void onError(long errorCode, String error);
}
