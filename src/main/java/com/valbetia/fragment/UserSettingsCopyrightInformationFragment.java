package com.valbetia.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valbetia.R;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人---设置---版权信息: a fixed page of copyright text. Only back is wired, and the title bar's
 * editor control is hidden.
 */
public class UserSettingsCopyrightInformationFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The root view saved in initViewsAndEvents; setupView looks the title-bar views up in it, so
     * it must be set first.
     */
    private View view;

    private Button mBack;
    private KukeChineseTextView mTitlename;
    private KukeChineseTextView mEditor;

    public static UserSettingsCopyrightInformationFragment newInstance(Bundle bundle) {
        UserSettingsCopyrightInformationFragment fragment = new UserSettingsCopyrightInformationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_usersettingscopyrightinformation;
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
        this.view = view;
        // setupView binds the views before initData and setListeners use them.
        setupView();
        initData();
        setListeners();
        TCAgent.onPageStart(getContext(), getClass().getName());
    }

    /**
     * TCAgent's page end here pairs with the start in initViewsAndEvents, while MobclickAgent is
     * bracketed by onResume and onPause, so the two count different spans.
     */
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
        // getResources needs the fragment attached; when it isn't, the title keeps the layout's
        // text, but the editor is still hidden.
        if (isAdded()) {
            mTitlename.setText(getResources().getString(R.string.copyright_information));
        }
        mEditor.setVisibility(View.GONE);
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener; any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.include_back:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }
}
