/*
 * Lists the contents of a record as three kinds of rows built from one flat list of MusicInfo:
 * disc headings, work headings and playable tracks. getItemViewType classifies each item from its
 * display name and lcode, and getViewTypeCount lets the ListView recycle views only within the
 * same kind. getView inflates or reuses the matching holder and hands all three holder slots to
 * initData, which fills only the one for the type. Track rows read highlight state from
 * RecordsDetailFragment and ValbeTiaApplication, and route add and collect clicks back to the
 * fragment.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.bean.MusicInfo;
import com.valbetia.fragment.RecordsDetailFragment;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * CD详情adapter
 */

public class RecordsDetailAdapter extends BaseAdapter {

    private Context mContext;


    /**
     * The constructor replaces this with the given list as-is, so it may become null; getCount
     * treats null as zero rows.
     */
    private List<MusicInfo> list = new ArrayList<MusicInfo>();
    private LayoutInflater inflater;
    /**
     * Supplies the highlight state fields read in initData and receives the add and collect button
     * clicks.
     */
    private RecordsDetailFragment fragment;

    /**
     * Row-type ids used by getItemViewType; they must stay within 0 and getViewTypeCount() minus
     * 1.
     */
    public final static int cdType = 0x00;
    public final static int workType = 0x01;
    public final static int musicType = 0x02;


