/*
 * Supplies the pager with one HiresLabelFragment per HiresType, built from that type's id. The
 * page count is the stored list's size, so changes to the list must be followed by a notify to the
 * pager.
 */
package com.valbetia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valbetia.bean.HiresType;
import com.valbetia.fragment.HiresLabelFragment;

import java.util.List;

public class HiresFragmentAdapter extends FragmentPagerAdapter {

    private List<HiresType> typeList;

    public HiresFragmentAdapter(FragmentManager fm, List<HiresType> typeList) {
        super(fm);
        this.typeList = typeList;
    }

    @Override
    public Fragment getItem(int position) {
        return HiresLabelFragment.newInstance(typeList.get(position).getId());
    }

    @Override
    public int getCount() {
        return typeList.size();
    }
}
