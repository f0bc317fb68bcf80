/*
 * Shows a dialog at the bottom of the screen offering two kinds of feedback plus a close option.
 * The Builder inflates the layout and sends clicks from all three text views to its own onClick.
 * There the two feedback choices become PRODUCT_PROPOSAL or USER_FEEDBACK codes for the listener.
 * Every click then dismisses the dialog, and touching outside does not cancel it.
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

public class FeedBackDialog extends Dialog
{
    /**
     * Type codes passed to FeedBackListener.click, so the receiving code can tell which choice was
     * tapped.
     */
    public final static int PRODUCT_PROPOSAL = 0x111;//产品建议
    public final static int USER_FEEDBACK = 0x112;//用户反馈
    public FeedBackDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {
        private FeedBackDialog dialog;
        private Context mContext;
        private FeedBackListener mListener;

        /**
         * The listener is read when a click happens, so it may be set before or after create().
         * With no listener set, the two choices only dismiss the dialog.
         */
        public void setFeedBackListener(FeedBackListener listener){
            this.mListener= listener;
        }

        public Builder(Context context) {
            this.mContext = context;

        }

        public FeedBackDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layout = inflater.inflate(R.layout.dialog_feed_backlayout, null);
            dialog = new FeedBackDialog(mContext, R.style.my_dialog);

            layout.findViewById(R.id.product_proposal_tv).setOnClickListener(this);
            layout.findViewById(R.id.user_feedback_tv).setOnClickListener(this);
            layout.findViewById(R.id.close_tv).setOnClickListener(this);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            window.setWindowAnimations(R.style.BottomDialog);
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.product_proposal_tv:
                    if(mListener!=null){
                        mListener.click(PRODUCT_PROPOSAL);
                    }
                    break;
                case R.id.user_feedback_tv:
                    if(mListener!=null){
                        mListener.click(USER_FEEDBACK);
                    }
                    break;

            }
            // Also reached for close_tv, which has no case of its own. It relies on create()
            // having set dialog.
            dialog.dismiss();
        }


        public interface FeedBackListener {
            void click(int type);
        }

    }

}
