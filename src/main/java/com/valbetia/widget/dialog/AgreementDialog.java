/*
 * Builds a consent dialog that shows a paragraph with two tappable links and reports which button
 * the user pressed. The Builder inflates the layout and styles the text through SpanUtils with its
 * two ClickableSpan fields. It registers itself as the click handler for both buttons. onClick
 * forwards the press to the optional AlertListener and then dismisses the dialog that create()
 * stored, so create() must run before any click, and each call to it replaces the stored dialog.
 */
package com.valbetia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.valbetia.R;
import com.valbetia.activity.WebViewActivity;

public class AgreementDialog extends Dialog {

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {

        private Context mContext;
        /**
         * Assigned by create() and dismissed by onClick; it stays null until create() has run.
         */
        private AgreementDialog dialog;
        private AlertListener mListener;

        /**
         * Opens WebViewActivity with the privacy page passed under the "linkUrl" key.
         * updateDrawState paints the link in the indicator colour with no underline instead of the
         * default link look.
         */
        private ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("linkUrl", "http://static.musicapp.example/app/privacy.html");
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ColorUtils.getColor(R.color.find_indicator_current));
                ds.setUnderlineText(false);
            }
        };

        /**
         * Works the same way as privacySpan but opens the user agreement page, which is the first
         * link in the text.
         */
        private ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("linkUrl", "http://static.musicapp.example/app/agreement.html");
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ColorUtils.getColor(R.color.find_indicator_current));
                ds.setUnderlineText(false);
            }
        };

        public void setAlertListener(AlertListener mListener) {
            this.mListener = mListener;
        }

        public Builder(Context context) {
            this.mContext = context;
        }

        public AgreementDialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.agreement_dialog, null);
            dialog = new AgreementDialog(mContext, R.style.my_dialog);
            TextView contentTv = view.findViewById(R.id.content_tv);
            float textSize = contentTv.getTextSize();
            // setLeadingMargin indents the first line by twice the text size and later lines by
            // 10px; for example, a 30px text size gives a 60px first-line indent.
            SpanUtils.with(contentTv)
                    .append("感谢您信任并使用示例音乐，在您使用示例音乐服务前，请认真阅读")
                    .setLeadingMargin((int) (textSize * 2.0F), 10)
                    .append("《示例用户服务协议》").setClickSpan(userAgreementSpan)
                    .append("和").append("《示例隐私政策》").setClickSpan(privacySpan)
                    .append("的全部内容，以了解用户权利义务和个人信息处理规则。")
                    .create();
            // Both buttons share this Builder as their listener, and onClick tells them apart by
            // view id.
            view.findViewById(R.id.cancel_tv).setOnClickListener(this);
            view.findViewById(R.id.confirm_tv).setOnClickListener(this);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            dialog.addContentView(view, new LinearLayout.LayoutParams(-1, -2));
            // Only outside touches are ignored; the back key keeps the Dialog default.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // The listener is optional; when none is set, either button only closes the dialog.
            switch (view.getId()) {
                case R.id.cancel_tv:
                    if (mListener != null) {
                        mListener.cancel();
                    }
                    break;
                case R.id.confirm_tv:
                    if (mListener != null) {
                        mListener.confirm();
                    }
                    break;
            }
            // Runs for every click, so the dialog closes after the listener callback returns.
            dialog.dismiss();
        }

        /**
         * cancel answers cancel_tv and confirm answers confirm_tv.
         */
        public interface AlertListener {
            void cancel();
            void confirm();
        }

    }

}
