/*
 * Lists the albums inside one favourite classify, taken from the "favoriteClassify" argument, in a
 * waterfall list paged 1000 at a time. Resume reloads page 1, and the widget's loading callback
 * fetches later pages into the shared data list. Saving removes the adapter's selected items from
 * the classify with one request after another, then reloads. Cancelling puts the selected items
 * back into data at their recorded positions before the adapter leaves edit mode.
 */
package com.valbetia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.DeleteItem;
import com.valbetia.data.FavoriteClassify;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.activity.MusicRoomActivity;
import com.valbetia.ui.adapter.MusicRoom_Album_Classify_Adapter;
import com.valbetia.ui.widget.WaterFallWidget;
import com.valbetia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 专辑分类
 */
public class MusicRoomClassifyAlbumFragment extends MusicRoomFragment{

	 private LinearLayout emptyText;
	private WaterFallWidget musicroom_album_fragment_list;
	private List<AlbumInfo> data=new ArrayList<AlbumInfo>();
	private MusicRoom_Album_Classify_Adapter adapter;
	/**
	 * Index into the delete list for the current chain; reset to 0 before each chain.
	 */
	private int deletePosition=0;
	private int currentPage=1;
	private FavoriteClassify favoriteClassify;
	private KukeLoaderManager getAlbumClassifyDetail;//专辑分类 列表
	private KukeLoaderManager getStateDelFavoritesRelation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.musicroom_album_fragment, null);
		init(root);
		addListener();
		return root;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		info();
	}
	
	private void init(View root) {
		musicroom_album_fragment_list = (WaterFallWidget) root.findViewById(R.id.musicroom_album_fragment_list);
		emptyText = (LinearLayout) root.findViewById(R.id.musicroom_album_fragment_empty_layout);
		adapter = new MusicRoom_Album_Classify_Adapter(getActivity());
		musicroom_album_fragment_list.setAdapter(adapter);
	}
	
	private void info() {
		currentPage=1;
		// The classify is read from the arguments on each resume; every later request uses its
		// class id.
		favoriteClassify= (FavoriteClassify) getArguments().getSerializable("favoriteClassify");
		getAlbumClassifyDetail();
	}

	private void addListener() {
		musicroom_album_fragment_list.setDataLoading(new WaterFallWidget.DataLoading() {
			@Override
			public void loading() {
				getAlbumClassifyDetail();
			}
		});
	}
	
	private void deleteAlbum(final List<DeleteItem> list) {
		// With nothing selected, only the adapter's save runs and no request is made.
		if (list.size() == 0) {
			adapter.save();
			return;
		} else {
			deletePosition = 0;
			deleteOneAlbum(list);
		}
	}

	private void deleteOneAlbum(final List<DeleteItem> list) {
		// Sends the user id and the favourite id of the item at deletePosition; that item's object
		// must be an AlbumInfo.
		String[] params = new String[] { ValbeTiaApplication.getUserID(),((AlbumInfo) list.get(deletePosition).getObj()).getFavoriteId() };
		getStateDelFavoritesRelation = KukeManager.getStateDelFavoritesRelation(getActivity(), params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo object) {
				if (object != null && object.isSuccess()) {
					deletePosition++;
					// Stops after list.size() successes, then reloads and lets the adapter finish
					// its save; a failure shows the network error and ends the chain.
					if (deletePosition == list.size()) {
						getAlbumClassifyDetail();
						adapter.save();
					} else {
						deleteOneAlbum(list);
					}
				}else{
					DialogUtils.info(getActivity(),getResources().getString(R.string.internet_error),false);
				}
			}
		});
	}

	// ---------------------------网络相关---------------------------------------
	/**
	 * 专辑分类列表
	 */
	private void getAlbumClassifyDetail() {
		String[] params = new String[] { favoriteClassify.getClassId(), currentPage+"",1000 + "" };
		getAlbumClassifyDetail = KukeManager.getAlbumClassifyDetail(getActivity(), params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (object != null && object.isSuccess()) {
					// albumList holds this response's items on both branches, so the page-size
					// check below looks only at the latest page.
					List<AlbumInfo> albumList=(List<AlbumInfo>) object.getObject();
					if(currentPage==1){
						data = new ArrayList<AlbumInfo>();
						data=(List<AlbumInfo>) object.getObject();
					}else{
						albumList = new ArrayList<AlbumInfo>();
						albumList=(List<AlbumInfo>) object.getObject();
						data.addAll(albumList);
					}
					// Fewer than 1000 items ends paging by hiding the footer; a full page moves
					// currentPage on for the next load.
					if (albumList.size()<1000) {
						musicroom_album_fragment_list.dismissFooterView();
					} else {
						currentPage++;
					}
					adapter.setData(data);
					if(data.size()==0){
						((MusicRoomActivity) getActivity()).changeTitleView();
						emptyText.setVisibility(View.VISIBLE);
						musicroom_album_fragment_list.setVisibility(View.GONE);
					}else{
						emptyText.setVisibility(View.GONE);
						musicroom_album_fragment_list.setVisibility(View.VISIBLE);
					}
				}else{
					DialogUtils.info(getActivity(),getResources().getString(R.string.internet_error),false);
				}
			}
		});
	}

	@Override
	public void save() {
		List<DeleteItem> speciallectureMap = adapter.getSelectData();
		deleteAlbum(speciallectureMap);
	}

	@Override
	public void edit() {
		adapter.edit();
	}

	@Override
	public void cancel() {
		List<DeleteItem> selectMap = adapter.getSelectData();
		// Walks the selection from last to first, inserting each album into data at the position
		// its DeleteItem recorded.
		for (int i = selectMap.size() - 1; i >= 0; i--) {
			data.add(selectMap.get(i).getPosition(), (AlbumInfo) selectMap.get(i).getObj());
		}
		adapter.cancel();
	}

	
	/**
	 * Has no action in this fragment; removal runs through save instead.
	 */
	@Override
	public void showDeleteDialog() {

	}

	@Override
	public void showAddDialog(Map<Integer, FavoriteClassify> map) {
		// Hands the map straight to the adapter; no request is made.
		adapter.showAddDialog(map);
	}
	
}
