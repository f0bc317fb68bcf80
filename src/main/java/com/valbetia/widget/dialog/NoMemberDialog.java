/*
 * Shows a subscription prompt with an open image and a close image, attached to the activity on
 * top when the Builder is made. Tapping open launches MemberActivity, and either tap then
 * dismisses the dialog.
 */
package com.valbetia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.valbetia.R;
import com.valbetia.activity.MemberActivity;

/**
 * Description: 订阅
 */

public class NoMemberDialog extends Dialog {

    public NoMemberDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {

        private Context mContext;
        private NoMemberDialog dialog;

        public Builder() {
            // Taken once here, so a Builder created while a different activity is on top inflates
            // against that activity.
            mContext = ActivityUtils.getTopActivity();
        }

        public NoMemberDialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.no_member_dialog, null);
            dialog = new NoMemberDialog(mContext, R.style.my_dialog);
            view.findViewById(R.id.open_iv).setOnClickListener(this);
            view.findViewById(R.id.close_iv).setOnClickListener(this);
            dialog.addContentView(view, new LinearLayout.LayoutParams(-1, -2));
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // close_iv has no branch of its own and only dismisses.
            if (view.getId() == R.id.open_iv) {
                MemberActivity.startActivity();
            }
            dialog.dismiss();
        }
    }

}
