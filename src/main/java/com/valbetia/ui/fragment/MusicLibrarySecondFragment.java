/*
 * Shows a two-pane category browser. The left list holds second-level categories, and the right
 * list holds either instruments or third-level categories, depending on the "isInstruments"
 * argument. onResume reads the arguments (they must be set), and on the first resume or when the
 * mode changes it installs a new right adapter and loads the left list. The left-list callback
 * preselects a row, stores it in secondCategoryInfo and loads the right list for it. A left click
 * reloads the right list, or for a non-instrument category with subCount "0" opens the album list
 * at once. A right click opens the album list with a type string and the chosen item.
 */
package com.valbetia.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.business.MusicLibraryRequest;
import com.valbetia.data.InstrumentsInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.SecondCategoryInfo;
import com.valbetia.data.ThirdCategoryInfo;
import com.valbetia.data.TopCategoryInfo;
import com.valbetia.ui.activity.MusicLibraryActivity;
import com.valbetia.ui.adapter.MusicLibrary_Fragment_Label_Second_Adapter;
import com.valbetia.ui.adapter.MusicLibrary_Fragment_Second_Adapter;
import com.valbetia.ui.adapter.MusicLibrary_Fragment_Third_Adapter;
import com.valbetia.utils.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 所有音乐 所有演奏左右列表页显示界面，这是从乐库列表中进入的页面的第二层页面
 * 
 */
@SuppressLint("NewApi")
public class MusicLibrarySecondFragment extends Fragment {

	private ListView musiclibrary_fragment_second_leftlist; // 列表左侧
	private ListView musiclibrary_fragment_second_rightlist; // 列表右侧
	private MusicLibrary_Fragment_Second_Adapter leftAdapter; // 列表左侧适配器
	/**
	 * This adapter and rightMusicAdapter are never attached together; isInstruments decides which
	 * one the right list uses.
	 */
	private MusicLibrary_Fragment_Label_Second_Adapter rightAdapter; // 列表右侧器乐分类适配器
	private MusicLibrary_Fragment_Third_Adapter rightMusicAdapter; // 列表右侧音乐分类适配器

	/**
	 * Replaced by reference in the load callbacks; the left click handler reads this field, so it
	 * always matches what the adapter shows.
	 */
	private List<SecondCategoryInfo> infoList;
	private List<ThirdCategoryInfo> thirdInfoList = new ArrayList<ThirdCategoryInfo>();
	private List<InstrumentsInfo> instrumentList = new ArrayList<InstrumentsInfo>();
	/**
	 * Type value sent to the album list for instrument selections.
	 */
	private final String INSTRUMENTS = "instruments";
	private MusicLibraryRequest agent;
	private TopCategoryInfo topCateGoryInfo;
	private SecondCategoryInfo secondCategoryInfo;

	/**
	 * Shared by left and right requests; the instrument right-list callback overwrites it with the
	 * page the server reports.
	 */
	private String currentPage = "1";
	private String pageSize = "20"; // 每页20条数据
	private String pageCount;
	/**
	 * -1 means no left row is selected yet; info() restores the highlight only for other values.
	 */
	private int leftCurrentPosition = -1;
	private boolean isInstruments; // 判断是否是器乐分类
	/**
	 * Forces the first onResume to load even though isInstruments already holds the default false
	 * that matches a false argument.
	 */
	private boolean isFirst = true;

	private MusicLibraryActivity activity;

