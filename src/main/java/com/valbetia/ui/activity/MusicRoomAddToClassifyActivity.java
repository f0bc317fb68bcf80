/*
 * Lets the user pick favourite albums or tracks and link them to one favourite category. onCreate
 * binds the views, then info reads "favoriteClassify" and "isAlbum" from the intent, installs the
 * matching adapter and loads the first data. Albums arrive 20 per page through the list's loading
 * callback, and tracks in a single request. Row taps go to the adapter's itemClick, and the add
 * button joins the selected entries' ids into comma-separated strings and sends them with the
 * category id and user id. On success the screen shows a toast and closes.
 */
package com.valbetia.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.FavoriteClassify;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.adapter.MusicRoom_AddToClassify_Album_Adapter;
import com.valbetia.ui.adapter.MusicRoom_AddToClassify_Music_Adapter;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.ui.widget.PullToRefreshListView;
import com.valbetia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的-音乐室-音乐-专辑-添加到分类
 */
public class MusicRoomAddToClassifyActivity extends BaseActivity {

	private TextView musicroom_add_classify_add;
	private KukeBottomBar musicroom_add_classify_bottombar;
	private PullToRefreshListView musicroom_add_classify_list;

	/**
	 * Chooses which adapter, list and id fields every handler uses; false when the intent has no
	 * extras.
	 */
	private boolean isAlbum;
	private FavoriteClassify favoriteClassify;
	private MusicRoom_AddToClassify_Album_Adapter albumAdapter;
	private MusicRoom_AddToClassify_Music_Adapter musicAdapter;

