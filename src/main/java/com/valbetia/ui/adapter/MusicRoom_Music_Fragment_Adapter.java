/*
 * Shows a list of music tracks as rows, one per MusicInfo, with two modes. In browse mode, tapping
 * a row's image opens its options bar. In edit mode, rows show a checkbox, and checked rows
 * collect in a map keyed by position. From the options bar a track can be added to the play list
 * or downloaded. A download runs as a chain of callbacks: an audiobook check, an album detail
 * fetch stored on the MusicRoomActivity, a dialog chosen by login state, a permission check or
 * purchase order, then fetching the path and queueing the file. The download steps cast the
 * context to MusicRoomActivity, so the adapter must be created with that activity.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicRoom_Music_Fragment_Adapter extends BaseAdapter {

	private Context context;
	private List<MusicInfo> data;
	/**
	 * True while rows show checkboxes instead of the image; it also blocks the image tap from
	 * opening the options bar.
	 */
	private boolean isEdit;
	/**
	 * Holder of the row most recently bound; init reloads it from the view tag on each getView
	 * call.
	 */
	private ViewHolder holder;
	/**
	 * Checked rows keyed by list position. setData keeps these keys, so after the list changes the
	 * same indexes stay checked.
	 */
	private Map<Integer, MusicInfo> selectData;
	/**
	 * Position of the one row whose options bar is open, or -1 when none is open.
	 */
	private int currentSelection = -1;
	public PlayListDBUtils pUtils;

	public MusicRoom_Music_Fragment_Adapter(Context context) {
		// Play list store used by the add button.
		pUtils = PlayListDBUtils.getInstance(context);
		this.context = context;
		selectData = new HashMap<Integer, MusicInfo>();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter can be attached before setData is called.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; callers must read rows from the list given to setData.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are recycled, so widgets are looked up only on first inflation and kept in the
		// tag; init, info and addListener then rebind every field and listener for the current
		// position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.musicroom_music_fragment_item, null);
			holder = new ViewHolder();
			holder.musicroom_music_fragment_item_img = (ImageView) convertView.findViewById(R.id.musicroom_music_fragment_item_img);
			holder.musicroom_music_fragment_item_delete = (ImageView) convertView.findViewById(R.id.musicroom_music_fragment_item_delete);
			holder.musicroom_music_fragment_item_text = (TextView) convertView.findViewById(R.id.musicroom_music_fragment_item_text);
			holder.musicroom_music_fragment_item_albuminfo = (TextView) convertView.findViewById(R.id.musicroom_music_fragment_item_albuminfo);
			holder.musicroom_music_fragment_item_options = (LinearLayout) convertView.findViewById(R.id.musicroom_music_fragment_item_options);
			holder.musicroom_music_fragment_item_share = (LinearLayout) convertView.findViewById(R.id.musicroom_music_fragment_item_share);
			holder.musicroom_music_fragment_item_download = (LinearLayout) convertView.findViewById(R.id.musicroom_music_fragment_item_download);
			holder.musicroom_music_fragment_item_add = (LinearLayout) convertView.findViewById(R.id.musicroom_music_fragment_item_add);
			convertView.setTag(holder);
		}
		init(convertView);
		info(position);
		addListener(position);
		return convertView;
	}

	private void init(View view) {
		holder = (ViewHolder) view.getTag();
		// The album line and the share button are hidden on every bind, whatever the mode.
		holder.musicroom_music_fragment_item_albuminfo.setVisibility(View.GONE);
		if (isEdit) {
			holder.musicroom_music_fragment_item_delete.setVisibility(View.VISIBLE);
			// The unchecked image set here is corrected by info(), which runs right after and
			// checks selectData.
			holder.musicroom_music_fragment_item_delete.setImageResource(R.drawable.select_off);
			holder.musicroom_music_fragment_item_img.setVisibility(View.GONE);
		} else {
			holder.musicroom_music_fragment_item_delete.setVisibility(View.GONE);
			holder.musicroom_music_fragment_item_img.setVisibility(View.VISIBLE);
		}
		holder.musicroom_music_fragment_item_share.setVisibility(View.GONE);
	}

	private void info(int position) {
		// Only the row at currentSelection shows options; every other row is hidden again, because
		// a recycled view may still show a bar from an earlier position.
		if (currentSelection == position) {
			holder.musicroom_music_fragment_item_options.setVisibility(View.VISIBLE);
		} else {
			holder.musicroom_music_fragment_item_options.setVisibility(View.GONE);
		}
		if (selectData.containsKey(position)) {
			holder.musicroom_music_fragment_item_delete.setImageResource(R.drawable.select_on);
		} else {
			holder.musicroom_music_fragment_item_delete.setImageResource(R.drawable.select_off);
		}
		// Description and track description are joined with no separator between them.
		holder.musicroom_music_fragment_item_text.setText(data.get(position).getDescription() + data.get(position).getTrackDesc());
		holder.musicroom_music_fragment_item_albuminfo.setText(data.get(position).getWorkDesc());
	}

	private void addListener(final int position) {
		holder.musicroom_music_fragment_item_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isEdit) {
					// Toggle logic: if row 2 is open and its image is tapped again,
					// currentSelection goes back to -1. Tapping row 5 instead sets it to 5, and
					// the redraw closes row 2.
					if (currentSelection == position) {
						holder.musicroom_music_fragment_item_options.setVisibility(View.GONE);
						currentSelection = -1;
						notifyDataSetChanged();
					} else {
						currentSelection = position;
						notifyDataSetChanged();
					}

				}
			}
		});
		holder.musicroom_music_fragment_item_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The checkbox toggles membership: a first tap stores the row's MusicInfo under
				// its position, and a second tap removes it.
				if (selectData.containsKey(position)) {
					selectData.remove(position);
				} else {
					selectData.put(position, data.get(position));
				}
				notifyDataSetChanged();
			}
		});
		holder.musicroom_music_fragment_item_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the download chain; the audiobook check must pass before any album or
				// permission call is made.
				checkIsSpoken(data.get(position));
			}
		});
		holder.musicroom_music_fragment_item_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The success toast is shown straight after the call, without reading any result
				// from it.
				pUtils.addOneMusic(data.get(position), null, false);
				CommonUtils.showToast(context, R.string.add_playlist_success);
			}
		});
	}

	public void setData(List<MusicInfo> data) {
		// selectData and currentSelection are left as they are when the list is replaced.
		this.data = data;
		notifyDataSetChanged();
	}

	public Map<Integer, MusicInfo> getSelectData() {
		// Returns the live map itself, so later checks and clears are seen by the caller.
		return this.selectData;
	}

	/**
	 * Leaves edit mode and drops all checked rows; it has no effect outside edit mode.
	 */
	public void save() {
		if (isEdit) {
			isEdit = false;
			selectData.clear();
			notifyDataSetChanged();
		}
	}

	public void edit() {
		if (!isEdit) {
			isEdit = true;
			notifyDataSetChanged();
			// Clears the open options row on entering edit mode, since the image that opens it is
			// hidden there.
			currentSelection = -1;
		}
	}

	public void cancel() {
		if (isEdit) {
			isEdit = false;
			selectData.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Stays in edit mode but clears every checked row; it does nothing outside edit mode.
	 */
	public void showDeleteDialog() {
		if (isEdit) {
			isEdit = true;
			selectData.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Behaves the same as cancel: it leaves edit mode and clears the selection.
	 */
	public void showAddDialog() {
		if (isEdit) {
			isEdit = false;
			selectData.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Dialog shown to organisation-logged-in users. The personal choice needs a personal login and
	 * then runs the personal permission check; the confirm choice sends the entered organisation
	 * account to orgLogin.
	 */
	private void showOrgDialog(final MusicInfo music) {
		DialogUtils.showOrgDialog(context, new DialogUtils.Dialog_Org_Listener() {

			@Override
			public void person() {
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					checkDownload(music);
				}
			}

			@Override
			public void confirm(String account, String password) {
				orgLogin(music, account, password);
			}

			@Override
			public void cancel() {
			}
		});
	}

	private void showLoginDialog() {
		// Only the left button acts, opening LoginActivity; the right button just closes the
		// dialog.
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

	private void showPersonDialog(final MusicInfo musicInfo) {
		// The price shown in the text, 3, matches the price string set on the order below.
		DialogUtils.showDialog(
				context,
				context.getResources().getString(R.string.person_content_1) + 3
						+ context.getResources().getString(R.string.person_content_2), 4,
				false, new DialogUtils.DialogOnClickListener() {

					@Override
					public void OnDialogRightButtonClick(View v) {

					}

					@Override
					public void OnDialogLeftButtonClick(View v) {
						MyOrderInfo myOrderInfo = new MyOrderInfo();
						OrderInfo info = new OrderInfo();
						// Cover URL built from the item code. For a code "A123" it is the base
						// path plus "A/A123.gif". The item code must not be empty, or substring
						// throws.
						String url = URLConstant.MUSICLIBRARYALBUMIMAGEPATH
								+ musicInfo.getItemCode().substring(0, 1) + "/"
								+ musicInfo.getItemCode() + ".gif";
						info.setChannelId(405);
						info.setItemUrl(url);
						String name = null;
						// Item name falls back from name to track description to description; it
						// stays null if all three are empty.
						if (!TextUtils.isEmpty(musicInfo.getName())) {
							name = musicInfo.getName();
						} else if (!TextUtils.isEmpty(musicInfo.getTrackDesc())) {
							name = musicInfo.getTrackDesc();
						} else if (!TextUtils.isEmpty(musicInfo.getDescription())) {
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
						// Opens order creation for a single-track download; the result returns to
						// MusicRoomActivity under request code 3.
						myOrderInfo.setBillType(6);
						((MusicRoomActivity) context).startActivityForResult(new Intent(context,
								OrderCreateActivity.class).putExtra("type",
								OrderPayActivity.DOWNLOADMUSIC).putExtra("order", myOrderInfo), 3);
					}
				});
	}

	private void checkDownload(final MusicInfo info) {
		String[] params = new String[2];
		params[0] = info.getlCode();
		// Second parameter is left empty; only the track code identifies the request.
		params[1] = "";
		KukeManager.userDownload(context, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo resultInfo) {
				if (resultInfo.isSuccess() && resultInfo.getObject() != null) {
					String result = (String) resultInfo.getObject();
					// Only the literal "SUCCESS" leads to downloading. "FAILED" and any other
					// string both send the user to the purchase dialog.
					if (result.equals("FAILED")) {
						showPersonDialog(info);
					} else if (result.equals("SUCCESS")) {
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

	public void getDownloadPath(final MusicInfo info) {
		String[] params = new String[3];
		// Reads the album that getCateWorkDetails stored on the activity, so that call must have
		// completed first in the chain.
		params[0] = ((MusicRoomActivity) context).downloadAlbumInfo.getAlbumInfo().getLabelid();
		params[1] = ((MusicRoomActivity) context).downloadAlbumInfo.getAlbumInfo().getItemCode();
		params[2] = info.getlCode();
		KukeManager.getDownloadPath(context, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo resultInfo) {
				if (resultInfo.isSuccess() && resultInfo.getObject() != null) {
					String result = (String) resultInfo.getObject();
					// The fetched path is written to the passed track and to every entry in the
					// stored album list with the same lCode. This keeps both copies in step before
					// the track is queued.
					info.setIsrc(result);

					List<MusicInfo> musicinfos = ((MusicRoomActivity) context).downloadAlbumInfo.getMusicInfoList();
					for (MusicInfo in : musicinfos) {
						if (in.getlCode().equals(info.getlCode())) {
							in.setIsrc(result);
						}
					}
					((MusicRoomActivity) context).downloadManager.addDownloadList(((MusicRoomActivity) context).downloadAlbumInfo, info);
				} else {
					DialogUtils.info(context, context.getResources().getString(R.string.internet_error), false);
				}

			}
		});
	}

	public void orgLogin(final MusicInfo music, String account, String password) {

		String[] params = new String[5];
		// Organisation SSO id, track code and the entered credentials are sent together; the
		// server result decides whether downloading goes ahead.
		params[0] = AuthTools.GetSSOIDORG();
		params[1] = music.getlCode();
		params[2] = "52";
		params[3] = account;
		params[4] = password;
		KukeManager.OrgDownLoad(context, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo resultInfo) {
				if (null != resultInfo && resultInfo.isSuccess()) {
					OrgDownloadInfo org = (OrgDownloadInfo) resultInfo.getObject();
					// The comparison is exact and case-sensitive on "success"; any other value
					// shows a toast saying organisation login failed.
					if (org.getResult().equals("success")) {
						getDownloadPath(music);
					} else {
						CommonUtils.showToast(context, "机构登录失败,请检查账户或选择个人购买");
					}

				} else {
					DialogUtils.info(context, context.getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}

	private void getCateWorkDetails(final MusicInfo music) {
		String[] params = new String[3];
		params[0] = music.getItemCode();
		KukeManager.getCateWorkDetails(context, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void refereshView(ResultInfo result) {
				if (result.isSuccess() && result.getObject() != null) {
					Map<String, Object> map = (Map<String, Object>) result.getObject();
					CateDetailInfo cateDetailInfo = new CateDetailInfo();
					AlbumInfo albumInfo = new AlbumInfo();
					List<MusicInfo> musicList = new ArrayList<MusicInfo>();
					cateDetailInfo = (CateDetailInfo) map.get("cateDetailInfo");
					// If the detail or its music list is missing, an empty AlbumInfo and an empty
					// track list are still stored, and the login dialog step still runs.
					if (cateDetailInfo != null && cateDetailInfo.getMusicList() != null) {
						albumInfo.setShowAuthority(cateDetailInfo.getShowAuthority());
						albumInfo.setDownloadAuthority(cateDetailInfo.getDownloadAuthority());
						albumInfo.setName(cateDetailInfo.getTitle());
						albumInfo.setLabelDesc(cateDetailInfo.getLabelDesc());
						albumInfo.setLabelid(cateDetailInfo.getLabelid());
						albumInfo.setDescription(cateDetailInfo.getCtitle());
						albumInfo.setItemCode(cateDetailInfo.getItemCode());
						albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH
								+ cateDetailInfo.getItemCode().substring(0, 1) + "/"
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
					// Organisation login is checked before personal login, so a user logged in
					// both ways gets the organisation dialog.
					if (AuthTools.checkOrgLogin()) {
						showOrgDialog(music);
					} else if (AuthTools.checkLogin()) {
						showPersonDialog(music);
					} else {
						showLoginDialog();
					}

				} else {
					DialogUtils.info(context, context.getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}

	private void checkIsSpoken(final MusicInfo music) {
		String[] params = new String[1];
		params[0] = music.getItemCode();
		KukeManager.checkIsSpoken(context, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo result) {
				if (result.isSuccess() && result.getObject() != null) {
					@SuppressWarnings("unchecked")
					Map<String, String> map = (Map<String, String>) result.getObject();
					if (map.containsKey("state")) {
						// A "state" of "ok" marks the track as an audiobook: a toast says it
						// cannot be downloaded, and the chain stops. A missing key or any other
						// value continues to the album detail fetch.
						if (map.get("state").equals("ok")) {
							CommonUtils.showToast(context, "此单曲为有声读物,不能下载");
							return;
						}
					}
					getCateWorkDetails(music);
				} else {
					DialogUtils.info(context, context.getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}

	public boolean getIsEdit() {
		return isEdit;
	}

	 /**
	  * Caches one row's widgets so they are looked up only when a view is first inflated.
	  */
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
}
