/*
 * Offers two choices, again_tv and skip_tv, and reports the choice through the optional
 * BindPhoneListener before closing. create() stores the dialog in the Builder, and the shared
 * onClick uses that stored reference. Clicks therefore act on the dialog from the latest create()
 * call.
 */
package com.valbetia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valbetia.R;

public class BindPhoneDialog extends Dialog {

    public BindPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {

        private Context mContext;
        private BindPhoneDialog dialog;
        private BindPhoneListener mListener;

        /**
         * Can be set before or after create(), because onClick reads the field at click time.
         */
        public void setBindPhoneListener(BindPhoneListener mListener) {
            this.mListener = mListener;
        }

        public Builder(Context context) {
            this.mContext = context;
        }

        public BindPhoneDialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bind_phone_dialog, null);
            dialog = new BindPhoneDialog(mContext, R.style.my_dialog);
            view.findViewById(R.id.again_tv).setOnClickListener(this);
            view.findViewById(R.id.skip_tv).setOnClickListener(this);
            dialog.addContentView(view, new LinearLayout.LayoutParams(-1, -2));
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // Any other id only dismisses, and with no listener set, both buttons just close the
            // dialog.
            switch (view.getId()) {
                case R.id.again_tv:
                    if (mListener != null) {
                        mListener.bindAgain();
                    }
                    break;
                case R.id.skip_tv:
                    if (mListener != null) {
                        mListener.bindSkip();
                    }
                    break;
            }
            dialog.dismiss();
        }

        /**
         * bindAgain answers again_tv and bindSkip answers skip_tv.
         */
        public interface BindPhoneListener {
            void bindAgain();
            void bindSkip();
        }

    }

}
