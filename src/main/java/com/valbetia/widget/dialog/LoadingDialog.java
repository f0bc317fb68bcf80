/*
 * Builds a loading indicator that plays an animated GIF. It is attached to whichever activity is
 * on top when the Builder is constructed. The back key can close it, but outside touches cannot.
 */
package com.valbetia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.valbetia.KKApplication;
import com.valbetia.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;

        public Builder() {
            // Captured at construction, so create the Builder while the target activity is in
            // front.
            context = ActivityUtils.getTopActivity();
        }

        public LoadingDialog creat() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null);
            LoadingDialog dialog = new LoadingDialog(context, R.style.my_dialog);
            ImageView loadingIv = view.findViewById(R.id.image_view);
            // Glide is bound to the application instance rather than to the dialog's activity.
            Glide.with(KKApplication.getInstance())
                    .asGif()
                    .load(R.drawable.kk_loading)
                    .into(loadingIv);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }


}
