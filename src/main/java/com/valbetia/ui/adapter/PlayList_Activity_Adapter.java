/*
 * Lists the tracks of a play queue and marks the one that is playing. getView inflates a row when
 * none is recycled, caches its views in a ViewHolder tag, and init then styles the row. The row at
 * currentPlaying gets the playing flag, a select marker, orange text and a smaller left padding.
 * Every row shows a zero-padded time, a 1-based numbered name and a work description when present.
 * The edit checkbox follows the activity's isEdit and isSelected state, and setPlayingMusicIndex
 * and setData change state without redrawing, so the caller must refresh the list afterwards.
 */
package com.valbetia.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.mediaplayer.KKTrack;
import com.valbetia.ui.activity.PlayListActivity;
import com.valbetia.ui.widget.MarqueeText;

import java.util.ArrayList;
import java.util.List;

public class PlayList_Activity_Adapter extends BaseAdapter {
    private PlayListActivity activity;
    /**
     * Holds one row's child views; checkboxView is public so code outside the adapter can reach
     * it.
     */
    public class ViewHolder {
        RelativeLayout playListRL;
        MarqueeText playlist_activity_item_name_marqueeText;
        TextView playlist_activity_item_workdesc;
        public CheckBox checkboxView;
        TextView playlist_activity_item_time;
        ImageView playlist_activity_playing_flag;
        View playlist_activity_item_select;
    }

    /**
     * Stays null after the one-argument constructor until setData, and getCount then reports zero
     * rows.
     */
    private List<KKTrack> musicList;

    /**
     * -1 matches no position, so no row is marked as playing until setPlayingMusicIndex is called.
     */
    private int currentPlaying = -1;

    private int currentSelection = -1;

    private ViewHolder holder;

    public PlayList_Activity_Adapter(PlayListActivity activity) {
        this.activity = activity;
    }

    public PlayList_Activity_Adapter(PlayListActivity activity, List<KKTrack> data) {
        this.activity = activity;
        // A null list becomes an empty one, so getCount and get work without null checks.
        if (data == null) {
            musicList = new ArrayList<KKTrack>();
        } else {
            musicList = data;
        }
    }

    @Override
    public int getCount() {
        return musicList != null ? musicList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Views are looked up only when a row is first inflated, and recycled rows reuse the
        // cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.playlist_activity_item, null);
            holder = new ViewHolder();

            holder.playListRL = (RelativeLayout) convertView
                    .findViewById(R.id.playlist_relative_layout);

            holder.checkboxView = (CheckBox) convertView.findViewById(R.id.playlist_activity_item_checkbox);

            holder.playlist_activity_item_time = (TextView) convertView
                    .findViewById(R.id.playlist_activity_item_time);

            holder.playlist_activity_item_name_marqueeText = (MarqueeText) convertView
                    .findViewById(R.id.playlist_activity_item_name_marqueeText);

            holder.playlist_activity_playing_flag = (ImageView) convertView
                    .findViewById(R.id.playlist_playing_music_flag);

            holder.playlist_activity_item_select = convertView.findViewById(R.id.playlist_activity_item_select);

            holder.playlist_activity_item_workdesc = (TextView) convertView.findViewById(R.id.playlist_activity_item_workdesc);

            convertView.setTag(holder);
        }

        init(convertView, position);

        return convertView;
    }

    // pads the track time to the hh:mm:ss form
    private String formatTime(String time) {
        String s;
        if(time != null && !time.equals("")){
            String[] mTime = time.split(":");
            s = null;
            // For example "5" becomes "00:00:05", "3:25" becomes "00:03:25" and "1:02:03" becomes
            // "01:02:03". Four or more pieces leave s null, while a null or empty time is returned
            // unchanged.
            switch(mTime.length){
                case 1:
                    s = "00:00:" + (mTime[0].length()==1?"0"+time:time);
                    break;
                case 2:
                    s = "00:" + (mTime[0].length()==1?"0"+time:time);
                    break;
                case 3:
                    s = mTime[0].length()==1?"0"+time:time;
                    break;
                default:
                    break;
            }
        } else {
            s = time;
        }
        return s;
    }

    private void init(View view, int position) {

        holder = (ViewHolder) view.getTag();

        KKTrack info = musicList.get(position);
        // Both branches set every styled property because a recycled row may carry the other
        // state; padding is 0 on the left for the playing row and 15 otherwise.
        if (position == currentPlaying) {
            holder.playlist_activity_playing_flag.setVisibility(View.VISIBLE);
            holder.playlist_activity_item_name_marqueeText.setFlag(1);
            holder.playlist_activity_item_select
                    .setVisibility(View.VISIBLE);
            holder.playlist_activity_item_name_marqueeText
                    .setTextColor(activity.getResources().getColor(
                            R.color.common_orange));
            holder.playlist_activity_item_time.setTextColor(activity
                    .getResources().getColor(R.color.common_orange));
            view.setPadding(0, 0, 10, 0);
        } else {
            holder.playlist_activity_playing_flag.setVisibility(View.GONE);
            holder.playlist_activity_item_name_marqueeText.setVisibility(View.VISIBLE);
            holder.playlist_activity_item_name_marqueeText.setFlag(0);
            holder.playlist_activity_item_select
                    .setVisibility(View.GONE);
            holder.playlist_activity_item_name_marqueeText.setTextColor(activity
                    .getResources().getColor(R.color.common_white));
            holder.playlist_activity_item_time.setTextColor(activity
                    .getResources().getColor(R.color.common_white));
            view.setPadding(15, 0, 10, 0);
        }

        holder.playlist_activity_item_time.setText(formatTime(info.getTime()));
        // Position 0 with name "Song" shows "1. Song".
        holder.playlist_activity_item_name_marqueeText.setText((position + 1)+". "+musicList.get(position).getName());

        // A null or empty description hides its view, so the row collapses to name and time.
        if (musicList.get(position).getWorkdesc() != null && !musicList.get(position).getWorkdesc().equals("")) {
            holder.playlist_activity_item_workdesc.setVisibility(View.VISIBLE);
            holder.playlist_activity_item_workdesc.setText(info.getWorkdesc());
        } else {
            holder.playlist_activity_item_workdesc.setVisibility(View.GONE);
        }
        // Checkbox visibility follows the activity's edit mode, read at bind time.
        if(activity.isEdit){
            holder.checkboxView.setVisibility(View.VISIBLE);
        }else{
            holder.checkboxView.setVisibility(View.GONE);
        }
        // Needs activity.isSelected to hold a value for every position being shown.
        holder.checkboxView.setChecked(activity.isSelected.get(position));
    }

    private void info() {

    }

    /**
     * Only changes which row is highlighted, and the list must be refreshed to show it.
     */
    public void setPlayingMusicIndex(int index) {
        currentPlaying = index;
    }

    /**
     * Replaces the list by reference without notifying, so the caller must refresh the view.
     */
    public void setData(List<KKTrack> musicList) {
        this.musicList = musicList;
    }

}
