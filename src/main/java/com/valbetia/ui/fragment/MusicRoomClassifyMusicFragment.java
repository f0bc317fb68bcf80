/*
 * Shows the tracks of one favorite category, loaded page by page from the server, and lets the
 * user play one track or the whole list, or delete selected tracks. Each onResume clears the list,
 * resets the page to 1 and fetches again, and the list's load-more callback fetches later pages
 * into the same shared data list. Both play paths write into the playlist database, rebuild the
 * player's track list and play task, and then open PlayActivity. The host activity drives edit
 * mode through edit, save and cancel, and save removes the selected tracks from the server one
 * request at a time.
 */
package com.valbetia.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.DeleteItem;
import com.valbetia.data.FavoriteClassify;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.MyOrderInfo;
import com.valbetia.data.OrderInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.download.PlayListDBUtils;
import com.valbetia.mediaplayer.PlayerListHelper;
import com.valbetia.ui.activity.LoginActivity;
import com.valbetia.ui.activity.MusicRoomActivity;
import com.valbetia.ui.activity.OrderCreateActivity;
import com.valbetia.ui.activity.OrderPayActivity;
import com.valbetia.ui.activity.PlayActivity;
import com.valbetia.ui.adapter.MusicRoom_Music_Classify_Adapter;
import com.valbetia.ui.widget.MoreListView;
import com.valbetia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MusicRoomClassifyMusicFragment extends MusicRoomFragment {

	private MoreListView musicroom_music_fragment_list;
	private LinearLayout musicroom_music_fragment_playall;
	private MusicRoom_Music_Classify_Adapter classifyAdapter;
	private FavoriteClassify favoriteClassify;
	private List<MusicInfo> data = new ArrayList<MusicInfo>();
	private LinearLayout emptyText;
	private KukeLoaderManager getClassifyContent; //获取分类音乐
	/**
	 * Shared player helper taken from the application in onCreate; the play paths also reach the
	 * same helper through the application instance.
	 */
	public PlayerListHelper playHelper;
	private PlayListDBUtils pUtils = PlayListDBUtils.getInstance(getActivity());
	private KukeLoaderManager cancelCollect;
	/**
	 * Index of the next item to delete in the current selection; it moves forward only after the
	 * server confirms a delete.
	 */
	private int deletePosition = 0;
	/**
	 * Page number sent with the next fetch; it moves forward only when a fetch returns a full
	 * page.
	 */
	private int currentPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		playHelper = ValbeTiaApplication.getInstance().getPlayHelper();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.musicroom_music_fragment, null);
		init(view);
		addListener();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starting from an empty list on page 1 makes each resume reload from the start instead of
		// appending the same tracks again.
		data = new ArrayList<MusicInfo>();
		currentPage = 1;
		info();
	}

	@Override
	public void onStop() {
		super.onStop();
		data = null;
		data = new ArrayList<MusicInfo>();
		currentPage = 1;
	}

	private void init(View view) {
		musicroom_music_fragment_playall = (LinearLayout) view
				.findViewById(R.id.musicroom_music_fragment_playall);
		musicroom_music_fragment_list = (MoreListView) view
				.findViewById(R.id.musicroom_music_fragment_list);
		emptyText = (LinearLayout) view
				.findViewById(R.id.musicroom_music_fragment_empty_layout);

		classifyAdapter = new MusicRoom_Music_Classify_Adapter(getActivity());
		musicroom_music_fragment_list.setAdapter(classifyAdapter);

	}

	/**
	 * The fragment's arguments must hold a FavoriteClassify under "favoriteClassify"; nothing is
	 * fetched when its class id is null.
	 */
	private void info() {
		favoriteClassify = (FavoriteClassify) getArguments().getSerializable(
				"favoriteClassify");
		if (favoriteClassify.getClassId() != null) {
			getClassifyContent();
		}
	}

	private void addListener() {
		musicroom_music_fragment_list
				.setDataLoading(new MoreListView.DataLoading() {

					@Override
					public void loading() {
						getClassifyContent();
					}
				});

		musicroom_music_fragment_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Clicks do nothing in edit mode, and checkRegData must pass before
						// anything is played.
						if(!classifyAdapter.getIsEdit()) {
							if (checkRegData()) {
								Intent intent = new Intent(getActivity(), PlayActivity.class);
								ValbeTiaApplication.getInstance().setPlayResourceType(true);
								// Only the clicked track is added before the player's list is
								// reloaded from the database and played from index 0.
								pUtils.addOneMusic(data.get(position), null, true);
								playHelper.playType = PlayerListHelper.PLAY_TYPE.ALBUM;
								ValbeTiaApplication.getInstance().playHelper.trackList = pUtils
										.getMusicList();
								ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication
										.getInstance().playHelper.new AddAllPlayList(
										ValbeTiaApplication.getInstance());
								ValbeTiaApplication.getInstance().playHelper.addAllPlayList
										.SetPlayIndex(0, true);
								ValbeTiaApplication.getInstance().playHelper.addAllPlayList
										.execute();
								startActivity(intent);
							}
						}
					}
				});

		musicroom_music_fragment_playall
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!classifyAdapter.getIsEdit()) {
							// Checks run in order: login first, then play permission, then whether
							// the list is empty, so only the first failing check shows a dialog.
							if(!AuthTools.checkLogin()){
								showLoginDialog();
							}else if(!AuthTools.checkPlayStatus()) {
								showPlayStatusFailDialog(getResources().getString(R.string.play_status_fail));
							}else if (data.size() == 0) {
								DialogUtils.info(getActivity(), getResources()
										.getString(R.string.no_collect), false);
							} else {
								Intent intent = new Intent(getActivity(),
										PlayActivity.class);
								ValbeTiaApplication.getInstance()
										.setPlayResourceType(true);
								pUtils.addMusicList(data, null, true);
								playHelper.playType = PlayerListHelper.PLAY_TYPE.ALBUM;
								ValbeTiaApplication.getInstance().playHelper.trackList = pUtils
										.getMusicList();
								ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication
										.getInstance().playHelper.new AddAllPlayList(
										ValbeTiaApplication.getInstance());
								ValbeTiaApplication.getInstance().playHelper.addAllPlayList
										.SetPlayIndex(0, true);
								ValbeTiaApplication.getInstance().playHelper.addAllPlayList
										.execute();
								startActivity(intent);
							}
						}
					}
				});

	}

	/**
	 * An empty selection only commits the adapter's edit state; otherwise the delete chain starts
	 * from the first selected item.
	 */
	private void deleteMusic(List<DeleteItem> list) {
		if (list.size() == 0) {
			classifyAdapter.save();
		} else {
			deletePosition = 0;
			deleteOneMusic(list);
		}
	}

	/**
	 * Sends one delete request and starts the next one from the success callback, so requests run
	 * one after another. For three items, deletes run at indexes 0, 1 and 2, and after the third
	 * success deletePosition reaches 3, equals the size, and the adapter saves. A failure stops
	 * the chain at the failed item and shows an error, and the adapter is not saved.
	 */
	private void deleteOneMusic(final List<DeleteItem> list) {
		String[] params = { ValbeTiaApplication.getUserID(),
				((MusicInfo) list.get(deletePosition).getObj()).getId() };
		cancelCollect = KukeManager.getStateDelFavoritesRelation(getActivity(),
				params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object != null && object.isSuccess()) {
							deletePosition++;
							if (deletePosition == list.size()) {
								classifyAdapter.save();
							} else {
								deleteOneMusic(list);
							}
						} else {
							DialogUtils.info(getActivity(), getResources()
									.getString(R.string.internet_error), false);
						}
					}
				});
	}

	/**
	 * Sends the class id, the current page as a string, and "1000" as the third parameter, then
	 * appends the result to data.
	 */
	private void getClassifyContent() {
		String[] params = { favoriteClassify.getClassId(),
				new StringBuilder(String.valueOf(currentPage)).toString(),
				"1000" };
		getClassifyContent = KukeManager.getMusicClassifyDetail(getActivity(),
				params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						// The loading state is closed before the result is checked, so it ends on
						// failure as well as on success.
						musicroom_music_fragment_list.close();
						if (object != null && object.isSuccess()) {
							List<MusicInfo> temp = new ArrayList<MusicInfo>();
							temp = (List<MusicInfo>) object.getObject();
							// A result with fewer than 20 items is treated as the last page, so
							// the footer is hidden and the page stays the same. With exactly 20
							// items the page goes from 1 to 2 for the next load.
							if(temp.size() < 20) {
								musicroom_music_fragment_list.dismissFooterView();
							} else {
								currentPage++;
							}
							data.addAll(temp);
							classifyAdapter.setData(data);
							// An empty list also asks the host, cast to MusicRoomActivity, to
							// change its title, and hides the list and the play-all button.
							if (data.size() == 0) {
								((MusicRoomActivity)getActivity()).changeTitleView();
								emptyText.setVisibility(View.VISIBLE);
								musicroom_music_fragment_list
										.setVisibility(View.GONE);
								musicroom_music_fragment_playall
								.setVisibility(View.GONE);
							} else {
								emptyText.setVisibility(View.GONE);
								musicroom_music_fragment_list
										.setVisibility(View.VISIBLE);
								musicroom_music_fragment_playall
								.setVisibility(View.VISIBLE);
							}
						} else {
							DialogUtils.info(getActivity(), getResources()
									.getString(R.string.internet_error), false);
						}
					}
				});
	}
	
	/**
	 * Returns true only for a logged-in user whose user and organization registration dates are
	 * not both "OUTDATE"; in every other case it shows the login or renewal dialog and returns
	 * false.
	 */
	private boolean checkRegData(){
		if (AuthTools.checkLogin()){
			String userRegDate = AuthTools.GetUserRegDate();
			String orgRegDate = AuthTools.GetOrgRegDate();
			if ( userRegDate.equals("OUTDATE") && orgRegDate.equals("OUTDATE")  ){
				showRenewalDialog();
			}else{
				return true;
			}
		}else{
			showLoginDialog();
		}

		return false;
	}
	/**
	 * Each price button maps to a price string, a channel id from 1 to 4 and a channel name. An
	 * unmatched view id leaves the price empty and the channel id at 1.
	 */
	private void showRenewalDialog() {
		View.OnClickListener renewalListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String imagePath = "";
				String price = "";
				int timeType = 1;
				String channelName = "";
				switch (v.getId()) {
				case R.id.twele_month_price:
					price = getResources().getString(R.string.twele_month_price_num);
					timeType = 1;
					channelName = getResources().getString(R.string.channel_one);
					break;
				case R.id.six_month_price:
					price = getResources().getString(R.string.six_month_price_num);
					timeType = 2;
					channelName = getResources().getString(R.string.channel_two);
					break;
				case R.id.three_month_price:
					price = getResources().getString(R.string.three_month_price_num);
					timeType = 3;
					channelName = getResources().getString(R.string.channel_three);
					break;
				case R.id.monthly_price:
					price = getResources().getString(R.string.monthly_price_num);
					timeType = 4;
					channelName = getResources().getString(R.string.channel_four);
					break;
				}
				// The image name comes from the price with ".00" replaced by ".jpg", and the
				// stored price drops ".00"; a price ending in ".00" yields that number plus
				// ".jpg".
				imagePath = URLConstant.PAYMENTIMAGEPATH + price.replace(".00", ".jpg");
				MyOrderInfo info = new MyOrderInfo();
				OrderInfo orderinfo = new OrderInfo();
				orderinfo.setChannelId(timeType);
				orderinfo.setItemImage(imagePath);
				orderinfo.setItemUrl(imagePath);
				orderinfo.setItemName(channelName);
				orderinfo.setProImage(imagePath);
				orderinfo.setProPrice(price.replace(".00", ""));
				orderinfo.setId("6");

				List<OrderInfo> list = new ArrayList<OrderInfo>();
				list.add(orderinfo);
				info.setBillType(6);
				info.setInfos(list);
				intent.setClass(getActivity(), OrderCreateActivity.class);
				intent.putExtra("type", OrderPayActivity.RENEWAL);
				intent.putExtra("order", info);
				startActivity(intent);
			}
		};
		DialogUtils.showDialog(getActivity(), null, 1, false,
				renewalListener);
	}

	@Override
	public void showAddDialog(Map<Integer, FavoriteClassify> map) {

	}

	@Override
	public void save() {
		// Deletes whatever the adapter reports as selected.
		List<DeleteItem> list = classifyAdapter.getSelectData();
		deleteMusic(list);
	}

	@Override
	public void edit() {
		classifyAdapter.edit();
	}

	/**
	 * Walks the selection from last to first and puts each item back into data at its recorded
	 * position before the adapter leaves edit mode.
	 */
	@Override
	public void cancel() {
		List<DeleteItem> deleteList = classifyAdapter.getSelectData();
		for (int i = deleteList.size() - 1; i >= 0; i--) {
			data.add(deleteList.get(i).getPosition(), (MusicInfo) deleteList
					.get(i).getObj());
		}
		classifyAdapter.cancel();
	}

	@Override
	public void showDeleteDialog() {

	}
	
	public void showLoginDialog() {
		// The left button opens LoginActivity, and the right button has no action.
		DialogUtils.showDialog(getActivity(),
				getResources().getString(R.string.login_toast), DialogUtils.COMMON_TYPE_WITH_TWO_BTN,
				false, new DialogUtils.DialogOnClickListener() {

					@Override
					public void OnDialogLeftButtonClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								LoginActivity.class);
						startActivity(intent);
					}

					@Override
					public void OnDialogRightButtonClick(View v) {

					}
				});
	}
	
	private void showPlayStatusFailDialog(String info){
		DialogUtils.info(getActivity(), info, true);
	}

}
