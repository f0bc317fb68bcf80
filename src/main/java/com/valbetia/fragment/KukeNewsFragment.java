/*
 * Shows a tabbed page that hosts three child list fragments in a ViewPager, with one tab title per
 * child. It also wires two title-bar buttons to the host HomepageActivity. When the view is ready,
 * initViewsAndEvents first fills the parallel title and fragment lists, then builds the pager and
 * tabs from them, and only then attaches click listeners to the buttons that setupView looked up.
 * Analytics page timing is paired across lifecycle callbacks: one tracker runs from view setup to
 * onDestroy, the other from onResume to onPause.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.adapter.KukeNewsViewPagerAdapter;
import com.valbetia.utils.Log;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class KukeNewsFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private HomepageActivity activity;

    private ViewPager mViewPager;
    private KukeNewsViewPagerAdapter mPagerAdapter;
    private TabLayout mTabLayout;

    /**
     * Parallel with fragmentList: the title at index i labels the page at index i, and the adapter
     * receives both lists as they are.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    private RelativeLayout titleQrBtn;
    private RelativeLayout titleSearchBtn;

    public static KukeNewsFragment newInstance(Bundle bundle) {
        KukeNewsFragment fragment = new KukeNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_kukenews;
    }

    @Override
    protected void onFirstUserVisible() {
        Log.e("KukeNewsFragment", "KukeNewsFragment onFirstUserVisible");
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        Log.e("KukeNewsFragment", "KukeNewsFragment initViewsAndEvents");
        this.view = view;
        // The cast ties this fragment to HomepageActivity; any other host throws
        // ClassCastException here.
        activity = (HomepageActivity) getActivity();
        // The order matters: the adapter is built from the two lists, and the buttons that
        // setListeners uses are only found in setupView.
        loadData();
        setupView();
        setListeners();

        TCAgent.onPageStart(getContext(), this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    protected void DetoryViewAndThing() {

    }

    private void setListeners() {
        titleQrBtn.setOnClickListener(this);
        titleSearchBtn.setOnClickListener(this);
    }

    private void loadData() {
        // The empty check stops a second view setup from appending duplicate tabs. isAdded guards
        // getResources, which needs an attached fragment.
        if (titleList.size() == 0 && isAdded()) {
            titleList.add(getResources().getString(R.string.homepage_listen));
            titleList.add(getResources().getString(R.string.homepage_read));
            titleList.add(getResources().getString(R.string.homepage_look));

            // Each child receives this fragment so it can later ask the activity to replace it
            // with a detail page.
            fragmentList.add(KukeNewsListenFragment.newInstance(this, null));
            fragmentList.add(KukeNewsReadFragment.newInstance(this, null));
            fragmentList.add(KukeNewsLookFragment.newInstance(this, null));
        }
    }

    private void setupView() {
        titleQrBtn = (RelativeLayout) view.findViewById(R.id.title_qr_layout);
        titleSearchBtn = (RelativeLayout) view.findViewById(R.id.title_search_layout);

        mViewPager = (ViewPager) view.findViewById(R.id.kukenews_viewpager);
        // Child pages are nested inside this fragment, so they must be managed by the child
        // fragment manager rather than the activity's.
        mPagerAdapter = new KukeNewsViewPagerAdapter(getChildFragmentManager(), titleList, fragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 1 keeps the neighbours of the current page alive. Children load lazily once
        // their visibility hint turns true.
        mViewPager.setOffscreenPageLimit(1);

        mTabLayout = (TabLayout) view.findViewById(R.id.kukenews_tablayout);
        mTabLayout.setupWithViewPager(mViewPager);
        // Fixed mode spreads the three tabs evenly across the width instead of scrolling them.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_qr_layout:
                activity.checkCameraPermission();
                break;
            case R.id.title_search_layout:
                activity.replaceFragment(this, SearchFragment.newInstance(null));
                break;
            default:
                break;
        }
    }

}
