// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk.modelmsg): WXWebpageObject. A web page link as a shared message's media.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
