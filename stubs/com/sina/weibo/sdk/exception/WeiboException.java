// Stand-in for the Weibo SDK 2.x (com.sina.weibo.sdk.exception): WeiboException.
// A failed Weibo sign-in or Weibo API request.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
