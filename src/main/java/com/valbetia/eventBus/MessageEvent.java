/*
 * Base class for bus messages: an int code named what, set by the constructor, plus untyped int,
 * long, String and Object slots for payload.
 */
package com.valbetia.eventBus;

public abstract class MessageEvent {
    /** 状态 */
    public int what;
    public int int1;
    public int int2;
    public long long1;
    public long long2;
    public String str1;
    public String str2;
    /** 内容值 */
    public Object object;

    public MessageEvent(int what) {
        this.what = what;
    }

}
