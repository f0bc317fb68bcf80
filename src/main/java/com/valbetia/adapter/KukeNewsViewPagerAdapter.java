package com.valbetia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the news tab (listen, read, look). Page i shows fragmentList[i] under the tab title
 * titleList[i]; TabLayout.setupWithViewPager takes the titles from getPageTitle.
 */
public class KukeNewsViewPagerAdapter extends FragmentPagerAdapter {

    private List<String> titleList = new ArrayList<String>();
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    public KukeNewsViewPagerAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
        super(fm);
        if (titleList != null) {
            this.titleList = titleList;
        }
        if (fragmentList != null) {
            this.fragmentList = fragmentList;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titleList.size() ? titleList.get(position) : "";
    }
}
