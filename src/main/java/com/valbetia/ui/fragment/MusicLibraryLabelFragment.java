/*
 * Lists record labels whose names start with a chosen letter, paging through them in a
 * pull-to-refresh list with a letter index beside it. onCreateView finds the views, registers this
 * fragment as the list's DataLoading handler, binds the adapter and requests page 1 for letter A.
 * A letter tap resets to page 1 and sets clearListFlag, while loading() from the list moves
 * currentPage on by one and requests again. Both paths go through loadData, whose callback appends
 * to labelList or replaces it, hides the footer once the last page is reached, and on failure
 * rolls currentPage back to loadedPage.
 */
package com.valbetia.ui.fragment;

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
import com.valbetia.business.MusicLibraryRequest;
import com.valbetia.data.LabelInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.activity.MusicLibraryActivity;
import com.valbetia.ui.adapter.MusicLibrary_Fragment_Label_Adapter;
import com.valbetia.ui.widget.PullToRefreshListView;
import com.valbetia.ui.widget.SelectLetterListView;
import com.valbetia.utils.DialogUtils;
import com.kuke.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MusicLibraryLabelFragment.java
 * @Description: 音乐库唱片公司页面
 * 
 */
public class MusicLibraryLabelFragment extends Fragment implements PullToRefreshListView.DataLoading{
	private MusicLibraryRequest agent; // 音乐库信息请求类
	private TextView musiclibrary_fragment_label_title; // 音乐库唱片公司的子项的标题名称
	private PullToRefreshListView musiclibrary_fragment_label_contentlist; // 音乐库标签页面的listView
	private SelectLetterListView musiclibrary_fragment_label_letterlist; // 字母索引
	private MusicLibrary_Fragment_Label_Adapter labelAdapter; // 音乐库标签页面的Adapter
	private List<LabelInfo> labelList; // 音乐库标签页面的数据数组
	private String currentLabelName = "A"; // 默认类型为A字母的标签
	private String currentPage = "1"; // 当前页面
	private String loadedPage = "1"; // 最近一次成功加载的页码
	/**
	 * Total page count from the latest successful response, kept as a string. checkPaging parses
	 * it, and loadData sets it just before each checkPaging call.
	 */
	private String pageCount;
	private String pageSize; // 每页大小
	/**
	 * Set by a letter tap so that the next non-empty response replaces labelList instead of
	 * being copied into it.
	 */
	private boolean clearListFlag = false;
	private int currentListSize; // 当前列表数据项个数

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		labelList = new ArrayList<LabelInfo>();
		labelAdapter = new MusicLibrary_Fragment_Label_Adapter(
				(MusicLibraryActivity) getActivity(), labelList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.musiclibrary_fragment_label, null);
		init(view);
		info();
		addListener();
		return view;
	}

	/**
	 * @Method: init
	 * @Description: 初始化
	 * @param: view
	 * @return: void
	 */
	private void init(View view) {
		musiclibrary_fragment_label_letterlist = (SelectLetterListView) view
				.findViewById(R.id.musiclibrary_fragment_label_letterlist);
		musiclibrary_fragment_label_title = (TextView) view
				.findViewById(R.id.musiclibrary_fragment_label_title);
		musiclibrary_fragment_label_contentlist = (PullToRefreshListView) view
				.findViewById(R.id.musiclibrary_fragment_label_contentlist);
		// The list calls loading() on this fragment when it wants the next page.
		musiclibrary_fragment_label_contentlist.setDataLoading(this);
		agent = new MusicLibraryRequest(getActivity());
		pageSize = "20";
	}

	private void loadData() {
		// Sent in the order letter, page, size, for example {"A", "2", "20"} for the second page
		// of A labels.
		String[] paramsArray = { currentLabelName, currentPage, pageSize };
		KukeLoaderManager.MyAsyncLoaderCallBack callback = new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (!object.isSuccess()) {
					// A failed request rolls currentPage back to the last page that loaded. If
					// loading() moved it from "2" to "3" and page 3 failed, it returns to "2", and
					// the next loading() asks for "3" again.
					currentPage = loadedPage;
					DialogUtils.info(getActivity(),
							getResources().getString(R.string.internet_error),
							false);
				} else {
					Map<String, Object> musicianMap = (Map<String, Object>) object
							.getObject();
					if (musicianMap != null) {
						// The title changes only when a response arrives, so after a failure it
						// still names the previous letter.
						musiclibrary_fragment_label_title
								.setText(currentLabelName);
						// The server's page number replaces the local one and becomes the new
						// rollback point for failures.
						currentPage = (String) musicianMap.get("currentPage");
						loadedPage = currentPage;
						pageCount = (String) musicianMap.get("pageCount");
						List<LabelInfo> newLabelList = (List<LabelInfo>) musicianMap
								.get("labelInfoList");
						currentListSize = newLabelList != null ? newLabelList.size() : 0; // 获取列表的长度
						if (newLabelList != null && newLabelList.size() != 0) {
							musiclibrary_fragment_label_contentlist
									.setVisibility(View.VISIBLE);
							musiclibrary_fragment_label_contentlist.close();
							// Items are appended unless a letter has just been picked. Then the
							// response list becomes labelList, and later pages append to it.
							if (labelList != null && !clearListFlag) {
								for (int i = 0; i < newLabelList.size(); i++) {
									labelList.add(newLabelList.get(i));
								}
							} else {
								labelList = newLabelList;
								clearListFlag = false;
							}
							// Runs after currentPage and pageCount have both been set from this
							// response.
							checkPaging();
							labelAdapter.setData(labelList);
							labelAdapter.notifyDataSetChanged();
						} else if (newLabelList != null
								&& newLabelList.size() == 0) {
							// An empty page for the chosen letter clears the shown items and hides
							// the whole list, leaving only the title.
							checkPaging();
							musiclibrary_fragment_label_contentlist.close();
							labelList.clear();
							labelAdapter.setData(labelList);
							labelAdapter.notifyDataSetChanged();
							musiclibrary_fragment_label_contentlist
									.setVisibility(View.GONE);
						}
					} else {
						currentPage = loadedPage;
						DialogUtils.info(getActivity(),
								getResources()
										.getString(R.string.internet_error),
								false);
					}
				}
			}
		};
		KukeManager.getLabelList(getActivity(), paramsArray, callback);
	}

	/**
	 * @Method: info
	 * @Description: 填充信息
	 */
	private void info() {
		musiclibrary_fragment_label_contentlist.setAdapter(labelAdapter);
		musiclibrary_fragment_label_contentlist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int positon, long arg3) {
						Bundle bundle = new Bundle();
						bundle.putString("type", "label");
						// The tapped LabelInfo is passed whole under "labelInfo", cast to
						// Serializable, together with type "label".
						bundle.putSerializable("labelInfo",
								(Serializable) labelList.get(positon));
						Log.e("LabelFragment: ",
								labelList.get(positon).getLabelDesc());
						((MusicLibraryActivity) getActivity())
								.intoAnotherFragment(
										new MusicLibraryAlbumListFragment(),
										bundle);
					}
				});
		// The first request is sent only after the adapter and click handler are in place, using
		// the default letter A and page 1.
		loadData();
	}

	/**
	 * @Method: addListener
	 * @Description: 添加监听器
	 */
	private void addListener() {
		musiclibrary_fragment_label_letterlist
				.setOnLetterClickListener(new SelectLetterListView.onLetterClickListener() {

					@Override
					public void onClick(int i, String letter) {
						// A new letter is always requested from the first page.
						currentLabelName = letter;
						currentPage = "1";
						clearListFlag = true;
						loadData();
					}

				});
	}

	/**
	 * @Method: checkPaging
	 * @Description: 检查分页
	 */
	private void checkPaging() {
		// Hides the footer once the page just loaded is the last one, for example page 3 with
		// pageCount "3". The values are compared as integers, so "10" is correctly treated as
		// greater than "9".
		if (Integer.valueOf(currentPage) >= Integer.valueOf(pageCount)) {
			musiclibrary_fragment_label_contentlist.dismissFooterView();
		}
	}

	@Override
	public void loading() {
		// Moves on before the request is sent. The callback then overwrites currentPage with the
		// server's page, or rolls it back to loadedPage on failure.
		currentPage = String.valueOf(Integer.valueOf(currentPage) + 1);
		loadData();
	}
}
