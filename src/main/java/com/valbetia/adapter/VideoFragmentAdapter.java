/*
 * Supplies a ViewPager with one VideoLabelFragment per VideoType, passing the type's styleId, and
 * reports the list size as the page count.
 */
package com.valbetia.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valbetia.bean.VideoType;
import com.valbetia.fragment.VideoLabelFragment;

import java.util.List;

// 节目分类viewPager
public class VideoFragmentAdapter extends FragmentPagerAdapter {

    private List<VideoType> typeList;

    public VideoFragmentAdapter(@NonNull FragmentManager fm, List<VideoType> types) {
        super(fm);
        this.typeList = types;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built only when the pager asks for one. FragmentPagerAdapter reuses
        // fragments it already holds for a position, so later changes to typeList do not replace
        // pages that already exist.
        return VideoLabelFragment.newInstance(typeList.get(position).styleId);
    }

    @Override
    public int getCount() {
        return typeList.size();
    }
}
