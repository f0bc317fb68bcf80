/*
 * Runs a four-page swipeable intro. initData inflates the pages into a GuideAdapter on the
 * ViewPager and shows the user-agreement dialog. The page listener keeps currentIndex in step with
 * the visible page, and showIndicator redraws the four dots from that index. The enter button
 * appears only on the last page and leads to toLogin, which opens LoginActivity and closes this
 * screen. Declining the agreement exits the whole app, while accepting records first use and
 * starts the application's setup.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.PermissionHelper;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.adapter.GuideAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.databinding.ActivityGuideBinding;
import com.valbetia.widget.dialog.AgreementDialog;
import com.valbetia.widget.dialog.StorageDialog;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity<ActivityGuideBinding> {

    /**
     * 当前页数 标记
     */
    private int currentIndex = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        //关闭手势滑动返回
        mSwipeBackLayout.setEnableGesture(false);
        hideBar();
    }

    @Override
    protected void setListener() {
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Store the index before redrawing, because showIndicator reads this field rather
                // than taking a parameter.
                currentIndex = position;
                showIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBinding.btView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    /**
     * 弹出用户协议弹框
     */
    private void showAgreementDialog() {
        AgreementDialog.Builder builder = new AgreementDialog.Builder(GuideActivity.this);

        builder.setAlertListener(new AgreementDialog.Builder.AlertListener() {
            @Override
            public void confirm() {
                //存储软件是第一次使用
                SharedUtils.setFirst();
                // Runs only after consent is given, so application-level setup waits for the
                // agreement.
                KKApplication.getInstance().initInfo();
            }

            @Override
            public void cancel() {
                // Declining leaves no way past the guide: the app exits instead of continuing.
                AppUtils.exitApp();
            }
        });
        builder.create().show();
    }

    private void showStorageDialog() {
        StorageDialog.Builder builder = new StorageDialog.Builder(GuideActivity.this);

        builder.setAlertListener(() -> PermissionHelper.requestStorage(null));
        builder.create().show();
    }

    private void toLogin() {
        //跳转登录页
        Bundle bundle = new Bundle();
        // LoginActivity reads this extra under the key isShowJump, so the key must match there.
        bundle.putBoolean("isShowJump", true);
        ActivityUtils.startActivity(bundle, LoginActivity.class);
        // Closes every GuideActivity instance that ActivityUtils tracks, and then finish() closes
        // this one, so Back from the login screen cannot return to the guide.
        ActivityUtils.finishActivity(GuideActivity.class);
        finish();
    }

    @Override
    protected void initData() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        List<View> mViews = new ArrayList<>();
        // These four pages match the four indicator dots and the four cases in showIndicator, so
        // adding a page needs a new dot and a new case.
        mViews.add(mInflater.inflate(R.layout.guide_one, null));
        mViews.add(mInflater.inflate(R.layout.guide_two, null));
        mViews.add(mInflater.inflate(R.layout.guide_three, null));
        mViews.add(mInflater.inflate(R.layout.guide_four, null));

        GuideAdapter mAdapter = new GuideAdapter(mViews);
        mBinding.viewPager.setAdapter(mAdapter);
        // Draw the dots once for the initial index 0, because the page listener does not fire for
        // the page shown first.
        showIndicator();

        showAgreementDialog();
    }

    /**
     * 显示 指示器效果
     */
    private void showIndicator() {
        //先都设置没有点击
        mBinding.btView.setEnabled(false);
        // Reset step: hide and disable the button and grey all four dots, then the switch below
        // lights the dot for currentIndex.
        mBinding.btView.setVisibility(View.GONE);
        mBinding.imageView1.setImageResource(R.mipmap.guide_normal);
        mBinding.imageView2.setImageResource(R.mipmap.guide_normal);
        mBinding.imageView3.setImageResource(R.mipmap.guide_normal);
        mBinding.imageView4.setImageResource(R.mipmap.guide_normal);
        //处理点击事件变化
        switch (currentIndex) {
            case 0:
                mBinding.imageView1.setImageResource(R.mipmap.guide_press);
                break;
            case 1:
                mBinding.imageView2.setImageResource(R.mipmap.guide_press);
                break;
            case 2:
                mBinding.imageView3.setImageResource(R.mipmap.guide_press);
                break;
            // Last page only. Swiping to index 3 lights the fourth dot and reveals the enter
            // button, and swiping back to index 2 hides the button again through the reset above.
            case 3:
                mBinding.imageView4.setImageResource(R.mipmap.guide_press);
                mBinding.btView.setEnabled(true);
                mBinding.btView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
