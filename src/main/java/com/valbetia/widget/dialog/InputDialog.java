/*
 * Collects a line of text under a given title and hint, then hands the trimmed text and the title
 * back through InputDialogListener. create() keeps the title and the EditText in the Builder
 * because onClick reads both later. The soft keyboard is requested at creation and hidden on
 * cancel or on a confirm that reaches the listener. Empty input keeps the dialog open and shows a
 * toast instead of calling back.
 */
package com.valbetia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.valbetia.R;

public class InputDialog extends Dialog {

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {

        private InputDialog dialog;
        private Context mContext;
        private InputDialogListener mListener;
        private EditText contentEt;
        /**
         * Passed back to the listener together with the entered content.
         */
        private String title;

        public void setInputDialogListener(InputDialogListener mListener) {
            this.mListener = mListener;
        }

        public Builder(Context context) {
           this.mContext = context;
        }

        public InputDialog create(String title, String hint) {
            // A maxLines of 0 leaves the EditText's own maxLines setting in place.
            return create(title, hint, 0);
        }

        public InputDialog create(String title, String hint, int maxLines) {
            this.title = title;
            View view = LayoutInflater.from(mContext).inflate(R.layout.input_dialog, null);
            dialog = new InputDialog(mContext, R.style.my_dialog);
            TextView titleTv = view.findViewById(R.id.title_tv);
            view.findViewById(R.id.cancel_tv).setOnClickListener(this);
            view.findViewById(R.id.confirm_tv).setOnClickListener(this);
            contentEt = view.findViewById(R.id.content_et);
            contentEt.setHint(hint);
            // For example, maxLines 3 caps the field at three lines, while 0 skips the call.
            if (maxLines != 0) {
                contentEt.setMaxLines(maxLines);
            }
            titleTv.setText(title);
            dialog.addContentView(view, new LinearLayout.LayoutParams(-1, -2));
            dialog.setCanceledOnTouchOutside(false);
            // The keyboard is requested here, before the caller shows the dialog.
            KeyboardUtils.showSoftInput(contentEt);
            return dialog;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cancel_tv:
                    KeyboardUtils.hideSoftInput(contentEt);
                    break;
                case R.id.confirm_tv:
                    // The text is trimmed, so input made only of spaces counts as empty.
                    String content = contentEt.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                        // Returning here skips dismiss, so the dialog stays open for the user to
                        // keep typing.
                        return;
                    }
                    if (mListener != null) {
                        mListener.confirm(title, content);
                        KeyboardUtils.hideSoftInput(contentEt);
                    }
                    break;
            }
            // Reached by cancel, by confirm with non-empty text, and by any other id.
            dialog.dismiss();
        }

        public interface InputDialogListener {
            void confirm(String title, String content);
        }

    }

}
