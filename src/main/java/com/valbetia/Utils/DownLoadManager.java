/*
 * Downloads an APK from a URL to a fixed file in the app's files directory and installs it when
 * the download completes. A DownloadDialog opened on the top activity shows percent progress and
 * is closed on completion or error. Cancelling from the dialog pauses the task, and when the
 * update is forced it also exits the app.
 */
package com.valbetia.Utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.DownloadDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class DownLoadManager {

    public static void downloadApk(final String url, final boolean isForce) {

        final DownloadDialog downloadDialog = new DownloadDialog(ActivityUtils.getTopActivity());

        // Uses the external app files directory when its path is non-empty, otherwise the internal
        // one, and always the same file name inside it.
        String path = (TextUtils.isEmpty(PathUtils.getExternalAppFilesPath()) ? PathUtils.getInternalAppFilesPath() : PathUtils.getExternalAppFilesPath()) + File.separator + "kkmusic.apk";
        // Removes any file left at that path by an earlier download before the new task writes
        // there.
        FileUtils.delete(path);

        // The id returned by start is captured so the dialog's cancel callback can pause this
        // exact task.
        final int taskId = FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadLargeFileListener() {

            @Override
            protected void pending(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {
                // The dialog is shown when the task enters the pending state, not when this method
                // is called.
                downloadDialog.show();
            }

            @Override
            protected void progress(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {
                LogUtils.d("下载apk进度：" + soFarBytes + "-----" + totalBytes);
                // Integer percent, truncated: 25 of 200 bytes gives 2500 / 200 = 12. An unknown
                // total of 0 or less is skipped, which also avoids dividing by zero.
                if (totalBytes > 0)
                    downloadDialog.setProgress((int) (soFarBytes * 100 / totalBytes));
            }

            @Override
            protected void paused(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {
                LogUtils.d("下载apk暂停");
            }

            @Override
            protected void completed(BaseDownloadTask baseDownloadTask) {
                LogUtils.d("下载apk完成");
                downloadDialog.dismiss();
                // Starts installation of the file written to the path computed above.
                AppUtils.installApp(path);
            }

            @Override
            protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                LogUtils.d("下载apk出错：" + throwable);
                ToastUtils.showShort("更新资源错误，请稍后再试！");
                downloadDialog.dismiss();
            }

            @Override
            protected void warn(BaseDownloadTask baseDownloadTask) {
                LogUtils.d("下载apk--warn");
            }

        }).start();

        // The listener is attached after the download has started; cancelling only pauses the
        // task, so the partial file stays on disk.
        downloadDialog.setListener(new DownloadDialog.DownloadDialogListener() {

            @Override
            public void cancel() {
                FileDownloader.getImpl().pause(taskId);

                // For a forced update, closing the dialog quits the app instead of letting it keep
                // running on the old version.
                if (isForce)
                    AppUtils.exitApp();
            }
        });


    }

}
