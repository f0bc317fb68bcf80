/*
 * Builds one cover page per track for the player screen's pager. All pages are inflated up front
 * in the constructor and kept in mListViews. instantiateItem and destroyItem add and remove those
 * same views, so pages are never rebuilt. The page count stays fixed at the track count given at
 * construction.
 */
package com.valbetia.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.activity.PlayerActivity;
import com.valbetia.bean.MusicInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter{
    
    private PlayerActivity activity;
    private List<View> mListViews = new ArrayList<View>();
    private List<MusicInfo> musicList = new ArrayList<MusicInfo>();

    public ImageViewPagerAdapter(PlayerActivity activity, List<MusicInfo> musicList) {
        this.activity = activity;
        // musicList must be non-null, because setupViews reads its size at once.
        this.musicList = musicList;
        setupViews();
    }
    
    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        for(int i = 0;i < musicList.size();i ++){
            View convertView = inflater.inflate(R.layout.item_player_img, null, false);
            SimpleDraweeView img = (SimpleDraweeView) convertView.findViewById(R.id.player_cover);
            // Captured as final so each page's click listener passes its own track's item code to
            // clickAlbumImg.
            final String itemCode = musicList.get(i).getItemcode();
            String url = CommonUtil.getAlbumImgLargePath(itemCode);
            Uri imgUri;
            // A null or empty URL falls back to the default cover as a resource URI.
            if(StringUtil.isEmpty(url)){
                imgUri = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.cover_default)).build();
            }else{
                imgUri = Uri.parse(url);
            }
            img.setImageURI(imgUri);
            img.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    activity.clickAlbumImg(itemCode);
                }
            });
            mListViews.add(convertView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached view for the position. It is the same object that instantiateItem
        // returned as the page key.
        container.removeView(mListViews.get(position));
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mListViews.get(position), 0);
        // The view itself serves as the page key, which isViewFromObject compares by identity.
        return mListViews.get(position);
    }
    
    @Override
    public int getCount() {
        return mListViews.size();
    }
    
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
