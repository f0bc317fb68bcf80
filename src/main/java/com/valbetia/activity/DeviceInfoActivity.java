/*
 * Shows the connected DLNA device's name and lets the user disconnect from it; the disconnect
 * handler also marks playback as STOPPED and overwrites the saved device UID before closing the
 * screen.
 */
package com.valbetia.activity;

import android.os.Bundle;

import com.example.dlna.DeviceManager;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.base.BaseActivity;
import com.valbetia.databinding.ActivityDeviceInfoBinding;

import org.fourthline.cling.support.model.TransportState;

public class DeviceInfoActivity extends BaseActivity<ActivityDeviceInfoBinding> {


    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.device_info);
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());

        mBinding.disconnectTv.setOnClickListener(v -> {
            // Only tears down state when a device is connected; the finish call below runs either
            // way.
            if (DeviceManager.INSTANCE.isConnected()) {
                DeviceManager.INSTANCE.disconnect();
                KKApplication.getInstance().setDlnaStatus(TransportState.STOPPED);
                KKApplication.playerStatus.getValue().intValue();
                SharedUtils.saveDeviceUid("");
            }
            finish();
        });
    }

    @Override
    protected void initData() {
        // Guarded because getCurrentDevice is dereferenced; when nothing is connected the text
        // views keep their layout defaults.
        if (DeviceManager.INSTANCE.isConnected()) {
            String name = DeviceManager.INSTANCE.getCurrentDevice().getName();
            mBinding.brandNameTv.setText(name);
            mBinding.modelTv.setText(name);

        }
    }
}
