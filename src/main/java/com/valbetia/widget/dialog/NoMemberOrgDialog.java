/*
 * Works like NoMemberDialog, but its message names the organisation passed to create(), shown in
 * red bold between two fixed text parts. Open launches MemberActivity, close only dismisses, and
 * both close the dialog.
 */
package com.valbetia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.valbetia.R;
import com.valbetia.activity.MemberActivity;

/**
 * Description: 机构未开通
 */

public class NoMemberOrgDialog extends Dialog {

    public NoMemberOrgDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {

        private Context mContext;
        private NoMemberOrgDialog dialog;

        public Builder() {
            mContext = ActivityUtils.getTopActivity();
        }

        public NoMemberOrgDialog create(String orgName) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.no_member_org_dialog, null);
            dialog = new NoMemberOrgDialog(mContext, R.style.my_dialog);
            TextView titleTv = view.findViewById(R.id.title_tv);
            // setForegroundColor and setBold apply only to the segment appended just before them,
            // which is orgName, and not to the surrounding text.
            SpanUtils.with(titleTv)
                    .append("抱歉，您当前所在机构未开通\n")
                    .append(orgName)
                    .setForegroundColor(ColorUtils.getColor(R.color.color_red))
                    .setBold()
                    .append("相关音乐的播放权限")
                    .create();
            view.findViewById(R.id.open_iv).setOnClickListener(this);
            view.findViewById(R.id.close_iv).setOnClickListener(this);
            dialog.addContentView(view, new LinearLayout.LayoutParams(-1, -2));
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // The other registered view, close_iv, just dismisses.
            if (view.getId() == R.id.open_iv) {
                MemberActivity.startActivity();
            }
            dialog.dismiss();
        }
    }

}
