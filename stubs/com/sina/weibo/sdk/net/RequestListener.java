// Stand-in for the Weibo SDK 2.x (com.sina.weibo.sdk.net): RequestListener.
// Told the answer of a Weibo API request, or its error.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
