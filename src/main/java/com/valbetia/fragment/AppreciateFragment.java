/*
 * Placeholder page: loadData, initView and initListener are all empty, so it shows only its bound
 * layout. While creating its view it rescales screen density to a 640 design size, and on resume
 * and pause it reports page start and end to Umeng analytics under TAG.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbetia.base.BaseFragment;
import com.valbetia.databinding.FragmentAppreciateBinding;
import com.umeng.analytics.MobclickAgent;

import me.jessyan.autosize.AutoSize;

/**
 * 欣赏页面
 */
public class AppreciateFragment extends BaseFragment<FragmentAppreciateBinding> {


    public static final String TAG = AppreciateFragment.class.getSimpleName();

    public AppreciateFragment() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(Bundle bundle) {


    }

    @Override
    protected void initListener() {



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Density is converted before super inflates the layout, so the views are built with the
        // rescaled metrics rather than the previous ones.
        AutoSize.autoConvertDensity(getActivity(), 640, false);
        return super.onCreateView(inflater, container, savedInstanceState);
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
