/*
 * Shows a bottom sheet of payment choices and reports the chosen one to PayDialogListener as a
 * one-letter code. Each method can be picked by its icon or its label, which share one case in
 * onClick, while cancel_tv and any other id only dismiss. The window is stretched to full width,
 * pinned to the bottom and animated with the BottomDialog style, and outside touches close it.
 */
package com.valbetia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valbetia.R;

public class PayDialog extends Dialog {

    /**
     * These are the codes passed to pay(); the listener tells the methods apart by these values.
     */
    public static final String ALIPAY = "A";
    public static final String WEICHATPAY = "W";

    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {

        private Context mContext;
        private PayDialog dialog;
        private PayDialogListener mListener;

        public void setPayListener(PayDialogListener mListener) {
            this.mListener = mListener;
        }

        public Builder(Context context) {
            this.mContext = context;
        }

        public PayDialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pay_dialog, null);
            dialog = new PayDialog(mContext, R.style.my_dialog);
            view.findViewById(R.id.cancel_tv).setOnClickListener(this);
            view.findViewById(R.id.alipay_iv).setOnClickListener(this);
            view.findViewById(R.id.alipay_tv).setOnClickListener(this);
            view.findViewById(R.id.weichat_pay_iv).setOnClickListener(this);
            view.findViewById(R.id.weichat_pay_tv).setOnClickListener(this);
            dialog.addContentView(view, new LinearLayout.LayoutParams(-1, -2));
            // Window attributes are read after the content is added, and the changes take effect
            // only through setAttributes.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.BottomDialog);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // A listener must be set before either method is tapped, because pay() is called
            // without a null check.
            switch (view.getId()) {
                case R.id.alipay_iv:
                case R.id.alipay_tv:
                    mListener.pay(ALIPAY);
                    break;
                case R.id.weichat_pay_iv:
                case R.id.weichat_pay_tv:
                    mListener.pay(WEICHATPAY);
                    break;
            }

            // Dismiss runs for every id, including after pay().
            dialog.dismiss();
        }

        public interface PayDialogListener {
            void pay(String payType);
        }

    }

}
