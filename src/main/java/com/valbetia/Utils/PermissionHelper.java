/*
 * Wraps utilcode's PermissionUtils so a screen can request a permission group and get a single
 * callback on success. request shows a rationale dialog when the library asks for one, calls the
 * listener from onGranted, and offers the app settings screen after a permanent denial.
 */
package com.valbetia.Utils;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import java.util.List;

public class PermissionHelper {

    public interface OnPermissionListener{
        void onPermissionGranted();
    }

    public static void requestCamera(OnPermissionListener listener){
        // The strings are PermissionUtils group names; each group covers its related manifest
        // permissions.
        request(listener, "CAMERA");
    }
    public static void requestStorage(OnPermissionListener listener){
        request(listener, "STORAGE");
    }
    public static void requestPhone(OnPermissionListener listener){
        request(listener, "PHONE");
    }
    private static void request(OnPermissionListener listener, String... permission){
        PermissionUtils.permission(permission).rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                DialogHelper.showRationaleDialog(shouldRequest);
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                if(listener!=null){
                    listener.onPermissionGranted();
                }
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // A plain denial shows nothing and does not call the listener. Only a permanent
                // denial leads to the settings dialog.
                if (!permissionsDeniedForever.isEmpty()) {
                    DialogHelper.showOpenAppSettingDialog();
                }
            }
        }).request();
    }
    /**
     * Checks the given permissions without prompting the user.
     */
    public static boolean isGranted(String ...permission){
        return PermissionUtils.isGranted(permission);
    }
}
