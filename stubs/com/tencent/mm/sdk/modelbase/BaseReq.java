// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk.modelbase): BaseReq. A request to the WeChat client; IWXAPI hands it on to the served opensdk.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
