/*
 * Finds a nearby smart speaker over Bluetooth LE, sends it the phone's current Wi-Fi name and a
 * typed password, runs an authorization-code pairing, and saves the paired device's identifiers in
 * preferences. Every onResume runs initData, which reads the connected SSID, replaces the
 * discovery and config managers, clears the device list and restarts scanning. onStop stops both
 * the scan and any configuration in progress. Scan results collect in deviceList, which the list
 * adapter also reads, and activateDevice always configures the device at index 0. Three overlay
 * layouts (activating, failed, succeeded) report progress: each show method makes one overlay
 * visible and hides the other two.
 */
package com.valbetia.activity.Dueros;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.duer.libcore.view.ProgressDialog;
import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.duerlink.config.DuerlinkConfigManager;
import com.baidu.duer.smartmate.duerlink.config.DuerlinkConfigState;
import com.baidu.duer.smartmate.duerlink.config.IDuerlinkConfigListener;
import com.baidu.duer.smartmate.duerlink.discovery.DuerlinkBleDiscoveryError;
import com.baidu.duer.smartmate.duerlink.discovery.DuerlinkDiscoveryManager;
import com.baidu.duer.smartmate.duerlink.discovery.IDuerlinkBleDiscoveryListener;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;
import com.valbetia.R;
import com.valbetia.activity.BaseActivity;
import com.valbetia.adapter.DuerosDeviceListAdapter;
import com.valbetia.dueros.pair.DevicePairWrapper;
import com.valbetia.dueros.pair.OauthType;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.Log;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度智能音箱配网界面
 */

