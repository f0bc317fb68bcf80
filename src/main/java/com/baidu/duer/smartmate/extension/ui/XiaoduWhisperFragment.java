/*
 * Shows a URL in a WebView fragment and answers the page's file-upload requests with an image
 * picked from the gallery or taken with the camera. The chrome client hands each request to
 * webViewOpenFileChooserForAndroid5, which stores the page's callback in a field and starts a
 * chooser activity; onActivityResult then resolves the image path, writes a scaled copy and passes
 * its Uri to that callback. The two callback fields serve as one-request-at-a-time guards: while
 * one is stored, new requests are ignored, so each must be answered and cleared. photoPath and
 * takenPhotoPath are set when the camera intent is built and read when the result returns.
 */
package com.baidu.duer.smartmate.extension.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.duer.libcore.module.permission.PermissionHelper;
import com.baidu.duer.smartmate.util.DensityUtils;
import com.baidu.duer.smartmate.util.Tools;
import com.baidu.duer.smartmate.web.ui.WebViewFragment;
import com.baidu.duer.view.webview.BridgeWebChromeClient;
import com.baidu.duer.view.webview.BridgeWebView;

import java.io.File;
import java.io.FileOutputStream;

public class XiaoduWhisperFragment extends WebViewFragment {

    /**
     * Request codes given to startActivityForResult; onActivityResult uses them to pick which
     * stored callback receives the image.
     */
    public static final int FILECHOOSER_RESULTCODE = 2001;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2002;
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbackLollipop;
    /**
     * File the camera app is asked to write to; it is also the source path when the result intent
     * is null.
     */
    private String photoPath = "";
    private String takenPhotoPath = ""; //拍照后,修改分辨率后图片的保存路径


    /**
     * The URL travels in the arguments bundle under "extra-url", which onWebViewCreated reads
     * back.
     */
    public static XiaoduWhisperFragment newInstance(String url) {
        XiaoduWhisperFragment fragment = new XiaoduWhisperFragment();
        Bundle args = new Bundle();
        args.putString("extra-url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onWebViewCreated(BridgeWebView webView) {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments nothing is loaded and no file-chooser client is installed.
            setWebChromeClient(new chromeClient(null));
            loadUrl(arguments.getString("extra-url"));
        }
    }


    public class chromeClient extends BridgeWebChromeClient{

        public chromeClient(onProgressChangedCallBack onProgressChangedCallBack) {
            super(onProgressChangedCallBack);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            webViewOpenFileChooserForAndroid5(filePathCallback, getActivity());
            // Returning true claims the request, so the WebView expects filePathCallback to be
            // answered later, which onActivityResult or the catch in
            // webViewOpenFileChooserForAndroid5 does.
            return true;
        }

    }

    /**
     * 创建一个intent, 点击上传图片按钮后, 用来选择拍照还是打开相册
     */
    private Intent createImageChooserIntent() {
        // When camera or storage permission is missing, permission is requested and an empty
        // Intent is returned instead of a chooser; both listener methods are empty, so granting
        // does not reopen the picker.
        if (!PermissionHelper.hasCameraAndSdPermission(getContext())) {
            PermissionHelper.requestCameraAndSdPermission(getContext(), new PermissionHelper.Listener() {
                @Override
                public void onSucceed() {
                }

                @Override
                public void onFailed() {
                }
            });
            return new Intent();
        }
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        // The camera intent becomes an extra initial option and the gallery intent the chooser's
        // main target, so both appear in one list.
        final Intent chooserIntent = buildChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
        return chooserIntent;
    }

    private Intent buildChooserIntent(final Intent... intents) {
        final Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片");
        return chooser;
    }


    /**
     * 创建一个点击上传图片按钮后弹出的选择框中拍照的Intent
     */
    private Intent createCameraIntent() {
        // The authority must match a FileProvider declared for this package, since getUriForFile
        // below looks it up by this name.
        String fileProviderName = getContext().getPackageName() + ".fileprovider";

        Intent intrCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataPath.getAbsolutePath() +
                File.separator + "browser-photos");

