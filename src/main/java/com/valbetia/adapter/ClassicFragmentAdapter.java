/*
 * Pages a ViewPager through sort types, one ClassisSortFragment per SortType, each created with
 * that type's work category id.
 */
package com.valbetia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valbetia.bean.SortType;
import com.valbetia.fragment.ClassisSortFragment;

import java.util.List;

public class ClassicFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, so getCount reflects later changes to the same list.
     */
    private List<SortType> sortTypes;

    public ClassicFragmentAdapter(FragmentManager fm, List<SortType> sortTypes) {
        super(fm);
        this.sortTypes = sortTypes;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, which
        // must lie within the list.
        return ClassisSortFragment.newInstance(sortTypes.get(position).getWorkCatId());
    }

    @Override
    public int getCount() {
        return sortTypes.size();
    }
}
