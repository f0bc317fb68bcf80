/*
 * Shows the playlist stored through PlayListDBUtils in a list, where a tap plays a track or, in
 * edit mode, selects it for deletion. The click handlers, onResume and the broadcast receiver
 * share data, isSelected, deleteList and nowPlayingIndex, and each of them refreshes the adapter
 * after changing them. isSelected is keyed by row position, so the cancel and delete handlers
 * reset it to all false after data changes. A receiver registered in init refreshes the
 * playing-row highlight and is unregistered in onDestroy. updateTitleView runs after each
 * edit-state change to switch between the empty view and the list and to keep the choose-all
 * toggle in step.
 */
package com.valbetia.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.data.AlbumInfo;
import com.valbetia.download.PlayListDBUtils;
import com.valbetia.mediaplayer.KKTrack;
import com.valbetia.mediaplayer.PlayerListHelper;
import com.valbetia.ui.adapter.PlayList_Activity_Adapter;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayListActivity extends BaseActivity {

	private String currentPage = "1";
	private String pageSize = "1000";
	private ListView playlist_activity_list;
	private KukeBottomBar playlist_activity_bottombar;
	private List<KKTrack> data;
	private PlayList_Activity_Adapter adapter;
	/**
	 * Row of the playing track in data, or -1 for none; it is read from the application's playlist
	 * in onResume and shifted down as earlier rows are deleted.
	 */
	private int nowPlayingIndex = -1;
	private PlayListDBUtils pUtils;
	/**
	 * Decides whether a row tap toggles its selection or starts playback.
	 */
	public boolean isEdit = false;
	MyBroadcastReceiver receiver;

	/**
	 * Maps a row position in data to its checked state; positions point at different tracks once
	 * rows are removed.
	 */
	public HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	/**
	 * Tracks picked for deletion, in the order they were picked; its size compared with
	 * data.size() drives the choose-all toggle.
	 */
	public List<KKTrack> deleteList = new ArrayList<KKTrack>();
	private AlbumInfo albumInfo;
	private RelativeLayout titleLayout;

	private TextView emptyText;
	private TextView editText;
	private TextView cancelText;
	private LinearLayout chooseAllLayout;
	private TextView chooseAllText;
	private ImageView chooseAllImg;
	private LinearLayout deleteLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.playlist_activity);
		init();
		// The bottom bar must be found before info(), because updateTitleView sets its visibility.
		initBottomBar();
		info();
		addListener();
	}

	private void init() {
		titleLayout = (RelativeLayout) findViewById(R.id.playlist_title_layout);
		emptyText = (TextView) findViewById(R.id.playlist_empty_text);
		editText = (TextView) findViewById(R.id.playlist_title_edit);
		cancelText = (TextView) findViewById(R.id.playlist_title_cancel);
		chooseAllLayout = (LinearLayout) findViewById(R.id.playlist_title_choose_all);
		chooseAllText = (TextView) findViewById(R.id.playlist_title_chooseall_text);
		chooseAllImg = (ImageView) findViewById(R.id.playlist_title_chooseall_img);
		deleteLayout = (LinearLayout) findViewById(R.id.playlist_title_delete);
		playlist_activity_list = (ListView) findViewById(R.id.playlist_activity_list);
		pUtils = PlayListDBUtils.getInstance(PlayListActivity.this);
		data = pUtils.getMusicList();
		adapter = new PlayList_Activity_Adapter(PlayListActivity.this, data);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.kkposcast2nd.mediaplay.playnext");
		// Listens for the action added above so the playing highlight follows track changes.
		receiver = new MyBroadcastReceiver();// 创建 BroadcastReceiver
		this.registerReceiver(receiver, intentFilter);// 注册 BroadcastReceiver
		if (nowPlayingIndex != -1) {
			adapter.setPlayingMusicIndex(nowPlayingIndex);
			adapter.notifyDataSetChanged();
		}
		// Start with every row unselected.
		for (int i = 0; i < data.size(); i++) {
			isSelected.put(i, false);
		}
	}

	private void info() {
		playlist_activity_list.setAdapter(adapter);
		updateTitleView();
	}

	private void addListener() {
		editText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editText.setVisibility(View.GONE);
				cancelText.setVisibility(View.VISIBLE);
				deleteLayout.setVisibility(View.VISIBLE);
				chooseAllLayout.setVisibility(View.VISIBLE);
				playlist_activity_bottombar.setVisibility(View.GONE);
				isEdit = true;
				updateTitleView();
			}
		});

		cancelText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editText.setVisibility(View.VISIBLE);
				cancelText.setVisibility(View.GONE);
				deleteLayout.setVisibility(View.GONE);
				chooseAllLayout.setVisibility(View.GONE);
				playlist_activity_bottombar.setVisibility(View.VISIBLE);
				isEdit = false;
				for (int i = 0; i < data.size(); i++) {
					isSelected.put(i, false);
				}
				deleteList = new ArrayList<KKTrack>();
				updateTitleView();
			}
		});

		deleteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (deleteList == null || deleteList.size() == 0) {
					return;
				}
				int deleteSize = deleteList.size();
				boolean isPlayTrackDelete = false;
				// Special handling applies only when the play-source flag is set and the playing
				// row is among the selected rows; playback is paused before its track is removed.
				if (ValbeTiaApplication.getInstance().getPlayResourceType()
						&& isSelected.get(nowPlayingIndex)) {
					ValbeTiaApplication.getInstance().getPlayerEngineInterface().pause();
					isPlayTrackDelete = true;
					// Move the playing track to the end so it is deleted last
					int nowPlayPosition = deleteList.indexOf(data
							.get(nowPlayingIndex));
					// Example: deleteList [A,B,C] with A playing gives nowPlayPosition 0 and
					// lastPosition 2, so A and C swap and the list becomes [C,B,A].
					int lastPosition = deleteSize - 1;
					if (nowPlayPosition != lastPosition) {
						KKTrack tempTrack = deleteList.get(nowPlayPosition);
						KKTrack lastTrack = deleteList.get(lastPosition);
						deleteList.set(nowPlayPosition, lastTrack);
						deleteList.set(lastPosition, tempTrack);
					}
				}
				for (int i = 0; i < deleteSize; i++) {
					// The position is looked up again for each track, because earlier removals
					// shift the indexes in data.
					int position = data.indexOf(deleteList.get(i));
					// Keeps nowPlayingIndex on the same track: playing at 3 with rows 1 and 2
					// deleted, it drops to 2 and then to 1.
					if (position < nowPlayingIndex) {
						nowPlayingIndex = nowPlayingIndex - 1;
						adapter.setPlayingMusicIndex(nowPlayingIndex);
					}
					pUtils.deleteOneMusic(
							data.get(position).getDatabaseID(),
							data.get(position).getAblumId(),
							data.get(position).getLCode(), position);
					data.remove(position);
				}
				// Reloads from the database instead of keeping the in-memory list after removals.
				data = pUtils.getMusicList();
				adapter.setData(data);
				adapter.setPlayingMusicIndex(nowPlayingIndex);
				adapter.notifyDataSetChanged();
				for (int i = 0; i < data.size(); i++) {
					isSelected.put(i, false);
				}
				deleteList = new ArrayList<KKTrack>();
				updateTitleView();
				// Deleting the playing track leaves edit mode and opens PlayActivity with the
				// fromPlayList extra set.
				if (isPlayTrackDelete) {
					isEdit = false;
					editText.setVisibility(View.VISIBLE);
					cancelText.setVisibility(View.GONE);
					deleteLayout.setVisibility(View.GONE);
					chooseAllLayout.setVisibility(View.GONE);
					playlist_activity_bottombar.setVisibility(View.VISIBLE);
					Intent intent1 = new Intent();
					intent1.setClass(PlayListActivity.this,
							PlayActivity.class);
					intent1.putExtra("fromPlayList", true);
					startActivity(intent1);
				}
			}
		});

		chooseAllLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With fewer tracks selected than shown (for example 3 of 5), every row is
				// selected and deleteList is rebuilt in data order; otherwise everything is
				// cleared.
				if (deleteList.size() < data.size()) {
					deleteList.clear();
					for (int i = 0; i < data.size(); i++) {
						isSelected.put(i, true);
						deleteList.add(data.get(i));
					}
				} else {
					deleteList.clear();
					for (int i = 0; i < data.size(); i++) {
						isSelected.put(i, false);
					}
				}
				updateTitleView();
				adapter.notifyDataSetChanged();
			}
		});

		playlist_activity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 // In edit mode the row's own checkbox, reached through its ViewHolder tag, is
				 // toggled, and the result is mirrored into isSelected and deleteList.
				 if (isEdit) {
					 PlayList_Activity_Adapter.ViewHolder vHolder =
					 (PlayList_Activity_Adapter.ViewHolder) view
					 .getTag();
					 vHolder.checkboxView.toggle();
					 isSelected.put(position,vHolder.checkboxView.isChecked());
					 if (vHolder.checkboxView.isChecked()) {
						 deleteList.add(data.get(position));
					 } else {
						 // remove drops only the first entry equal to this track.
						 deleteList.remove(data.get(position));
					 }
					 updateTitleView();
				 } else {
					// 先判断是否已经登录
					if (AuthTools.checkLogin()) {

						// Pause any current playback before a new play list is built.
						if (ValbeTiaApplication.getInstance()
								.getPlayerEngineInterface().isPlaying()) {
							ValbeTiaApplication.getInstance().getPlayerEngineInterface().pause();
						}
						// With the play-source flag set, the helper's existing track list is
						// reused; otherwise the type becomes ALBUM and the database list is loaded
						// as trackList. Both paths start a fresh AddAllPlayList at the tapped
						// position.
						if (ValbeTiaApplication.getInstance().getPlayResourceType()) {
							ValbeTiaApplication.getInstance().playHelper.addAllPlayList =ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList(
									ValbeTiaApplication.getInstance());
							ValbeTiaApplication.getInstance().playHelper.addAllPlayList
										.SetPlayIndex(position, true);
							ValbeTiaApplication.getInstance().playHelper.addAllPlayList
										.execute();
						} else {
							playHelper.playType = PlayerListHelper.PLAY_TYPE.ALBUM;
							ValbeTiaApplication.getInstance().playHelper.trackList = pUtils
									.getMusicList();
							ValbeTiaApplication.getInstance().playHelper.addAllPlayList =ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList(
									ValbeTiaApplication.getInstance());
							ValbeTiaApplication.getInstance().playHelper.addAllPlayList
									.SetPlayIndex(position, true);
							ValbeTiaApplication.getInstance().playHelper.addAllPlayList
										.execute();
						}
							
						
						// Marks this list as the play source, which later deletions and broadcasts
						// check.
						application.setPlayResourceType(true);
						Intent intent = new Intent();
						intent.setClass(PlayListActivity.this,
								PlayActivity.class);
						startActivity(intent);
					} else {
						// Playback needs a login, so the user is only offered the login screen.
						showLoginDialog();
					}
				}
			}
		});
	}

	private void initBottomBar() {
		playlist_activity_bottombar = (KukeBottomBar) this
				.findViewById(R.id.playlist_activity_bottombar);
		playlist_activity_bottombar
				.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

					@Override
					public void onRightButtonClick(View rightButton) {
					}

					@Override
					public void onLeftButtonClick(View leftButton) {
						// The left button closes the screen.
						finish();
					}
				});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		// Only when isListenedList is set does the highlight take the application playlist's
		// selected index.
		if (ValbeTiaApplication.getInstance().isListenedList) {
			nowPlayingIndex = ValbeTiaApplication.getInstance().mPlaylist
					.getSelectedIndex();
			adapter.setPlayingMusicIndex(nowPlayingIndex);
			adapter.notifyDataSetChanged();
		}
		// Reloads from the database on each resume so changes made on other screens appear.
		data = pUtils.getMusicList();
		adapter.setData(data);
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public void onLeft() {
		this.finish();
		// Closes the screen with the slide-left animation pair.
		this.overridePendingTransition(R.anim.introduction_push_left_in,
				R.anim.introduction_push_left_out);
	}

	@Override
	public void onRight() {

	}

	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// With the play-source flag set, the highlight follows the playlist's selected index;
			// otherwise the highlight is cleared and data is reloaded from the database.
			if (ValbeTiaApplication.getInstance().getPlayResourceType()) {
				adapter.setPlayingMusicIndex(ValbeTiaApplication.getInstance().mPlaylist
						.getSelectedIndex());
				adapter.notifyDataSetChanged();
			} else {
				adapter.setPlayingMusicIndex(-1);
				data = pUtils.getMusicList();
				adapter.setData(data);
				adapter.notifyDataSetChanged();
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Wrapped in try so an unregister failure is printed instead of stopping onDestroy.
			this.unregisterReceiver(receiver);// 取消注册广播接收者
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	public void showLoginDialog() {
		DialogUtils.showDialog(this, getResources().getString(
				R.string.login_toast), DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false,
				new DialogUtils.DialogOnClickListener() {
					@Override
					public void OnDialogLeftButtonClick(View v) {
						// The left dialog button opens LoginActivity; the right one does nothing
						// here.
						Intent intent = new Intent();
						intent.setClass(PlayListActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}

					@Override
					public void OnDialogRightButtonClick(View v) {
					}
				});
	}

	public void updateTitleView() {
		// With no tracks, the title bar and list are hidden and the empty text and bottom bar are
		// shown; the method returns before the edit-mode checks.
		if (data == null || data.size() == 0) {
			titleLayout.setVisibility(View.GONE);
			playlist_activity_bottombar.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			playlist_activity_list.setVisibility(View.GONE);
			return;
		} else {
			titleLayout.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			playlist_activity_list.setVisibility(View.VISIBLE);
		}
		if (isEdit) {
			// The choose-all toggle compares counts: when as many tracks are selected as shown, it
			// shows the checked icon and the cancel text, otherwise the unchecked icon and the
			// choose-all text.
			if (deleteList.size() == data.size()) {
				chooseAllImg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.playlist_checkbox_checked));
				chooseAllText.setText(getResources().getString(
						R.string.cancel_choose_all));
			} else {
				chooseAllImg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.playlist_checkbox));
				chooseAllText.setText(getResources().getString(
						R.string.choose_all));
			}
		}
	}
}
