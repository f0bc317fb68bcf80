/*
 * Settings screen: switches for playback network, timed stop and album recommendation, cache
 * clearing, the album language picker, and entries that open help, legal and account pages. Each
 * switch takes its state from SharedUtils and writes back only on user changes. The timed stop
 * flows from CloseTimeWidget's callback into setTimingStopPlay. That method stores the chosen
 * value, cancels the pending alarm and, unless the value is "off", schedules an AlarmManager
 * broadcast to TimingBroadcastReceiver. initData fills in the stored time and cache sizes and
 * starts getHtmlLink, which fills the link fields that three of the row clicks open.
 */
package com.valbetia.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.GlobalConstant;
import com.valbetia.Utils.GreenDaoHelper;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.Utils.UMUtils;
import com.valbetia.base.BaseActivity;
import com.valbetia.bean.FeedBackType;
import com.valbetia.bean.HelpResponseBean;
import com.valbetia.databinding.ActivitySettingBinding;
import com.valbetia.eventBus.StatusEvent;
import com.valbetia.receiver.TimingBroadcastReceiver;
import com.valbetia.widget.CloseTimeWidget;
import com.valbetia.widget.dialog.AppAlertDialog;
import com.valbetia.widget.dialog.SinglePickerDialog;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import org.greenrobot.eventbus.EventBus;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> {

    /**
     * Display names indexed by the stored album language mode.
     */
    private String[] languageArray;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.setting);

        languageArray = getResources().getStringArray(R.array.album_language);
        showAlbumLanguageMode(SharedUtils.getAlbumLanguageMode());
    }

    /**
     * A mode outside the array's range is caught and logged, and the label keeps its previous
     * text.
     */
    final void showAlbumLanguageMode(int mode) {
        try {
            mBinding.languageTv.setText(languageArray[mode]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
         /*播放设置 */
        mBinding.playSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The isPressed check limits saving to the user's own toggles, so the setChecked
                // call just below does not write the preference back.
                if (buttonView.isPressed()) {
                    SharedUtils.setOnlyWifiPlay(!isChecked);
                }
            }
        });
        // The switch shows the opposite of the stored "only Wi-Fi" flag.
        mBinding.playSwitch.setChecked(!SharedUtils.getOnlyWifiPlay());

        /*定时停止播放 */
        mBinding.timingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // This listener has no isPressed check, so the setChecked calls below and in getTime
            // also run it; unchecking cancels any pending alarm and stores "off".
            mBinding.timingCtv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (!isChecked) {
                cancelStopPlayBroadcast();
                SharedUtils.setStopPlayTime("off");
            }
        });
        // The string "off" in SharedUtils means no timed stop; any other value is the chosen time.
        mBinding.timingSwitch.setChecked(!"off".equals(SharedUtils.getStopPlayTime()));
        mBinding.timingCtv.setVisibility(("off".equals(SharedUtils.getStopPlayTime())) ? View.GONE : View.VISIBLE);
        mBinding.timingCtv.setCallBack(new CloseTimeWidget.CloseTimeWidgetCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void getTime(String time) {
                // Choosing "off" while the switch is on unchecks it, and its listener then stores
                // "off". setTimingStopPlay("off") then finds the stored value equal and does
                // nothing.
                if (time.equals("off")) {
                    mBinding.timingSwitch.setChecked(false);
                    mBinding.timingTv.setText("");
                } else {
                    mBinding.timingTv.setText(time);
                }
                setTimingStopPlay(time);
            }
        });
        /*推荐专辑 */
        mBinding.recommendSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    SharedUtils.setRecommendAlbum(isChecked);
                }
            }
        });
        mBinding.recommendSwitch.setChecked(SharedUtils.getRecommendAlbum());

         /*返回键 */
        mBinding.title.backIv.setOnClickListener(v -> finish());

        /*清空音频缓存 */
        mBinding.clearMusicRl.setOnClickListener(v -> {
            AppAlertDialog.Builder builder = new AppAlertDialog.Builder(this);
            builder.setAlertListener(new AppAlertDialog.Builder.AlertListener() {
                @Override
                public void confirm() {
                    // Besides emptying the audio cache folder, this also clears the cached track
                    // records through GreenDaoHelper.
                    FileUtils.deleteAllInDir(GlobalConstant.MUSIC_CACHE_DIR);
                    mBinding.musicCacheTv.setText(FileUtils.getSize(GlobalConstant.MUSIC_CACHE_DIR));
                    GreenDaoHelper.getInstance().clearCacheTrack();
                }
            });
            builder.create("清空音频缓存会删除所有最近播放，确定清除吗？")
                    .show();
        });

        /*清空其他缓存 */
        mBinding.clearOtherRl.setOnClickListener(v -> {
            // Empties Glide's photo cache folder and shows its new size.
            FileUtils.deleteAllInDir(Glide.getPhotoCacheDir(this));
            mBinding.otherCacheTv.setText(FileUtils.getSize(Glide.getPhotoCacheDir(this)));
        });
        /*意见反馈 */
        mBinding.feedBackRl.setOnClickListener(v -> {
            // Opens the feedback page only when isLogin() returns true; the account and
            // info-safety rows are gated the same way.
            if (isLogin()) {
                ActivityUtils.startActivity(FeedBackActivity.class);
            }
        });

         /* 帮助 */
        mBinding.helpRl.setOnClickListener(v -> ActivityUtils.startActivity(HelpActivity.class));

        /*关于 */
        mBinding.aboutRl.setOnClickListener(v -> {
            WebViewActivity.startActivity(aboutKukeLink);
            UMUtils.about_kuke(SettingActivity.this);
        });

        /*版权信息 */
        mBinding.copyrightRl.setOnClickListener(v -> {
            WebViewActivity.startActivity(copyrightLink);
            UMUtils.copyright(SettingActivity.this);
        });

         /*收费详情 */
        mBinding.chargesDetailRl.setOnClickListener(v -> {
            WebViewActivity.startActivity(chargesLink);
            UMUtils.charges_detail(SettingActivity.this);
        });

        /*用户协议 */
        mBinding.userAgreementRl.setOnClickListener(v -> {
            WebViewActivity.startActivity("http://static.podcast-app.example/app/agreement.html");
            UMUtils.user_agreement(SettingActivity.this);
        });
        /*隐私政策 */
        mBinding.privacyPolicyRl.setOnClickListener(v -> {
            WebViewActivity.startActivity("http://static.podcast-app.example/app/privacy.html");
            UMUtils.privacy_policy(SettingActivity.this);
        });
        /*个人信息安全 */
        mBinding.infoSafeRl.setOnClickListener(v -> {
            if (isLogin()) {
                Bundle bundle = new Bundle();
                // Opens the problem feedback page with a FeedBackType preset to type "0", passed
                // under the key "bean".
                bundle.putSerializable("bean", new FeedBackType("个人信息安全问题", "0"));
                ActivityUtils.startActivity(bundle, ProblemFeedbackActivity.class);
            }
        });

        /*帐号设置 */
        mBinding.accountRl.setOnClickListener(v -> {
            if (isLogin()) {
                ActivityUtils.startActivity(AccountActivity.class);
            }
        });

        /*专辑语言 */
        mBinding.albumLanguageRl.setOnClickListener(v -> {
            SinglePickerDialog.Builder builder = new SinglePickerDialog.Builder(this);
            builder.setData(languageArray);
            // The picker opens on the stored mode.
            builder.setDefaultMode(SharedUtils.getAlbumLanguageMode());
            builder.setValueChangeListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    // Acts only on a real change: it saves the mode, updates the label, posts
                    // StatusEvent.REFRESHLANGUAGE and refreshes the notification.
                    if (SharedUtils.getAlbumLanguageMode() != newVal) {
                        SharedUtils.saveAlbumLanguageMode(newVal);
                        showAlbumLanguageMode(newVal);
                        EventBus.getDefault().post(new StatusEvent(StatusEvent.REFRESHLANGUAGE));
                        KKApplication.getInstance().refreshNotification();
                    }
                }
            });
            builder.create().show();
        });
    }

    @Override
    protected void initData() {
        //定时关闭初始化
        if (!"off".equals(SharedUtils.getStopPlayTime())) {
            // Restores the stored time to the widget and the label when a timed stop is active.
            mBinding.timingCtv.setChoosedTime(SharedUtils.getStopPlayTime());
            mBinding.timingTv.setText(SharedUtils.getStopPlayTime());
        }

        //音频缓存
        mBinding.musicCacheTv.setText(FileUtils.getSize(GlobalConstant.MUSIC_CACHE_DIR));
        //其他缓存
        mBinding.otherCacheTv.setText(FileUtils.getSize(Glide.getPhotoCacheDir(this)));

        getHtmlLink();
    }

    /*设置定时停止播放*/
    private void setTimingStopPlay(String stopPlayTime) {
        // An unchanged value is ignored, so the alarm is not rescheduled.
        if (!SharedUtils.getStopPlayTime().equals(stopPlayTime)) {
            SharedUtils.setStopPlayTime(stopPlayTime);
            cancelStopPlayBroadcast();
            if (!"off".equals(stopPlayTime)) {
                // The minute suffix is split off and the number converted to milliseconds: "30"
                // followed by that suffix gives 30 * 60 * 1000 = 1,800,000.
                int time = Integer.valueOf(stopPlayTime.split(getResources().getString(R.string.minute))[0]) * 60 * 1000;
                setStopPlayBroadcast(time);
            }
        }
    }

    /*设置停止播放广播时间*/
    public void setStopPlayBroadcast(int time) {
        // Schedules one wake-up broadcast to TimingBroadcastReceiver at the current wall-clock
        // time plus the given milliseconds.
        Intent intent = new Intent(this, TimingBroadcastReceiver.class);
        intent.setAction("com.kukemusic.notification.ServiceReceiver.stopplay");
        intent.setComponent(new ComponentName(getPackageName(), "com.valbetia.receiver.TimingBroadcastReceiver"));
        // Request code 0 and this action and component must match cancelStopPlayBroadcast, so that
        // both build an equal PendingIntent and the cancel finds this alarm.
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        LogUtils.d("设置时间：" + time);
        // On Android M and later the alarm also fires while the device is idle; from KitKat it is
        // exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, sender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, sender);
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, 1L, sender);
        }
    }

    /*取消停止播放广播*/
    public void cancelStopPlayBroadcast() {
        Intent intent = new Intent(this, TimingBroadcastReceiver.class);
        intent.setAction("com.kukemusic.notification.ServiceReceiver.stopplay");
        intent.setComponent(new ComponentName(getPackageName(), "com.valbetia.receiver.TimingBroadcastReceiver"));
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cancels the alarm set by setStopPlayBroadcast, since the PendingIntent is built from the
        // same action, component and request code.
        am.cancel(sender);
    }

    /**
     * 帮助页面中的链接
     */

    private String aboutKukeLink;
    private String chargesLink;
    private String copyrightLink;

    /**
     * Fetches help entries and stores the content link of each entry whose title matches one of
     * three string resources. Entries that match none are ignored, and a failed or incomplete
     * response leaves the links unchanged.
     */
    public void getHtmlLink() {
        RetrofitClient.getInstance().getApiService(RetrofitClient.HELPURL)
                .getHelp(1525)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<HelpResponseBean>() {
                    @Override
                    public void onNext(HelpResponseBean helpResponseBean) {
                        super.onNext(helpResponseBean);
                        if (helpResponseBean != null && helpResponseBean.flag && helpResponseBean.data != null && helpResponseBean.data.pageData != null) {
                            for (HelpResponseBean.DataBeanX.PageDataBean.DataBean bean : helpResponseBean.data.pageData.getData()) {
                                if (TextUtils.equals(getString(R.string.about_kuke),bean.getTitle())){
                                    aboutKukeLink = bean.getContentLink();
                                }else if (TextUtils.equals(getString(R.string.copyright_information),bean.getTitle())){
                                    copyrightLink = bean.getContentLink();
                                }else if (TextUtils.equals(getString(R.string.details_of_charges),bean.getTitle())){
                                    chargesLink = bean.getContentLink();
                                }
                            }
                        }
                    }
                });
    }
}
