/*
 * Preference screen whose view is inflated under a density set for a 640dp design height. It shows
 * a fixed name with its second character coloured orange. loadData and initListener have no body,
 * so the screen does nothing beyond this set-up.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbetia.R;
import com.valbetia.base.BaseFragment;
import com.valbetia.databinding.FragmentPreferenceBinding;
import com.umeng.analytics.MobclickAgent;

import me.jessyan.autosize.AutoSize;

/**
 * 偏好设置界面
 */
public class PreferenceFragment extends BaseFragment<FragmentPreferenceBinding> {

    public static final String TAG = PreferenceFragment.class.getSimpleName();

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before super.onCreateView so the layout is inflated with the changed density.
        // The false means the scale follows screen height rather than width.
        AutoSize.autoConvertDensity(getActivity(), 640, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("王二小");
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_orange));
        // The span covers index 1 up to but not including 2, which is only the second character.
        // The exclusive flags keep text typed at either edge from taking the colour.
        stringBuilder.setSpan(span, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.nameTv.setText(stringBuilder);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {

    }
}
