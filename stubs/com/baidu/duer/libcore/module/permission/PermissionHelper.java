// Stand-in for the DuerOS SDK's libcore (com.baidu.duer.libcore.module.permission): PermissionHelper.
// Checks runtime permissions and asks for them from the current activity; the answer arrives through the
// activity's onRequestPermissionsResult, so the listener hears onSucceed at once when all are already
// granted and onFailed when there is no activity to ask from.
package com.baidu.duer.libcore.module.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {

    public interface Listener {
        void onSucceed();

        void onFailed();
    }

    private static final int REQUEST_CAMERA_AND_SD = 100;

    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraAndSdPermission(Context context) {
        return hasPermission(context, Manifest.permission.CAMERA)
                && hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestCameraAndSdPermission(Context context, Listener listener) {
        requestPermission(context, REQUEST_CAMERA_AND_SD,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0, listener);
    }

    /** rationaleResId names the text that explains the request; the system dialog is shown without it. */
    public static void requestPermission(Context context, int requestCode, String[] permissions, int rationaleResId,
                                         Listener listener) {
        boolean all = true;
        for (String permission : permissions) {
            all &= hasPermission(context, permission);
        }
        if (all) {
            if (listener != null) listener.onSucceed();
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        } else if (listener != null) {
            listener.onFailed();
        }
    }
}
