/*
 * Bottom share sheet built through its Builder. create() inflates the layout, sends the clicks of
 * the four share targets and of cancel to the builder's own onClick, and places the window full
 * width at the bottom of the screen with a slide animation. Each tap dismisses the sheet; a share
 * target also hands its constant to the listener.
 */
package com.valbetia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valbetia.R;

/**
 * Bottom share sheet with four targets; the constants are the values passed to
 * ShareDialogListener.shareType.
 */
public class ShareDialog extends Dialog {
    /**
     * All four constants are nonzero, because onClick keeps 0 to mean that no share target was
     * tapped.
     */
    public final static int SHARE_WECHAT_MOMENTS = 0x111;//朋友圈
    public final static int SHARE_WECHAT = 0x112;//微信好友
    public final static int SHARE_QQ = 0x113;//QQ
    public final static int SHARE_WEIBO = 0x114;//微博

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * create() must be called before any click arrives, since onClick dismisses the dialog it
     * builds.
     */
    public static class Builder implements View.OnClickListener {
        /**
         * Set by create(). onClick dismisses the dialog stored here, whichever view was tapped.
         */
        private ShareDialog dialog;
        private Context mContext;
        private ShareDialogListener mListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Read at click time, so it can be set after create(). Without it, taps only dismiss.
         */
        public Builder setShareDialogListener(ShareDialogListener listener) {
            this.mListener = listener;
            return this;
        }

        public ShareDialog create() {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_layout, null);
            dialog = new ShareDialog(mContext, R.style.my_dialog);

            layout.findViewById(R.id.share_moments_tv).setOnClickListener(this);
            layout.findViewById(R.id.share_wechat_tv).setOnClickListener(this);
            layout.findViewById(R.id.share_qq_tv).setOnClickListener(this);
            layout.findViewById(R.id.share_weibo_tv).setOnClickListener(this);
            layout.findViewById(R.id.cancel_tv).setOnClickListener(this);
            // Full width, and only as tall as the layout's content.
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            Window window = dialog.getWindow();
            // The attributes are edited on the returned object and only take effect once written
            // back with setAttributes.
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            window.setWindowAnimations(R.style.BottomDialog);
            // An outside tap cancels the sheet without calling the listener.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        @Override
        public void onClick(View v) {
            // cancel_tv has no case of its own: it only dismisses.
            int type = 0;
            switch (v.getId()) {
                case R.id.share_moments_tv:
                    type = SHARE_WECHAT_MOMENTS;
                    break;
                case R.id.share_wechat_tv:
                    type = SHARE_WECHAT;
                    break;
                case R.id.share_qq_tv:
                    type = SHARE_QQ;
                    break;
                case R.id.share_weibo_tv:
                    type = SHARE_WEIBO;
                    break;
            }
            // The sheet is dismissed before the listener runs, for every tap, cancel included.
            dialog.dismiss();
            // A type still 0 comes from cancel or from an id with no case, so the listener is
            // skipped.
            if (type != 0 && mListener != null) {
                mListener.shareType(type);
            }
        }

        public interface ShareDialogListener {
            void shareType(int type);
        }
    }
}
