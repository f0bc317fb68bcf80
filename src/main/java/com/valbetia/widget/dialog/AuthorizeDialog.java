/*
 * Shows a one-button dialog whose button closes the dialog and then ends the whole app through
 * AppUtils.exitApp. A touch outside dismisses it without exiting, because only the button's click
 * handler calls exitApp.
 */
package com.valbetia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.AppUtils;
import com.valbetia.R;

public class AuthorizeDialog extends Dialog {

    public AuthorizeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {

        private Context mContext;
        private AuthorizeDialog dialog;

        public Builder(Context context) {
            this.mContext = context;
        }

        public AuthorizeDialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.authorize_dialog, null);
            dialog = new AuthorizeDialog(mContext, R.style.my_dialog);
            view.findViewById(R.id.confirm_tv).setOnClickListener(this);
            dialog.addContentView(view, new LinearLayout.LayoutParams(-1, -2));
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // Only confirm_tv is registered, so every click here dismisses the dialog and exits
            // the app.
            dialog.dismiss();
            AppUtils.exitApp();
        }

    }

}
