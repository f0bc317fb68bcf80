package com.valbetia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valbetia.R;
import com.valbetia.databinding.StorageDialogBinding;

/**
 * Explains why the storage permission is asked for, before the system prompt. Only confirm reports
 * back; the caller then requests the permission.
 */
public class StorageDialog extends Dialog {

    public StorageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {

        private Context mContext;
        private StorageDialog dialog;
        private AlertListener mListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Read at click time, so it can be set before or after create.
         */
        public Builder setAlertListener(AlertListener mListener) {
            this.mListener = mListener;
            return this;
        }

        public StorageDialog create() {
            StorageDialogBinding binding = StorageDialogBinding.inflate(LayoutInflater.from(mContext));
            dialog = new StorageDialog(mContext, R.style.my_dialog);
            binding.titleTv.setText("为了缓存和下载音乐，示例音乐需要使用您设备的存储权限。您可以在系统设置中随时关闭。");
            binding.cancelTv.setOnClickListener(this);
            binding.confirmTv.setOnClickListener(this);
            dialog.addContentView(binding.getRoot(), new LinearLayout.LayoutParams(-1, -2));
            // Outside taps are ignored; the back key still dismisses without a callback.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // Cancel has no callback. Either button dismisses the dialog.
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
