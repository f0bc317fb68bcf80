/*
 * Lists the user's favourite tracks, fetched again from the server on every resume, and lets the
 * user play one track or all of them, remove selected tracks from favourites, or add selected
 * tracks to other classifies. Playback writes tracks through PlayListDBUtils, reads the stored
 * list back into the application's PlayerListHelper, starts an AddAllPlayList task and opens
 * PlayActivity. Deleting and classifying run as chains of async requests, one per selected key,
 * where each success callback sends the next request using a position field, so one chain of each
 * kind should run at a time. Edit mode and row selection live in the adapter; the parent
 * fragment's hooks are forwarded to it.
 */
package com.valbetia.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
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
import com.valbetia.ui.adapter.MusicRoom_Music_Fragment_Adapter;
import com.valbetia.ui.widget.MoreListView;
import com.valbetia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Overrides the MusicRoomFragment hooks save, edit, cancel, showDeleteDialog and showAddDialog,
 * mostly by delegating to the adapter.
 */
public class MusicRoomMusicFragment extends MusicRoomFragment {

	private MoreListView musicroom_music_fragment_list;
	private LinearLayout musicroom_music_fragment_playall;
	private MusicRoom_Music_Fragment_Adapter adapter;
	/**
	 * Replaced by the server's list on each successful load and handed to the adapter as the same
	 * reference, so click positions index the rows shown.
	 */
	private List<MusicInfo> data = new ArrayList<MusicInfo>();
	private FavoriteClassify favoriteClassify;
	private KukeLoaderManager getFavoriteMusicList;
	private KukeLoaderManager cancelFavorite;
	private KukeLoaderManager appendFavoritesRelation;

	/**
	 * Index into the key array of the delete chain in flight; reset to 0 before each chain starts.
	 */
	private int deletePosition;
	/**
	 * Index into the classify key array of the add chain in flight; reset to 0 in addToClassify.
	 */
	private int addPosition;
	/**
	 * Sent as the page number of the favourites request; info resets it to 1 before every load.
	 */
	private int currentPage;
	public PlayerListHelper playHelper;

