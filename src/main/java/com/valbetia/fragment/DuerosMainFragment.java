/*
 * Runs the voice-assistant screen inside HomepageActivity, which has an account section and a
 * device section. The account section switches between a login prompt and the signed-in user's
 * name. The device section switches between a bind prompt and details of the saved device.
 * initData runs on resume and each time the fragment is unhidden: it reads the login state and the
 * saved device triple from SharePreferenceUtil and chooses which layouts to show. The user name,
 * device name, version and connection state arrive in SDK callbacks or on a worker thread, and are
 * posted as message codes to mHandler, which writes them into the views. Unbinding blanks the
 * saved triple, so the next initData shows the bind prompt again.
 */
package com.valbetia.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.duer.smartmate.out.BaiduUserInfo;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.out.oauth.ILoginCallback;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;
import com.baidu.duer.smartmate.out.oauth.IResponseWithParamCallback;
import com.baidu.duer.smartmate.out.oauth.LogoutAccountCallback;
import com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo.DeviceInfoPayLoad;
import com.baidu.duer.smartmate.proxy.IConnectionListener;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.controller.DCSDataObserver;
import com.valbetia.R;
import com.valbetia.activity.Dueros.DuerosFindDeviceActivity;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.utils.DialogUtil;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;

/********************************************************
 * 修改说明：Dueros 主界面
 *
 *
 ********************************************************/
public class DuerosMainFragment extends BaseFragment implements View.OnClickListener, DCSDataObserver<DeviceInfoPayLoad> {

    //udpate UI
    private static final int REFRESH_BAIDU_USERNAME = 0;
    /**
     * Message codes handled by mHandler. REFRESH_DEVICE_VERSION, REFRESH_DEVICE_NAME,
     * GET_DEVICE_NAME and SHOW_TOAST carry their text in msg.obj. REFRESH_BAIDU_USERNAME and
     * REFRESH_DEVICE_CONNECT_STATE carry nothing and read mBaiduUserInfo or isDeviceConnected
     * instead.
     */
    private static final int REFRESH_DEVICE_CONNECT_STATE = 1;
    private static final int REFRESH_DEVICE_VERSION = 2;
    private static final int REFRESH_DEVICE_NAME = 3;
    private static final int GET_DEVICE_NAME = 4;
    private static final int SHOW_TOAST = 5;

    /**
     * Root view handed to initViewsAndEvents; setupView looks up every widget from it.
     */
    private View view;
    /**
     * Host cast to HomepageActivity, set in initViewsAndEvents and again in each onResume; the
     * fragment calls its help, statement and loading-view methods, so it depends on that host
     * type.
     */
    private HomepageActivity activity;

    private Button backBtn;

    private RelativeLayout baiduInfoLayout;
    private TextView baiduUserNameTV;
    private TextView changeBaiduAccountTV;

    private LinearLayout deviceInfoLayout;
    private Button unbindDeviceBtn;
    private TextView deviceNameTV;
    private TextView deviceStateTV;
    private TextView deviceVersionTV;
    private TextView changeDeviceNameTV;
    private TextView deviceInfoTV;
    private TextView deviceNameTitleTV;
    private TextView deviceStateTitleTV;
    private TextView deviceVersionTitleTV;

    private RelativeLayout bindDeviceLayout;
    private RelativeLayout loginBaiduLayout;

    private KukeChineseTextView titleNameTV;
    private ImageView titleRightIV;
    private KukeChineseTextView titleRightTV;

    /**
     * Device built from the saved id pair; assigned only in getDeviceInfo and set back to null in
     * cleanDeviceInfo.
     */
    private DuerDevice currentDuerDevice;
    /**
     * Last user info returned by asyncGetCurrentBaiduUserInfo; REFRESH_BAIDU_USERNAME is posted
     * only after this has been assigned, so the handler reads a filled value.
     */
    private BaiduUserInfo mBaiduUserInfo;
    /**
     * Manager this fragment is currently registered on as device-info observer; replaced in
     * showDeviceInfoLayout and unregistered in onDestroy.
     */
    private ControllerManager controllerManager;
    /**
     * Written by the connection callbacks before they post REFRESH_DEVICE_CONNECT_STATE, then read
     * on the handler side to pick the state text and colours.
     */
    private boolean isDeviceConnected = false;

