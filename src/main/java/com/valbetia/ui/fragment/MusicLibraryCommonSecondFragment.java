/*
 * Shows the second-level categories of a top-level category in a grid and sends each tap to the
 * right next screen. onCreate builds the adapter over an empty list, and onCreateView binds the
 * views, reads topCategoryInfo from the arguments and attaches the adapter and click listener.
 * onResume counts resumes in isFirstLoad so the category request runs only on the first one, and
 * the callback replaces infoList and hands it to the adapter. Taps read infoList and navigate
 * through MusicLibraryActivity.
 */
package com.valbetia.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.business.MusicLibraryRequest;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.SecondCategoryInfo;
import com.valbetia.data.ThirdCategoryInfo;
import com.valbetia.data.TopCategoryInfo;
import com.valbetia.ui.activity.MusicLibraryActivity;
import com.valbetia.ui.adapter.MusicLibrary_Fragment_Common_Second_Adapter;
import com.valbetia.ui.widget.PullToRefreshListView;
import com.valbetia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级列表
 */
public class MusicLibraryCommonSecondFragment extends Fragment implements PullToRefreshListView.DataLoading{
	private PullToRefreshListView musiclibrary_fragment_common_second_list;
	private GridView musiclibrary_fragment_common_second_gridview;
	/**
	 * Replaced by each response list, so the click handler always indexes the list the adapter was
	 * last given.
	 */
	private List<SecondCategoryInfo>infoList;
    private MusicLibrary_Fragment_Common_Second_Adapter commonAdapter;
    private TopCategoryInfo topCategoryInfo = new TopCategoryInfo();
    private MusicLibraryRequest agent;
    /**防止第一次页面加载时读取两次数据*/
	private int isFirstLoad;
	/**是否有加载动画*/
	private boolean hasFooterView;
	/**页数*/
	private String currentPage = "1";
	private String pageSize = "20";
	/**总页数*/
	private String pageCount;
	private MusicLibraryActivity activity;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts at -1 so the first onResume brings it to 0 and loads. Later resumes reach 1 or
		// more and keep the list the adapter already holds.
		isFirstLoad = -1;
		hasFooterView = true;
		agent = new MusicLibraryRequest(this.getActivity());
		infoList = new ArrayList<SecondCategoryInfo>();
		// Created here, before any view exists, so the same adapter and its data last across later
		// onCreateView calls on this instance.
		commonAdapter = new MusicLibrary_Fragment_Common_Second_Adapter(getActivity(), infoList, true);
		infoList.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.musiclibrary_fragment_common_second, null);
		init(view);
		info();
		addListener();
		return view;
	}
	
	/***
	 * 初始化
	 * @方法名称 init
	 * @返回类型 void
	 */
	private void init(View view) {
		activity = (MusicLibraryActivity) this.getActivity();
		musiclibrary_fragment_common_second_list = (PullToRefreshListView) view.findViewById(R.id.musiclibrary_fragment_common_second);
		musiclibrary_fragment_common_second_gridview = (GridView) view.findViewById(R.id.musiclibrary_fragment_common_second_gridview);
		topCategoryInfo = (TopCategoryInfo) getArguments().getSerializable("topCategoryInfo");
		// The grid gets no bottom padding for one specific class name, and 5 pixels of bottom
		// padding for every other.
		if(topCategoryInfo.getClassName().equals("有声读物")){
			musiclibrary_fragment_common_second_gridview.setPadding(0, 0, 0, 0);
		}else {
			musiclibrary_fragment_common_second_gridview.setPadding(0, 0, 0, 5);
		}
	}


	/***
	 * 数据初始化
	 * @方法名称 info
	 * @返回类型 void
	 */
	private void info() {
		musiclibrary_fragment_common_second_gridview.setAdapter(commonAdapter);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		isFirstLoad ++;
		// The argument is read again on each resume, so the request below uses whatever
		// "topCategoryInfo" the bundle holds at that time.
		topCategoryInfo = (TopCategoryInfo) getArguments().getSerializable("topCategoryInfo");
		if (isFirstLoad < 1) {
			loadSecondFragmentData();
		}
		if(!hasFooterView){
			musiclibrary_fragment_common_second_list.dismissFooterView();
		}
	}

	/***
	 * 事件监听
	 * @方法名称 addListener
	 * @返回类型 void
	 */
	private void addListener() {
		musiclibrary_fragment_common_second_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// A tap at the position equal to infoList.size() is ignored; every other position
				// indexes into infoList.
				if(position != infoList.size()){
					SecondCategoryInfo info = infoList.get(position);
					// One fixed category id goes to the letter-filtered album fragment. The
					// ThirdCategoryInfo is built from the second-level fields and put under
					// "classifyInfo", the key that fragment's info() reads.
					if(info.getId().equals("8568C140759711DEB59685D4156CD694")){
						ThirdCategoryInfo thirdCategoryInfo = new ThirdCategoryInfo();
						thirdCategoryInfo.setId(info.getId());
						thirdCategoryInfo.setClassName(info.getClassName());
						thirdCategoryInfo.setImgPath(info.getImage());
						Bundle bundle = new Bundle();
						bundle.putString("type", "music_class");
						bundle.putSerializable("classifyInfo", thirdCategoryInfo);
						activity.intoAnotherFragment(new MusicLibraryAlbumListSpecialFragment(), bundle);
					}else {
						// A subCount of "0" means no child categories, so the plain album list
						// opens; any other count goes to the third level through intoThird.
						if(info.getSubCount().equals("0")){
							ThirdCategoryInfo thirdCategoryInfo = new ThirdCategoryInfo();
							thirdCategoryInfo.setId(info.getId());
							thirdCategoryInfo.setClassName(info.getClassName());
							thirdCategoryInfo.setImgPath(info.getImage());
							Bundle bundle = new Bundle();
							bundle.putString("type", "music_class");
							bundle.putSerializable("classifyInfo", thirdCategoryInfo);
							activity.intoAnotherFragment(new MusicLibraryAlbumListFragment(), bundle);
						}else {
							activity.intoThird(info);
						}
					}
				}
			}
		});
	}
	
	/***
	 * 加载二级界面数据
	 * @方法名称 loadSecondFragmentData
	 * @返回类型 void
	 */
	private void loadSecondFragmentData() {
		// Parameters are top category id, page number and a page size of "1000" rather than
		// pageSize's "20", so one request asks for up to 1000 categories.
		String[] params = new String[3];
		params[0] = topCategoryInfo.getId();
		params[1] = currentPage;
		params[2] = "1000";
		KukeLoaderManager.MyAsyncLoaderCallBack callBack = new KukeLoaderManager.MyAsyncLoaderCallBack() {
				
				@Override
				public void refereshView(ResultInfo object) {
					if (!object.isSuccess()) {
						// 请求失败时发出提示
						DialogUtils.info(getActivity(),
								getResources().getString(R.string.internet_error),
								true);
					} else {
						@SuppressWarnings("unchecked")
						List<SecondCategoryInfo> result = (List<SecondCategoryInfo>) object
								.getObject();
						// An empty list is applied just like a full one, which clears the grid;
						// only a null result shows the network error.
						if(result != null && result.size() != 0){
							infoList = result;
							commonAdapter.setData(infoList);
							commonAdapter.notifyDataSetChanged();
						}else if(result != null && result.size() == 0){
							infoList = result;
							commonAdapter.setData(infoList);
							commonAdapter.notifyDataSetChanged();
						}else {
							DialogUtils.info(getActivity(),getResources().getString(R.string.internet_error),true);
						}
					}

				}
			};
			KukeManager.getTwoCategory(this.getActivity(), params, callBack);
	}
	
	@Override
	public void loading() {
		// Converts currentPage to an int and back without changing it and sends no request, so a
		// load-more call leaves the grid as it is.
		int mCurrentPage = Integer.valueOf(currentPage);
		currentPage = String.valueOf(mCurrentPage);
	}

}
