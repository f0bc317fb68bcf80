package com.valbetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valbetia.base.BaseActivity;
import com.valbetia.databinding.ActivityScanBinding;
import com.valbetia.databinding.MyCameraBinding;

/**
 * QR scanner for MineFragment (PC login codes and album codes). fl_my_container holds the
 * my_camera view: the camera preview and lib_zxing's viewfinder over it. The camera is a device
 * the lib_zxing stand-in does not have, so the preview stays empty and nothing is decoded on
 * screen; a scanned text handed in under RESULT_STRING in the starting intent is returned at once.
 * The result goes back with RESULT_OK under the keys lib_zxing's CodeUtils uses, which
 * MineFragment.onActivityResult reads ("result_string").
 */
public class ScanActivity extends BaseActivity<ActivityScanBinding> {

    /** lib_zxing CodeUtils keys and result type values. */
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        MyCameraBinding.inflate(getLayoutInflater(), mBinding.flMyContainer, true);
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        String result = getIntent().getStringExtra(RESULT_STRING);
        if (!TextUtils.isEmpty(result)) {
            returnResult(result);
        }
    }

    private void returnResult(String result) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_TYPE, RESULT_SUCCESS);
        bundle.putString(RESULT_STRING, result);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
