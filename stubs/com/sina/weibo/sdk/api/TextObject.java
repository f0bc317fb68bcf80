// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api): TextObject. The text part of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