	/**
	 * 初始化数据集合和适配器
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		agent = new MusicLibraryRequest(getActivity());
		infoList = new ArrayList<SecondCategoryInfo>();
		instrumentList = new ArrayList<InstrumentsInfo>();
		// Left adapter and both right adapters are built over the initial list instances, and the
		// load callbacks later pass them replacement lists through setData.
		leftAdapter = new MusicLibrary_Fragment_Second_Adapter(getActivity(),
				infoList, true);
		rightAdapter = new MusicLibrary_Fragment_Label_Second_Adapter(
				getActivity(), instrumentList);
		rightMusicAdapter = new MusicLibrary_Fragment_Third_Adapter(
				getActivity(), thirdInfoList);
		isFirst = true;
	}

	/**
	 * 获取界面控件
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.musiclibrary_fragment_second, null);
		init(view);
		addListener();
		return view;
	}

	private void init(View view) {
		// Kept as a field so the left click handler can open the album list without casting again.
		activity = (MusicLibraryActivity) getActivity();
		musiclibrary_fragment_second_leftlist = (ListView) view
				.findViewById(R.id.musiclibrary_fragment_second_leftlist);
		musiclibrary_fragment_second_rightlist = (ListView) view
				.findViewById(R.id.musiclibrary_fragment_second_rightlist);
	}

	/**
	 * 设置列表适配器并恢复左侧选中项
	 */
	private void info() {
		// Runs on every resume and attaches whichever right adapter matches the current mode, plus
		// the left adapter.
		if (isInstruments) {
			musiclibrary_fragment_second_rightlist.setAdapter(rightAdapter);
		} else {
			musiclibrary_fragment_second_rightlist
					.setAdapter(rightMusicAdapter);
		}
		musiclibrary_fragment_second_leftlist.setAdapter(leftAdapter);
		if (leftCurrentPosition != -1) {
			leftAdapter.setCurrentSelect(leftCurrentPosition);
		}
	}

