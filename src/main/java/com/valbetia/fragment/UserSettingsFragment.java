/*
 * Shows the personal settings screen and acts on it: it reports and clears the image and music
 * caches, shows which account types are bound, stores the Wi-Fi-only playback choice and runs a
 * timed stop of playback. Views are found once in setupView and listeners are attached in
 * setListeners, while initData refreshes every value on each resume. The stop timer's state lives
 * on the application object as timer, minute and second. This fragment starts or cancels that
 * timer and sets a matching AlarmManager broadcast. While a countdown is shown, a local Timer
 * posts to the handler once a second, and the handler formats the shared minute and second into
 * the countdown text.
 */
package com.valbetia.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.HelpListActivity;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.activity.UserSettingsbindingActivity;
import com.valbetia.bean.ReturnUserBindInfo;
import com.valbetia.bean.UserBindInfo;
import com.valbetia.db.KukeDBManager;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.service.KKBroadcastReceiver;
import com.valbetia.service.KukeMediaPlayerService;
import com.valbetia.utils.FileUtil;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.CloseTimeWidget;
import com.valbetia.widget.KKSwitchButton;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人---设置
 *
 */
public class UserSettingsFragment extends BaseFragment implements View.OnClickListener {

    private Button                      mBack;
    private KukeChineseTextView         mTitlename;
    private KukeChineseTextView         mEditor;

    private RelativeLayout              clearPictureLayout;
    private RelativeLayout              clearMusicLayout;
    private TextView                    pictureCacheTV;
    private TextView                    musicCacheTV;
    private RelativeLayout              mBinding;
    private ImageView                   mBindingphone;
    private ImageView                   mBindingweixin;
    private ImageView                   mBindingqq;
    private ImageView                   mBindingweibo;
    private KKSwitchButton              onlyWifiBtn;
    private KKSwitchButton              stopTimeBtn;
    private RelativeLayout              mUserfeedback;
    private RelativeLayout              mKukemusic;
    private RelativeLayout              mCopyrightinformation;
    private RelativeLayout              mExesdetail;
    private RelativeLayout              mHelp;

    private HomepageActivity            activity;
    private KukeDBManager               kukeDBManager;
    private ValbeTiaApplication        application;
    private View                        view;

    /**
     * Bind flags are filled either from the server reply in getBindInfo or from the stored login
     * type in checkLocalBind. refreshBindView draws them as icons, and onClick passes them to the
     * binding screen.
     */
    private boolean                     isPhoneBind = false;
    private boolean                     isQQBind    = false;
    private boolean                     isSinaBind  = false;
    private boolean                     isWeChatBind = false;
    /**
     * Set only from a successful server reply; otherwise it stays an empty string when passed on
     * to the binding screen.
     */
    private String                      phoneNum = "";

    private RelativeLayout              setStopTimeWidgetLayout;
    private CloseTimeWidget stopTimeWidget;
    private TextView                    stopTimeText;
    /**
     * Drives the once-a-second countdown display; it is null whenever no display refresh is
     * scheduled, and clearLocalShowTimer returns it to that state.
     */
    private Timer                       localShowTimer = null;

    /**
     * Message code the handler reacts to by redrawing the countdown text from the application's
     * minute and second.
     */
    public static final int             REFRESH_STOP_TIME = 0;

    public static UserSettingsFragment newInstance(Bundle args) {
        UserSettingsFragment fragment = new UserSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_usersettings;
    }

