/*
 * Shows a dialog with a horizontal progress bar running from 0 to 100 and a Cancel button that
 * calls a listener the caller sets. The dialog and bar are built once in the constructor and
 * reused. show and dismiss each check the dialog's current state first, so calling either one
 * twice does nothing the second time, and dismiss also checks that an Activity context is still
 * alive.
 */
package com.valbetia;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;

public class DownloadDialog {

    private ProgressBar progressBar;
    private AlertDialog alertDialog;
    private Context mContext;
    private DownloadDialogListener mListener;

    /**
     * The click handler reads mListener only when Cancel is pressed, so the listener can be set or
     * replaced after the dialog is built.
     */
    public void setListener(DownloadDialogListener listener) {
        this.mListener = listener;
    }

    public DownloadDialog(Context context) {
        mContext = context;
        progressBar =  new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // setCancelable(false) stops the back key and outside touches from closing the dialog, so
        // the Cancel button is the only way for the user to close it.
        alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialog)
                .setTitle(android.R.string.dialog_alert_title)
                .setView(progressBar)
                .setMessage(R.string.downloading_new_apk)
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // With no listener set, the button still closes the dialog,
                                // because AlertDialog dismisses itself after a button click.
                                if(mListener != null) {
                                    mListener.cancel();
                                }
                            }
                        })
                .setCancelable(false)
                .create();
    }

    /**
     * The value is not checked here; ProgressBar itself clamps it to between 0 and the maximum of
     * 100.
     */
    public void setProgress(int percent) {
        if(progressBar != null) {
            progressBar.setProgress(percent);
        }
    }

    public void show() {
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            if(mContext !=  null) {
                // Dismissing a dialog whose Activity has already finished can throw, so it is
                // skipped then; a context that is not an Activity is dismissed without that check.
                if(!(mContext instanceof  Activity) || ActivityUtils.isActivityAlive(mContext)) {
                    alertDialog.dismiss();
                }
            }
        }
    }

    public interface DownloadDialogListener {
        void cancel();
    }
}
