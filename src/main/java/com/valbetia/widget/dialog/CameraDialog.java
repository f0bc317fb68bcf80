/*
 * Presents a cancel/confirm prompt from the camera_dialog layout and calls the optional
 * AlertListener only when confirm is tapped. Both buttons then dismiss it. It is built the same
 * way as AppAlertDialog but takes no message parameter.
 */
package com.valbetia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valbetia.R;

public class CameraDialog extends Dialog {

    public CameraDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {

        private Context mContext;
        private CameraDialog dialog;
        private AlertListener mListener;

        /**
         * Unlike AppAlertDialog's setter, this returns nothing, so it cannot be chained.
         */
        public void setAlertListener(AlertListener mListener) {
            this.mListener = mListener;
        }

        public Builder(Context context) {
            this.mContext = context;
        }

        public CameraDialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.camera_dialog, null);
            dialog = new CameraDialog(mContext, R.style.my_dialog);
            view.findViewById(R.id.cancel_tv).setOnClickListener(this);
            view.findViewById(R.id.confirm_tv).setOnClickListener(this);
            dialog.addContentView(view, new LinearLayout.LayoutParams(-1, -2));
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // Cancel skips the callback and goes straight to dismiss; a null listener also just
            // dismisses.
            if (view.getId() == R.id.confirm_tv && mListener != null) {
                mListener.confirm();
            }
            dialog.dismiss();
        }

        public interface AlertListener {
            void confirm();
        }

    }

}
