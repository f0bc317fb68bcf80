/*
 * Shows a static screen whose shared header gets a fixed title, a hidden editor control and a back
 * button that hands control to the host activity's back handling. initViewsAndEvents fills the
 * view fields first, then sets text and visibility, then attaches the click listener; later steps
 * use the fields the first step sets. Page time is reported twice: to TCAgent from view setup to
 * onDestroy, and to MobclickAgent from onResume to onPause.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valbetia.R;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class UserSettingsCostDetailFragment extends BaseFragment implements View.OnClickListener {
    private View view;

    private Button mBack;
    private KukeChineseTextView mTitlename;
    private KukeChineseTextView mEditor;

    /**
     * Arguments are attached before the fragment is returned, so they stay with the fragment if
     * the framework recreates it.
     */
    public static UserSettingsCostDetailFragment newInstance(Bundle bundle) {
        UserSettingsCostDetailFragment fragment = new UserSettingsCostDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_usersettingscostdetail;
    }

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
    protected void initViewsAndEvents(View view) {
        // Kept so setupView can look up the child views without a parameter.
        this.view = view;
        setupView();
        initData();
        setListeners();
        TCAgent.onPageStart(getContext(), getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    private void setupView() {
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);

    }

    private void initData() {
        mTitlename.setText("费用详情");
        // The editor control in the shared header has no use here, so it is set to GONE and takes
        // no space.
        mEditor.setVisibility(View.GONE);

    }

    private void setListeners() {
        mBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back:
                // Back in the header acts the same as the system back key for the host activity.
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }
}
