/*
 * Top-level discover tab that hosts FindInsideFragment in its find_content container and adds two
 * entry points around it. Tapping the title bar opens search for anyone, while the classify icon
 * opens the category home only when isLogin() passes. Resume and pause report page timing to
 * analytics under TAG.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.valbetia.R;
import com.valbetia.activity.ClassifyHomeActivity;
import com.valbetia.activity.SearchActivity;
import com.valbetia.base.BaseFragment;
import com.valbetia.databinding.FragmentFindBinding;
import com.umeng.analytics.MobclickAgent;

/**
 * 发现页面
 */
public class FindFragment extends BaseFragment<FragmentFindBinding> {


    public static final String TAG = FindFragment.class.getSimpleName();


    public FindFragment() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(Bundle bundle) {
        // Sizes the statusBar view to the system status bar so the page content starts below it
        // under the immersive bar.
        ImmersionBar.setStatusBarView(this,mBinding.statusBar);

            // The inner content fragment is put into this fragment's own find_content each time
            // initView runs, replacing whatever was there.
            FindInsideFragment findInsideFragment = new FindInsideFragment();
            FragmentUtils.replace(getChildFragmentManager(),findInsideFragment,R.id.find_content);


        // Repeated taps in quick succession are ignored, so a double tap opens one category
        // screen.
        mBinding.classifyIv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {

                if (isLogin()){
                    ActivityUtils.startActivity(ClassifyHomeActivity.class);
                }
            }
        });



    }

    @Override
    protected void initListener() {

        // Search has no login check, unlike the classify icon.
        mBinding.title.getRoot().setOnClickListener(v -> {
            ActivityUtils.startActivity(SearchActivity.class);
        });

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }






}
