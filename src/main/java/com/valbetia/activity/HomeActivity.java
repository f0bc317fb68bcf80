/*
 * Hosts the four main tabs as fragments switched by a bottom RadioGroup. initView adds all four
 * fragments at once, shows the one at curIndex and checks the matching radio button.
 * onSaveInstanceState stores curIndex, so a rebuilt activity reopens on the same tab. Each radio
 * check calls showCurrentFragment, which updates curIndex before showing that fragment and hiding
 * the others. Back is first offered to the current fragment, then treated as a two-press return to
 * the home screen.
 */
package com.valbetia.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.NetworkStatus;
import com.valbetia.Utils.TraceEnum;
import com.valbetia.Utils.TraceUtil;
import com.valbetia.Utils.UpdateUtils;
import com.valbetia.base.BaseActivity;
import com.valbetia.databinding.ActivityHomeBinding;
import com.valbetia.fragment.MineFragment;
import com.valbetia.fragment.MusicHallFragment;
import com.valbetia.fragment.SoundRecordFragment;
import com.valbetia.fragment.SquareFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity<ActivityHomeBinding> {

    /**
     * 底部标签页的当前Position (activity被回收重建后恢复)
     */
    private int curIndex = 0;

    private List<Fragment> fragmentList;

    /**
     * 记录用户首次点击返回键的时间
     */
    private long exitTime = 0;

    /**
     * Kept so onDestroy removes the same observer instance that initView added.
     */
    private LifecycleObserver NetStatusObserver;

    @Override
    public Resources getResources() {
        //这里采用的是高度适配
        return AdaptScreenUtils.adaptHeight(super.getResources(), 640, false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //网络状态监听
        getLifecycle().addObserver(NetStatusObserver = new NetworkStatus());

        showTransparentBar();

        if (savedInstanceState != null) {
            // Restores the tab that was showing before the activity was rebuilt; with no saved
            // state it stays 0.
            curIndex = savedInstanceState.getInt("curIndex");
        }
        fragmentList = new ArrayList<>();
        fragmentList.add(new MusicHallFragment());//乐馆
        fragmentList.add(new SquareFragment());//广场
        fragmentList.add(new SoundRecordFragment());//录音
        fragmentList.add(new MineFragment());//我的
        // The tag array follows fragmentList order, and curIndex picks which fragment is shown
        // first.
        FragmentUtils.add(getSupportFragmentManager(), fragmentList, R.id.home_content, new String[]{
                MusicHallFragment.TAG,
                SquareFragment.TAG,
                SoundRecordFragment.TAG,
                MineFragment.TAG
        }, curIndex);//设置集合

        // Checks the radio button that matches the restored fragment, so the bottom bar agrees
        // with the visible page.
        switch (curIndex) {
            case 0:
                mBinding.musicHallRb.setChecked(true);
                break;
            case 1:
                mBinding.findRb.setChecked(true);
                break;
            case 2:
                mBinding.soundRecordRb.setChecked(true);
                break;
            case 3:
                mBinding.mineRb.setChecked(true);
                break;
            default:
                break;
        }

        //关闭手势滑动返回
        setSwipeBackEnable(false);
    }

    @Override
    protected void setListener() {
        mBinding.homeBottomRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.music_hall_rb://乐馆
                        showCurrentFragment(0);
                        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                        TraceUtil.eventTrace(TraceEnum.点击首页);
                        break;
                    case R.id.find_rb://广场
                        showCurrentFragment(1);
                        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                        break;
                    case R.id.sound_record_rb://录音
                        showCurrentFragment(2);
                        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                        break;
                    case R.id.mine_rb://我的
                        showCurrentFragment(3);
                        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                        // 点击个人中心
                        TraceUtil.eventTrace(TraceEnum.点击个人中心);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // 请求更新信息
        UpdateUtils.checkUpdate();

        KKApplication.getInstance().checkScheme();


        //尚无配置信息时向服务器请求
        if (KKApplication.kBean == null) KKApplication.getInstance().requestKLive();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both overloads save curIndex under the same key that initView reads back.
        super.onSaveInstanceState(outState);
        //保存当前显示的界面的位置
        outState.putInt("curIndex", curIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        //保存当前显示的界面的位置
        outState.putInt("curIndex", curIndex);
    }

    /**
     * 显示对应的页面
     */
    private void showCurrentFragment(int index) {
        curIndex = index;
        // showHide shows fragmentList[index] and hides the others; curIndex is updated first so
        // Back and state saving use the new tab.
        FragmentUtils.showHide(index, fragmentList);//显示隐藏
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getLifecycle().removeObserver(NetStatusObserver);
        mBinding.playLayout.destroyView();
    }

    /**
     * 捕获Back按键，再按一次回到桌面
     */
    @Override
    public void onBackPressed() {
        // The exit logic runs only when the current tab's fragment does not handle Back itself.
        if (!FragmentUtils.dispatchBackPress(fragmentList.get(curIndex))) {//Fragment处理返回键
            // Example: a press at 10,000 ms shows the prompt and stores that time. A second press
            // at 11,500 ms, 1,500 ms later, sends the app to the home screen, while one at 12,500
            // ms shows the prompt again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShort("再按一次回到桌面");
                exitTime = System.currentTimeMillis();
            } else {
                //app退到后台
                ActivityUtils.startHomeActivity();
            }
        }
    }

}
