/*
 * Shows the tracks recorded in the download database as a list, and shows either the editor button
 * or an empty-list message depending on whether that list has entries. A broadcast receiver is
 * registered on resume and unregistered on pause and destroy. It redraws rows on progress or
 * status broadcasts and reloads the list when told the list changed. Tapping a row plays from the
 * downloaded list or the full list, or opens login, depending on whether a user with uid and ssoid
 * is present and on the track's download status in the database.
 */
package com.valbetia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.activity.UserLocalMusicEditorActivity;
import com.valbetia.adapter.UserLocalMusicAdapter;
import com.valbetia.bean.MusicInfo;
import com.valbetia.db.KukeDBManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserLocalMusicFragment extends BaseFragment implements View.OnClickListener {

	private View view;
	private Button mBack;
	private KukeChineseTextView mTitlename;
	private KukeChineseTextView mEditor;
	private ListView mLocalmusiclv;
	private TextView no_data;
	private UserLocalMusicAdapter mAdapter;
	private HomepageActivity activity;
	private ValbeTiaApplication application;
	private KukeDBManager kukeDBManager;
	/**
	 * Rows shown by the adapter. Each reload from the database replaces this list rather than
	 * changing it, so the adapter must be handed the new list.
	 */
	private List<MusicInfo> musicList = new ArrayList<MusicInfo>();
	/**
	 * Non-null exactly while registered, which keeps registration and unregistration paired.
	 */
	KukeDownloadReceiver mReceiver;
	/**
	 * Last progress value from a type 0 broadcast, or 0 until one arrives. It is public and lives
	 * on the fragment, which is passed to the adapter.
	 */
	public int downloadProgress = 0;

	public static UserLocalMusicFragment newInstance(Bundle bundle) {
		UserLocalMusicFragment mFragment = new UserLocalMusicFragment();
		mFragment.setArguments(bundle);
		return mFragment;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_userlocalmusic;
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
	public void onResume() {
		// Reloads from the database on every resume so changes made elsewhere show up. initData
		// already registers the receiver, so the next call finds it set and does nothing.
		initData();
		registReceiver();
		super.onResume();

		MobclickAgent.onPageStart(this.getClass().getName()); // 统计页面
	}

	@Override
	protected void initViewsAndEvents(View view) {
		this.view = view;
		activity = (HomepageActivity) getActivity();
		setupView();
		initData();
		setListeners();
		TCAgent.onPageStart(getContext(), this.getClass().getName());
	}

	private void setupView() {
		mBack = (Button) view.findViewById(R.id.include_back);
		mTitlename = (KukeChineseTextView) view
				.findViewById(R.id.include_titlename);
		mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
		mLocalmusiclv = (ListView) view.findViewById(R.id.localmusic_lv);
		no_data = (TextView) view.findViewById(R.id.no_data);
		mEditor.setVisibility(View.GONE);
		no_data.setVisibility(View.GONE);
	}

	/**
	 * Builds a fresh adapter on each call instead of updating the old one. A null list from the
	 * database takes the else branch, which shows the editor and hides the empty message.
	 */
	private void initData() {
		application = ValbeTiaApplication.getApplication();
		kukeDBManager = application.getKukeDBManager();
		if (isAdded()) {
			mTitlename.setText(getResources().getString(
					R.string.personalpage_localmusic));
		}
		musicList = kukeDBManager.getDownloadlist();
		if (musicList != null && musicList.size() == 0) {
			mEditor.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
		} else {
			mEditor.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.GONE);
		}
		mAdapter = new UserLocalMusicAdapter(getActivity(), this, musicList);
		mLocalmusiclv.setAdapter(mAdapter);
		registReceiver();
	}

	private void setListeners() {
		mBack.setOnClickListener(this);
		mEditor.setOnClickListener(this);
		mLocalmusiclv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				checkUserLogin(position);
			}
		});
	}

	// 检查用户是否登录
	private void checkUserLogin(int position) {
		List<MusicInfo> mDownloadedMusicList = kukeDBManager
				.getDownloadedlist();
		// With no signed-in user, a track that has a download status can still be played from the
		// downloaded list, and any other track opens login.
		if (application.userInfo == null
				|| StringUtil.isEmpty(application.userInfo.getUid())
				|| StringUtil.isEmpty(application.userInfo.getSsoid())) {
			MusicInfo mMusicInfo = musicList.get(position);
			if (kukeDBManager.checkMusicDownloadStatus(mMusicInfo.getLcode())) {
				checkMusicPositionInDownloadedList(mDownloadedMusicList,
						position, mMusicInfo);
			} else {
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
			}
		} else {
			// The final flag is true only when the downloaded list is non-empty and the same size
			// as musicList. For example, 3 of 3 gives true and 2 of 3 gives false.
			if (!CommonUtil.isListEmpty(mDownloadedMusicList)
					&& mDownloadedMusicList.size() == musicList.size()) {
				application.refreshPlayList(getActivity(), musicList, position, true);
			} else {
				application.refreshPlayList(getActivity(), musicList, position, false);
			}
		}
	}

	/**
	 * Maps a tap in musicList to the same track's index in the downloaded list, matching by lcode.
	 * Example: musicList [A, B, C], downloaded [A, C], tap C at 2. Index 2 is out of range, the
	 * search finds C at 1, and playback starts at 1. If no lcode matches, the original position is
	 * passed unchanged.
	 */
	private void checkMusicPositionInDownloadedList(
			List<MusicInfo> mDownloadedMusicList, int position,
			MusicInfo mMusicInfo) {
		if (CommonUtil.isListEmpty(mDownloadedMusicList)
				|| position >= mDownloadedMusicList.size()
				|| !mMusicInfo.getLcode().equals(
						mDownloadedMusicList.get(position).getLcode())) {

			for (int i = 0; i < mDownloadedMusicList.size(); i++) {
				if (mDownloadedMusicList.get(i).getLcode()
						.equals(mMusicInfo.getLcode())) {
					position = i;
					break;
				}
			}
			application.refreshPlayList(getActivity(), mDownloadedMusicList,
					position, true);
		} else {
			application.refreshPlayList(getActivity(), mDownloadedMusicList,
					position, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_back:
			getActivity().onBackPressed();
			break;
		case R.id.include_editor:
			// The editor opens only when there is something to edit, and the list goes under the
			// key musiclist.
			if (!CommonUtil.isListEmpty(musicList)) {
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("musiclist",
						(ArrayList<MusicInfo>) musicList);
				((HomepageActivity) getActivity()).startActivity(
						UserLocalMusicEditorActivity.class, bundle);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		unRegistReceiver();
		super.onDestroy();
		TCAgent.onPageEnd(getContext(), this.getClass().getName());
	}

	@Override
	protected void DetoryViewAndThing() {

	}

	@Override
	public void onPause() {
		unRegistReceiver();
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName()); // 统计页面
	}

	// RegistReceiver
	private void registReceiver() {
		if (mReceiver == null) {
			mReceiver = new KukeDownloadReceiver();
			IntentFilter intent = new IntentFilter();
			intent.addAction("com.valbetia.kukedownloadmusic.KUKEDOWNLOADMUSICRECEIVER_ACTION");
			getActivity().registerReceiver(mReceiver, intent);
		}
	}

	// Unregister Receiver
	private void unRegistReceiver() {
		// Clearing the field lets a later resume register again. It also skips a second
		// unregister, which Android rejects with an exception.
		if (mReceiver != null) {
			getActivity().unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	// KukeDownloadReceiver
	class KukeDownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without a type reads as -1 and is ignored, like any other unlisted
			// value. Type 0 stores progress and redraws, type 1 only redraws, and type 2 reloads
			// the list from the database into the adapter.
			int type = intent.getIntExtra("type", -1);
			switch (type) {
			case 0:
				downloadProgress = intent.getIntExtra("progress", 0);
				mAdapter.notifyDataSetChanged();
				break;
			case 1:
				mAdapter.notifyDataSetChanged();
				break;
			case 2:
				musicList = kukeDBManager.getDownloadlist();
				mAdapter.setMusicList(musicList);
				break;
			}
		}
	}
}
