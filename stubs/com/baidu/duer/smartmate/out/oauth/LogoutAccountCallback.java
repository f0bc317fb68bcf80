// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.out.oauth): LogoutAccountCallback. Told when the Baidu sign-out is done.
package com.baidu.duer.smartmate.out.oauth;

public interface LogoutAccountCallback {
    void onComplete();
}
