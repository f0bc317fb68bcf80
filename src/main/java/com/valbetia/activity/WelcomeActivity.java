/*
 * Runs the launch screen: it requests the ad settings over Retrofit while a three-second countdown
 * labels the skip button, then moves on to the next screen. The skip tap, the end of the countdown
 * and a failed APK download all lead to next(), and the gone flag lets it act only once. The ad
 * request and the timer run independently, so either one may finish first. onDestroy cancels the
 * timer so it cannot tick after the activity is gone.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.MyGlideUrl;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.base.BaseActivity;
import com.valbetia.bean.AppAdv;
import com.valbetia.databinding.ActivityWelcomeBinding;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import network.ObservableSchedulers;
import network.RetrofitClient;

/**
 * Splash screen, the launcher. It loads the ad (KKApplication.advBean, read later by the player)
 * and shows its screen image; skip or the end of the countdown goes on to the guide on a first
 * run, else to home.
 */
public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding> {

    /**
     * Total countdown in milliseconds; with 1000 ms ticks the label counts 3, 2, 1.
     */
    private static final long SPLASH_MILLIS = 3000;

    private CountDownTimer timer;

    /**
     * Set by the first next() call; a later call (for example onFinish after a skip tap) returns
     * at once, so the next screen is started only once.
     */
    private boolean gone;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSwipeBackLayout.setEnableGesture(false);
        hideBar();
    }

    @Override
    protected void setListener() {
        mBinding.skipTv.setOnClickListener(v -> next());
    }

    @Override
    protected void initData() {
        // The request is not tied to the countdown; if it answers after next() has finished the
        // activity, the bean is still stored but the isFinishing check skips the image load.
        RetrofitClient.getInstance().getApiService().getAdv()
                .compose(new ObservableSchedulers<>())
                .subscribe(new Observer<AppAdv>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AppAdv bean) {
                        // Stored before the image check, so the bean is kept even when the screen
                        // ad is not an image or is missing.
                        KKApplication.advBean = bean;
                        if (bean.screen != null && AppAdv.IMAGE.equals(bean.screen.priorityDisplay)
                                && !isFinishing()) {
                            Glide.with(WelcomeActivity.this)
                                    .load(new MyGlideUrl(bean.screen.imgUrl, bean.version))
                                    .into(mBinding.advIv);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; the countdown still leads on, and
                        // advBean keeps whatever it held before.
                        LogUtils.e(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        timer = new CountDownTimer(SPLASH_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds, so the label never reads 0: 2999 ms left gives (2999
                // + 999) / 1000 = 3, and 1 ms left gives 1.
                mBinding.skipTv.setText(getString(R.string.welcome_skip, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                next();
            }
        };
        timer.start();
    }

    private void next() {
        if (gone) {
            return;
        }
        gone = true;
        // Needed when next() comes from the skip button, so that onFinish does not call it again
        // later.
        timer.cancel();
        ActivityUtils.startActivity(SharedUtils.isFirst() ? GuideActivity.class : HomeActivity.class);
        // Finishing the splash removes it from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }

    /** The middle version's APK download (net.DownloadAPKTask) failed: the app starts as usual. */
    public void downloadAPKFail() {
        next();
    }

    /** The middle version's APK download finished: hands the file to the package installer. */
    public void installAPK(String path) {
        AppUtils.installApp(path);
    }

    @Override
    protected void onDestroy() {
        // The timer is null if the activity is destroyed before initData has run.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
