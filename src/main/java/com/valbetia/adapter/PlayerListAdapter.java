/*
 * Shows the play queue as a list of MusicInfo rows, each with a display name and a delete button.
 * getView builds or reuses a ViewHolder, sets the name from CommonUtil.getShareMusicName, wires
 * the delete button to the owning PlayerListActivity, and colours the row red when its lcode
 * equals that of the music the application says is playing. setInfos swaps in a new list and asks
 * the ListView to redraw.
 */
package com.valbetia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.PlayerListActivity;
import com.valbetia.bean.MusicInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表adapter
 */

public class PlayerListAdapter extends BaseAdapter {
    private List<MusicInfo> list = new ArrayList<MusicInfo>();
    /**
     * Used both as the Context for inflation and as the target of delete clicks, so the adapter
     * works only inside PlayerListActivity.
     */
    private PlayerListActivity activity;

    public PlayerListAdapter(PlayerListActivity activity, List<MusicInfo> list) {
        this.activity = activity;

        if (list != null) {
            this.list = list;
        }

    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_playerlist, null);
            // The tag is set before the fields are filled, but it refers to the same holder
            // object, so the lookups below still end up in the tag.
            convertView.setTag(holder);
            holder.musicNameTV = (TextView) convertView.findViewById(R.id.item_playlist_musicname);
            holder.deleteBtn = (ImageView) convertView.findViewById(R.id.item_playlist_delete);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MusicInfo musicInfo = list.get(position);
        // Captured as final so the click listener below can pass the item's code to the activity.
        final String lcode = musicInfo.getLcode();
        holder.musicNameTV.setText(CommonUtil.getShareMusicName(musicInfo.getWorkDesc(), musicInfo.getWorkTitle(), musicInfo.getWorkCtitle(), musicInfo.getTrackDesc(),
                musicInfo.getTitle(), musicInfo.getCtitle()));

        // A new listener is set on every bind, so a recycled row's delete button always refers to
        // the position it now shows.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.deleteSingleMusic(position, lcode);
            }
        });
        // 当前播放音乐高亮显示
        if (ValbeTiaApplication.getCurrentPlayingMusicInfo() != null
                && lcode.equals(ValbeTiaApplication.getCurrentPlayingMusicInfo().getLcode())) {
            holder.musicNameTV.setTextColor(activity.getResources().getColor(R.color.color_red));
        } else {
            holder.musicNameTV.setTextColor(activity.getResources().getColor(R.color.color_white));
        }
        return convertView;
    }

    public class ViewHolder {
        TextView musicNameTV;
        ImageView deleteBtn;
    }

    /**
     * Reads the size of the new list first, so a null list is not accepted here.
     */
    public void setInfos(List<MusicInfo> list) {

        Log.e("PlayerListAdapter", list.size() + "");
        this.list = list;
        notifyDataSetChanged();
    }
}
