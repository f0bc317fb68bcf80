/*
 * Shows the top level of the music library as a grid of categories and sends a tapped cell to the
 * matching screen of the host MusicLibraryActivity. onCreate builds the backing list and its
 * adapter before any view exists. onCreateView then finds the grid, creates the request object and
 * paging values, binds the adapter, starts the top-category request and sets the click handler.
 * The request's callback rebuilds infoList, and the click listener indexes that same field, so
 * cell positions follow the order the callback builds: a fixed new-album entry first, then the
 * server's categories.
 */
package com.valbetia.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.business.MusicLibraryRequest;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.ThirdCategoryInfo;
import com.valbetia.data.TopCategoryInfo;
import com.valbetia.ui.activity.MusicLibraryActivity;
import com.valbetia.ui.adapter.MusicLibrary_Fragment_First_Adapter;
import com.valbetia.utils.DialogUtils;
import com.kuke.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MusicLibraryFirstFragment.java
 * @Description: 音乐库第一级页面
 * 
 */
public class MusicLibraryFirstFragment extends Fragment {
	/**
	 * Cast from getActivity() in init(View), and every navigation from a tapped cell goes through
	 * it, so this fragment must be hosted by a MusicLibraryActivity or the cast throws
	 * ClassCastException.
	 */
	private MusicLibraryActivity activity;
	private MusicLibrary_Fragment_First_Adapter musicLibraryAdapter;
	private GridView musiclibrary_fragment_first_gridview; // 音乐库第一级页面Gridview
	private MusicLibraryRequest agent; // 音乐库信息请求连接类
	private List<TopCategoryInfo> infoList; // 第一级分类信息的List
	/**
	 * Class-type strings compared with TopCategoryInfo.getClassType() in the click listener.
	 * NEWALBUM is also given to the entry this fragment adds itself.
	 */
	private final String MUSIC_CLASS = "music_class"; // 音乐分类
	private final String SPOKENWORD = "spokenWord"; // 有声读物
	private final String MUSICIAN = "musician"; // 音乐人
	private final String LABEL = "label"; // 唱片公司
	private final String INSTRUMENTS = "instruments"; // 乐器演奏
	private final String NEWALBUM = "new_album"; // 最新专辑
	/**
	 * Sent as request parameters and set only in init() to "1" and "20", so only the first page of
	 * top categories is ever requested here.
	 */
	private String currentPage; // 当前页面
	private String pageSize; // 每页大小

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		infoList = new ArrayList<TopCategoryInfo>();
		musicLibraryAdapter = new MusicLibrary_Fragment_First_Adapter(
				getActivity(), infoList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.musiclibrary_fragment_first,
				null);
		// Order matters: init(View) must find the grid before info() binds the adapter and
		// addListener() sets the click handler, and init() must set currentPage and pageSize
		// before setupView() copies them into the request array.
		init(view);
		init();
		info();
		setupView();
		addListener();
		return view;
	}

	/**
	 * @Method: init
	 * @Description: 初始化方法
	 */
	private void init() {
		agent = new MusicLibraryRequest(ValbeTiaApplication.getInstance());
		currentPage = "1";
		pageSize = "20";

	}

	/**
	 * @Method: init
	 * @Description: 初始化方法
	 * @param: view
	 */
	private void init(View view) {
		musiclibrary_fragment_first_gridview = (GridView) view
				.findViewById(R.id.musiclibrary_fragment_first_gridview);
		activity = (MusicLibraryActivity) getActivity();
	}

	/**
	 * @Method: setupView
	 * @Description: 布置信息
	 */
	private void setupView() {
		// Page first, then size, so this is {"1", "20"} when sent.
		String[] paramsArray = new String[] { currentPage, pageSize };

		KukeLoaderManager.MyAsyncLoaderCallBack callBack = new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				// The cast happens before the success check, but on a failed result the list is
				// never read.
				List<TopCategoryInfo> result = (List<TopCategoryInfo>) object
						.getObject();
				if (!object.isSuccess()) {
					DialogUtils.info(activity,
							getResources()
									.getString(R.string.internet_error), false);
				} else if (result != null && result.size() != 0) {
					// Cleared in place so the adapter keeps the same list object. The new-album
					// entry goes in at index 0, so with three server categories the grid shows
					// four cells and server item k sits at position k+1.
					infoList.clear();
					TopCategoryInfo topInfo = new TopCategoryInfo();
					topInfo.setClassName(getActivity().getString(
							R.string.new_album));
					topInfo.setClassType(NEWALBUM);
					// Fixed id copied into the ThirdCategoryInfo that is built when this cell is
					// tapped.
					topInfo.setId("7099B6D0E74111E4BD3DE1950B4D9014");
					infoList.add(topInfo);
					infoList.addAll(result);
					musicLibraryAdapter.setData(infoList);
					musicLibraryAdapter.notifyDataSetChanged();
				} else if (result != null && result.size() == 0) {
					// An empty response makes the field point at the returned empty list and hands
					// it to the adapter, so the grid is emptied with no added new-album cell.
					infoList = result;
					musicLibraryAdapter.setData(infoList);
					musicLibraryAdapter.notifyDataSetChanged();
				} else {
					DialogUtils.info(activity,
							getResources()
									.getString(R.string.internet_error), false);
				}
			}
		};
		KukeManager.getTopCategory(getActivity(), paramsArray, callBack);
	}

	/**
	 * @Method: info
	 * @Description: 填充信息
	 */
	private void info() {
		musiclibrary_fragment_first_gridview.setAdapter(musicLibraryAdapter);
	}

	/**
	 * @Method: addListener
	 * @Description: 添加监听器
	 */
	private void addListener() {
		musiclibrary_fragment_first_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Indexes infoList directly, which relies on the adapter showing the list
						// in the same order.
						TopCategoryInfo classifyInfo = infoList.get(position);
						// Positions 1 and 4 skip the class-type dispatch and always go to
						// intoInstruments with the tapped entry. Because the new-album cell sits
						// at 0, these are the server's first and fourth categories.
						if (position != 1 && position != 4) {
							// Every other cell dispatches on its class type, and a type matching
							// none of the constants does nothing.
							if (classifyInfo.getClassType().equals(MUSIC_CLASS)) {
								activity.intoSecond(classifyInfo); // 进入二级页面
							} else if (classifyInfo.getClassType().equals(
									MUSICIAN)) {
								activity.intoMusician();
							} else if (classifyInfo.getClassType().equals(LABEL)) {
								activity.intoLabel();
							} else if (classifyInfo.getClassType().equals(
									INSTRUMENTS)) {
								Log.e("Instruments", "true");
								activity.intoInstruments(position, classifyInfo);
							} else if (classifyInfo.getClassType().equals(
									SPOKENWORD)) {
								activity.intoSpoken(infoList.get(position));
							} else if (classifyInfo.getClassType().equals(
									NEWALBUM)) {
								// The new-album cell has no second level, so a ThirdCategoryInfo
								// is built from its id and name. It is passed under "classifyInfo"
								// with type MUSIC_CLASS, the same keys the third-level music-class
								// list uses when it opens MusicLibraryAlbumListFragment.
								ThirdCategoryInfo third = new ThirdCategoryInfo();
								third.setId(classifyInfo.getId());
								third.setClassName(classifyInfo.getClassName());
								third.setImgPath("newAlbumPath");
								Bundle bundle = new Bundle();
								bundle.putString("type", MUSIC_CLASS);
								bundle.putSerializable("classifyInfo", third);
								activity.intoAnotherFragment(
										new MusicLibraryAlbumListFragment(),
										bundle);
							}
						} else {
							activity.intoInstruments(position, classifyInfo);
						}
					}
				});
	}

}