public class DuerosActivateActivity extends BaseActivity implements
		View.OnClickListener {

	private Button backBtn, nextBtn, tryAgainBtn, wifiConfigBtn;
	private EditText wifiPwdET;
	private LinearLayout deviceInfoLayout;
	private ListView deviceListView;
	private TextView changeWifiTV, wifiNameTV, showOrHidePwdTV;
	private RelativeLayout activatingLayout, activateFailLayout,
			activateSuccessLayout;
	private Button finishBtn;
	private KukeChineseTextView titleNameTV;
	private KukeChineseTextView titleRightTV;
	private ProgressDialog progressDialog;
	/**
	 * Replaced with a new wrapper each time Wi-Fi configuration succeeds, and that wrapper then
	 * drives the authorization step.
	 */
	private DevicePairWrapper pairWrapper;

	// 百度相关
	private DuerlinkDiscoveryManager duerlinkDiscoveryManager = null;
	private DuerlinkConfigManager duerlinkConfigManager = null;
	/**
	 * The same list object is passed to every adapter that initData creates, so the listener's add
	 * calls and the clear in initData are what the list view shows.
	 */
	private ArrayList<DuerBleDevice> deviceList = new ArrayList<DuerBleDevice>();
	private DuerosDeviceListAdapter deviceListAdapter;
	/**
	 * Tracks whether the password field is masked, so the show/hide text knows which way to
	 * switch.
	 */
	private boolean isPasswordType = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dueros_activate_device);
		setupView();
	}

	/**
	 * Runs only from onCreate: binds the views and listeners, then starts with the device area
	 * collapsed and the password masked. Scanning is not started here; initData starts it from
	 * onResume.
	 */
	private void setupView() {
		backBtn = (Button) findViewById(R.id.include_back);
		titleNameTV = (KukeChineseTextView) findViewById(R.id.include_titlename);
		titleRightTV = (KukeChineseTextView) findViewById(R.id.include_editor);
		deviceInfoLayout = (LinearLayout) findViewById(R.id.rl_find_device_info);
		deviceListView = (ListView) findViewById(R.id.lv_device_list);
		changeWifiTV = (TextView) findViewById(R.id.tv_change_wifi);
		wifiNameTV = (TextView) findViewById(R.id.tv_wifi_name);
		showOrHidePwdTV = (TextView) findViewById(R.id.tv_show_or_hide_pwd);
		wifiPwdET = (EditText) findViewById(R.id.et_wifi_pwd);

		nextBtn = (Button) findViewById(R.id.btn_activate_devcie_next);

		activatingLayout = (RelativeLayout) findViewById(R.id.rl_dueros_activating);
		activateFailLayout = (RelativeLayout) findViewById(R.id.rl_dueros_activate_fail);
		tryAgainBtn = (Button) findViewById(R.id.btn_activate_devcie_fail_tryagain);
		wifiConfigBtn = (Button) findViewById(R.id.btn_activate_devcie_fail_wifi_config);
		activateSuccessLayout = (RelativeLayout) findViewById(R.id.rl_dueros_activate_success);
		finishBtn = (Button) findViewById(R.id.btn_activate_devcie_success_done);

		titleNameTV.setText(getString(R.string.personalpage_dueros_title));
		titleRightTV.setVisibility(View.GONE);
		backBtn.setOnClickListener(this);
		changeWifiTV.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		tryAgainBtn.setOnClickListener(this);
		wifiConfigBtn.setOnClickListener(this);
		finishBtn.setOnClickListener(this);
		showOrHidePwdTV.setOnClickListener(this);

		hideDeviceInfoLayout();

		setPwdPasswordType();
	}

	/**
	 * Runs on every resume, so coming back from the system Wi-Fi page shows the newly joined
	 * network, clears the typed password and starts a fresh scan.
	 */
	private void initData() {
		WifiManager wifiManager = (WifiManager) this.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// A network name is shown only when both BSSID and SSID are non-empty and free of the
		// "none" and "unknown ssid" markers; otherwise the field is left empty, and
		// checkConfigInfos will then refuse to continue.
		if (wifiInfo != null && !StringUtil.isEmpty(wifiInfo.getBSSID())
				&& !StringUtil.isEmpty(wifiInfo.getSSID())
				&& !wifiInfo.getBSSID().contains("none")
				&& !wifiInfo.getSSID().contains("unknown ssid")) {
			wifiNameTV.setText(StringUtil.removeQuote(wifiInfo.getSSID()));
		} else {
			wifiNameTV.setText("");
		}
		wifiPwdET.setText("");

		// The old manager's scan is stopped before the manager is replaced, so its listener no
		// longer feeds devices into the shared list.
		if (duerlinkDiscoveryManager != null) {
			duerlinkDiscoveryManager.stopBleDiscovery();
		}
		duerlinkDiscoveryManager = new DuerlinkDiscoveryManager(
				getApplicationContext());
		duerlinkConfigManager = new DuerlinkConfigManager(
				getApplicationContext());

		// Devices found before the last pause are dropped, so the list only holds results from the
		// scan started below.
		if (deviceList != null && deviceList.size() > 0) {
			deviceList.clear();
		}
		deviceListAdapter = new DuerosDeviceListAdapter(
				DuerosActivateActivity.this, deviceList);
		deviceListView.setAdapter(deviceListAdapter);

		startFindDevice();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Both managers may still be null if the activity stops before any resume has run, hence
		// the checks.
		if (duerlinkDiscoveryManager != null) {
			duerlinkDiscoveryManager.stopBleDiscovery();
		}

		if (duerlinkConfigManager != null) {
			duerlinkConfigManager.stopConfig();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_change_wifi:
			jumpToSystemWifiPage();
			break;
		// Switches between the masked and plain input types, using isPasswordType to know which
		// one is current.
		case R.id.tv_show_or_hide_pwd:
			if (isPasswordType) {
				setPwdTextType();
			} else {
				setPwdPasswordType();
			}
			break;
		case R.id.btn_activate_devcie_next:
			checkConfigInfos();
			break;
		// Retry calls activateDevice directly, without the Wi-Fi name and password checks in checkConfigInfos.
		case R.id.btn_activate_devcie_fail_tryagain:
			if (CommonUtil.isListEmpty(deviceList)) {
				ToastUtil.showShortToast(this,
						getString(R.string.dueros_find_device_null));
				break;
			}
			showActivatingLayout();
			activateDevice();
			break;
		// Hides all three overlays to return to the form; it does not restart scanning, which was
		// stopped in activateDevice.
		case R.id.btn_activate_devcie_fail_wifi_config:
			showActivateLayout();
			break;
		case R.id.btn_activate_devcie_success_done:
			finish();
			break;
		case R.id.include_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Masks the password; putting the selection at the text length keeps the cursor at the end
	 * after the input type changes.
	 */
	private void setPwdPasswordType() {
		isPasswordType = true;
		wifiPwdET
				.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		wifiPwdET.setSelection(wifiPwdET.getText().toString().length());
		showOrHidePwdTV.setText(getString(R.string.show_pwd));
	}

	private void setPwdTextType() {
		isPasswordType = false;
		wifiPwdET.setInputType(InputType.TYPE_CLASS_TEXT);
		wifiPwdET.setSelection(wifiPwdET.getText().toString().length());
		showOrHidePwdTV.setText(getString(R.string.hide_pwd));
	}

	private void jumpToSystemWifiPage() {
		startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
	}

	/**
	 * Sizes the list to one dp48 row per device plus dp10, and the container to the same rows plus
	 * dp44. For example, with 2 devices the list is 2 × dp48 + dp10 high and the container is 2 ×
	 * dp48 + dp44; the pixel floats are truncated by the int cast.
	 */
	private void showDeviceInfoLayout() {
		deviceInfoLayout.setVisibility(View.VISIBLE);

		deviceListView
				.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						(int) ((getResources().getDimension(R.dimen.dp48) * (deviceList
								.size()))
								+ (getResources().getDimension(R.dimen.dp10)))));
		deviceInfoLayout
				.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						(int) ((getResources().getDimension(R.dimen.dp48) * (deviceList
								.size())) + (getResources().getDimension(
								R.dimen.dp44)))));
	}

	/**
	 * INVISIBLE rather than GONE, so the area still takes a single dp48 row of space while no
	 * device is listed.
	 */
	private void hideDeviceInfoLayout() {
		deviceInfoLayout.setVisibility(View.INVISIBLE);
		deviceInfoLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources()
						.getDimension(R.dimen.dp48)));
	}

	/**
	 * Each discovered device is appended and the list is resized. On completion or failure the
	 * area is collapsed only if nothing was found, so devices found earlier stay visible.
	 */
	private IDuerlinkBleDiscoveryListener getBleDiscoveryListener() {
		return new IDuerlinkBleDiscoveryListener() {

			@Override
			public void onDiscovery(DuerBleDevice device) {
				Log.i(DuerosActivateActivity.class.getSimpleName(),
						"onDiscovery:" + device.getBleDeviceName());
				if (device != null) {
					deviceList.add(device);
					deviceListAdapter.notifyDataSetChanged();
					showDeviceInfoLayout();
				}
			}

			@Override
			public void onDiscoveryComplete(List<DuerBleDevice> devices) {
				if (CommonUtil.isListEmpty(deviceList)) {
					hideDeviceInfoLayout();
				}
			}

			@Override
			public void onDiscoveryFail(DuerlinkBleDiscoveryError error) {
				if (CommonUtil.isListEmpty(deviceList)) {
					hideDeviceInfoLayout();
				}
			}
		};
	}

	/**
	 * Stops any running scan before starting a new one with a fresh listener; it does nothing if
	 * initData has not created a manager yet.
	 */
	private void startFindDevice() {
		if (duerlinkDiscoveryManager != null) {
			duerlinkDiscoveryManager.stopBleDiscovery();
			duerlinkDiscoveryManager.startBleDiscovery(getBleDiscoveryListener());
		}
	}

	private void showActivateLayout() {
		hideActivatingLayout();
		hideActivateSuccessLayout();
		hideActivateFailLayout();
	}

	/**
	 * Each show method sets its own overlay visible and hides the other two, so at most one
	 * overlay is showing after any of these calls.
	 */
	private void showActivatingLayout() {
		activatingLayout.setVisibility(View.VISIBLE);
		hideActivateFailLayout();
		hideActivateSuccessLayout();
	}

	private void hideActivatingLayout() {
		activatingLayout.setVisibility(View.GONE);
	}

	private void showActivateFailLayout() {
		activateFailLayout.setVisibility(View.VISIBLE);
		hideActivateSuccessLayout();
		hideActivatingLayout();
	}

	private void hideActivateFailLayout() {
		activateFailLayout.setVisibility(View.GONE);
	}

	private void showActivateSuccessLayout() {
		activateSuccessLayout.setVisibility(View.VISIBLE);
		hideActivateFailLayout();
		hideActivatingLayout();
	}

	private void hideActivateSuccessLayout() {
		activateSuccessLayout.setVisibility(View.GONE);
	}

	/**
	 * The checks run in order: network name, then password, then at least one device found. Only
	 * the first failure is reported as a toast. The password is trimmed only for this check, so a
	 * password of only spaces is rejected, while activateDevice sends the untrimmed text.
	 */
	private void checkConfigInfos() {
		String ssid = wifiNameTV.getText().toString().trim();
		if (TextUtils.isEmpty(ssid)) {
			ToastUtil
					.showShortToast(this, getString(R.string.please_input_wifi_name));
		} else {
			String pwd = wifiPwdET.getText().toString().trim();
			if (TextUtils.isEmpty(pwd)) {
				ToastUtil.showShortToast(this,
						getString(R.string.please_input_wifi_pwd));
			} else if (CommonUtil.isListEmpty(deviceList)) {
				ToastUtil.showShortToast(this,
						getString(R.string.dueros_find_device_null));
			} else {
				activateDevice();
			}
		}
	}

	/**
	 * Callers must make sure deviceList is not empty, because index 0 is read without a check.
	 * Wi-Fi configuration runs first; its success starts pairing, and pairing success shows the
	 * success overlay and stores the device id, client id and BLE name. A failure at either stage
	 * shows the fail overlay.
	 */
	private void activateDevice() {
		showActivatingLayout();

		final DuerBleDevice duerBleDevice = deviceList.get(0);
		// Scanning stops before configuration, so no more devices are added to the list while it
		// runs.
		if (duerlinkDiscoveryManager != null) {
			duerlinkDiscoveryManager.stopBleDiscovery();
		}

		// Sends the name and password exactly as they appear in the fields.
		duerlinkConfigManager.startConfig(duerBleDevice, wifiNameTV.getText()
						.toString(), wifiPwdET.getText().toString(),
				new IDuerlinkConfigListener() {
					@Override
					public void onSuccess(final DuerDevice device) {
						Log.i(DuerosActivateActivity.class.getName(),
								"wifi config success");

						IResponseCallback responseCallback = new IResponseCallback() {
							@Override
							public void onSuccess() {
								Log.i(DuerosActivateActivity.class.getName(),
										"授权成功");
								// The success overlay is shown before the device info is written
								// to preferences.
								showActivateSuccessLayout();
								saveDeviceInfo(device.getDeviceId(),
										device.getClientId(),
										duerBleDevice.getBleDeviceName());
							}

							@Override
							public void onError(long errCode, String errMsg) {
								Log.i(DuerosActivateActivity.class.getName(),
										"授权失败" + errMsg);
								showActivateFailLayout();
							}
						};

						pairWrapper = new DevicePairWrapper();
						pairWrapper.startPair(DuerosActivateActivity.this,
								OauthType.AUTHORIZATION_CODE, device,
								responseCallback);
					}

					@Override
					public void onFail(DuerlinkError error) {
						Log.i(DuerosActivateActivity.class.getName(),
								"config fail " + error);
						showActivateFailLayout();
					}

					@Override
					public void onStateChanged(DuerlinkConfigState state) {
						Log.i(DuerosActivateActivity.class.getName(),
								state.toString());
					}
				});
	}

	/**
	 * Stores the id pair together with the BLE name of the configured device through
	 * SharePreferenceUtil.
	 */
	private void saveDeviceInfo(String deviceId, String clientId, String deviceName) {
		SharePreferenceUtil.saveDuerosDeviceInfo(this, deviceId, clientId, deviceName);
	}

}
