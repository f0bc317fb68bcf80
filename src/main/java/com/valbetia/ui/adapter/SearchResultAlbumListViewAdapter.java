/*
 * Shows album search results as rows with a cover, a description and a name. getView inflates a
 * row only when none is recycled, but it looks the child views up again on every call. Those views
 * go into fields that each call overwrites. Covers come from SearchActivity's shared imageLoader
 * at 46 by 46, and an empty path shows SearchActivity.defaultBitmap instead.
 */
package com.valbetia.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.R;
import com.valbetia.data.AlbumInfo;
import com.valbetia.ui.activity.SearchActivity;

import java.util.List;

public class SearchResultAlbumListViewAdapter extends BaseAdapter{
    private static String tag = "MusicLibraryClassifyDetailListViewAdapter";
    private SearchActivity activity = null;
    private ImageView thirdImageView;
    private TextView musicLibraryChineseNameText,musicLibraryEnglishNameText;
    private List<AlbumInfo> infoList;
    public SearchResultAlbumListViewAdapter(SearchActivity content,List<AlbumInfo> list){
        activity = content;
        infoList = list;

    }
    @Override
    public int getCount() {
        // Needs a non-null list from the constructor or setData.
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_result__item_with_pic, null);
        }
        // These fields hold only the views of the last row bound.
        thirdImageView = (ImageView)convertView.findViewById(R.id.music_library_third_item_cover);
        musicLibraryChineseNameText = (TextView)convertView.findViewById(R.id.music_library_third_item_chinese_name);
        musicLibraryEnglishNameText = (TextView)convertView.findViewById(R.id.music_library_third_item_english_name);
        // Only an exactly empty path uses the default bitmap, while a null path still goes to the
        // loader because "".equals(null) is false.
        if (!"".equals(infoList.get(position).getImagePath())) {
            Bitmap bitmap = SearchActivity.imageLoader.loadDrawable(
                    infoList.get(position).getImagePath(), thirdImageView, 46,
                    46, new AsyncImageLoader.ImageCallback() {

                        @Override
                        public void imageLoaded(Drawable imageDrawable,
                                                ImageView imageView, String imageUrl) {
                        }
                    });
            // Shows whatever loadDrawable returns right away, since the callback does nothing.
            thirdImageView.setImageBitmap(bitmap);
        } else {
            thirdImageView.setImageBitmap(SearchActivity.defaultBitmap);
        }
        // The description goes into the view named for the Chinese name and the album name into
        // the English one.
        musicLibraryChineseNameText.setText(infoList.get(position).getDescription());
        musicLibraryEnglishNameText.setText(infoList.get(position).getName());
        return convertView;
    }
    /**
     * Swaps the list without notifying, so the caller must refresh the ListView.
     */
    public void setData(List<AlbumInfo> infos){
        infoList=infos;
    }
}
