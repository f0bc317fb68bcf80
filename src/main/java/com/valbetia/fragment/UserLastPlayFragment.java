/*
 * Lists recently played tracks read from the local database cache, with a back button and an edit
 * button that opens the editor with the whole list. initData reads the cache, picks between the
 * list with its edit button and the no-data text, and builds a new adapter. It runs at view setup
 * and again on every resume, so the rows match the database each time the fragment comes back.
 * Tapping a row hands the list and the tapped index to the application's refreshPlayList.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.UserLastPlayEditorActivity;
import com.valbetia.adapter.UserLastplayAdapter;
import com.valbetia.bean.MusicInfo;
import com.valbetia.db.KukeDBManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近播放
 */
public class UserLastPlayFragment extends BaseFragment implements View.OnClickListener {
    private ValbeTiaApplication application;
    private Button mBack;
    private KukeChineseTextView mTitlename;
    private KukeChineseTextView mEditor;
    private TextView no_data;
    private ListView mLastplaylv;
    private View view;

    private KukeDBManager kukeDBManager;// 数据库管理对象
    /**
     * Replaced, not filled, by each initData call; the item click and edit handlers use whichever
     * list was read last.
     */
    private List<MusicInfo> musicList = new ArrayList<MusicInfo>();
    private UserLastplayAdapter mAdapter;
    /**
     * 获得Fragment的实例
     */
    public static UserLastPlayFragment newInstance(Bundle bundle) {
        UserLastPlayFragment userLastPlayFramgment = new UserLastPlayFragment();
        userLastPlayFramgment.setArguments(bundle);
        return userLastPlayFramgment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_userlastplay;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        view = rootView;
        application = ValbeTiaApplication.getApplication();
        kukeDBManager = application.getKukeDBManager();
        setupView();
        initData();
        setListeners();
        TCAgent.onPageStart(getContext(), this.getClass().getName());
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), this.getClass().getName());
    }

    /**
     * 初始化控件
     */
    private void setupView() {
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
        mLastplaylv = (ListView) view.findViewById(R.id.lastplay_lv);
        no_data=(TextView)view.findViewById(R.id.no_data);
        // Both start hidden; initData picks which one to show once the list is read.
        no_data.setVisibility(View.GONE);
        mEditor.setVisibility(View.GONE);
    }

    /**
     * 播放列表数据加载 先判空，不能为空
     */
    private void initData() {
        if (isAdded()) {
            mTitlename.setText(getResources().getString(R.string.personalpage_lastplay));
        }
        musicList = kukeDBManager.getCacheMusicList();
        // Only an empty list hides the edit button and shows the no-data text; a non-empty or null
        // result takes the else branch.
        if (musicList!=null&&musicList.size()==0){
            mEditor.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }else{
            mEditor.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }
        // A new adapter is built on every call because musicList may now be a different list
        // object.
        mAdapter = new UserLastplayAdapter(getActivity(), musicList);
        mLastplaylv.setAdapter(mAdapter);
    }

    /**
     * item点击的监听
     */
    private void setListeners() {
        mBack.setOnClickListener(this);
        mEditor.setOnClickListener(this);
        mLastplaylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // No header row is added to this ListView, so position indexes musicList directly.
                application.refreshPlayList(getActivity(), musicList, position, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_editor:
                //삭제하기
                if (!CommonUtil.isListEmpty(musicList)) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("musiclist", (ArrayList<? extends Parcelable>) musicList);
                    ((HomepageActivity) getActivity()).startActivity(UserLastPlayEditorActivity.class, bundle);
                }
                break;
            case R.id.include_back:
                getActivity().onBackPressed();
                break;
        }

    }

    protected void DetoryViewAndThing() {
    }

    @Override
    public void onResume() {
        // Rereads the cached list and rebuilds the adapter on every resume.
        initData();
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName()); //统计页面
    }

}
