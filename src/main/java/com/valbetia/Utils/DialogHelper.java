package com.valbetia.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.valbetia.widget.dialog.CameraDialog;
import com.valbetia.widget.dialog.StorageDialog;

/**
 * Dialogs shown from helpers that have no screen of their own: the update offer, the photo
 * source choice, and the permission explanations. Those without a context argument show on the
 * top activity.
 */
public class DialogHelper {

    public interface TakePhotoListener {
        void takePic();

        void selectPic();
    }

    /**
     * Offers the new version at url. A forced update can't be put off: the dialog has no cancel
     * and stays until the download starts (cancelling the download then quits the app).
     */
    public static void havaNewApkDialog(boolean forceUpdate, String url) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("是否立即更新？")
                .setCancelable(!forceUpdate)
                .setPositiveButton("立即更新", (dialog, which) -> DownLoadManager.downloadApk(url, forceUpdate));
        if (!forceUpdate) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    /**
     * Asks whether to take a photo or pick one from the gallery.
     */
    public static Dialog getTakePhotoDialog(TakePhotoListener listener) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        listener.takePic();
                    } else {
                        listener.selectPic();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Runs listener at once when the camera may be used. Otherwise CameraDialog explains why it
     * is needed, and confirming asks for it; listener runs only if it is granted.
     */
    public static void requestCameraPermission(Context context, PermissionHelper.OnPermissionListener listener) {
        if (PermissionHelper.isGranted(Manifest.permission.CAMERA)) {
            listener.onPermissionGranted();
            return;
        }
        CameraDialog.Builder builder = new CameraDialog.Builder(context);
        builder.setAlertListener(() -> PermissionHelper.requestCamera(listener));
        builder.create().show();
    }

    /**
     * As requestCameraPermission, for storage, explained by StorageDialog.
     */
    public static void requestStoragePermission(Context context, PermissionHelper.OnPermissionListener listener) {
        if (PermissionHelper.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            listener.onPermissionGranted();
            return;
        }
        StorageDialog.Builder builder = new StorageDialog.Builder(context);
        builder.setAlertListener(() -> PermissionHelper.requestStorage(listener));
        builder.create().show();
    }

    /**
     * Shown after an earlier refusal: asks again or gives up. It can't be dismissed otherwise,
     * because the permission request waits for the answer.
     */
    public static void showRationaleDialog(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            shouldRequest.again(false);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("该功能需要此权限，是否重新申请？")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> shouldRequest.again(true))
                .setNegativeButton("取消", (dialog, which) -> shouldRequest.again(false))
                .show();
    }

    /**
     * After a permanent refusal the permission can only be given in the app's system settings.
     */
    public static void showOpenAppSettingDialog() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("权限已被拒绝，请在应用设置中开启")
                .setPositiveButton("去设置", (dialog, which) -> PermissionUtils.launchAppDetailsSettings())
                .setNegativeButton("取消", null)
                .show();
    }
}
