/*
 * Shows a screen whose shared header gets a fixed title, a hidden editor control and a back button
 * that triggers the host activity's back handling. initViewsAndEvents looks up the header views,
 * then sets them up, then attaches the listener. Unlike the neighbouring settings screens, it
 * reports no page analytics.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valbetia.R;
import com.valbetia.widget.KukeChineseTextView;

public class UserSettingsbindingFragment extends BaseFragment implements View.OnClickListener {
    private View view;

    private Button mBack;
    private KukeChineseTextView mTitlename;
    private KukeChineseTextView mEditor;



    public static UserSettingsbindingFragment newInstance(Bundle bundle) {
        UserSettingsbindingFragment fragment = new UserSettingsbindingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_usersettingsbinding;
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
        // Kept for setupView, which finds the header views in it; initData and setListeners then
        // use the fields setupView fills.
        this.view = view;
        setupView();
        initData();
        setListeners();
    }

    private void setupView() {
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);

    }

    private void initData() {
        mTitlename.setText("设置绑定");
        mEditor.setVisibility(View.GONE);

    }

    private void setListeners() {
        mBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back:
                // The only click handled here: back in the header acts like the system back key.
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }
}
