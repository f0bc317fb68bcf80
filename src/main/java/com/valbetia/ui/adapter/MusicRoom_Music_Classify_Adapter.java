/*
 * Shows a list of MusicInfo tracks in which at most one row at a time expands its options strip.
 * An edit mode swaps each row's image for a delete button, and deleted rows are moved into a
 * pending list. The download button starts a chain of server calls: checkIsSpoken, then
 * getCateWorkDetails, which stores the album on the hosting MusicRoomActivity. Next comes an org,
 * purchase or login dialog, then checkDownload or orgLogin, and finally getDownloadPath, which
 * queues the track with the activity's download manager. Because of that chain, the context must
 * be a MusicRoomActivity. edit, save and cancel switch the edit state and clear the pending list.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.CateDetailInfo;
import com.valbetia.data.DeleteItem;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.MyOrderInfo;
import com.valbetia.data.OrderInfo;
import com.valbetia.data.OrgDownloadInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.download.DownloadAlbumInfo;
import com.valbetia.download.PlayListDBUtils;
import com.valbetia.ui.activity.LoginActivity;
import com.valbetia.ui.activity.MusicRoomActivity;
import com.valbetia.ui.activity.OrderCreateActivity;
import com.valbetia.ui.activity.OrderPayActivity;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MusicRoom_Music_Classify_Adapter extends BaseAdapter {
	class ViewHolder {
		ImageView musicroom_music_fragment_item_img;
		ImageView musicroom_music_fragment_item_delete;
		TextView musicroom_music_fragment_item_text;
		TextView musicroom_music_fragment_item_albuminfo;
		LinearLayout musicroom_music_fragment_item_options;
		LinearLayout musicroom_music_fragment_item_share;
		LinearLayout musicroom_music_fragment_item_download;
		LinearLayout musicroom_music_fragment_item_add;
	}

	/**
	 * Rebound by init on every getView; info and addListener read it, so the order init, info,
	 * addListener in getView matters.
	 */
	private ViewHolder holder;
	private Context context;
	private List<MusicInfo> data;
	/**
	 * Index of the one row whose options strip is shown; -1 means no row is expanded.
	 */
	private int currentSelection = -1;
	private boolean isEdit;
	/**
	 * Holds a DeleteItem for each row deleted in edit mode, with its index at the moment of
	 * removal. Indices shift as rows go: deleting row 0 of A,B,C records 0, and deleting B next
	 * records 0 again. Cleared by save and cancel.
	 */
	private List<DeleteItem> selectList;

	/**
	 * Shared play-list helper used by the add button.
	 */
	public PlayListDBUtils pUtils;

	public MusicRoom_Music_Classify_Adapter(Context context) {
		pUtils = PlayListDBUtils.getInstance(context);
		this.context = context;
		selectList = new ArrayList<DeleteItem>();
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows look up their child views once and keep them in a holder stored as the tag;
		// recycled rows skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.musicroom_music_fragment_item, null);
			holder = new ViewHolder();
			holder.musicroom_music_fragment_item_img = (ImageView) convertView
					.findViewById(R.id.musicroom_music_fragment_item_img);
			holder.musicroom_music_fragment_item_delete = (ImageView) convertView
					.findViewById(R.id.musicroom_music_fragment_item_delete);
			holder.musicroom_music_fragment_item_text = (TextView) convertView
					.findViewById(R.id.musicroom_music_fragment_item_text);
			holder.musicroom_music_fragment_item_albuminfo = (TextView) convertView
					.findViewById(R.id.musicroom_music_fragment_item_albuminfo);
			holder.musicroom_music_fragment_item_options = (LinearLayout) convertView
					.findViewById(R.id.musicroom_music_fragment_item_options);
			holder.musicroom_music_fragment_item_share = (LinearLayout) convertView
					.findViewById(R.id.musicroom_music_fragment_item_share);
			holder.musicroom_music_fragment_item_download = (LinearLayout) convertView
					.findViewById(R.id.musicroom_music_fragment_item_download);
			holder.musicroom_music_fragment_item_add = (LinearLayout) convertView
					.findViewById(R.id.musicroom_music_fragment_item_add);
			convertView.setTag(holder);
		}
		init(convertView);
		info(position);
		addListener(position);
		return convertView;
	}

	private void init(View v) {
		holder = (ViewHolder) v.getTag();
		// Edit mode shows the delete icon in place of the image, which also takes image taps out
		// of reach.
		if (isEdit) {
			holder.musicroom_music_fragment_item_delete.setVisibility(View.VISIBLE);
			holder.musicroom_music_fragment_item_img.setVisibility(View.GONE);
		} else {
			holder.musicroom_music_fragment_item_delete.setVisibility(View.GONE);
			holder.musicroom_music_fragment_item_img.setVisibility(View.VISIBLE);
		}
		// The share button is hidden in both modes.
		holder.musicroom_music_fragment_item_share.setVisibility(View.GONE);
	}

	private void info(final int position) {
		// The album info line is always hidden, though its text is still set below.
		holder.musicroom_music_fragment_item_albuminfo
				.setVisibility(View.GONE);
		if (currentSelection == position) {
			holder.musicroom_music_fragment_item_options
					.setVisibility(View.VISIBLE);
		} else {
			holder.musicroom_music_fragment_item_options
					.setVisibility(View.GONE);
		}
		// Description and track description are joined with no separator, so "X" and "Y" give
		// "XY".
		holder.musicroom_music_fragment_item_text
				.setText(data.get(position).getDescription()
						+ data.get(position).getTrackDesc());
		holder.musicroom_music_fragment_item_albuminfo
				.setText(data.get(position).getWorkDesc());
	}

	private void addListener(final int position) {
		holder.musicroom_music_fragment_item_img
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Image taps do nothing in edit mode. Tapping the expanded row collapses
						// it to -1, and tapping any other row selects it; notifyDataSetChanged
						// redraws so info applies the visibility.
						if(!isEdit){
							if (currentSelection == position) {
								holder.musicroom_music_fragment_item_options
										.setVisibility(View.GONE);
								currentSelection = -1;
								notifyDataSetChanged();
							} else {
								currentSelection = position;
								notifyDataSetChanged();
							}
						}
					}
				});

		holder.musicroom_music_fragment_item_delete
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The removal is recorded before the row leaves data, so later rows move
						// up by one index.
						DeleteItem di = new DeleteItem();
						di.setPosition(position);
						di.setObj(data.get(position));
						selectList.add(di);
						data.remove(position);

						MusicRoom_Music_Classify_Adapter.this
								.notifyDataSetChanged();
					}
				});
		holder.musicroom_music_fragment_item_download
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Entry point of the download chain described above.
						checkIsSpoken(data.get(position));
					}
				});
		holder.musicroom_music_fragment_item_add
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Appends the track to the play list, then shows the success toast.
						pUtils.addOneMusic(data.get(position), null,false);
						
						CommonUtils.showToast(context, R.string.add_playlist_success);
					}
				});
	}

	/**
	 * Keeps the caller's list itself, so deletions in edit mode also remove items from that list.
	 */
	public void setData(List<MusicInfo> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	public void showDeleteDialog() {
		
	}
	
	public void showAddDialog() {
		
	}

	/**
	 * Returns the live list rather than a copy, so read it before save or cancel clears it.
	 */
	public List<DeleteItem> getSelectData() {
		return selectList;
	}

	/**
	 * Leaves edit mode and drops the pending records; deleted rows stay out of data. Does nothing
	 * when not editing.
	 */
	public void save() {

		if (isEdit) {
			isEdit = false;
			this.notifyDataSetChanged();
			selectList.clear();
		}
	}

	/**
	 * Enters edit mode and clears the expanded row; does nothing when already editing.
	 */
	public void edit() {
		if (!isEdit) {
			isEdit = true;
			this.notifyDataSetChanged();
			currentSelection = -1;
		}
	}

	/**
	 * Like save, but also resets the selection; it does not put deleted rows back into data.
	 */
	public void cancel() {
		if (isEdit) {
			isEdit = false;
			currentSelection = -1;
			this.notifyDataSetChanged();
			selectList.clear();

		}
	}

	/**
	 * Person goes to the login dialog when not logged in, otherwise to checkDownload. Confirm
	 * passes the typed credentials to orgLogin, and cancel does nothing.
	 */
	private void showOrgDialog(final MusicInfo music) {
		DialogUtils.showOrgDialog(context,
				new DialogUtils.Dialog_Org_Listener() {

					@Override
					public void person() {
						// 个人登录
						if (!AuthTools.checkLogin()) {
							showLoginDialog();
						} else {
							checkDownload(music);
						}
					}

					@Override
					public void confirm(String account, String password) {
						// 机构登录
						orgLogin(music, account, password);
					}

					@Override
					public void cancel() {

					}
				});
	}

	/**
	 * The left button opens LoginActivity; the right button only closes the dialog.
	 */
	private void showLoginDialog() {
		DialogUtils.showDialog(context, context.getResources().getString(R.string.login_toast), DialogUtils.COMMON_TYPE_WITH_TWO_BTN,
				false, new DialogUtils.DialogOnClickListener() {

					@Override
					public void OnDialogRightButtonClick(View v) {
						
					}

					@Override
					public void OnDialogLeftButtonClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context, LoginActivity.class);
						context.startActivity(intent);
					}
				});
	}

	/**
	 * Purchase prompt. Its left button builds a one-item order and opens OrderCreateActivity for a
	 * result through the hosting MusicRoomActivity.
	 */
	private void showPersonDialog(final MusicInfo musicInfo) {
		DialogUtils.showDialog(context,
				context.getResources().getString(R.string.person_content_1) + 3
						+ context.getResources().getString(R.string.person_content_2),
				4, false, new DialogUtils.DialogOnClickListener() {

					@Override
					public void OnDialogRightButtonClick(View v) {

					}

					@Override
					public void OnDialogLeftButtonClick(View v) {
						MyOrderInfo myOrderInfo = new MyOrderInfo();
						OrderInfo info = new OrderInfo();
						// Image URL is base path + first character of the item code + "/" + code +
						// ".gif", e.g. item code "ABC" gives base + "A/ABC.gif". An empty item
						// code throws here.
						String url = URLConstant.MUSICLIBRARYALBUMIMAGEPATH + musicInfo.getItemCode().substring(0, 1) + "/" + musicInfo.getItemCode() + ".gif";
						info.setChannelId(405);
						info.setItemUrl(url);
						String name = null;
						// Name falls back from name to track description to description, and stays
						// null if all three are empty.
						if (!TextUtils.isEmpty(musicInfo.getName())) {// 专辑名
							name = musicInfo.getName();
						} else if (!TextUtils.isEmpty(musicInfo.getTrackDesc())) {// 歌曲名
							name = musicInfo.getTrackDesc();
						} else if (!TextUtils.isEmpty(musicInfo.getDescription())) {// 作品名
							name = musicInfo.getDescription();
						}

						info.setItemName(name);
						info.setProPrice("3");
						info.setName(context.getResources().getString(R.string.music_download));
						info.setProImage(url);
						info.setItemImage(url);
						info.setId(musicInfo.getlCode());
						List<OrderInfo> infos = new ArrayList<OrderInfo>();

						infos.add(info);
						myOrderInfo.setInfos(infos);
						myOrderInfo.setBillType(6);

						((MusicRoomActivity) context).startActivityForResult(
								new Intent(context, OrderCreateActivity.class)
										.putExtra("type", OrderPayActivity.DOWNLOADMUSIC)
										.putExtra("order", myOrderInfo), 3);
					}
				});
	}

	/**
	 * Asks the server whether the user has bought this track. "SUCCESS" goes on to
	 * getDownloadPath, "FAILED" or any other string shows the purchase prompt, and a failed or
	 * empty reply shows the network error.
	 */
	private void checkDownload(final MusicInfo info) {
		String[] params = new String[] { info.getlCode(), "" };
		KukeManager.userDownload(context, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object.isSuccess() && object.getObject() != null) {
							String result = (String) object.getObject();
							if (result.equals("FAILED")) {
								// 个人未购买
								showPersonDialog(info);
							} else if (result.equals("SUCCESS")) {
								// 个人购买过该资源
								getDownloadPath(info);
							} else {
								showPersonDialog(info);
							}
						} else {
							DialogUtils.info(context, context.getResources().getString(R.string.internet_error), false);
						}
					}
				});
	}

	/**
	 * Relies on downloadAlbumInfo already being set by getCateWorkDetails, since its label id and
	 * item code are sent with the track's lCode.
	 */
	public void getDownloadPath(final MusicInfo info) {

		String[] params = new String[] {
				((MusicRoomActivity) context).downloadAlbumInfo
						.getAlbumInfo().getLabelid(),
				((MusicRoomActivity) context).downloadAlbumInfo
						.getAlbumInfo().getItemCode(), info.getlCode() };

		KukeManager.getDownloadPath(context, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object.isSuccess()
								&& object.getObject() != null) {
							String result = (String) object.getObject();
							info.setIsrc(result);
							// Copies the returned path to the album's matching entries by lCode,
							// so the queued album carries it as well as info.
							for (MusicInfo in : ((MusicRoomActivity) context).downloadAlbumInfo.getMusicInfoList()) {
								if (in.getlCode().equals(info.getlCode())) {
									in.setIsrc(result);
								}
							}
							((MusicRoomActivity) context).downloadManager
									.addDownloadList(
											((MusicRoomActivity) context).downloadAlbumInfo,
											info);

						} else {
							DialogUtils.info(context, context
									.getResources().getString(
											R.string.internet_error), false);
						}
					}
				});
	}

	/**
	 * Sends the org SSO id, the track's lCode, a fixed "52" and the typed credentials. A "success"
	 * result continues to getDownloadPath; anything else shows a failure toast.
	 */
	public void orgLogin(final MusicInfo music, String account,
			String password) {
		String[] params = new String[] { AuthTools.GetSSOIDORG(), music.getlCode(), "52", account, password };
		KukeManager.OrgDownLoad(context, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object != null && object.isSuccess()) {
							OrgDownloadInfo org = (OrgDownloadInfo) object
									.getObject();
							if (org.getResult().equals("success")) {
								getDownloadPath(music);
							} else {
								CommonUtils.showToast(context, "机构登录失败,请检查账户或选择个人购买");
							}
						} else {
							DialogUtils.info(context,
									context.getResources().getString(R.string.internet_error), false);
						}
					}
				});
	}

	private void getCateWorkDetails(final MusicInfo music) {
		// Only the first of the three parameters is set; the other two are sent as null.
		String[] params = new String[3];
		params[0] = music.getItemCode();
		KukeManager.getCateWorkDetails(context, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object.isSuccess()
								&& object.getObject() != null) {
							Map map = (Map) object.getObject();

							CateDetailInfo cateDetailInfo = new CateDetailInfo();// 专辑详情

							AlbumInfo albumInfo = new AlbumInfo();// 专辑详情
							List<MusicInfo> musicList = new ArrayList<MusicInfo>();
							cateDetailInfo = (CateDetailInfo) map
									.get("cateDetailInfo");
							// When the reply has no detail or no music list, an empty AlbumInfo
							// and an empty track list are still stored on the activity below.
							if (null != cateDetailInfo
									&& null != cateDetailInfo
											.getMusicList()) {
								albumInfo.setShowAuthority(cateDetailInfo.getShowAuthority());
								albumInfo.setDownloadAuthority(cateDetailInfo.getDownloadAuthority());
								albumInfo.setName(cateDetailInfo
										.getTitle());
								albumInfo.setLabelDesc(cateDetailInfo
										.getLabelDesc());
								albumInfo.setLabelid(cateDetailInfo
										.getLabelid());
								albumInfo.setDescription(cateDetailInfo.getCtitle());// 作品名
								albumInfo.setItemCode(cateDetailInfo.getItemCode());
								albumInfo
										.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH + cateDetailInfo.getItemCode().substring(0, 1) + "/"
												+ cateDetailInfo.getItemCode() + ".gif");
								albumInfo.setGttype(cateDetailInfo.getGttype());
								albumInfo.setReleaseDate(cateDetailInfo.getReleaseDate());
								albumInfo.setTagInfos(cateDetailInfo.getTagInfos());
								musicList = cateDetailInfo.getMusicList();
							}
							((MusicRoomActivity) context).downloadAlbumInfo = new DownloadAlbumInfo();
							((MusicRoomActivity) context).downloadAlbumInfo.setAlbumInfo(albumInfo);
							((MusicRoomActivity) context).downloadAlbumInfo.setMusicInfoList(musicList);
							((MusicRoomActivity) context).musicInfo = music;
							// Org login is checked first. A personal login goes straight to the
							// purchase prompt without checkDownload, and with no login the login
							// dialog is shown.
							if (AuthTools.checkOrgLogin()) {
								showOrgDialog(music);
							} else if (AuthTools.checkLogin()) {
								showPersonDialog(music);
							} else {
								showLoginDialog();
							}

						} else {
							DialogUtils.info(context,
									context.getResources().getString(R.string.internet_error), false);
						}
					}
				});
	}

	private void checkIsSpoken(final MusicInfo music) {
		String[] params = new String[1];
		params[0] = music.getItemCode();

		KukeManager.checkIsSpoken(context, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object.isSuccess()
								&& object.getObject() != null) {
							Map map = (Map) object.getObject();
							// A "state" of "ok" marks the item as an audiobook and blocks the
							// download; a missing key or any other value continues to
							// getCateWorkDetails.
							if (map.containsKey("state") && map.get("state").equals("ok")) {
								CommonUtils.showToast(context, "此单曲为有声读物,不能下载");
							} else {
								getCateWorkDetails(music);
							}
						} else {
							DialogUtils.info(context,
									context.getResources().getString(R.string.internet_error), false);
						}
					}
				});
	}
	
	public boolean getIsEdit(){
		return isEdit;
	}
}