    /**
     * These visibility hooks are left empty; all refreshing happens in onResume through initData.
     */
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
    protected void DetoryViewAndThing() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        // The view must be stored before setupView, which looks up every widget through this
        // field.
        this.view = view;
        application = ValbeTiaApplication.getApplication();
        activity = (HomepageActivity) getActivity();
        kukeDBManager = application.getKukeDBManager();
        setupView();
        // Listeners are attached after setupView, since they are set on the widgets it finds.
        setListeners();
        // Page timing for TCAgent starts here and ends in onDestroy, while MobclickAgent is paired
        // separately in onResume and onPause.
        TCAgent.onPageStart(getContext(), getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent
        MobclickAgent.onPageEnd(getClass().getName());
        // Stopping the display timer and dropping queued refresh messages keeps the countdown text
        // from being updated while the fragment is paused; the application's own timer keeps
        // running.
        clearLocalShowTimer();
        handler.removeMessages(REFRESH_STOP_TIME);
    }

    private void setupView() {
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
        clearPictureLayout = (RelativeLayout) view.findViewById(R.id.rl_usersettings_cleanpicturecache);
        clearMusicLayout = (RelativeLayout) view.findViewById(R.id.rl_usersettings_cleanmusiccache);
        pictureCacheTV = (TextView) view.findViewById(R.id.usersettings_cleanpicturecache);
        musicCacheTV = (TextView) view.findViewById(R.id.usersettings_cleanmusiccache);
        mBinding = (RelativeLayout) view.findViewById(R.id.rl_usersettings_settingsbinding);
        mBindingphone = (ImageView) view.findViewById(R.id.usersettings_bindingphone);
        mBindingweixin = (ImageView) view.findViewById(R.id.usersettings_bindingweixin);
        mBindingqq = (ImageView) view.findViewById(R.id.usersettings_bindingqq);
        mBindingweibo = (ImageView) view.findViewById(R.id.usersettings_bindingweibo);
        onlyWifiBtn = (KKSwitchButton)view.findViewById(R.id.usersettings_permitnetworkplay);
        stopTimeBtn = (KKSwitchButton)view.findViewById(R.id.usersettings_timedpowerswitch);
        mUserfeedback = (RelativeLayout) view.findViewById(R.id.rl_usersettings_userfeedback);
        mKukemusic = (RelativeLayout) view.findViewById(R.id.rl_usersettings_kukemusic);
        mCopyrightinformation = (RelativeLayout) view.findViewById(R.id.rl_usersettings_copyrightinformation);
        mExesdetail = (RelativeLayout) view.findViewById(R.id.rl_usersettings_exesdetail);
        mHelp = (RelativeLayout) view.findViewById(R.id.rl_usersettings_help);

        stopTimeText = (TextView)view.findViewById(R.id.setting_set_stop_time_text);
        setStopTimeWidgetLayout = (RelativeLayout)view.findViewById(R.id.setting_set_stop_time_item_layout);
        stopTimeWidget = (CloseTimeWidget)view.findViewById(R.id.setting_stop_time_widget);

        // Starts with the stop switch off and the time picker hidden; initData then restores both
        // from the application's timer when a countdown is already running.
        stopTimeBtn.setChecked(false);
        hideSetStopTimeLayout();
    }

    @Override
    public void onResume() {
        // Data is reloaded on every resume, so cache sizes, bind icons and the stop timer reflect
        // changes made on other screens.
        initData();
        super.onResume();
        // MobclickAgent
        MobclickAgent.onPageStart(getClass().getName());
    }

