// Stand-in for the DuerOS SDK's libcore (com.baidu.duer.libcore.util): ToastUtil. Shows a short warning toast.
package com.baidu.duer.libcore.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toastWarnning(Context context, String message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