	private List<AlbumInfo> albumList = new ArrayList<AlbumInfo>();
	private List<MusicInfo> musicList = new ArrayList<MusicInfo>();
	/**
	 * One-based page number sent with each album request; it advances only after a full page
	 * arrives.
	 */
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.musicroom_add_classify_activity);
		init();
		info();
		addListener();
	}

	private void init() {
		musicroom_add_classify_add = (TextView) findViewById(R.id.musicroom_add_classify_add);
		musicroom_add_classify_bottombar = (KukeBottomBar) findViewById(R.id.musicroom_add_classify_bottombar);
		musicroom_add_classify_list = (PullToRefreshListView) findViewById(R.id.musicroom_add_classify_list);
	}

	private void info() {
		Bundle bundle = getIntent().getExtras();
		// Without extras favoriteClassify stays null, yet appendFavoritesRelation reads its class
		// id.
		if (bundle != null) {
			favoriteClassify = (FavoriteClassify) bundle
					.get("favoriteClassify");
			isAlbum = bundle.getBoolean("isAlbum");
		}

		if (isAlbum) {
			albumAdapter = new MusicRoom_AddToClassify_Album_Adapter(this);
			musicroom_add_classify_list.setAdapter(albumAdapter);
			// Only album mode registers a loading callback, because the track list is fetched in
			// one request.
			musicroom_add_classify_list.setDataLoading(new PullToRefreshListView.DataLoading() {

				@Override
				public void loading() {
					getFavoriteAlbumList();
				}
			});
			getFavoriteAlbumList();
		} else {
			musicAdapter = new MusicRoom_AddToClassify_Music_Adapter(this);
			musicroom_add_classify_list.setAdapter(musicAdapter);
			getFavoriteMusicList();
		}
	}

	private void addListener() {
		musicroom_add_classify_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The footer row, just past the last item, picks nothing.
						if (position >= (isAlbum ? albumList.size() : musicList.size())) {
							return;
						}
						if (isAlbum) {
							// The row position is passed as the data index; taps at or past the
							// list size were already ignored above.
							albumAdapter.itemClick(position);
						} else {
							musicAdapter.itemClick(position);
						}
					}
				});

		musicroom_add_classify_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isAlbum) {
					// Only the map for the current mode is passed; appendFavoritesRelation reads
					// just the one that matches isAlbum.
					appendFavoritesRelation(albumAdapter.getSelectData(), null);
				} else {
					appendFavoritesRelation(null, musicAdapter.getSelectData());
				}
			}
		});

		musicroom_add_classify_bottombar
				.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

					@Override
					public void onRightButtonClick(View rightButton) {
					}

					@Override
					public void onLeftButtonClick(View leftButton) {
						finish();
					}
				});
	}

	// 获取收藏专辑列表
	private KukeLoaderManager getFavoriteAlbumList;

	private void getFavoriteAlbumList() {
		String[] params = new String[] { ValbeTiaApplication.getUserID(),
				currentPage + "", "20" };
		getFavoriteAlbumList = KukeManager.getFavoriteAlbumList(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo result) {

						if (result != null && result.isSuccess()) {
							List<AlbumInfo> list = (List<AlbumInfo>) result.getObject();
							// Page 1 replaces albumList with the returned list, and later pages
							// are appended to it, so the adapter always receives the whole list
							// loaded so far.
							if (currentPage == 1) {
								albumList = new ArrayList<AlbumInfo>();
								albumList = (List<AlbumInfo>) result.getObject();
							} else {
								list = new ArrayList<AlbumInfo>();
								list = (List<AlbumInfo>) result.getObject();
								albumList.addAll(list);
							}

							// If 20 items come back, currentPage goes from 1 to 2 and the footer
							// closes, ready for the next pull. If 7 come back, the footer is
							// dismissed and no further loading happens.
							if (list.size() < 20) {
								musicroom_add_classify_list.dismissFooterView();
							} else {
								currentPage++;
								musicroom_add_classify_list.close();
							}
							albumAdapter.setData(albumList);
						} else {
							// On failure currentPage is unchanged, so a later pull asks for the
							// same page again.
							DialogUtils
									.info(MusicRoomAddToClassifyActivity.this,
											MusicRoomAddToClassifyActivity.this
													.getResources()
													.getString(
															R.string.internet_error),
											false);
						}
					}
				});
	}

	// 获取收藏音乐列表
	private KukeLoaderManager getFavoriteMusicList;

	private void getFavoriteMusicList() {
		// One request with a page size of "1000", as the music room's track list asks for it.
		String[] params = new String[] { ValbeTiaApplication.getUserID(),
				currentPage + "", "1000" };
		getFavoriteMusicList = KukeManager.getFavoriteMusicList(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo result) {
						if (result != null && result.isSuccess()) {
							// The track list is replaced outright, and the footer is dismissed
							// because there is no next page to load.
							musicList = new ArrayList<MusicInfo>();
							musicList = (List<MusicInfo>) result.getObject();
							musicroom_add_classify_list.dismissFooterView();
							musicAdapter.setData(musicList);
						} else {
							DialogUtils
									.info(MusicRoomAddToClassifyActivity.this,
											MusicRoomAddToClassifyActivity.this
													.getResources()
													.getString(
															R.string.internet_error),
											false);
						}
					}
				});
	}

	// 收藏与分类关联
	private KukeLoaderManager appendFavoritesRelation;

	private void appendFavoritesRelation(Map<Integer, AlbumInfo> selectedAlbums,
			Map<Integer, MusicInfo> selectedMusic) {
		String favoriteIds = "";
		String sourceIds = "";
		if (isAlbum) {
			// An empty selection returns without sending a request or showing any message.
			if (selectedAlbums.size() == 0) {
				return;
			}
			// Both strings are built from the same key order, so the i-th favourite id and i-th
			// source id belong to one entry. For example, albums with favourite ids 5 and 9 and
			// item codes A and B give "5,9" and "A,B".
			Object[] indexs = selectedAlbums.keySet().toArray();
			int count = indexs.length;
			for (int i = 0; i < count; i++) {
				// The last entry gets no trailing comma.
				if (i == count - 1) {
					favoriteIds = favoriteIds
							+ selectedAlbums.get(indexs[i])
									.getFavoriteId();
					sourceIds = sourceIds
							+ selectedAlbums.get(indexs[i]).getItemCode();
				} else {
					favoriteIds = favoriteIds
							+ selectedAlbums.get(indexs[i])
									.getFavoriteId() + ",";
					sourceIds = sourceIds
							+ selectedAlbums.get(indexs[i]).getItemCode()
							+ ",";
				}
			}
		} else {
			if (selectedMusic.size() == 0) {
				return;
			}
			Object[] indexs = selectedMusic.keySet().toArray();
			int count = indexs.length;
			for (int i = 0; i < count; i++) {
				if (i == count - 1) {
					// For tracks, getId serves as the favourite id and getlCode as the source id.
					favoriteIds = favoriteIds
							+ selectedMusic.get(indexs[i]).getId();
					sourceIds = sourceIds
							+ selectedMusic.get(indexs[i]).getlCode();
				} else {
					favoriteIds = favoriteIds
							+ selectedMusic.get(indexs[i]).getId() + ",";
					sourceIds = sourceIds
							+ selectedMusic.get(indexs[i]).getlCode() + ",";
				}
			}
		}

		// The request expects this order: favourite ids, category id, source ids, user id.
		String[] params = new String[] { favoriteIds,
				favoriteClassify.getClassId(), sourceIds,
				ValbeTiaApplication.getUserID() };
		appendFavoritesRelation = KukeManager.appendFavoritesRelation(this,
				params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo result) {
						// On success the callback shows the "added" toast
						// and then closes this screen.
						if (result == null || !result.isSuccess()) {
							// On failure the dialog appears and the screen stays open with its
							// selection, so the user can press add again.
							DialogUtils
									.info(MusicRoomAddToClassifyActivity.this,
											MusicRoomAddToClassifyActivity.this
													.getResources()
													.getString(
															R.string.internet_error),
											false);
							return;
						}
						Toast.makeText(
								MusicRoomAddToClassifyActivity.this,
								MusicRoomAddToClassifyActivity.this
										.getResources()
										.getString(
												R.string.musicroom_addtoclassify_toast),
								Toast.LENGTH_SHORT).show();
						finish();
					}
				});
	}

	/**
	 * Both bar hooks are empty here; the bottom bar's left button closes the screen instead.
	 */
	@Override
	public void onLeft() {

	}

	@Override
	public void onRight() {

	}
}