    /**
     * Created with no explicit Looper, so it uses the Looper of the thread that constructs the
     * fragment; SDK callbacks and the getDeviceName worker thread post here instead of changing
     * views themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String name;
            switch (msg.what) {
                case REFRESH_BAIDU_USERNAME:
                    name = mBaiduUserInfo.getPhone();
                    if (StringUtil.isEmpty(name)) {
                        name = mBaiduUserInfo.getEmail();
                    }
                    if (StringUtil.isEmpty(name)) {
                        name = mBaiduUserInfo.getUserName();
                    }
                    baiduUserNameTV.setText(name);
                    break;
                case REFRESH_DEVICE_CONNECT_STATE:
                    if (isDeviceConnected) {
                        deviceStateTV.setText(activity.getString(R.string.connected));
                    } else {
                        deviceStateTV.setText(activity.getString(R.string.disconnect));
                    }
                    // State text and colours change together, because refreshDeviceInfoTextColor
                    // also decides whether tapping the device section opens the unbind dialog.
                    refreshDeviceInfoTextColor();
                    break;
                case REFRESH_DEVICE_VERSION:
                    String version = (String) msg.obj;
                    deviceVersionTV.setText(version);
                    break;
                case REFRESH_DEVICE_NAME:
                    String deviceName = (String) msg.obj;
                    deviceNameTV.setText(deviceName);
                    break;
                case GET_DEVICE_NAME:
                    // Posted after a successful rename; the name is read back from the device
                    // rather than copied from the dialog, and getDeviceName also stores it in
                    // preferences.
                    ToastUtil.showShortToast(activity, DuerosMainFragment.this, (String) msg.obj);
                    getDeviceName();
                    break;
                case SHOW_TOAST:
                    ToastUtil.showShortToast(activity, DuerosMainFragment.this, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Binds every widget from the root view and registers this fragment as click listener on seven
     * of them. deviceInfoLayout is left out here, because refreshDeviceInfoTextColor attaches and
     * detaches its listener according to the connection state. The shared header is set to the
     * screen title, with its text action hidden and the help icon shown.
     */
    private void setupView() {
        backBtn = view.findViewById(R.id.include_back);
        titleNameTV = view.findViewById(R.id.include_titlename);
        titleRightIV = view.findViewById(R.id.include_dueros_title_right_img);
        titleRightTV = view.findViewById(R.id.include_editor);
        bindDeviceLayout = view.findViewById(R.id.rl_bind_device);
        loginBaiduLayout = view.findViewById(R.id.rl_login_baidu);
        deviceInfoLayout = view.findViewById(R.id.rl_device_info);
        baiduInfoLayout = view.findViewById(R.id.rl_baidu_info);
        baiduUserNameTV = view.findViewById(R.id.tv_baidu_username);
        changeBaiduAccountTV = view.findViewById(R.id.tv_change_baidu_account);
        unbindDeviceBtn = view.findViewById(R.id.btn_unbind_device);
        deviceNameTV = view.findViewById(R.id.tv_device_name);
        deviceStateTV = view.findViewById(R.id.tv_device_state);
        deviceVersionTV = view.findViewById(R.id.tv_device_version);
        changeDeviceNameTV = view.findViewById(R.id.tv_change_device_name);
        deviceInfoTV = view.findViewById(R.id.tv_device_info);
        deviceNameTitleTV = view.findViewById(R.id.tv_device_name_title);
        deviceStateTitleTV = view.findViewById(R.id.tv_device_state_title);
        deviceVersionTitleTV = view.findViewById(R.id.tv_device_version_title);

        backBtn.setOnClickListener(this);
        bindDeviceLayout.setOnClickListener(this);
        loginBaiduLayout.setOnClickListener(this);
        titleRightIV.setOnClickListener(this);
        changeBaiduAccountTV.setOnClickListener(this);
        unbindDeviceBtn.setOnClickListener(this);
        changeDeviceNameTV.setOnClickListener(this);

        titleNameTV.setText(activity.getString(R.string.personalpage_dueros_title));
        titleRightTV.setVisibility(View.GONE);
        titleRightIV.setVisibility(View.VISIBLE);
        titleRightIV.setBackgroundResource(R.mipmap.dueros_help);
    }

