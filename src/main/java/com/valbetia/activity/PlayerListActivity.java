package com.valbetia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.adapter.PlayerListAdapter;
import com.valbetia.bean.MusicInfo;
import com.valbetia.db.KukeDBManager;
import com.valbetia.utils.CommonUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表: the tracks of the play queue (ValbeTiaApplication's playing list, kept in the PlayList
 * table), the playing one highlighted by PlayerListAdapter. A tap plays that track, a row's delete
 * button removes it from the queue, "clear" empties the queue and stops playback.
 */
public class PlayerListActivity extends BaseActivity implements View.OnClickListener {

    private ValbeTiaApplication application;
    private KukeDBManager kukeDBManager;

    private TextView titleTV;
    private TextView clearTV;
    private TextView closeTV;
    private ListView listView;
    private PlayerListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerlist);
        application = ValbeTiaApplication.getApplication();
        kukeDBManager = application.getKukeDBManager();
        setupView();
        initData();
        setListeners();
        TCAgent.onPageStart(this, getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void setupView() {
        titleTV = (TextView) findViewById(R.id.playerlist_title);
        clearTV = (TextView) findViewById(R.id.playerlist_clear);
        closeTV = (TextView) findViewById(R.id.playerlist_close);
        listView = (ListView) findViewById(R.id.playerlist_lv);
    }

    private void initData() {
        adapter = new PlayerListAdapter(this, getPlayingList());
        listView.setAdapter(adapter);
        refreshTitle();
        // Opens scrolled to the playing track.
        int current = ValbeTiaApplication.getCurrentPlayMusicPosition();
        if (current > 0 && current < adapter.getCount()) {
            listView.setSelection(current);
        }
    }

    private void setListeners() {
        clearTV.setOnClickListener(this);
        closeTV.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                application.setCurrentPlayMusicPosition(position);
                application.loadMusicUrl();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A copy of the application's list, so the adapter does not share the list the player works
     * on.
     */
    private List<MusicInfo> getPlayingList() {
        List<MusicInfo> list = new ArrayList<MusicInfo>();
        if (application.getPlayingList() != null) {
            list.addAll(application.getPlayingList());
        }
        return list;
    }

    private void refreshTitle() {
        titleTV.setText(getResources().getString(R.string.playerlist_title, adapter.getCount()));
    }

    /**
     * Called by the row's delete button. Tracks after the removed one move up one place, so the
     * playing position follows its track; removing the playing track plays the one that takes its
     * place (or the first when it was the last); removing the only track stops playback.
     */
    public void deleteSingleMusic(int position, String lcode) {
        int current = ValbeTiaApplication.getCurrentPlayMusicPosition();
        boolean isPlaying = lcode != null && lcode.equals(ValbeTiaApplication.getCurrentPlayingMusicLcode());
        kukeDBManager.deletePlayListInfo(lcode);
        ValbeTiaApplication.setPlayingListFromDB();
        List<MusicInfo> list = application.getPlayingList();
        if (CommonUtil.isListEmpty(list)) {
            application.setCurrentPlayMusicPosition(-1);
            application.stopPlay();
        } else if (isPlaying) {
            application.setCurrentPlayMusicPosition(position < list.size() ? position : 0);
            application.loadMusicUrl();
        } else if (position < current) {
            application.setCurrentPlayMusicPosition(current - 1);
        }
        adapter.setInfos(getPlayingList());
        refreshTitle();
    }

    private void clearPlayList() {
        kukeDBManager.clearPlayListDBInfos();
        ValbeTiaApplication.setPlayingListFromDB();
        application.setCurrentPlayMusicPosition(-1);
        application.stopPlay();
        adapter.setInfos(getPlayingList());
        refreshTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playerlist_clear:
                clearPlayList();
                break;
            case R.id.playerlist_close:
                finish();
                break;
            default:
                break;
        }
    }
}
