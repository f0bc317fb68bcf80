// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.out.oauth): IOauthCallback. The end of binding a speaker to the signed-in user.
package com.baidu.duer.smartmate.out.oauth;

public interface IOauthCallback {
    void onSuccess(String accessToken);

    void onError(long errorCode, String error);
}
