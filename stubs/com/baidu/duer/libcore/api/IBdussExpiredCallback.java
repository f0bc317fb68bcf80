// Stand-in for the DuerOS SDK's libcore (com.baidu.duer.libcore.api): IBdussExpiredCallback. Told when the Baidu sign-in (BDUSS) has expired.
package com.baidu.duer.libcore.api;

public interface IBdussExpiredCallback {
    void bdussHasExpired(int errorCode, String message);
}
