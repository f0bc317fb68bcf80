/*
 * Fills a list of music search results, one row per MusicInfo, where tapping a row's image opens
 * an options panel with add, collect and download actions. getView binds a row, then info shows
 * the panel only on the row matching currentPosition, and addListener wires each action to the
 * SearchActivity. Only one row is open at a time, because the image click toggles currentPosition
 * and calls notifyDataSetChanged so every visible row is rebound. The collect icon and label on
 * the open row follow the activity's single currentMusicIsCollected flag, which the image click
 * resets to false before asking the activity to check the item.
 */
package com.valbetia.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.data.MusicInfo;
import com.valbetia.download.PlayListDBUtils;
import com.valbetia.ui.activity.SearchActivity;

import java.util.List;

public class SearchResultMusicListAdapter extends BaseAdapter
{
    /**
     * Index of the row whose options panel is open, or -1 when none is. For example, tapping the
     * image on row 3 sets it to 3, tapping row 3 again returns it to -1, and tapping row 1 while
     * row 3 is open moves it to 1 and closes row 3.
     */
    private int currentPosition = -1;
    private static String tag = "MusicLibraryAlbumListAdapter";
    private List<MusicInfo> infoList;
    private SearchActivity activity;
    public PlayListDBUtils pUtils;
    /**
     * Holder of the row currently being bound, shared across calls. info and addListener read this
     * field, so init must set it before either runs.
     */
    private ViewHolder holder;

    public SearchResultMusicListAdapter(SearchActivity content, List<MusicInfo> list)
    {
        activity = content;
        infoList = list;
        pUtils = PlayListDBUtils.getInstance(activity);
    }

    public int getCount()
    {
        return infoList.size();
    }

    public Object getItem(int position)
    {
        return infoList.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(activity);

        // A new row gets its child views looked up once and stored as its tag, so a recycled row
        // can skip findViewById.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.album_info_activity_item, null);
            holder = new ViewHolder();
            holder.album_info_activity_item_add = (LinearLayout) convertView.findViewById(R.id.album_info_activity_item_add);
            holder.album_info_activity_item_collect = (LinearLayout) convertView.findViewById(R.id.album_info_activity_item_collect);
            holder.album_info_activity_item_download = (LinearLayout) convertView.findViewById(R.id.album_info_activity_item_download);
            holder.album_info_activity_item_img = (ImageView) convertView.findViewById(R.id.album_info_activity_item_img);
            holder.album_info_activity_item_options = (LinearLayout) convertView.findViewById(R.id.album_info_activity_item_options);
            holder.album_info_activity_item_share = (LinearLayout) convertView.findViewById(R.id.album_info_activity_item_share);
            holder.album_info_activity_item_text = (TextView) convertView.findViewById(R.id.album_info_activity_item_text);
            holder.album_info_activity_item_workdesc = (TextView) convertView.findViewById(R.id.album_info_activity_item_workdesc);
            holder.albuminfo_item_collect_name = (TextView) convertView.findViewById(R.id.albuminfo_item_collect_name);
            holder.album_info_activity_item_collect_img = (ImageView) convertView.findViewById(R.id.album_info_activity_item_collect_img);
            convertView.setTag(holder);
        }

        // Reads the holder back from the tag for both new and recycled rows, pointing the shared
        // holder field at this row before info and addListener use it.
        init(convertView);
        info(position);
        addListener(position);
        return convertView;
    }

    private void init(View view)
    {
        holder = (ViewHolder) view.getTag();
    }

    private void info(int position)
    {
        // The row title joins the description and the name with no separator between them.
        holder.album_info_activity_item_text.setText(infoList.get(position).getDescription() + infoList.get(position).getName());

        // 点击后弹出选项
        if (position == currentPosition)
        {
            holder.album_info_activity_item_options.setVisibility(View.VISIBLE);
            // The label shows musicroom_cancel when the flag says the item is collected, matching
            // the cancel branch of the collect click.
            if (activity.currentMusicIsCollected)
            {
                holder.album_info_activity_item_collect_img.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.collected_icon));
                holder.albuminfo_item_collect_name.setText(activity.getResources().getString(R.string.musicroom_cancel));
            } else
            {
                holder.album_info_activity_item_collect_img.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.collect_icon));
                holder.albuminfo_item_collect_name.setText(activity.getResources().getString(R.string.albuminfo_item_collect));
            }
        } else
        {
            holder.album_info_activity_item_options.setVisibility(View.GONE);
        }
        // 隐藏分享按钮
        holder.album_info_activity_item_share.setVisibility(View.GONE);
    }

    /**
     * Listeners are set again on every bind and replace those left by whatever position the
     * recycled row showed before. Each one reads infoList at click time, so after setData the same
     * index refers to the new list.
     */
    private void addListener(final int position)
    {
        // 添加
        holder.album_info_activity_item_add.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                activity.getMusicAlbumAndAdd(infoList.get(position));
            }
        });
        // 点击收藏
        holder.album_info_activity_item_collect.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // When the user is not logged in, only the login dialog is shown and no collect
                // request is made. Otherwise the flag chooses between cancelling by the item's
                // lCode and collecting the whole MusicInfo.
                if (!AuthTools.checkLogin())
                {
                    activity.showLoginDialog();
                } else
                {
                    if (activity.currentMusicIsCollected)
                    {
                        activity.cancelCollect("2", infoList.get(position).getlCode());
                    } else
                    {
                        activity.collect(infoList.get(position));
                    }

                }
            }
        });
        // 点击图片
        holder.album_info_activity_item_img.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                // Tapping the open row's image closes it, and tapping another row's image opens
                // that one instead, so at most one panel is visible. In both branches the flag is
                // cleared and the activity's currentShowPosition is set to the tapped position.
                if (currentPosition == position)
                {
                    currentPosition = -1;
                    activity.currentShowPosition = position;
                    activity.currentMusicIsCollected = false;
                } else
                {
                    currentPosition = position;
                    activity.currentMusicIsCollected = false;
                    activity.currentShowPosition = position;
                    // Passes the same "2" argument that the cancel path uses. Until
                    // currentMusicIsCollected changes, the open row shows the uncollected icon and
                    // label.
                    activity.checkIsCollected("2", infoList.get(position).getlCode());
                }
                // Rebinds all visible rows, so the previously open panel collapses and the new one
                // appears.
                notifyDataSetChanged();
            }
        });
        holder.album_info_activity_item_download.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                // The download action hands the whole item to the activity's checkIsSpoken.
                activity.checkIsSpoken(infoList.get(position));
            }
        });

    }

    /**
     * Swaps in a new result list and redraws. currentPosition is kept, so the index that was open
     * stays open against the new list.
     */
    public void setData(List<MusicInfo> list)
    {
        infoList = list;
        notifyDataSetChanged();
    }

    /**
     * Child views of one row, kept in that row's tag.
     */
    public class ViewHolder
    {
        private TextView album_info_activity_item_workdesc;
        private TextView album_info_activity_item_text;
        private TextView albuminfo_item_collect_name;
        private ImageView album_info_activity_item_img;
        private ImageView album_info_activity_item_collect_img;
        private LinearLayout album_info_activity_item_options;
        private LinearLayout album_info_activity_item_add;
        private LinearLayout album_info_activity_item_collect;
        private LinearLayout album_info_activity_item_download;
        private LinearLayout album_info_activity_item_share;
    }
}