    /**
     * Shows the help layout only on the first visit and clears the preference flag right away so
     * it is not shown again. Then it picks the account layout from the SDK login state and the
     * device layout from the saved triple, read as [deviceId, clientId, name].
     */
    private void initData() {
        boolean isFirstBindDevice = SharePreferenceUtil.isFirstBindDevice(activity);
        if (isFirstBindDevice) {
            activity.showDuerosHelpLayout();
            SharePreferenceUtil.saveFirstBindDevice(activity, false);
        }
        if (!DuerSDK.isLogin()) {
            showBaiduLoginLayout();
        } else {
            showBaiduInfoLayout();
        }
        String[] deviceInfo = SharePreferenceUtil.getDuerosDeviceInfo(activity);
        // Anything other than exactly three entries, e.g. null or a two-element array, counts as
        // no bound device.
        if (deviceInfo == null || (deviceInfo.length != 3)) {
            showBindDeviceLayout();
        } else {
            String deviceId = deviceInfo[0];
            String clientId = deviceInfo[1];
            String deviceName = deviceInfo[2];
            getDeviceInfo(deviceId, clientId, deviceName);
        }
    }

    /**
     * Falls back to the bind prompt in two cases: when either id is empty (the state
     * cleanDeviceInfo leaves behind), or when the SDK returns no device for the pair. Only a
     * non-null device leads to the details section.
     */
    private void getDeviceInfo(String deviceId, String clientId, String deviceName) {
        if (StringUtil.isEmpty(deviceId) || StringUtil.isEmpty(clientId)) {
            showBindDeviceLayout();
        } else {
            currentDuerDevice = DuerSDK.getDuerDevice(deviceId, clientId);
            if (currentDuerDevice == null) {
                showBindDeviceLayout();
            } else {
                showDeviceInfoLayout();
            }
        }
    }