    public RecordsDetailAdapter(Context context, RecordsDetailFragment fragment, List<MusicInfo> musicInfos) {
        this.mContext = context;
        this.list = musicInfos;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getItemViewType(int position) {
        // musicType is the default, so any item matching neither check below becomes a track row.
        int type = musicType;
        MusicInfo musicInfo = list.get(position);
        // The name tested here is the one CommonUtil.getMusicName builds from the track
        // description, title and Chinese title, the same name shown on track rows.
        String trackTitle = CommonUtil.getMusicName(musicInfo.getTrackDesc(), musicInfo.getTitle(), musicInfo.getCtitle());
        String lcode = musicInfo.getLcode();
        // A name starting with "CD" makes a disc heading, checked case-sensitively, so "CD 2"
        // matches but "Cd 2" does not.
        if (!StringUtil.isEmpty(trackTitle) && trackTitle.startsWith("CD")) {

            // CD
            type = cdType;
        } else if (!StringUtil.isEmpty(trackTitle) && !trackTitle.startsWith("CD") && StringUtil.isEmpty(lcode)) {

            // work
            type = workType;
        } else if (!StringUtil.isEmpty(lcode)) {
            // music
            type = musicType;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Three pools of recycled views, one per row type, so each convertView carries the holder
        // class of its own type.
        return 3;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // This lookup is not used further in getView; initData fetches the item again.
        MusicInfo musicInfo = list.get(position);
        int type = getItemViewType(position);
        // Only the holder for this row's type is set; the other two stay null and initData reads
        // only the matching one.
        CDHolder cdHolder = null;
        WorkHolder workHolder = null;
        MusicHolder musicHolder = null;
        if (convertView == null) {
            switch (type) {
                case cdType:
                    cdHolder = new CDHolder();
                    // A null parent with attachToRoot false returns the inflated layout itself as
                    // the row view.
                    convertView = inflater.inflate(R.layout.item_recordsdetailcdlv, null, false);
                    cdHolder.cdNameTV = (TextView) convertView.findViewById(R.id.item_recordsdetailcdname);
                    convertView.setTag(cdHolder);
                    break;
                case workType:
                    workHolder = new WorkHolder();
                    convertView = inflater.inflate(R.layout.item_recordsdetailopuslv, null, false);
                    workHolder.workNameTV = (TextView) convertView.findViewById(R.id.item_recordsdetailopusname);
                    convertView.setTag(workHolder);
                    break;
                case musicType:
                    musicHolder = new MusicHolder();
                    convertView = inflater.inflate(R.layout.item_recordsdetailsinglelv, null, false);
                    musicHolder.musicNameTV = (TextView) convertView.findViewById(R.id.item_recordsdetailsinglename);
                    musicHolder.musicNumTV = (TextView) convertView.findViewById(R.id.item_recordsdetailsinglenum);
                    musicHolder.addBtn = (Button) convertView.findViewById(R.id.item_recordsdetailsingleadd);
                    musicHolder.collectBtn = (Button) convertView.findViewById(R.id.item_recordsdetailsinglecollect);
                    convertView.setTag(musicHolder);
                    break;
            }
        } else {
            // Relies on the per-type recycling pools: the reused view's tag is cast to the holder
            // for the current type.
            switch (type) {
                case cdType:

                    cdHolder = (CDHolder) convertView.getTag();
                    break;
                case workType:
                    workHolder = (WorkHolder) convertView.getTag();
                    break;
                case musicType:
                    musicHolder = (MusicHolder) convertView.getTag();


                    break;
            }
        }
        initData(type, position, cdHolder, workHolder, musicHolder);
        return convertView;
    }

    private void initData(int type, int position, CDHolder cdHolder, WorkHolder workHolder, MusicHolder musicHolder) {
        // Final so the click listeners created below can capture this item.
        final MusicInfo musicInfo = list.get(position);
        switch (type) {
            case cdType:
                cdHolder.cdNameTV.setText(musicInfo.getTitle());
                break;
            case workType:
                workHolder.workNameTV.setText(musicInfo.getTitle());
                break;
            case musicType:
                // 当前播放音乐高亮显示
                if (fragment.freshFromUI && fragment.currentLcode != null && fragment.currentLcode.equals(musicInfo.getLcode())) {
                    musicHolder.musicNameTV.setTextColor(fragment.getResources().getColor(R.color.color_red));
                } else if (!fragment.freshFromUI){

                    if (ValbeTiaApplication.currentPlayingMusicInfo != null) {
                        // With nothing playing, every track row stays black.
                        if (ValbeTiaApplication.currentPlayingMusicInfo.getLcode().equals(musicInfo.getLcode())) {
                            musicHolder.musicNameTV.setTextColor(fragment.getResources().getColor(R.color.color_red));
                        } else {
                            musicHolder.musicNameTV.setTextColor(fragment.getResources().getColor(R.color.color_black));
                        }
                    } else {
                        musicHolder.musicNameTV.setTextColor(fragment.getResources().getColor(R.color.color_black));
                    }
                }else {
                    musicHolder.musicNameTV.setTextColor(fragment.getResources().getColor(R.color.color_black));
                }
                // A favourite value of 0 shows the uncollected icon, and a click asks the fragment
                // to collect; any other value shows the collected icon, and a click passes false.
                if (musicInfo.getFavourite() == 0) {
                    musicHolder.collectBtn.setBackground(mContext.getResources().getDrawable(R.mipmap.uncollected));
                    // Listeners are replaced on every bind so a recycled row's buttons always act
                    // on the item it now shows.
                    musicHolder.collectBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            fragment.clickMusicCollectBtn(musicInfo, true);
                        }
                    });
                } else {
                    musicHolder.collectBtn.setBackground(mContext.getResources().getDrawable(R.mipmap.public_garnerup));
                    musicHolder.collectBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            fragment.clickMusicCollectBtn(musicInfo, false);
                        }
                    });
                }

                // Uses the same name builder as getItemViewType, so the text shown is the text
                // that was classified.
                musicHolder.musicNameTV.setText(CommonUtil.getMusicName(musicInfo.getTrackDesc(), musicInfo.getTitle(), musicInfo.getCtitle()));
                // The order number is passed straight to setText.
                musicHolder.musicNumTV.setText(musicInfo.getOrderNum());
                // 设置单体添加事件
                musicHolder.addBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The fragment receives the whole MusicInfo, not just its position.
                        fragment.clickMusicAddBtn(musicInfo);
                    }
                });
                break;
        }
    }

    public class CDHolder {
        private TextView cdNameTV;
    }

    public class WorkHolder {
        private TextView workNameTV;
    }

    public class MusicHolder {
        private TextView musicNameTV;
        private TextView musicNumTV;
        private Button addBtn;
        private Button collectBtn;
    }

    /**
     * 刷新数据
     */
    public void setInfo(List<MusicInfo> recordInfo) {
        // Replaces the list reference without a null check and redraws; getCount handles a null
        // list as empty.
        list = recordInfo;
        notifyDataSetChanged();
    }

}
