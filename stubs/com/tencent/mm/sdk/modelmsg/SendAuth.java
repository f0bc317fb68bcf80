// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk.modelmsg): SendAuth. A WeChat sign-in request (scope, state).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