    private void initData() {
        activity = (HomepageActivity) getActivity();
        // The title is set only while the fragment is attached, because getResources needs an
        // attached fragment.
        if (isAdded())
            mTitlename.setText(getResources().getString(R.string.personalpage_mysettings));
        mEditor.setVisibility(View.GONE);
        boolean isWifiOnly = SharePreferenceUtil.getOnlyWifiPlay(activity);
        // The switch shows the opposite of the stored flag: a stored only-Wi-Fi value of false
        // leaves the switch checked, and true leaves it unchecked.
        if(!isWifiOnly){
            onlyWifiBtn.setChecked(true);
        } else {
            onlyWifiBtn.setChecked(false);
        }

        showPictureCache();
        showMusicCache();

        // Bind information is requested only for a logged-in user with a non-empty uid; otherwise
        // the icons keep their current look.
        if (ValbeTiaApplication.getApplication().userInfo != null && !(StringUtil.isEmpty(ValbeTiaApplication.getApplication().userInfo.getUid()))) {
            getBindInfo();
        }

        // A null application timer means no countdown is running, so the switch is turned off and
        // the picker is hidden.
        if (application.timer == null) {
            stopTimeBtn.setChecked(false);
            setStopTimeWidgetLayout.setVisibility(View.GONE);
        } else {
            stopTimeBtn.setChecked(true);
            // Puts the saved stop time back into the picker and restarts the per-second display
            // for the countdown already in progress.
            stopTimeWidget.setChoosedTime(SharePreferenceUtil.getStopPlayTime());
            setStopTimeWidgetLayout.setVisibility(View.VISIBLE);
            showTimeView();
        }

    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        mBinding.setOnClickListener(this);
        mUserfeedback.setOnClickListener(this);
        mKukemusic.setOnClickListener(this);
        mCopyrightinformation.setOnClickListener(this);
        mExesdetail.setOnClickListener(this);
        clearPictureLayout.setOnClickListener(this);
        clearMusicLayout.setOnClickListener(this);
        mHelp.setOnClickListener(this);

        onlyWifiBtn.setOnChangedListener(new KKSwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                // Checked stores false for the only-Wi-Fi preference and shows a toast, while
                // unchecked stores true, which matches the reading in initData.
                if(CheckState) {
                    SharePreferenceUtil.setOnlyWifiPlay(activity,false);
                    if(isAdded())
                        ToastUtil.showShortToast(activity,getResources().getString(R.string.only_play_in_wifi_open));
                } else {
                    SharePreferenceUtil.setOnlyWifiPlay(activity,true);
                }
            }
        });
        stopTimeBtn.setOnChangedListener(new KKSwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                // Turning the switch on only opens the picker; no countdown starts until a time is
                // chosen through the widget callback.
                changeSetStopTimeWidgetState(checkState);
            }
        });
        stopTimeWidget.setCallBack(new CloseTimeWidget.CloseTimeWidgetCallback() {
            @Override
            public void getTime(String choosedTime) {
                // Every choice from the picker, including "off", goes through setStopPlayTime,
                // which decides whether a countdown starts, restarts or stops.
                setStopPlayTime(choosedTime);
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_usersettings_cleanpicturecache:
            clearPicturCache();
            break;
        case R.id.rl_usersettings_cleanmusiccache:

            // Clearing the music cache asks for confirmation first, while the picture cache is
            // cleared at once.
            alertDialog();

            break;
        case R.id.rl_usersettings_settingsbinding:
            // A logged-in user opens the binding screen with the current flags and phone number
            // under the keys it reads; anyone else is sent to the login screen.
            if (ValbeTiaApplication.getApplication().userInfo != null && !(StringUtil.isEmpty(ValbeTiaApplication.getApplication().userInfo.getUid())))
            {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isQQBind", isQQBind);
                bundle.putBoolean("isPhoneBind", isPhoneBind);
                bundle.putBoolean("isSinaBind", isSinaBind);
                bundle.putBoolean("isWeChatBind", isWeChatBind);
                bundle.putString("phoneNum", phoneNum);
                ((HomepageActivity) getActivity()).startActivity(UserSettingsbindingActivity.class, bundle);
            } else {
                activity.startActivity(LoginActivity.class, null);
            }
            break;
        case R.id.rl_usersettings_userfeedback:
            ((HomepageActivity) getActivity()).replaceFragment(this, UserSettingsFeedbackFragment.newInstance(null));
            break;
        case R.id.rl_usersettings_kukemusic:
            ((HomepageActivity) getActivity()).replaceFragment(this, UserSettingsKukeMusicFragment.newInstance(null));
            break;
        case R.id.rl_usersettings_copyrightinformation:
            ((HomepageActivity) getActivity()).replaceFragment(this, UserSettingsCopyrightInformationFragment.newInstance(null));
            break;
        case R.id.rl_usersettings_exesdetail:
            ((HomepageActivity) getActivity()).replaceFragment(this, UserSettingsCostDetailFragment.newInstance(null));
            break;
        case R.id.rl_usersettings_help:
            activity.startActivity(HelpListActivity.class, null);
            break;
        case R.id.include_back:
            getActivity().onBackPressed();
            break;
        default:
            break;
        }
    }

    /**
     * 清除缓存提示 对话框
     */
    private void alertDialog() {
        // The dialog cannot be cancelled, so it closes only through one of its two buttons. Only
        // the positive button clears the music cache.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setCancelable(false);
        mBuilder.setMessage(getResources().getString(R.string.alert_clean_music_cache));
        mBuilder.setTitle("提示");
        mBuilder.setPositiveButton("清空", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                clearMusicCache();
            }
        });
        mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog2 = mBuilder.create();
        dialog2.show();
    }

    /**
     * 获取 图片缓存
     */
    private void showPictureCache() {
        // Reads the size in bytes of Fresco's main disk cache and picks a unit for it.
        long cacheSize = Fresco.getImagePipelineFactory().getMainDiskStorageCache().getSize();

        if (cacheSize <= 0) {
            pictureCacheTV.setText("0.00B");
        } else {
            // Both divisions are integer divisions on a long, so the values are whole numbers
            // before rounding. For example, 1536 bytes gives 1 KB, shown as "1.0KB", and 3,000,000
            // bytes gives 2 MB, shown as "2.0MB".
            float cacheSizeKb = Math.round(cacheSize / 1024);
            float cacheSizeMb = Math.round(cacheSize / 1024 / 1024);

            // Under 1024 bytes the raw byte count is shown, so 500 bytes becomes "500B".
            if (cacheSizeKb < 1) {
                pictureCacheTV.setText(cacheSize + "B");
            } else {
                if (cacheSizeKb >= 1 && cacheSizeMb < 1) {
                    pictureCacheTV.setText(cacheSizeKb + "KB");
                } else if (cacheSizeMb >= 1) {
                    pictureCacheTV.setText(cacheSizeMb + "MB");
                }
            }
        }
    }

    /**
     * 显示音乐缓存大小
     */
    private void showMusicCache() {
        // Sums the sizes of the files in the music cache directory, and FileUtil turns the total
        // into display text.
        long totalSize = FileUtil.getFolderSize(new File(FileUtil.getMusicCacheDir(activity)));

        String size = FileUtil.getFormatSize(totalSize);
        musicCacheTV.setText(size);
    }

    /**
     * 清除 图片缓存
     */
    private void clearPicturCache() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Clears Fresco's caches, then writes the zero label directly instead of measuring the
        // size again.
        imagePipeline.clearCaches();
        pictureCacheTV.setText("0.00B");
    }

    /**
     * 清除 音乐缓存路径下的所有文件
     */
    private void clearMusicCache() {
        try {
            // With no current track code, nothing is playing from the cache, so the cache list in
            // the database and the folder are wiped straight away.
            if (StringUtil.isEmpty(ValbeTiaApplication.getCurrentPlayingMusicLcode())) {
                kukeDBManager.clearCacheListDBInfos();
                FileUtil.deleteFolderFile(FileUtil.getMusicCacheDir(activity), true);
                musicCacheTV.setText("0.00B");
            } else {
                boolean isDownloadMusic = kukeDBManager.checkMusicDownloadStatus(ValbeTiaApplication.getCurrentPlayingMusicLcode());
                // When the current track plays locally but is not a download, it is presumably
                // being read from the cache, so the player service gets option 5 before the files
                // are deleted.
                if (ValbeTiaApplication.isPlayingLocal && !isDownloadMusic) {
                    Intent intent = new Intent(activity, KukeMediaPlayerService.class);
                    intent.putExtra("MediaOption", 5);
                    activity.startService(intent);

                    kukeDBManager.clearCacheListDBInfos();
                    FileUtil.deleteFolderFile(FileUtil.getMusicCacheDir(activity), true);
                    musicCacheTV.setText("0.00B");
                } else {
                    // In all three branches the database cache list is cleared together with the
                    // folder, so the two stay consistent. Any exception is only printed, and the
                    // label may then keep its old size.
                    kukeDBManager.clearCacheListDBInfos();
                    FileUtil.deleteFolderFile(FileUtil.getMusicCacheDir(activity), true);
                    musicCacheTV.setText("0.00B");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取绑定信息
     */
    private void getBindInfo() {
        // The request runs asynchronously and fills the bind flags in its callback. An
        // unsuccessful reply or a network failure falls back to checkLocalBind, so the icons are
        // always refreshed.
        KukeNetworkManager.getAccountBindInfo(ValbeTiaApplication.getApplication().userInfo.getUid(), ValbeTiaApplication.getApplication().userInfo.getSsoid(), new Callback<ReturnUserBindInfo>() {
            @Override
            public void onResponse(Call<ReturnUserBindInfo> call, Response<ReturnUserBindInfo> response) {
                ReturnUserBindInfo returnUserBindInfo = response.body();
                if (returnUserBindInfo != null && returnUserBindInfo.isFlag()) {
                    UserBindInfo userBindInfo = returnUserBindInfo.getData();
                    // Each server flag counts as bound only when it is exactly "1"; checkBind
                    // turns null, empty or any other value into false.
                    isQQBind = checkBind(userBindInfo.getQQBoundFlag());
                    isWeChatBind = checkBind(userBindInfo.getWeChatBoundFlag());
                    isPhoneBind = checkBind(userBindInfo.getPhoneBoundFlag());
                    isSinaBind = checkBind(userBindInfo.getSINABoundFlag());
                    phoneNum = userBindInfo.getPhoneBoundName();
                    refreshBindView();
                } else {
                    checkLocalBind();
                }
            }

            @Override
            public void onFailure(Call<ReturnUserBindInfo> call, Throwable t) {
                checkLocalBind();
            }
        });
    }

    /**
     * Without server data, only the account type used to log in is marked as bound. Login type 4
     * sets the QQ flag, 1 the phone flag, 5 the WeChat flag and 6 the Sina flag, and every other
     * flag is cleared.
     */
    private void checkLocalBind() {
        int userLoginType = SharePreferenceUtil.getLoginType(activity);
        if (userLoginType == 4) {
            isQQBind = true;
        } else {
            isQQBind = false;
        }
        if (userLoginType == 1) {
            isPhoneBind = true;
        } else {
            isPhoneBind = false;
        }
        if (userLoginType == 5) {
            isWeChatBind = true;
        } else {
            isWeChatBind = false;
        }
        if (userLoginType == 6) {
            isSinaBind = true;
        } else {
            isSinaBind = false;
        }
        refreshBindView();
    }

    private void refreshBindView() {
        // Network callbacks can arrive after the fragment has been detached, and getResources
        // needs it attached, so nothing is drawn in that case.
        if (isAdded()) {
            if (isQQBind) {
                mBindingqq.setBackground(getResources().getDrawable(R.mipmap.welcomeqq_press));
            } else {
                mBindingqq.setBackground(getResources().getDrawable(R.mipmap.welcomeqq_default));
            }

            if (isPhoneBind) {
                mBindingphone.setBackground(getResources().getDrawable(R.mipmap.welcomephone_press));
            } else {
                mBindingphone.setBackground(getResources().getDrawable(R.mipmap.welcomephone_default));
            }

            if (isSinaBind) {
                mBindingweibo.setBackground(getResources().getDrawable(R.mipmap.welcomeweibo_press));
            } else {
                mBindingweibo.setBackground(getResources().getDrawable(R.mipmap.welcomeweibo_default));
            }

            if (isWeChatBind) {
                mBindingweixin.setBackground(getResources().getDrawable(R.mipmap.welcomeweixin_press));
            } else {
                mBindingweixin.setBackground(getResources().getDrawable(R.mipmap.welcomeweixin_default));
            }
        }
    }

    /**
     * Returns true only for the string "1"; null, empty, "0" or any other text gives false.
     */
    private boolean checkBind(String type) {
        boolean flag = false;
        if (StringUtil.isEmpty(type)) {
            flag = false;
        } else if (type.equals("1")) {
            flag = true;
        }
        return flag;
    }

    private void changeSetStopTimeWidgetState(boolean flag) {
        if (flag) {
            showSetStopTimeLayout();
        } else {
            // Turning the switch off hides the picker and runs the "off" path, which stops any
            // running countdown and its alarm.
            hideSetStopTimeLayout();
            setStopPlayTime("off");
        }
    }

    private void showSetStopTimeLayout() {
        // Reopening the picker always starts it at "off", so a time must be picked again before a
        // countdown starts.
        stopTimeWidget.setChoosedTime("off");
        setStopTimeWidgetLayout.setVisibility(View.VISIBLE);
    }

    private void hideSetStopTimeLayout() {
        setStopTimeWidgetLayout.setVisibility(View.GONE);
    }

    private void setStopPlayTime(String choosedTime) {
        // For "off", the saved time is set to "off" before setStopPlayNotification runs. There the
        // widget and saved values then match, so a countdown is only cancelled if one is running,
        // and otherwise nothing happens.
        if (choosedTime.equals("off")) {
            stopTimeText.setVisibility(View.GONE);
            stopTimeWidget.setChoosedTime("off");
            SharePreferenceUtil.saveStopPlayTime("off");
        } else {
            // Any real time also checks the switch, so picking a time keeps the switch consistent
            // with the running countdown.
            stopTimeBtn.setChecked(true);
            stopTimeText.setVisibility(View.VISIBLE);
        }
        setStopPlayNotification();
    }

    private void setStopPlayNotification() {
        // The widget's choice is compared with the saved one. Picking the same time again while a
        // countdown runs does nothing, so a running countdown is not restarted.
        String stopTime = stopTimeWidget.getChoosedTime();
        String spStopTime = SharePreferenceUtil.getStopPlayTime();
        // The first branch only stops: it cancels the application's timer, the display timer and
        // the pending alarm, and leaves the saved value alone.
        if ("off".equals(stopTime) && application.timer != null) {
            // 只关闭
            application.cancelStopPlayTimer();
            clearLocalShowTimer();
            cancelStopPlayBroadcast();
        } else if (!stopTime.equals(spStopTime) || (application.timer == null && !"off".equals(stopTime))) {
            // 新建定时停止任务
            application.cancelStopPlayTimer();
            clearLocalShowTimer();
            cancelStopPlayBroadcast();
            SharePreferenceUtil.saveStopPlayTime(stopTime);

            if (!stopTime.equals(getResources().getString(R.string.off))) {
                // The minute count is the text before the minute resource string, and split treats
                // that string as a regular expression. A choice of 30 followed by that text gives
                // a value of 30, so the application's minute is 30, its second is 0, and the alarm
                // fires after 1800 seconds.
                String stopMinute = stopTime.split(getResources().getString(R.string.minute))[0];
                int time = Integer.valueOf(stopMinute) * 60;
                application.minute = Integer.valueOf(stopMinute);
                application.second = 0;
                application.startStopPlayTimer();
                // The display and the alarm are both started from the same minute value, so the
                // on-screen countdown and the stop broadcast line up.
                showTimeView();
                setStopPlayBroadcast(time);
            } else {
                stopTimeText.setVisibility(View.GONE);
            }
        }
    }

    private void showTimeView() {
        stopTimeText.setVisibility(View.VISIBLE);
        // This first text is written unpadded, for example "5:00". Because the task below runs
        // with no delay, the handler replaces it at once with the padded form "05:00".
        String second = String.valueOf(application.second);
        if ("0".equals(second)) {
            second = "00";
        }
        stopTimeText.setText(application.minute + ":" + second);
        // An existing display timer is reused, and a new repeating task is added to it on each
        // call.
        if (localShowTimer == null) {
            localShowTimer = new Timer();
        }

        // The timer thread cannot touch views, so each tick only posts REFRESH_STOP_TIME to the
        // handler, which updates the text on the main thread.
        localShowTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = REFRESH_STOP_TIME;
                handler.sendMessage(msg);
            }
        }, 0, 1000);
    }

    private void clearLocalShowTimer() {
        if (localShowTimer != null) {
            // A cancelled Timer cannot take new tasks, so the field is nulled and showTimeView
            // then builds a fresh one.
            localShowTimer.cancel();
            localShowTimer = null;
        }
    }

    /**
     * 设置定时停止播放广播
     * */
    public void setStopPlayBroadcast(int time) {
        Intent intent = new Intent(activity, KKBroadcastReceiver.class);
        intent.setAction("com.kkmusicfm.notification.ServiceReceiver.stopplay");
        // The PendingIntent is built from the same component, action and request code 0 as in
        // cancelStopPlayBroadcast. Because the two match, the cancel there finds this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The trigger time is now plus the given seconds. RTC_WAKEUP lets the alarm fire even
        // while the device is asleep.
        calendar.add(Calendar.SECOND, time);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Service.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * 取消定时停止播放广播
     * */
    public void cancelStopPlayBroadcast() {
        // Rebuilds an intent equal to the one in setStopPlayBroadcast, because AlarmManager
        // cancels alarms by matching the PendingIntent.
        Intent intent = new Intent(activity, KKBroadcastReceiver.class);
        intent.setAction("com.kkmusicfm.notification.ServiceReceiver.stopplay");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Service.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case REFRESH_STOP_TIME:
                // At 0 minutes and 0 seconds the countdown is over: the text is hidden, the
                // display timer stops, and the application's timer and task are released, so
                // initData later treats the countdown as not running.
                if (application.minute == 0) {
                    if (application.second == 0) {
                        stopTimeText.setText("");
                        stopTimeText.setVisibility(View.GONE);
                        clearLocalShowTimer();
                        if (application.timer != null) {
                            application.timer.cancel();
                            application.timer = null;
                        }
                        if (application.timerTask != null) {
                            application.timerTask = null;
                        }
                    } else {
                        // In every other case, minutes and seconds are each padded to two digits.
                        // For example, 0 and 9 give "00:09", 12 and 0 give "12:00", and 5 and 7
                        // give "05:07".
                        if (application.second >= 10) {
                            stopTimeText.setText("0" + application.minute + ":" + application.second);
                        } else {
                            stopTimeText.setText("0" + application.minute + ":0" + application.second);
                        }
                    }
                } else {
                    if (application.second == 0) {
                        if (application.minute >= 10) {
                            stopTimeText.setText(application.minute + ":0" + application.second);
                        } else {
                            stopTimeText.setText("0" + application.minute + ":0" + application.second);
                        }
                    } else {
                        if (application.second >= 10) {
                            if (application.minute >= 10) {
                                stopTimeText.setText(application.minute + ":" + application.second);
                            } else {
                                stopTimeText.setText("0" + application.minute + ":" + application.second);
                            }
                        } else {
                            if (application.minute >= 10) {
                                stopTimeText.setText(application.minute + ":0" + application.second);
                            } else {
                                stopTimeText.setText("0" + application.minute + ":0" + application.second);
                            }
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
    };

}