	/**
	 * 添加列表监听器
	 */
	private void addListener() {
		musiclibrary_fragment_second_leftlist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						if (isInstruments) { // 如果是器乐
							// Instrument categories always have a right list, so every click
							// highlights the row and loads its instruments.
							leftAdapter.setCurrentSelect(position);
							secondCategoryInfo = infoList.get(position);
							leftCurrentPosition = position;
							loadInstrumentRightList(); // 加载器乐列表右侧列表
						} else { // 其他分类出的第三级类目
							// 其他的不是器乐分类 但是如果subCount＝0 则表示下面没有其他类目了,
							// 所以直接到专辑列表里即可
							secondCategoryInfo = infoList.get(position);
							// A subCount of "0" means there is no third level. A ThirdCategoryInfo
							// is built from the second category so the album list gets the same
							// "classifyInfo" shape as a right-list click, and the left highlight
							// is left unchanged.
							if (secondCategoryInfo.getSubCount().equals("0")) {
								ThirdCategoryInfo info = new ThirdCategoryInfo();
								info.setId(secondCategoryInfo.getId());
								info.setClassName(secondCategoryInfo
										.getClassName());
								info.setImgPath(secondCategoryInfo.getImage());
								Bundle bundle = new Bundle();
								bundle.putString("type", "music_class");
								bundle.putSerializable("classifyInfo", info);
								activity.intoAnotherFragment(
										new MusicLibraryAlbumListFragment(),
										bundle);
							} else {
								// Highlight and position are set before the load so the selection
								// shows even if the request fails.
								leftAdapter.setCurrentSelect(position);
								leftCurrentPosition = position;
								loadCommonRightList(); // 加载其他对应乐库列表右侧列表
							}
						}
					}
				});
		musiclibrary_fragment_second_rightlist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// The right-hand list type follows isInstruments, so the position indexes
						// instrumentList or thirdInfoList, whichever the attached adapter shows.
						if (isInstruments) { // 如果是器乐的话
							Bundle bundle = new Bundle();
							bundle.putString("type", INSTRUMENTS);
							bundle.putSerializable("instrumentInfo",
									(Serializable) instrumentList.get(position));
							((MusicLibraryActivity) getActivity())
									.intoAnotherFragment(
											new MusicLibraryAlbumListFragment(),
											bundle);
						} else { // 否则是其他乐库
							Bundle bundle = new Bundle();
							bundle.putString("type", "music_class");
							bundle.putSerializable("classifyInfo",
									thirdInfoList.get(position));
							((MusicLibraryActivity) getActivity())
									.intoAnotherFragment(
											new MusicLibraryAlbumListFragment(),
											bundle);
						}
					}
				});

	}

	/**
	 * resume时根据传过来的值和原有值是否相等（或是否首次进入）再做对应的加载和数据配置
	 */
	public void onResume() {
		super.onResume();
		info();
		Bundle bundle = getArguments();
		topCateGoryInfo = (TopCategoryInfo) bundle
				.getSerializable("topCategoryInfo");

		// Example: the first visit with isInstruments false loads the common lists, and a later
		// resume with the same argument skips reloading and keeps both lists and the selection.
		if (isInstruments != bundle.getBoolean("isInstruments") || isFirst) {
			isFirst = false;
			isInstruments = bundle.getBoolean("isInstruments");
			leftCurrentPosition = -1; // -1表示尚未选择
			if (isInstruments) { // 是器乐的话
				// A new adapter over the current instrumentList replaces the old one so the right
				// pane shows the instrument layout before the left list arrives.
				rightAdapter = new MusicLibrary_Fragment_Label_Second_Adapter(
						getActivity(), instrumentList);
				musiclibrary_fragment_second_rightlist.setAdapter(rightAdapter);
				loadInstrumentLeftList(); // 加载器乐左侧列表
			} else {
				rightMusicAdapter = new MusicLibrary_Fragment_Third_Adapter(
						getActivity(), thirdInfoList);
				musiclibrary_fragment_second_rightlist
						.setAdapter(rightMusicAdapter);
				loadCommonLeftList(); // 加载其他乐库左侧列表
			}
		}
	}

	/**
	 * 获得器乐左侧数据
	 */
	private void loadInstrumentLeftList() {
		// Only page and size are sent; the instrument left list has no parent category id.
		String[] params = { currentPage, pageSize };
		KukeManager.getInstrumentLeftList(getActivity(), params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (!object.isSuccess()) {
							// The error dialog appears only if no left row has been selected yet;
							// a failed refresh after a selection is silent.
							if (leftCurrentPosition == -1) {
								DialogUtils
										.info(getActivity(),
												getResources()
														.getString(
																R.string.internet_error),
												true);
							}
						} else {
							List<SecondCategoryInfo> thisList = (List<SecondCategoryInfo>) object
									.getObject();
							if (thisList != null && thisList.size() != 0) { // 返回数据不为空时显示内容
								infoList = thisList;
								leftAdapter.setData(infoList);
								leftAdapter.notifyDataSetChanged();
								// Preselects the first category and chains the right-list load for
								// it, so secondCategoryInfo must be set before that call.
								leftCurrentPosition = 0;
								leftAdapter.setCurrentSelect(0);
								secondCategoryInfo = infoList.get(0);
								loadInstrumentRightList(); // 加载器乐右侧列表
							} else if (thisList != null && thisList.size() == 0) {
								// An empty result clears the left list and loads no right list.
								infoList = thisList;
								leftAdapter.setData(infoList);
								leftAdapter.notifyDataSetChanged();
							} else {
								DialogUtils
										.info(getActivity(),
												getResources()
														.getString(
																R.string.internet_error),
												true);
							}
						}
					}
				});

	}

	/**
	 * 加载器乐右侧列表
	 */
	private void loadInstrumentRightList() {
		// Requires secondCategoryInfo to be set by a left click or the left-list callback.
		String[] params = {
				secondCategoryInfo.getId(),
				currentPage, pageSize
		};
		KukeManager.getInstrumentRightList(getActivity(), params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {
					@Override
					public void refereshView(ResultInfo object) {
						if (!object.isSuccess()) {
							DialogUtils
									.info(getActivity(),
											getResources().getString(
													R.string.internet_error),
											true);
						} else {
							Map<String, Object> resultMap = (Map<String, Object>) object
									.getObject();
							if (resultMap != null) {
								// The server's page values replace the shared paging fields.
								currentPage = (String) resultMap
										.get("currentPage");
								pageCount = (String) resultMap.get("pageCount");
								// The field is reassigned, so the right click handler indexes the
								// same list that setData gives the adapter.
								instrumentList = (List<InstrumentsInfo>) resultMap
										.get("instrumentsList");
								// The empty and non-empty cases both hand the list to the adapter,
								// so an empty result clears the right pane; a null list leaves it
								// unchanged.
								if (instrumentList != null
										&& instrumentList.size() != 0) {
									rightAdapter.setData(instrumentList);
									rightAdapter.notifyDataSetChanged();
								} else if (instrumentList != null
										&& instrumentList.size() == 0) {
									rightAdapter.setData(instrumentList);
									rightAdapter.notifyDataSetChanged();
								}
							} else {
								// A successful result with a null map is reported like a failed
								// request.
								DialogUtils
										.info(getActivity(),
												getResources().getString(
														R.string.internet_error),
												true);
							}
						}
					}
				});
	}

	/**
	 * 加载其他乐库右侧列表
	 */
	private void loadCommonRightList() {
		// Sends the selected second category id with the shared page values.
		String[] params = {
				secondCategoryInfo.getId(),
				currentPage, pageSize
		};
		KukeLoaderManager.MyAsyncLoaderCallBack callBack = new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (!object.isSuccess()) {
					DialogUtils
							.info(getActivity(),
									getResources().getString(
											R.string.internet_error), true);
				} else {
					List<ThirdCategoryInfo> thisList = (List<ThirdCategoryInfo>) object
							.getObject();
					if (thisList != null && thisList.size() != 0) {
						// The click handler reads thirdInfoList, so assigning it before setData
						// keeps the right-pane positions aligned.
						thirdInfoList = thisList; // 有数据
						rightMusicAdapter.setData(thirdInfoList);
						rightMusicAdapter.notifyDataSetChanged();
					} else if (thisList != null && thisList.size() == 0) {
						thirdInfoList = thisList; // 无数据
						rightMusicAdapter.setData(thirdInfoList);
						rightMusicAdapter.notifyDataSetChanged();
					} else {
						DialogUtils
								.info(getActivity(),
										getResources().getString(
												R.string.internet_error), true);
					}
				}

			}
		};
		KukeManager.getCategoryList(getActivity(), params, callBack);

	}

	/**
	 * 获得其他乐库列表数据
	 */
	private void loadCommonLeftList() {
		// Uses the top category read in onResume, so this runs only after the arguments are
		// parsed.
		String[] params = {
				topCateGoryInfo.getId(),
				currentPage, pageSize
		};
		KukeLoaderManager.MyAsyncLoaderCallBack callBack = new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (!object.isSuccess()) {
					DialogUtils
							.info(getActivity(),
									getResources().getString(
											R.string.internet_error), true);
				} else {
					List<SecondCategoryInfo> thisList = (List<SecondCategoryInfo>) object
							.getObject();
					if (thisList != null && thisList.size() != 0) {
						infoList = thisList; // 有数据
						leftAdapter.setData(infoList);
						leftAdapter.notifyDataSetChanged();
						// "历史录音" preselects index 0 and every other top category preselects index
						// 1, or index 0 when the list has a single entry.
						if (topCateGoryInfo.getClassName().equals("历史录音")) {
							leftCurrentPosition = 0;
							leftAdapter.setCurrentSelect(0);
							secondCategoryInfo = infoList.get(0);
						} else {
							int select = infoList.size() > 1 ? 1 : 0;
							leftCurrentPosition = select;
							leftAdapter.setCurrentSelect(select);
							secondCategoryInfo = infoList.get(select);
						}
						// Runs after secondCategoryInfo is set above, so the right list matches
						// the highlighted row.
						loadCommonRightList();
					} else if (thisList != null && thisList.size() == 0) {
						infoList = thisList; // 无数据
						leftAdapter.setData(infoList);
						leftAdapter.notifyDataSetChanged();
					} else {
						DialogUtils
								.info(getActivity(),
										getResources().getString(
												R.string.internet_error), true);
					}
				}

			}
		};

		// The callback fills the left pane, then the right pane through loadCommonRightList.
		KukeManager.getTwoCategory(getActivity(), params, callBack);

	}
}
