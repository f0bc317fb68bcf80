// Stand-in for the QQ open SDK (com.tencent.open.t): Weibo. Tencent Weibo sharing; only declared by the app, never used.
package com.tencent.open.t;

public class Weibo {
}
