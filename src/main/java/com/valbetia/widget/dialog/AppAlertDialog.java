/*
 * Builds a confirm/cancel alert whose text is given at creation, either as a string resource id or
 * as a plain string. The Builder keeps the last created dialog so its shared click handler can
 * dismiss it. The optional listener is called only for the confirm button.
 */
package com.valbetia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.valbetia.R;

public class AppAlertDialog extends Dialog {

    public AppAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {

        private Context mContext;
        private AppAlertDialog dialog;
        private AlertListener mListener;

        /**
         * Returns this so the call can be chained before create().
         */
        public Builder setAlertListener(AlertListener mListener) {
            this.mListener = mListener;
            return this;
        }

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Resolves the resource id through StringUtils and then builds the dialog with
         * create(String).
         */
        public AppAlertDialog create(int messageId) {
            return create(StringUtils.getString(messageId));
        }

        public AppAlertDialog create(String message) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.alert_dialog, null);
            dialog = new AppAlertDialog(mContext, R.style.my_dialog);
            TextView titleTv = view.findViewById(R.id.title_tv);
            titleTv.setText(message);
            view.findViewById(R.id.cancel_tv).setOnClickListener(this);
            view.findViewById(R.id.confirm_tv).setOnClickListener(this);
            dialog.addContentView(view, new LinearLayout.LayoutParams(-1, -2));
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // Cancel has no callback; it only reaches dismiss, and a missing listener does the
            // same for confirm.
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
