// Stand-in for the DuerOS SDK's libcore (com.baidu.duer.libcore.util.encrypt): Base64Utils. Base64 text of bytes, without line breaks.
package com.baidu.duer.libcore.util.encrypt;

import android.util.Base64;

public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
