/*
 * Lists DLNA devices found by discovery and lets the user switch to one. initData registers a
 * listener that adds and removes adapter rows as devices appear or vanish, then starts the search;
 * onDestroy unregisters that same listener. Tapping a row connects to the device, saves its UDN
 * and refreshes the connected-device header. onResume also redraws the header, so a disconnect
 * made in DeviceInfoActivity shows on return.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.dlna.DeviceItem;
import com.example.dlna.DeviceListener;
import com.example.dlna.DeviceManager;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.adapter.DeviceAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.databinding.ActivityMyDeviceBinding;

public class MyDeviceActivity extends BaseActivity<ActivityMyDeviceBinding> {

    private DeviceAdapter deviceAdapter;
    private DeviceListener deviceListener;

    /**
     * Opens the screen only when isLogin is true; otherwise the call does nothing.
     */
    public static void startActivity() {
        if (isLogin()) {
            ActivityUtils.startActivity(MyDeviceActivity.class);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // Sizes the spacer view to the status bar height so content starts below it.
        mBinding.statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        deviceAdapter = new DeviceAdapter();
        mBinding.deviceRv.setLayoutManager(new LinearLayoutManager(MyDeviceActivity.this, LinearLayoutManager.VERTICAL, false));
        mBinding.deviceRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mBinding.deviceRv.setAdapter(deviceAdapter);
        mBinding.title.titleTv.setText(R.string.my_device);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMyDevice();
    }

    private void showMyDevice() {
        boolean connected = DeviceManager.INSTANCE.isConnected();
        mBinding.deviceNameTv.setVisibility(connected ? View.VISIBLE : View.GONE);
        mBinding.iconIv.setVisibility(connected ? View.VISIBLE : View.GONE);
        if (connected) {
            String name = DeviceManager.INSTANCE.getCurrentDevice().getName();
            mBinding.deviceNameTv.setText(name);

        }
    }

    @Override
    protected void setListener() {
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> {

            DeviceItem item = adapter.getItem(position);
            DeviceItem deviceItem = DeviceManager.INSTANCE.getCurrentDevice();

            // Reconnects only when nothing is connected or the tapped device's UDN differs from
            // the current one; tapping the current device just refreshes the header.
            if (item != null && (deviceItem == null || !deviceItem.getUdn().equals(item.getUdn()))) {
                // Stops current playback before the connection moves to another device.
                KKApplication.getInstance().stop();

                KKApplication.getInstance().deviceLog(item);

                DeviceManager.INSTANCE.connect(item);

                SharedUtils.saveDeviceUid(item.getUdn());
                KKApplication.playerStatus.getValue().intValue();
            }
            showMyDevice();
        });


        mBinding.title.backIv.setOnClickListener(v -> finish());

        mBinding.deviceNameTv.setOnClickListener(v -> {
            if (DeviceManager.INSTANCE.isConnected()) {
                ActivityUtils.startActivity(DeviceInfoActivity.class);
            }
        });

    }

    @Override
    protected void initData() {
        // Keeping the listener in a field lets onDestroy remove exactly this instance.
        DeviceManager.INSTANCE.setSearchListener(deviceListener = new DeviceListener() {
            @Override
            public void onDeviceAdd(DeviceItem deviceItem) {
                // Discovery callbacks are posted to the UI thread because the adapter and its
                // RecyclerView must be changed there.
                runOnUiThread(() -> {
                    deviceAdapter.addData(deviceItem);
                });
            }

            @Override
            public void onDeviceRemove(DeviceItem deviceItem) {
                runOnUiThread(() -> {
                    try {
                        // Matching uses DeviceItem equality, so a device not in the list is
                        // ignored; any exception during removal is logged instead of crashing.
                        if (deviceAdapter.getData().contains(deviceItem)) {
                            int index = deviceAdapter.getData().indexOf(deviceItem);
                            deviceAdapter.remove(index);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                });
            }
        });

        // The search starts after the listener is set so that discovered devices reach the list.
        DeviceManager.INSTANCE.search();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before destruction so DeviceManager keeps no callback into this activity's
        // adapter.
        DeviceManager.INSTANCE.removeSearchListener(deviceListener);
        super.onDestroy();
    }
}
