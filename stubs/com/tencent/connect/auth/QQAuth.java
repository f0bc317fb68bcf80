// Stand-in for the QQ open SDK (com.tencent.connect.auth): QQAuth.
// The QQ app id's sign-in state; there is no QQ sign-in service behind it, so nobody is signed in.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

    private final QQToken token;

    private QQAuth(String appId) {
        token = new QQToken(appId);
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth(appId);
    }
}
