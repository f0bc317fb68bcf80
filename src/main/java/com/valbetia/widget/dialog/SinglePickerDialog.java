package com.valbetia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valbetia.R;
import com.valbetia.databinding.SinglePickerLayoutBinding;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

/**
 * Bottom sheet with one wheel picker over a list of texts. The value is the index into the data;
 * every change of the wheel goes straight to the listener, there is no confirm button.
 */
public class SinglePickerDialog extends Dialog {

    public SinglePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context mContext;
        private String[] data;
        private int defaultMode;
        private NumberPickerView.OnValueChangeListener mListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setData(String[] data) {
            this.data = data;
            return this;
        }

        /**
         * Index of the entry selected when the dialog opens.
         */
        public Builder setDefaultMode(int defaultMode) {
            this.defaultMode = defaultMode;
            return this;
        }

        public Builder setValueChangeListener(NumberPickerView.OnValueChangeListener listener) {
            this.mListener = listener;
            return this;
        }

        /**
         * setData must come first: the picker's range is 0 to data.length - 1. A default mode
         * outside that range selects the first entry.
         */
        public SinglePickerDialog create() {
            SinglePickerLayoutBinding binding = SinglePickerLayoutBinding.inflate(LayoutInflater.from(mContext));
            SinglePickerDialog dialog = new SinglePickerDialog(mContext, R.style.my_dialog);

            NumberPickerView picker = binding.picker;
            picker.setDisplayedValues(data);
            picker.setMinValue(0);
            picker.setMaxValue(data.length - 1);
            picker.setValue(defaultMode >= 0 && defaultMode < data.length ? defaultMode : 0);
            picker.setOnValueChangedListener(mListener);

            dialog.addContentView(binding.getRoot(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            window.setWindowAnimations(R.style.BottomDialog);
            // An outside tap closes the sheet; the choice has already been reported.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
