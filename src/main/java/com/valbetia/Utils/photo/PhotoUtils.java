package com.valbetia.Utils.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * Gets a photo for the caller: takePicture through the system camera, selectPicture from the
 * gallery, both by the system intents. The activity hands its onActivityResult on; the photo then
 * reaches OnPhotoResultListener as a file in the app cache. With crop on it is first cut to a
 * centred square of CROP_SIZE pixels, upright (camera rotation applied).
 */
public class PhotoUtils {

    private static final int REQUEST_TAKE_PICTURE = 0x1001;
    private static final int REQUEST_SELECT_PICTURE = 0x1002;
    private static final int CROP_SIZE = 300;

    private final Activity activity;
    private final boolean crop;
    private File photoFile;
    private OnPhotoResultListener listener;

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri, File file);
    }

    public PhotoUtils(Activity activity, boolean crop) {
        this.activity = activity;
        this.crop = crop;
    }

    public void setOnPhotoResultListener(OnPhotoResultListener listener) {
        this.listener = listener;
    }

    /**
     * The camera writes the photo into a new cache file, shared with it through the app's
     * FileProvider.
     */
    public void takePicture() {
        photoFile = newCacheFile("photo_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(photoFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_TAKE_PICTURE);
    }

    public void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_SELECT_PICTURE);
    }

    /**
     * Picks out the results of this helper's own requests; others, and cancelled ones, are left.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File file = null;
        if (requestCode == REQUEST_TAKE_PICTURE) {
            // A helper made anew with the activity has no path of its own; take the newest capture.
            file = photoFile != null ? photoFile : latestPhotoFile();
        } else if (requestCode == REQUEST_SELECT_PICTURE && data != null && data.getData() != null) {
            // A gallery item without a plain file path is copied into the cache.
            file = UriUtils.uri2File(data.getData());
        } else {
            return;
        }
        if (file == null || !file.exists() || file.length() == 0) {
            ToastUtils.showShort("获取图片失败");
            return;
        }
        if (crop) {
            file = cropSquare(file);
            if (file == null) {
                ToastUtils.showShort("获取图片失败");
                return;
            }
        }
        if (listener != null) {
            listener.onPhotoResult(Uri.fromFile(file), file);
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("未找到可用的应用");
        }
    }

    private File cropSquare(File source) {
        Bitmap bitmap = ImageUtils.getBitmap(source, CROP_SIZE * 4, CROP_SIZE * 4);
        if (bitmap == null) {
            return null;
        }
        int degree = ImageUtils.getRotateDegree(source.getAbsolutePath());
        if (degree > 0) {
            bitmap = ImageUtils.rotate(bitmap, degree, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        bitmap = ImageUtils.clip(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        bitmap = ImageUtils.scale(bitmap, CROP_SIZE, CROP_SIZE);
        File file = newCacheFile("crop_");
        return ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG) ? file : null;
    }

    private static File newCacheFile(String prefix) {
        return new File(PathUtils.getInternalAppCachePath(), prefix + System.currentTimeMillis() + ".jpg");
    }

    private static File latestPhotoFile() {
        File[] files = new File(PathUtils.getInternalAppCachePath()).listFiles();
        File latest = null;
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith("photo_") && (latest == null || f.lastModified() > latest.lastModified())) {
                    latest = f;
                }
            }
        }
        return latest;
    }
}
