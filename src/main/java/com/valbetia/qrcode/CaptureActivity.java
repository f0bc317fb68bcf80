package com.valbetia.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valbetia.R;
import com.valbetia.activity.BaseActivity;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;

/**
 * Stand-in for the QR scanner (the camera is a device this host does not have): a plain screen in
 * the app's own source where the text a QR code holds is entered by hand. It answers the caller
 * as the scanner does: RESULT_OK with the text in the "result" extra (HomepageActivity.checkUrl
 * reads it); back returns RESULT_CANCELED.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    private Button mBack;
    private KukeChineseTextView mTitlename;
    private EditText inputET;
    private Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mBack = (Button) findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) findViewById(R.id.include_titlename);
        inputET = (EditText) findViewById(R.id.capture_input);
        confirmBtn = (Button) findViewById(R.id.capture_confirm);
        mTitlename.setText(getResources().getString(R.string.capture_title));
        mBack.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.capture_confirm:
                String text = inputET.getText().toString().trim();
                if (StringUtil.isEmpty(text)) {
                    ToastUtil.showShortToast(this, getResources().getString(R.string.input_not_null));
                } else {
                    Intent data = new Intent();
                    data.putExtra("result", text);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