    /**
     * Factory that stores the given arguments on a new fragment instance.
     */
    public static DuerosMainFragment newInstance(Bundle args){
        DuerosMainFragment fragment = new DuerosMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lifecycle hooks from BaseFragment are left empty; refreshing on visibility goes through
     * onHiddenChanged and onResume instead.
     */
    @Override
    protected void DetoryViewAndThing() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {// 设置是否隐藏
        // With show/hide fragment transactions onResume is not called again, so initData is re-run
        // here whenever the fragment becomes visible.
        super.onHiddenChanged(hidden);
        if (!hidden){
           initData();
        }
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_dueros_main;
    }



    @Override
    protected void initViewsAndEvents(View view) {
        // initData depends on the widget fields that setupView assigns here, so this has to run
        // before any layout switching.
        this.view = view;
        activity = (HomepageActivity)getActivity();
        activity.hideLoadingView();
        activity.hideFailView();
        setupView();
    }

    @Override
    public void onDestroy() {
        // Stops the manager from delivering device info to a destroyed fragment.
        if (controllerManager != null) {
            controllerManager.unregisterDeviceInfoObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads login and device state; with a bound device this repeats the name
        // read, observer registration, status request and connect in showDeviceInfoLayout.
        activity = (HomepageActivity)getActivity();
        initData();
    }

    @Override
    public void onClick(View v) {
        // The rl_device_info case is reachable only while the device is disconnected, since that
        // is the only time the listener is set on that layout.
        switch (v.getId()) {
            case R.id.rl_bind_device:// 绑定设备
                checkBaiduLogin();
                break;
            case R.id.rl_login_baidu: // 请先申请授权
                activity.showBaiduStatementLayout();
                break;
            case R.id.rl_device_info:// 未连接时，显示“设备未连接”AlertDialog
                showUnBindDeviceDialog();
                break;
            case R.id.tv_change_device_name: // 修改设备名字
                showChangeDeviceNameDialog();
                break;
            case R.id.btn_unbind_device: // 解除绑定
                unbindDevice();
                break;
            case R.id.tv_change_baidu_account: // 切换账号
                showChangeAccountAlertDialog();
                break;
            case R.id.include_back:
                activity.onBackPressed();
                break;
            case R.id.include_dueros_title_right_img:
                activity.showDuerosHelpLayout();
                break;
        }
    }



    /**
     * An empty name only shows a toast, and the dialog stays open. Otherwise newlines are stripped
     * before StringUtil.isDeviceName checks the name; e.g. "Kitchen\n" is checked as "Kitchen".
     * The emptiness test runs before stripping, so an input of only "\n" reaches isDeviceName as
     * "".
     */
    private void checkNameInput(String newName, DialogInterface dialog) {
        if (StringUtil.isEmpty(newName)) {
            ToastUtil.showShortToast(activity, this, activity.getString(R.string.device_name_not_null));
        } else {
            if (newName.contains("\n")) {
                newName = newName.replace("\n", "");
            }
            if (!StringUtil.isDeviceName(newName)) {
                ToastUtil.showShortToast(activity, this, activity.getResources().getString(R.string.input_incorrect_device_name));
            } else {
                changeDeviceName(dialog, newName);
            }
        }
    }

    /**
     * Renames the device asynchronously. On success it dismisses the dialog and posts
     * GET_DEVICE_NAME with the success text, which leads to a fresh read of the name. On error the
     * dialog stays open for another try and a fixed failure toast is posted; the SDK error code
     * and message are not shown.
     */
    private void changeDeviceName(final DialogInterface dialog, String newName) {
        currentDuerDevice.asyncSetDeviceName(activity, newName, new IResponseCallback() {
            @Override
            public void onSuccess() {
                dialog.dismiss();
                Message msg = new Message();
                msg.what = GET_DEVICE_NAME;
                msg.obj = activity.getString(R.string.change_device_name_success);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(long errorCode, String msg) {
                Message msg1 = new Message();
                msg1.what = SHOW_TOAST;
                msg1.obj = activity.getString(R.string.change_device_name_fail);
                mHandler.sendMessage(msg1);
            }
        });
    }

    /**
     * Reads the name on a new thread because syncGetDeviceName waits for the device. A non-empty
     * result is saved to preferences; an empty one falls back to the last saved name. The result
     * is posted as REFRESH_DEVICE_NAME in both cases.
     */
    private void getDeviceName() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = currentDuerDevice.syncGetDeviceName(activity);
                if (!StringUtil.isEmpty(name)) {
                    SharePreferenceUtil.saveDuerosDeviceName(activity, name);
                } else {
                    name = SharePreferenceUtil.getDuerosDeviceName(activity);
                }
                Message msg = new Message();
                msg.what = REFRESH_DEVICE_NAME;
                msg.obj = name;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Shows the details section and starts the name read. The old manager is unregistered before
     * it is replaced, so repeated calls (one per resume) do not leave this observer registered
     * twice or on a stale manager. Registration happens before getDeviceInfoStatus, so the reply
     * can reach onDataChanaged.
     */
    private void showDeviceInfoLayout() {
        deviceInfoLayout.setVisibility(View.VISIBLE);
        bindDeviceLayout.setVisibility(View.GONE);
        getDeviceName();
        if (controllerManager != null) {
            controllerManager.unregisterDeviceInfoObserver(this);
        }
        controllerManager = currentDuerDevice.getControllerManager();
        controllerManager.registerDeviceInfoObserver(this);
        controllerManager.getDeviceInfoStatus();
        // 主动连接一次设备, 更新连接状态
        currentDuerDevice.connect(activity, new IConnectionListener() {
            @Override
            public void onConnected() {
                isDeviceConnected = true;
                Message msg = new Message();
                msg.what = REFRESH_DEVICE_CONNECT_STATE;
                mHandler.sendMessage(msg);
            }

            // A local connection leaves isDeviceConnected and the label unchanged; only
            // onConnected marks the device connected.
            @Override
            public void onLocalConnected() {
            }

            @Override
            public void onConnectionFailed() {
                isDeviceConnected = false;
                Message msg = new Message();
                msg.what = REFRESH_DEVICE_CONNECT_STATE;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onDisconnected() {
                isDeviceConnected = false;
                Message msg = new Message();
                msg.what = REFRESH_DEVICE_CONNECT_STATE;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * The details and bind sections are shown one at a time; the account sections are switched
     * separately by the next two methods.
     */
    private void showBindDeviceLayout() {
        deviceInfoLayout.setVisibility(View.GONE);
        bindDeviceLayout.setVisibility(View.VISIBLE);
    }

    private void showBaiduLoginLayout() {
        loginBaiduLayout.setVisibility(View.VISIBLE);
        baiduInfoLayout.setVisibility(View.GONE);
    }

    /**
     * The account section appears at once, and the name text is filled in later once the user info
     * arrives through mHandler. A null result or an SDK error only produces a toast, and the name
     * text is left as it was.
     */
    private void showBaiduInfoLayout() {
        loginBaiduLayout.setVisibility(View.GONE);
        baiduInfoLayout.setVisibility(View.VISIBLE);
        DuerSDK.asyncGetCurrentBaiduUserInfo(activity, new IResponseWithParamCallback<BaiduUserInfo>() {
            @Override
            public void onSuccess(BaiduUserInfo baiduUserInfo) {
                if (baiduUserInfo != null) {
                    mBaiduUserInfo = baiduUserInfo;
                    Message msg = new Message();
                    msg.what = REFRESH_BAIDU_USERNAME;
                    mHandler.sendMessage(msg);
                } else {
                    ToastUtil.showShortToast(activity, DuerosMainFragment.this, activity.getString(R.string.get_baidu_userinfo_error));
                }
            }

            @Override
            public void onError(long errorCode, String msg) {
                ToastUtil.showShortToast(activity, DuerosMainFragment.this, msg);
            }
        });
    }

    /**
     * Public entry point for the SDK login. On completion it hides the host's statement layout,
     * shows the account section, and offers to search for a device straight away.
     */
    public void loginBaidu() {
        DuerSDK.login(activity, new ILoginCallback() {
            @Override
            public void onCompleted() {
                activity.hideBaiduStatementLayout();
                showBaiduInfoLayout();
                alertBaiduLoginSuccessDialog();
            }

            @Override
            public void onCancel() {
                ToastUtil.showShortToast(activity, DuerosMainFragment.this, "已取消登录");
            }

            @Override
            public void onError(int errorCode, String msg) {
                Log.e("UserCenterFragment", "errorCode:" + errorCode + " msg:" + msg);
                ToastUtil.showShortToast(activity, DuerosMainFragment.this, msg);
            }
        });
    }

    /**
     * Not cancelable, so the user has to choose: confirm opens the device search screen, cancel
     * just closes the dialog.
     */
    private void alertBaiduLoginSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setMessage(activity.getResources().getString(R.string.baidu_login_success));
        builder.setTitle(activity.getString(R.string.alert));
        builder.setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startFindDeviceActivity();
            }
        });
        builder.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Only a completion callback is handled; it switches back to the login prompt and does not
     * touch the device section, which callers clear beforehand.
     */
    private void logoutBaidu() {
        DuerSDK.logout(activity, new LogoutAccountCallback() {
            @Override
            public void onComplete() {
                ToastUtil.showShortToast(activity, DuerosMainFragment.this, "退出登录成功");
                showBaiduLoginLayout();
            }
        });
    }

    /**
     * Binding needs a logged-in account. Otherwise the statement dialog is shown, and its single
     * button only dismisses it.
     */
    private void checkBaiduLogin() {
        if (!DuerSDK.isLogin()) {
            showBaiduStatementDialog();
        } else {
            startFindDeviceActivity();
        }
    }

    private void startFindDeviceActivity() {
        Intent intent = new Intent(activity, DuerosFindDeviceActivity.class);
        startActivity(intent);
    }

    /**
     * Prefills the dialog with the name currently shown. The dialog is passed on through
     * checkNameInput, so it closes only when a rename succeeds.
     */
    private void showChangeDeviceNameDialog() {
        DialogUtil.showChangeDeviceNameDialog(activity, deviceNameTV.getText()
                .toString(), new DialogUtil.DialogChangeDeviceNameOnClickListener() {
            @Override
            public void changeDeviceName(Dialog dialog, String newDeviceName) {
                checkNameInput(newDeviceName, dialog);
            }
        });
    }

    private void showBaiduStatementDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setMessage(activity.getResources().getString(R.string.baidu_statement));
        builder.setTitle(activity.getString(R.string.alert));
        builder.setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Answering yes unbinds the device and then logs out; answering no leaves both as they are.
     */
    private void showChangeAccountAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setMessage(activity.getResources().getString(R.string.change_baidu_account_alert_info));
        builder.setTitle(activity.getString(R.string.alert));
        builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                unbindDeviceAndLogoutBaiduAccount();
            }
        });
        builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shown when the device section is tapped while disconnected; yes runs the same unbind as the
     * unbind button.
     */
    private void showUnBindDeviceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setMessage(activity.getResources().getString(R.string.unbind_disconnect_device));
        builder.setTitle(activity.getString(R.string.alert));
        builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                unbindDevice();
            }
        });
        builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * With a device, the local device data is cleared and the logout runs after both a successful
     * and a failed unbind, so a failed unbind does not block switching accounts; only success
     * shows the unbind toast. With no device, the logout runs directly.
     */
    private void unbindDeviceAndLogoutBaiduAccount() {
        // 如果绑定了设备
        if (currentDuerDevice != null) {
            currentDuerDevice.unoauth(new IResponseCallback() {
                @Override
                public void onSuccess() {
                    ToastUtil.showShortToast(activity, DuerosMainFragment.this, activity.getString(R.string.unoauth_device_success));
                    cleanDeviceInfo();
                    logoutBaidu(); // 切换百度账号
                }

                @Override
                public void onError(long errorCode, String msg) {
                    cleanDeviceInfo();
                    logoutBaidu(); // 切换百度账号
                }
            });
        } else {// 如果没有绑定设备
            logoutBaidu(); // 切换百度账号
        }
    }

    /**
     * Local device data is cleared after both success and error of the SDK unbind, so the bind
     * prompt returns either way; only success shows a toast.
     */
    private void unbindDevice() {
        currentDuerDevice.unoauth(new IResponseCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showShortToast(activity, DuerosMainFragment.this, activity.getString(R.string.unoauth_device_success));
                cleanDeviceInfo();
            }

            @Override
            public void onError(long errorCode, String msg) {
                cleanDeviceInfo();
            }
        });
    }

    /**
     * Writes three empty strings rather than removing the entry, so on the next initData the
     * triple still has length 3 and goes to getDeviceInfo, which sees the empty ids and shows the
     * bind prompt.
     */
    private void cleanDeviceInfo() {
        SharePreferenceUtil.saveDuerosDeviceInfo(activity, "", "", "");
        currentDuerDevice = null;
        showBindDeviceLayout();
    }

    /**
     * Connected: dark labels, accent colour on the rename action, and the device section is not
     * clickable. Disconnected: everything is grey, and tapping the section opens the unbind dialog
     * through onClick.
     */
    private void refreshDeviceInfoTextColor() {
        if (isDeviceConnected) {
            changeDeviceInfoTextColor(R.color.color_black);
            changeDeviceNameTV.setTextColor(activity.getResources().getColor(R.color.color_FF2D55));
            deviceInfoLayout.setOnClickListener(null);
        } else {
            changeDeviceInfoTextColor(R.color.color_text_gray);
            changeDeviceNameTV.setTextColor(activity.getResources().getColor(R.color.color_text_gray));
            deviceInfoLayout.setOnClickListener(this);
        }
    }

    /**
     * colorId is a colour resource id, resolved with getColor and applied to all seven device text
     * views.
     */
    private void changeDeviceInfoTextColor(int colorId){
        deviceInfoTV.setTextColor(activity.getResources().getColor(colorId));
        deviceNameTitleTV.setTextColor(activity.getResources().getColor(colorId));
        deviceStateTitleTV.setTextColor(activity.getResources().getColor(colorId));
        deviceVersionTitleTV.setTextColor(activity.getResources().getColor(colorId));
        deviceNameTV.setTextColor(activity.getResources().getColor(colorId));
        deviceStateTV.setTextColor(activity.getResources().getColor(colorId));
        deviceVersionTV.setTextColor(activity.getResources().getColor(colorId));
    }

    /**
     * Observer callback for the status requested in showDeviceInfoLayout; the string argument is
     * ignored. A null payload leaves the version label unchanged. An empty version is replaced by
     * the fixed default "KUKE 1.0.0" before being posted to mHandler.
     */
    @Override
    public void onDataChanaged(String s, DeviceInfoPayLoad deviceInfoPayLoad) {
        if (deviceInfoPayLoad != null) {
            String deviceVersion = deviceInfoPayLoad.getDeviceVersion();
            if (StringUtil.isEmpty(deviceVersion)) {
                deviceVersion = "KUKE 1.0.0";
            }
            Message msg = new Message();
            msg.what = REFRESH_DEVICE_VERSION;
            msg.obj = deviceVersion;
            mHandler.sendMessage(msg);
        }
    }
}
