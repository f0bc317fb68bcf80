/*
 * Shows the user's favourite albums in a waterfall list and runs bulk actions on the adapter's
 * current selection. Each resume reloads from page 1, and the widget's loading callback asks for
 * further 1000-item pages. Responses replace or extend the shared data list and switch between the
 * list and the empty layout. Deleting, and adding albums to classifies, are chains of network
 * calls: each success callback starts the next request using a shared position counter, and the
 * last one reloads or hands back to the adapter's dialog.
 */
package com.valbetia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.FavoriteClassify;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.activity.MusicRoomActivity;
import com.valbetia.ui.adapter.MusicRoom_Album_Fragment_Adapter;
import com.valbetia.ui.widget.WaterFallWidget;
import com.valbetia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 专辑
 */
public class MusicRoomAlbumFragment extends MusicRoomFragment{

	 private LinearLayout emptyText;
	private WaterFallWidget musicroom_album_fragment_list;
	private List<AlbumInfo> data=new ArrayList<AlbumInfo>();
	private MusicRoom_Album_Fragment_Adapter adapter;
	/**
	 * Index into the selected-key snapshot for the delete chain; reset to 0 before each chain and
	 * advanced only after a successful response.
	 */
	private int deletePosition = 0;//删除 listview item position
	private KukeLoaderManager getFavoriteAlbumList;//专辑列表
	/**
	 * Next page to request; reset to 1 on resume and advanced only when a full page of 1000 came
	 * back.
	 */
	private int currentPage=1;
	private KukeLoaderManager cancelFavorite;//取消收藏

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
		// Reloading here means returning to the screen always starts again from page 1 and
		// replaces the list.
		info();
	}
	
	private void init(View root) {
		musicroom_album_fragment_list = (WaterFallWidget) root.findViewById(R.id.musicroom_album_fragment_list);
		emptyText = (LinearLayout) root.findViewById(R.id.musicroom_album_fragment_empty_layout);
		adapter = new MusicRoom_Album_Fragment_Adapter(getActivity());
		musicroom_album_fragment_list.setAdapter(adapter);
	}
	
	private void info() {

		currentPage=1;
		getFavoriteAlbumList();
	}

	private void addListener() {
		// The widget calls this when it wants more items; the request uses whatever currentPage
		// the last response left.
		musicroom_album_fragment_list.setDataLoading(new WaterFallWidget.DataLoading() {
			@Override
			public void loading() {
				getFavoriteAlbumList();
			}
		});
	}

	private void deleteAlbum(final Map<Integer,AlbumInfo> map) {
		// With nothing selected no request is made; the adapter's dialog method is called
		// directly.
		if (map.size() == 0) {
			adapter.showDeleteDialog();
			return;
		} else {
			deletePosition = 0;
			// The keys are copied to an array once, so every step of the chain reads the same
			// order by index.
			final Object[] array = map.keySet().toArray();
			deleteOneMusic(map, array);
		}
	}
	
	private void deleteOneMusic(final Map<Integer, AlbumInfo> map, final Object[] array) {
		// Arguments are a fixed "1", the user id, the item code of the album at deletePosition,
		// and an empty string.
		String[] params = new String[] { "1", ValbeTiaApplication.getUserID(),map.get(array[deletePosition]).getItemCode(), "" };
		cancelFavorite = KukeManager.cancelFavorite(getActivity(), params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo object) {
				if (object != null && object.isSuccess()) {
					deletePosition++;
					// The chain ends when the counter reaches the map size: with 3 selected, the
					// third success makes it 3, so the list is reloaded and the adapter's dialog
					// is called; before that the next album is sent.
					if (deletePosition == map.size()) {
						getFavoriteAlbumList();
						adapter.showDeleteDialog();
					} else {
						deleteOneMusic(map, array);
					}
				}else{
					// A failed step shows the network error and ends the chain, so albums after it
					// get no request.
					DialogUtils.info(getActivity(),getResources().getString(R.string.internet_error),false);
				}
			}
		});
	}

	// ---------------------------网络相关---------------------------------------
	/**
	 * 专辑收藏夹列表
	 */
	private void getFavoriteAlbumList() {
		// Arguments are user id, page number and a page size of 1000.
		String[] params = new String[] { ValbeTiaApplication.getUserID(),currentPage+"",1000 + "" };
		getFavoriteAlbumList = KukeManager.getFavoriteAlbumList(getActivity(), params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (object != null && object.isSuccess()) {
					List<AlbumInfo> albumList=new ArrayList<AlbumInfo>();
					// Page 1 replaces data with the returned list; later pages append to it.
					if(currentPage==1){
						data = new ArrayList<AlbumInfo>();
						albumList=(List<AlbumInfo>) object.getObject();
						data=albumList;
					}else{
						albumList = new ArrayList<AlbumInfo>();
						albumList=(List<AlbumInfo>) object.getObject();
						data.addAll(albumList);
					}
					// A short page is the last one: 1000 items then 300 leaves currentPage at 2
					// after the first call and hides the footer after the second.
					if (albumList.size()<1000) {
						musicroom_album_fragment_list.dismissFooterView();
					} else {
						currentPage++;
					}
					adapter.setData(data);
					// An empty result also asks the host activity to change its title view; the
					// cast expects a MusicRoomActivity host.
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
	
	/**
	 * Index into the classify-key snapshot for the add chain; addToClassify resets it before each
	 * chain.
	 */
	private int addPosition=0;//加入收藏夹 listview item position
	private KukeLoaderManager appendFavoritesRelation;//专辑加入收藏夹
	/**
	 * 加入收藏夹
	 */
	private void addToClassify(Map<Integer, AlbumInfo> albumMap,
			Map<Integer, FavoriteClassify> map) {
		// An empty album selection sends nothing here; showAddDialog handles that case before
		// calling this.
		if (albumMap.size() != 0) {
			// 专辑收藏ids
			Object[] array = albumMap.keySet().toArray();
			String favoriteIds = "";
			// 专辑ids
			String sourceIds = "";
			// Builds two comma-joined strings in the same key order: albums with favourite ids 7
			// and 9 and item codes a and b give "7,9" and "a,b", with no comma after the last
			// entry.
			for (int i = 0, size = array.length; i < size; i++) {
				if (i == size - 1) {
					favoriteIds = favoriteIds
							+ albumMap.get(array[i]).getFavoriteId();
					sourceIds = sourceIds
							+ albumMap.get(array[i]).getItemCode();
				} else {
					favoriteIds = favoriteIds
							+ albumMap.get(array[i]).getFavoriteId() + ",";
					sourceIds = sourceIds + albumMap.get(array[i]).getItemCode()
							+ ",";
				}
			}
			final Object[] array2 = map.keySet().toArray();
			addPosition = 0;
			addToOneClassify(favoriteIds, sourceIds,map,array2);
		}
	}

	private void addToOneClassify(final String favoriteIds,
			final String sourceIds,final Map<Integer, FavoriteClassify> map,final Object[] array) {
		// Every request carries all selected albums for one classify, so N chosen classifies mean
		// N calls made one after another.
		String[] params = new String[] { favoriteIds,
				map.get(array[addPosition]).getClassId(), sourceIds, ValbeTiaApplication.getUserID() };
		appendFavoritesRelation = KukeManager.appendFavoritesRelation(getActivity(),params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
					@Override
					public void refereshView(ResultInfo object) {
						if (object != null && object.isSuccess()) {
							// Moves on while classifies remain; after the last success a toast is
							// shown and the classify map goes to the adapter. A failure shows the
							// network error and stops.
							if (addPosition < array.length-1) {
								addPosition++;
								addToOneClassify(favoriteIds, sourceIds,
										map,array);
							} else {
								Toast.makeText(
										getActivity(),
										getResources()
												.getString(
														R.string.musicroom_addtoclassify_toast),
										Toast.LENGTH_SHORT).show();
								adapter.showAddDialog(map);
							}
						}else{
							DialogUtils.info(getActivity(),getResources().getString(R.string.internet_error),false);
						}
					}
				});
	}

	@Override
	public void save() {
		adapter.save();
	}

	@Override
	public void edit() {
		adapter.edit();
	}

	@Override
	public void cancel() {
		adapter.cancel();
	}

	@Override
	public void showDeleteDialog() {
		// The delete action works on whatever the adapter currently has selected.
		Map<Integer, AlbumInfo> speciallectureMap = adapter.getSelectData();
		deleteAlbum(speciallectureMap);
	}

	@Override
	public void showAddDialog(Map<Integer, FavoriteClassify> map) {
		// With no classify chosen, or no album selected, the adapter gets null and nothing is
		// sent.
		if (map == null || map.size() == 0) {
			adapter.showAddDialog(null);
		} else {
			Map<Integer, AlbumInfo> mediaMap = adapter.getSelectData();
			if (mediaMap.size() == 0) {
				adapter.showAddDialog(null);
			} else {
				addToClassify(mediaMap,map);
			}
		}
	}
}
