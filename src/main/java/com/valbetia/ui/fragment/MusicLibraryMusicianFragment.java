/*
 * Shows the musicians for one selected letter as a paged list that grows as the user scrolls.
 * onCreateView wires the views, binds the adapter, requests page 1 for the default letter "A",
 * then registers the letter listener. A letter click or a scroll-to-end calls loadData, and its
 * callback either appends the returned page to musicianList or, after a letter change, clears the
 * list first. currentPage is advanced before a request and reset to loadedPage when the request
 * fails, so the next scroll retries the same page.
 */
package com.valbetia.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.MusicianInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.activity.MusicLibraryActivity;
import com.valbetia.ui.adapter.MusicLibrary_Fragment_Musican_Adapter;
import com.valbetia.ui.widget.PullToRefreshListView;
import com.valbetia.ui.widget.SelectLetterListView;
import com.valbetia.utils.DialogUtils;
import com.kuke.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 乐人列表显示界面，按字母分类分页加载乐人
 * 
 */
@SuppressLint("NewApi")
public class MusicLibraryMusicianFragment extends Fragment implements
		PullToRefreshListView.DataLoading {
	private SelectLetterListView musiclibrary_fragment_musician_letterlist; // 字母选择列表
	private TextView musiclibrary_fragment_musician_title; // 乐人
	private PullToRefreshListView musiclibrary_fragment_musician_contentlist; // 内容列表
	private MusicLibrary_Fragment_Musican_Adapter musicianAdapter; // 乐人适配器
	/**
	 * Page number sent with the next request; while a request is pending it can be one ahead of
	 * loadedPage.
	 */
	private String currentPage = "1";
	private String loadedPage = "1"; // 最近一次成功加载的页码
	/**
	 * Total pages reported by the server; null until the first successful response, and
	 * checkPaging parses it as an integer.
	 */
	private String pageCount;
	private String pageSize = "20"; // 每页20条数据

	/**
	 * Letter index chosen by the last click; differs from lastLetterPosition only until that
	 * letter's first page arrives.
	 */
	private int currentLetterPosition = 0;
	/**
	 * Updated only on a successful response, so the callback can tell a new letter (clear the
	 * list) from a further page (append).
	 */
	private int lastLetterPosition = 0;
	private String currentLabelName = "A"; // 乐人标签 默认选择是A

	/**
	 * Shared by the adapter and the item-click handler, so a clicked position indexes straight
	 * into this list.
	 */
	private List<MusicianInfo> musicianList; // 乐人内容数据

	/**
	 * 实例化数据集合和适配器
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		musicianList = new ArrayList<MusicianInfo>();
		// Adapter is built over the same list instance that loadData fills.
		musicianAdapter = new MusicLibrary_Fragment_Musican_Adapter(
				getActivity(), musicianList);
	}

	/**
	 * 获得相应的控件
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.musiclibrary_fragment_musician,
				null);
		// init must run first because info, loadData and addListener all use the view fields it
		// assigns.
		init(view);
		info();
		loadData();
		addListener();
		return view;
	}

	/**
	 * 设置PullToRefreshListView的数据加载监听器
	 * 
	 * @param view
	 */
	private void init(View view) {
		musiclibrary_fragment_musician_letterlist = (SelectLetterListView) view
				.findViewById(R.id.musiclibrary_fragment_musician_letterlist);
		musiclibrary_fragment_musician_title = (TextView) view
				.findViewById(R.id.musiclibrary_fragment_musician_title);
		musiclibrary_fragment_musician_contentlist = (PullToRefreshListView) view
				.findViewById(R.id.musiclibrary_fragment_musician_contentlist);
		// The list calls loading() on this fragment when the user scrolls to its end.
		musiclibrary_fragment_musician_contentlist.setDataLoading(this);

	}

	/**
	 * 加载乐人数据
	 */
	private void loadData() {
		// Order is letter, page number, page size.
		String[] params = {
				currentLabelName,
				currentPage, pageSize
		};
		KukeManager.getMusicianList(getActivity(), params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {
					@Override
					public void refereshView(ResultInfo object) {
						if (!object.isSuccess()) {
							// Rolling back means the next scroll requests the failed page again
							// instead of skipping it.
							currentPage = loadedPage;
							DialogUtils
									.info(getActivity(),
											getResources().getString(
													R.string.internet_error),
											false);
						} else {
							// Example: pages 1 and 2 of "A" are shown (last 0) and "B" is clicked
							// (current 1), so the old rows are dropped before B's page 1 is added.
							if (currentLetterPosition != lastLetterPosition) {
								musicianList.clear();
							}
							lastLetterPosition = currentLetterPosition;
							Map<String, Object> resultMap = (Map<String, Object>) object
									.getObject();
							if (resultMap != null && resultMap.size() != 0) {
								musiclibrary_fragment_musician_title
										.setText(currentLabelName);
								// The page number echoed by the server becomes both the current
								// and the last loaded page.
								currentPage = (String) resultMap
										.get("currentPage");
								loadedPage = currentPage;
								pageCount = (String) resultMap.get("pageCount");
								List<MusicianInfo> thisList = (List<MusicianInfo>) resultMap
										.get("musicianInfoList");
								if (thisList != null && thisList.size() != 0) {
									musiclibrary_fragment_musician_contentlist
											.close();
									// When nothing is shown yet, the returned list itself becomes
									// musicianList; setData below hands the new reference to the
									// adapter.
									if (musicianList == null
											|| musicianList.size() == 0) {
										musicianList = thisList;
									} else {
										for (int i = 0; i < thisList.size(); i++) {
											musicianList.add(thisList.get(i));
										}
									}
									// Runs after currentPage and pageCount are both updated from
									// this response.
									checkPaging();
									musicianAdapter.setData(musicianList);
									musicianAdapter.notifyDataSetChanged();
								} else if (thisList != null
										&& thisList.size() == 0) {
									// An empty page still ends the refresh indicator and updates
									// the footer, keeping the rows already shown.
									musiclibrary_fragment_musician_contentlist
											.close();
									checkPaging();
									musicianAdapter.setData(musicianList);
									musicianAdapter.notifyDataSetChanged();
								}
							} else {
								// A successful result with a null or empty map is handled like a
								// failed request.
								currentPage = loadedPage;
								DialogUtils
										.info(getActivity(),
												getResources().getString(
														R.string.internet_error),
												false);
							}

						}

					}
				});
	}

	/**
	 * 给列表设置数据
	 */
	private void info() {
		musiclibrary_fragment_musician_contentlist
				.setAdapter(musicianAdapter);
		musiclibrary_fragment_musician_contentlist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						Bundle bundle = new Bundle();
						bundle.putString("type", "musician");
						// The clicked musician goes to the album list under type "musician"; the
						// cast requires MusicianInfo to be Serializable.
						bundle.putSerializable("musicianInfo",
								(Serializable) musicianList.get(position));
						Log.e("MusicianFragment: ", musicianList.get(position)
								.getFullName());
						((MusicLibraryActivity) getActivity())
								.intoAnotherFragment(
										new MusicLibraryAlbumListFragment(),
										bundle);
					}
				});
	}

	/**
	 * 给字母选择弹出列表添加监听器 当字母被点击时会加载对应字母的乐人
	 */
	private void addListener() {
		musiclibrary_fragment_musician_letterlist
				.setOnLetterClickListener(new SelectLetterListView.onLetterClickListener() {
					public void onClick(int position, String name) {
						// Clicking the letter whose data is already loaded does nothing.
						if (lastLetterPosition != position) {
							currentLetterPosition = position;
							musiclibrary_fragment_musician_contentlist
									.setVisibility(View.VISIBLE);
							currentLabelName = name;
							// A new letter always starts again at page 1, scrolled to the top.
							currentPage = "1";
							musiclibrary_fragment_musician_contentlist
									.setSelection(0);
							loadData();
						}

					}

				});
	}

	/**
	 * 已到最后一页时隐藏列表底部的加载视图
	 */
	private void checkPaging() {
		// Example: currentPage "3" and pageCount "3" hide the footer, so the last page triggers no
		// further loading.
		if (Integer.valueOf(currentPage) >= Integer.valueOf(pageCount)) {
			musiclibrary_fragment_musician_contentlist.dismissFooterView();
		}
	}

	/**
	 * 滚动加载时调用
	 */
	public void loading() {
		// Example: "2" becomes "3" before the request; if it fails, the callback restores
		// loadedPage.
		currentPage = String.valueOf(Integer.valueOf(currentPage) + 1);
		loadData();
	}

}