	/**
	 * Obtained when the fragment object is constructed; the play handlers write tracks through it
	 * and read the resulting list back.
	 */
	private PlayListDBUtils pUtils = PlayListDBUtils.getInstance(getActivity());
	private LinearLayout emptyText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		deletePosition = 0;
		currentPage = 1;
		playHelper = ValbeTiaApplication.getInstance().getPlayHelper();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null parent, so the layout's root parameters are not resolved against
		// container.
		View view = inflater.inflate(R.layout.musicroom_music_fragment, null);
		// init must run before addListener, because the listeners are attached to views that init
		// looks up.
		init(view);
		addListener();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here refreshes the list whenever the fragment returns to the foreground, for
		// example after PlayActivity or LoginActivity closes.
		info();
	}

	private void init(View view) {

		musicroom_music_fragment_playall = (LinearLayout) view
				.findViewById(R.id.musicroom_music_fragment_playall);
		musicroom_music_fragment_list = (MoreListView) view
				.findViewById(R.id.musicroom_music_fragment_list);
		emptyText = (LinearLayout) view
				.findViewById(R.id.musicroom_music_fragment_empty_layout);

		adapter = new MusicRoom_Music_Fragment_Adapter(getActivity());
		musicroom_music_fragment_list.setAdapter(adapter);
	}

	private void info() {
		currentPage = 1;
		// Requires the fragment to have been given an arguments bundle; getArguments() returning
		// null would throw here.
		favoriteClassify = (FavoriteClassify) getArguments().getSerializable(
				"favoriteClassify");
		getFavoriteMusicList();
	}

	private void addListener() {
		musicroom_music_fragment_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Taps do nothing while the adapter is in edit mode.
						if (!adapter.getIsEdit()) {

							// Login is checked before play status; playback starts only when both
							// checks pass, otherwise the matching dialog is shown.
							if (!AuthTools.checkLogin()) {
								showLoginDialog();
							} else if (!AuthTools.checkPlayStatus()) {
								showPlayStatusFailDialog(getResources()
										.getString(R.string.play_status_fail));
							} else {
								Intent intent = new Intent(getActivity(),
										PlayActivity.class);
								ValbeTiaApplication.getInstance()
										.setPlayResourceType(true);
								// Only the tapped track is added here; the play-all handler below
								// adds the whole list instead.
								pUtils.addOneMusic(data.get(position), null,
										true);
								// Order matters: the play type is set and trackList is read from
								// pUtils before a new AddAllPlayList is built, given start index 0
								// (the first entry of trackList) and executed.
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
								MusicRoomMusicFragment.this.startActivity(intent);

							}

						}

					}
				});

		musicroom_music_fragment_playall
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!adapter.getIsEdit()) {
							if (!AuthTools.checkLogin()) {
								showLoginDialog();
							} else if (!AuthTools.checkPlayStatus()) {
								showPlayStatusFailDialog(getResources()
										.getString(R.string.play_status_fail));
							} else if (data.size() == 0) {
								DialogUtils.info(
										getActivity(),
										getResources().getString(
												R.string.no_collect), false);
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
								MusicRoomMusicFragment.this.startActivity(intent);

							}

						}

					}
				});

	}

	/**
	 * With nothing selected no request is sent and control returns to the adapter's
	 * showDeleteDialog; otherwise the keys are copied to an array so the chain can walk them by
	 * index.
	 */
	private void deleteMusic(final Map<Integer, MusicInfo> map) {
		if (map.size() == 0) {
			adapter.showDeleteDialog();
		} else {
			deletePosition = 0;
			final Object[] key = map.keySet().toArray();
			deleteOneMusic(map, key);
		}

	}

	private void deleteOneMusic(final Map<Integer, MusicInfo> map,
			final Object[] key) {

		// Each request cancels the track at key[deletePosition], identified by its lCode.
		String[] cancelFavoriteParams = { "2", ValbeTiaApplication.getUserID(),
				map.get(key[deletePosition]).getlCode(), "" };
		cancelFavorite = KukeManager.cancelFavorite(getActivity(),
				cancelFavoriteParams, new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						// With 3 selected tracks, requests go out for keys 0, 1 and 2; after the
						// third success deletePosition is 3, equal to map.size(), so the list is
						// reloaded and the adapter's showDeleteDialog is called. A failure stops
						// the chain, leaving any earlier removals done and the list not reloaded.
						if (object != null && object.isSuccess()) {
							deletePosition++;
							if (deletePosition == map.size()) {
								getFavoriteMusicList();
								adapter.showDeleteDialog();
							} else {
								deleteOneMusic(map, key);
							}
						} else {
							DialogUtils
									.info(getActivity(),
											getResources()
													.getString(
															R.string.internet_error),
											false);
						}

					}

				});

	}

	private void getFavoriteMusicList() {

		// Parameters are user ID, page and a page size of 1000, e.g. {userId, "1", "1000"} after
		// info() resets the page.
		String[] getFavoriteMusicListParams = {
				ValbeTiaApplication.getUserID(),
				currentPage + "",
				1000+""};

		getFavoriteMusicList = KukeManager.getFavoriteMusicList(getActivity(),
				getFavoriteMusicListParams, new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object != null && object.isSuccess()) {
							data = new ArrayList<MusicInfo>();
							// The result payload is cast unchecked to List<MusicInfo>, so a
							// different payload type fails later when elements are read.
							data = (List<MusicInfo>) object.getObject();
							musicroom_music_fragment_list
									.dismissFooterView();
							adapter.setData(data);
							// When empty, the host is cast to MusicRoomActivity, so this fragment
							// must be hosted by that activity, and the empty layout replaces the
							// list and play-all button.
							if (data.size() == 0) {
								((MusicRoomActivity) getActivity())
										.changeTitleView();
								emptyText.setVisibility(View.VISIBLE);
								musicroom_music_fragment_list
										.setVisibility(View.GONE);
								musicroom_music_fragment_playall
										.setVisibility(View.GONE);
							} else {
								// Visibility is restored explicitly because an earlier empty load
								// may have hidden the list and play-all button.
								emptyText.setVisibility(View.GONE);
								musicroom_music_fragment_list
										.setVisibility(View.VISIBLE);
								musicroom_music_fragment_playall
										.setVisibility(View.VISIBLE);
							}
						} else {
							DialogUtils
									.info(getActivity(),
											getResources()
													.getString(
															R.string.internet_error),
											false);
						}
					}
				});
	}

	/**
	 * Joins the selected tracks' IDs and lCodes into two comma-separated strings in the same key
	 * order; two tracks with IDs 5 and 9 yield "5,9" and a matching pair of lCodes. An empty
	 * selection sends nothing.
	 */
	private void addToClassify(final Map<Integer, MusicInfo> musicMap,
			final Map<Integer, FavoriteClassify> map) {
		if (musicMap.size() != 0) {
			final Object[] musicKeys = musicMap.keySet().toArray();
			String localFavoritesIds = "";
			String courseIds = "";
			for (int i = 0, length = musicKeys.length; i < length; i++) {
				if (i == length - 1) {
					localFavoritesIds += musicMap.get(musicKeys[i]).getId();
					courseIds += musicMap.get(musicKeys[i]).getlCode();
				} else {
					localFavoritesIds += musicMap.get(musicKeys[i]).getId() + ",";
					courseIds += musicMap.get(musicKeys[i]).getlCode() + ",";
				}

			}
			// One request is sent per target classify, each carrying the same two ID strings.
			final Object[] key = map.keySet().toArray();
			addPosition = 0;
			addToOneClassify(localFavoritesIds, courseIds, map, key);
		}
	}

	private void addToOneClassify(final String localFavoritesIds,
			final String courseIds, final Map<Integer, FavoriteClassify> map,
			final Object[] key) {
		

		// The map must be non-empty, since key[addPosition] is read before any check;
		// showAddDialog ensures this.
		String[] appendFavoritesRelationParams = { localFavoritesIds,
				map.get(key[addPosition]).getClassId(), courseIds,
				ValbeTiaApplication.getUserID() };

		appendFavoritesRelation = KukeManager.appendFavoritesRelation(
				getActivity(), appendFavoritesRelationParams,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object != null && object.isSuccess()) {
							// With two classifies, requests go out for index 0 and then 1; once
							// addPosition reaches key.length - 1 the chain ends with a toast and
							// the adapter's showAddDialog.
							if (addPosition < key.length - 1) {
								addPosition++;
								addToOneClassify(localFavoritesIds,
										courseIds, map, key);
							} else {
								Toast.makeText(
										getActivity(),
										getResources()
												.getString(R.string.musicroom_addtoclassify_toast),
										Toast.LENGTH_SHORT).show();

								adapter.showAddDialog();
							}
						} else {
							DialogUtils
									.info(getActivity(),
											getResources()
													.getString(
															R.string.internet_error),
											false);
						}
					}
				});

	}

	/**
	 * Returns true only when the user is logged in and the user and organisation dates are not
	 * both "OUTDATE"; otherwise it shows the renewal or login dialog and returns false.
	 */
	private boolean checkRegData() {
		boolean mark = false;
		if (AuthTools.checkLogin()) {
			String userRegData = AuthTools.GetUserRegDate();
			String orgRegData = AuthTools.GetOrgRegDate();
			if (userRegData.equals("OUTDATE") && orgRegData.equals("OUTDATE")) {
				showRenewalDialog();
			} else {
				mark = true;
			}
		} else {
			showLoginDialog();
		}
		return mark;
	}

	private void showRenewalDialog() {
		android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				String price = "";
				int channelId = 1;
				String itemName = "";
				// Maps the tapped price button to a channel: monthly 4, three months 3, six months
				// 2, twelve months 1; an unmatched ID keeps an empty price and name with channel
				// 1.
				switch (v.getId()) {
				case R.id.monthly_price:
					price = getResources().getString(R.string.monthly_price_num);
					channelId = 4;
					itemName = getResources().getString(
							R.string.channel_four);
					break;
				case R.id.three_month_price:
					price = getResources().getString(
							R.string.three_month_price_num);
					channelId = 3;
					itemName = getResources().getString(
							R.string.channel_three);
					break;
				case R.id.six_month_price:
					price = getResources().getString(
							R.string.six_month_price_num);
					channelId = 2;
					itemName = getResources()
							.getString(R.string.channel_two);
					break;
				case R.id.twele_month_price:
					price = getResources().getString(
							R.string.twele_month_price_num);
					channelId = 1;
					itemName = getResources().getString(
							R.string.channel_one);
					break;
				}

				// The image file name is derived from the price string, e.g. "30.00" becomes
				// "30.jpg", while the stored price drops the ".00" to give "30".
				String chargeItemImg = URLConstant.PAYMENTIMAGEPATH
						+ price.replace(".00", ".jpg");
				String chargeItemImgUrl = chargeItemImg;

				MyOrderInfo orderInfo = new MyOrderInfo();
				OrderInfo info = new OrderInfo();
				info.setChannelId(channelId);
				info.setItemImage(chargeItemImg);
				info.setItemUrl(chargeItemImgUrl);
				info.setItemName(itemName);
				info.setProImage(chargeItemImg);
				info.setProPrice(price.replace(".00", ""));
				info.setId("6");
				List<OrderInfo> infos = new ArrayList<OrderInfo>();
				infos.add(info);
				// The order carries bill type 6 and item ID "6", and is passed to
				// OrderCreateActivity under "order" with type RENEWAL.
				orderInfo.setBillType(6);
				orderInfo.setInfos(infos);
				
				intent.setClass(getActivity(), OrderCreateActivity.class);
				intent.putExtra("type", OrderPayActivity.RENEWAL);
				intent.putExtra("order", orderInfo);
				MusicRoomMusicFragment.this.startActivity(intent);
			}
		};
		// Shown with a null message and type 1; the listener receives clicks from the price
		// buttons handled above.
		DialogUtils.showDialog(getActivity(), null, 1, false, listener);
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
		// Takes the adapter's current selection and starts the delete chain, which handles an
		// empty selection itself.
		Map<Integer, MusicInfo> map = adapter.getSelectData();
		deleteMusic(map);
	}

	@Override
	public void showAddDialog(Map<Integer, FavoriteClassify> map) {
		// A null or empty classify map, or no selected tracks, sends no request and only calls the
		// adapter's showAddDialog.
		if (map == null || map.size() == 0) {
			adapter.showAddDialog();
		} else {
			Map<Integer, MusicInfo> musicMap = adapter.getSelectData();
			if (musicMap.size() == 0) {
				adapter.showAddDialog();
			} else {
				addToClassify(musicMap, map);
			}
		}

	}

	public void showLoginDialog() {
		DialogUtils.showDialog(getActivity(), getResources()
				.getString(R.string.login_toast), DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false,
				new DialogUtils.DialogOnClickListener() {

					// Left empty, so the right button only does whatever DialogUtils does on its
					// own.
					@Override
					public void OnDialogRightButtonClick(View v) {
					}

					@Override
					public void OnDialogLeftButtonClick(View v) {
						// The left button opens LoginActivity; onResume reloads the list when the
						// user comes back.
						Intent intent = new Intent();
						intent.setClass(getActivity(), LoginActivity.class);
						MusicRoomMusicFragment.this.startActivity(intent);
					}
				});
	}

	private void showPlayStatusFailDialog(String mark) {
		// Passes true as the flag, where the network-error messages in this class pass false.
		DialogUtils.info(getActivity(), mark, true);

	}

}