        cameraDataDir.mkdirs();
        // Both names read the clock separately and differ by the _webtake suffix; each new chooser
        // overwrites the fields, so only the latest request's paths are kept.
        photoPath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        takenPhotoPath = cameraDataDir.getAbsolutePath() + File.separator +System.currentTimeMillis() + "_webtake" + ".jpg";
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), fileProviderName, new File(photoPath));
        } else {
            uri = Uri.fromFile(new File(photoPath));
        }
        // "output" is the value of MediaStore.EXTRA_OUTPUT, telling the camera app to write the
        // full-size photo to this Uri.
        intrCamera.putExtra("output", uri);
        intrCamera.putExtra("orientation", 0);
        return intrCamera;
    }

    /**
     * < Android 5.0使用
     */
    private void openFileChooser(ValueCallback<Uri> uploadMsg, Activity activity) {
        try {
            // Only the first request is stored; while filePathCallback is set, later calls are
            // dropped without answering their callback.
            if (null == this.filePathCallback) {
                this.filePathCallback = uploadMsg;
                if (null != activity) {
                    activity.startActivityForResult(createImageChooserIntent(), FILECHOOSER_RESULTCODE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * >= Android 5.0使用
     */
    public void webViewOpenFileChooserForAndroid5(ValueCallback<Uri[]> filePathCallback, Activity activity) {
        try {
            // While a request is pending, a new callback is neither stored nor answered.
            if (null == this.filePathCallbackLollipop) {
                this.filePathCallbackLollipop = filePathCallback;
                if (null != activity) {
                    activity.startActivityForResult(createImageChooserIntent(), FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a failure to start the chooser the page gets null and the field is cleared, so
            // the next upload request is not blocked.
            if (null != this.filePathCallbackLollipop) {
                this.filePathCallbackLollipop.onReceiveValue(null);
                this.filePathCallbackLollipop = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == this.filePathCallback) {
                return;
            }

            Uri result = getSelectedImageUri(resultCode, intent, getContext());
            filePathCallback.onReceiveValue(result);
            this.filePathCallback = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == this.filePathCallbackLollipop) {
                return;
            }
            Uri result = getSelectedImageUri(resultCode, intent, getContext());
            // The array callback gets an empty array when no image resolves, whereas the older
            // single-Uri callback receives null.
            if (result != null) {
                filePathCallbackLollipop.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallbackLollipop.onReceiveValue(new Uri[0]);
            }
            // Clearing the field reopens the guard in webViewOpenFileChooserForAndroid5 for the
            // next upload.
            this.filePathCallbackLollipop = null;
        }
    }

    /**
     * 用来处理选择框中的选项返回的图片数据
     *
     * @param resultCode  Activity.RESULT_OK
     * @param intent      返回的结果
     * @param context     Context
     * @return Uri 图片文件URI
     */
    private Uri getSelectedImageUri(int resultCode, Intent intent, Context context) {
        Uri results = null;
        // A gallery pick carries the image Uri as intent data; this value is returned only if
        // neither file below exists.
        if (intent != null && resultCode == Activity.RESULT_OK) {
            results = intent.getData();
        }

        String path;
        // A null intent is treated as a camera capture whose photo was written to photoPath.
        if (intent == null) {
            path = this.photoPath;
        } else {
            try {
                Uri originalUri = intent.getData();
                ContentResolver cr = context.getContentResolver();
                // The provider row's second column is taken as the file path; any failure here,
                // including a null cursor, falls to the catch below.
                Cursor cursor = cr.query(originalUri, null, null, null, null);
                try {
                    cursor.moveToFirst();
                    path = cursor.getString(1);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                if (null != intent.getData()) {
                    path = intent.getData().getPath();
                } else {
                    path = this.photoPath;
                }
            }
        }

        File orignalFile = new File(path);
        File file = new File(takenPhotoPath);
        // Any earlier scaled copy is removed first, so the existence check below reflects only
        // this result.
        if (file.exists()) {
            file.delete();
        }
        // min is one third of the smaller DensityUtils value, using integer division; for 1920 and
        // 1080 that is min(640, 360) = 360, and 360 * 360 = 129600 is passed alongside it.
        int min = Math.min(DensityUtils.b(context) / 3, DensityUtils.a(context) / 3);
        Bitmap bitmap = Tools.a(context, Uri.fromFile(orignalFile), min, min * min);
        if (bitmap != null) {
            // The bitmap is recycled right after saving because it is not used again.
            saveBitmap(takenPhotoPath, bitmap);
            bitmap.recycle();
        }
        // The scaled copy is preferred, then the original file; if neither exists the result stays
        // the intent's data Uri, or null.
        if (file.exists()) {
            results = Uri.fromFile(file);
        } else if (orignalFile.exists()) {
            results = Uri.fromFile(orignalFile);
        }
        return results;
    }


    private void saveBitmap(String storePath, Bitmap bitmap) {
        File f = new File(storePath);
        if (f.exists()) {
            f.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 40 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // A write failure is only logged; the caller then finds no file, or only part of one,
            // at storePath.
            e.printStackTrace();
        }

    }

}
