/*
 * Walks the user from a search guide, through location-permission and Bluetooth checks, to a BLE
 * scan for a speaker, and opens the activation screen on the first device reported. Three layouts
 * (guide, searching, no result) are switched by show helpers, each hiding the other two. Showing
 * the searching layout also restarts discovery. The discovery manager is created once in initData
 * and its scan is stopped in onStop. Scan callbacks either launch activation or switch to the
 * no-result layout.
 */
package com.valbetia.activity.Dueros;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.android.common.logging.Log;
import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;
import com.baidu.duer.smartmate.duerlink.discovery.DuerlinkBleDiscoveryError;
import com.baidu.duer.smartmate.duerlink.discovery.DuerlinkDiscoveryManager;
import com.baidu.duer.smartmate.duerlink.discovery.IDuerlinkBleDiscoveryListener;
import com.valbetia.R;
import com.valbetia.activity.BaseActivity;
import com.valbetia.utils.CommonUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.List;

/**
 * Dueros查找设备页
 */
public class DuerosFindDeviceActivity extends BaseActivity implements View.OnClickListener {

    private Button backBtn;
    private KukeChineseTextView titleNameTV, titleRightTV;
    private LinearLayout findDeviceGuideLayout, findingDeviceLayout;
    private RelativeLayout deviceNullLayout;
    private Button findDeviceGuideBtn, reSearchBtn;
    /**
     * Assigned in initData. The null checks in onStop and startFindDevice cover any call made
     * before that.
     */
    private DuerlinkDiscoveryManager duerlinkDiscoveryManager = null;
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 1;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise the
     * answer to the coarse location request.
     */
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dueros_find_device);
        setupView();
        // Must run after setupView, because showFindDeviceGuideLayout touches the layouts looked
        // up there.
        initData();
    }

    private void setupView() {
        backBtn = (Button) findViewById(R.id.include_back);
        titleNameTV = (KukeChineseTextView) findViewById(R.id.include_titlename);
        titleRightTV = (KukeChineseTextView) findViewById(R.id.include_editor);
        findDeviceGuideLayout = (LinearLayout) findViewById(R.id.ll_find_device_guide);
        findDeviceGuideBtn = (Button) findViewById(R.id.btn_find_device_guide);
        findingDeviceLayout = (LinearLayout) findViewById(R.id.ll_finding_device);
        deviceNullLayout = (RelativeLayout) findViewById(R.id.ll_dueros_device_find_null);
        reSearchBtn = (Button) findViewById(R.id.btn_dueros_device_find_null_refresh);

        titleNameTV.setText(getString(R.string.personalpage_dueros_title));
        titleRightTV.setVisibility(View.GONE);
        backBtn.setOnClickListener(this);
        findDeviceGuideBtn.setOnClickListener(this);
        reSearchBtn.setOnClickListener(this);
    }

    private void initData() {
        showFindDeviceGuideLayout();
        duerlinkDiscoveryManager = new DuerlinkDiscoveryManager(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the scan once the screen is no longer visible. This includes after the activation
        // screen takes over and this activity finishes.
        if (duerlinkDiscoveryManager != null) {
            duerlinkDiscoveryManager.stopBleDiscovery();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_find_device_guide:
                checkLocationPermission();  //查找设备
                break;

            case R.id.btn_dueros_device_find_null_refresh:  //刷新
                // Retry goes straight to the searching layout and starts a new scan without
                // repeating the permission or Bluetooth checks.
                showFindingDeviceLayout();
                break;

            case R.id.include_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 检查地理位置权限
     */
    private void checkLocationPermission() {
        // With the permission held, the flow moves on to Bluetooth. Without it, an explanatory
        // dialog comes first and its confirm button issues the system request.
        if (CommonUtil.checkLocationPermission())
            checkBlueTooth();   //检查蓝牙
        else
            showLocationDialog();   //提示开启地理位置权限
    }

    /**
     * 显示提示地理位置权限的dialog
     */
    private void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through confirm, and confirm always leads to
        // the permission request.
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.location_alert_info));
        builder.setTitle(getString(R.string.location_alert_title));
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestLocationPermission();
            }
        });

        builder.create().show();
    }

    /**
     * 请求地理位置权限
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_ACCESS_COARSE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts false, so a null or empty results array, as with an interrupted request, counts
        // as denied.
        boolean isAllGranted = false;
        switch (requestCode) {
            case REQUEST_CODE_ACCESS_COARSE_LOCATION:
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        isAllGranted = true;
                    else
                        isAllGranted = false;
                }
                // On grant the whole check runs again through CommonUtil rather than jumping to
                // checkBlueTooth. On denial nothing happens and the guide layout stays up.
                if (isAllGranted)
                    checkLocationPermission();
                break;
        }
    }

    /**
     * 检查蓝牙
     */
    private void checkBlueTooth() {
        // getDefaultAdapter returns null on hardware without Bluetooth; that case, like a disabled
        // adapter, shows the dialog instead of scanning.
        if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            showFindingDeviceLayout();
        } else {
            showBlueToothDialog();
        }
    }

    /**
     * 显示提示开启蓝牙的dialog
     */
    private void showBlueToothDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.blue_tooth_alert_info));
        builder.setTitle(getString(R.string.blue_tooth_alert_title));
        // Confirm only dismisses the dialog. The user has to turn Bluetooth on and tap the guide
        // button again to start a scan.
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * A new listener is built for every scan start; its callbacks drive the layout switches and
     * the move to activation.
     */
    private IDuerlinkBleDiscoveryListener getBleDiscoveryListener() {
        return new IDuerlinkBleDiscoveryListener() {
            @Override
            public void onDiscovery(DuerBleDevice device) {
                Log.i(DuerosFindDeviceActivity.class.getSimpleName(), "onDiscovery:" + device.getBleDeviceName());
                // The first reported device ends the search: activation opens, this activity
                // finishes, and onStop then stops discovery.
                startActivity();
            }

            @Override
            public void onDiscoveryComplete(List<DuerBleDevice> devices) {
                // The layout switches only when CommonUtil.isListEmpty reports the result list
                // empty. Otherwise the searching layout stays as it is.
                if (CommonUtil.isListEmpty(devices))
                    showDeviceNullLayout();
            }

            @Override
            public void onDiscoveryFail(DuerlinkBleDiscoveryError error) {
                showDeviceNullLayout();
            }
        };
    }

    /**
     * 跳转到激活音箱页
     */
    private void startActivity() {
        // finish() keeps the search screen out of the back stack, so back from activation does not
        // return to it.
        startActivity(new Intent(this, DuerosActivateActivity.class));
        finish();
    }

    /**
     * 显示查找设备布局
     */
    private void showFindDeviceGuideLayout() {
        // Called once from initData to set the starting state, hiding the other two layouts first.
        hideFindingDeviceLayout();
        hideDeviceNullLayout();
        findDeviceGuideLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏查找设备布局
     */
    private void hideFindDeviceGuideLayout() {
        findDeviceGuideLayout.setVisibility(View.GONE);
    }

    /**
     * 显示正在查找设备布局
     */
    private void showFindingDeviceLayout() {
        hideFindDeviceGuideLayout();
        hideDeviceNullLayout();
        findingDeviceLayout.setVisibility(View.VISIBLE);
        // Each time this layout is shown, a scan begins, whether it comes from the Bluetooth check
        // or from a retry.
        startFindDevice();
    }

    /**
     * 隐藏正在查找设备布局
     */
    private void hideFindingDeviceLayout() {
        findingDeviceLayout.setVisibility(View.GONE);
    }

    /**
     * 显示搜索结果为空布局
     */
    private void showDeviceNullLayout() {
        hideFindDeviceGuideLayout();
        hideFindingDeviceLayout();
        deviceNullLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏搜索结果为空布局
     */
    private void hideDeviceNullLayout() {
        deviceNullLayout.setVisibility(View.GONE);
    }

    /**
     * 开始查找设备
     */
    private void startFindDevice() {
        if (duerlinkDiscoveryManager != null) {
            // Stopping first keeps a retry from leaving an earlier scan running alongside the new
            // one.
            duerlinkDiscoveryManager.stopBleDiscovery();
            duerlinkDiscoveryManager.startBleDiscovery(getBleDiscoveryListener());
        }
    }
}
