// Stand-in for the Weibo SDK 2.x (com.sina.weibo.sdk.auth): WeiboAuthListener.
// Told how a Weibo sign-in ended: the token's values, an error or a cancel.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
