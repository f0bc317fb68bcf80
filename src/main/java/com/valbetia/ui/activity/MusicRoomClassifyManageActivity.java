/*
 * Lets the user view, add and delete favourite classifications, for either albums or a second list
 * kind chosen by the "isAlbum" intent extra. onCreate binds the views, reads the flag and requests
 * the list. Each server reply arrives in a KukeManager callback, which stores it in the shared
 * data list and pushes it to the adapter with setData. Adding checks the typed name first, sends
 * it, then clears and refetches the whole list; deleting removes the row locally once the server
 * answers "ok". A long press toggles which row the adapter marks as current.
 */
package com.valbetia.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.FavoriteClassify;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.adapter.MusicRoom_ClassifyManage_Adapter;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.StringUtil;

import java.util.List;

public class MusicRoomClassifyManageActivity extends BaseActivity {
	private TextView musicroom_classify_manage_add;
	private KukeBottomBar musicroom_classify_manage_bottombar;
	private ListView musicroom_classify_manage_list;
	private EditText musicroom_classify_manage_edit;
	private MusicRoom_ClassifyManage_Adapter adapter;
	private boolean isAlbum;
	/**
	 * Handles returned by KukeManager for the latest fetch, delete and add requests.
	 */
	private KukeLoaderManager getClassify, deleteClass, appendClassify;
	/**
	 * Server list for the current kind; it is null until the first successful fetch,
	 * deleteClassify indexes into it, and appendClassify clears it before refetching.
	 */
	private List<FavoriteClassify> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.musicroom_classify_manage_activity);
		// init must run before info, because the fetch started in info delivers its result to the
		// adapter that init creates.
		init();
		info();
		addListener();
	}

	private void init() {
		musicroom_classify_manage_add = (TextView) findViewById(R.id.musicroom_classify_manage_add);
		musicroom_classify_manage_bottombar = (KukeBottomBar) findViewById(R.id.musicroom_classify_manage_bottombar);
		musicroom_classify_manage_list = (ListView) findViewById(R.id.musicroom_classify_manage_list);
		musicroom_classify_manage_edit = (EditText) findViewById(R.id.musicroom_classify_manage_edit);
		adapter = new MusicRoom_ClassifyManage_Adapter(this);
		musicroom_classify_manage_list.setAdapter(adapter);
	}

	private void info() {
		// Read before getClassify, because the request parameters depend on this flag.
		isAlbum = getIntent().getExtras().getBoolean("isAlbum");
		getClassify();
	}

	private void addListener() {
		musicroom_classify_manage_add
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						appendClassify();
					}
				});
		musicroom_classify_manage_list
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						// A long press on the row already marked clears the mark (-1); any other
						// row becomes marked. Returning true marks the event as consumed.
						if (adapter.getCurrentPosition() == arg2) {
							adapter.setCurrentPosition(-1);
						} else {
							adapter.setCurrentPosition(arg2);
						}
						return true;
					}
				});
		musicroom_classify_manage_bottombar
				.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

					@Override
					public void onRightButtonClick(View rightButton) {

					}

					@Override
					public void onLeftButtonClick(View leftButton) {
						finish();
					}
				});
	}

	@Override
	public void onLeft() {

	}

	@Override
	public void onRight() {

	}

	private void getClassify() {
		// Parameter order is user id, then "1" for albums or "2" otherwise.
		String[] params = new String[] { ValbeTiaApplication.getUserID(),
				isAlbum ? "1" : "2" };
		getClassify = KukeManager.getFavoriteClassifyList(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						// On a null or failed result, a network error dialog is shown and the
						// current list and adapter stay as they were.
						if (object == null || !object.isSuccess()) {
							DialogUtils.info(
									MusicRoomClassifyManageActivity.this,
									getResources().getString(
											R.string.internet_error), false);
						} else {
							// Replaces the list reference with the server's list, using an
							// unchecked cast.
							data = (List<FavoriteClassify>) object.getObject();
							adapter.setData(data, isAlbum);
						}
					}
				});
	}

	/**
	 * Expects data to be loaded and position to index into it; the request carries the class id
	 * first, then the user id.
	 */
	public void deleteClassify(final int position) {
		String[] params = new String[] { data.get(position).getClassId(),
				ValbeTiaApplication.getUserID() };
		deleteClass = KukeManager.deleteClassify(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object == null || !object.isSuccess()) {
							DialogUtils.info(
									MusicRoomClassifyManageActivity.this,
									getResources().getString(
											R.string.internet_error), false);
						} else if (object.getObject().equals("ok")) {
							data.remove(position);
							adapter.setData(data, isAlbum);
						}
					}
				});
	}

	public void appendClassify() {
		// checkName shows its own dialog and returns null for a bad name, so no request is sent in
		// that case.
		String name = checkName();
		if (name != null) {
			// Parameter order here is name, kind flag, user id, which differs from the order used
			// by getClassify.
			String[] params = new String[] { name, isAlbum ? "1" : "2",
					ValbeTiaApplication.getUserID() };
			appendClassify = KukeManager.appendClassify(this, params,
					new KukeLoaderManager.MyAsyncLoaderCallBack() {

						@Override
						public void refereshView(ResultInfo object) {
							if (object == null || !object.isSuccess()) {
								DialogUtils
										.info(MusicRoomClassifyManageActivity.this,
												getResources()
														.getString(
																R.string.internet_error),
												false);
							} else if (object.getObject().equals("ok")) {
								// data is still null if no fetch has succeeded yet. After a
								// successful add, the full list is refetched rather than the new
								// entry being inserted locally.
								if (data != null) {
									data.clear();
								}
								getClassify();
							}
						}
					});
		}
	}

	/**
	 * Returns the text as typed when it is non-empty and at most 32 as measured by
	 * StringUtil.length. Otherwise it shows the matching error dialog and returns null; for
	 * example, empty text gives the empty-name dialog and null.
	 */
	private String checkName() {
		String name = musicroom_classify_manage_edit.getText().toString();
		String namestr = null;
		if (name == null || name.equals("")) {
			DialogUtils
					.info(MusicRoomClassifyManageActivity.this,
							getResources().getString(
									R.string.musicroom_classify_manage_error),
							false);
		} else if (StringUtil.length(name) > 32) {
			DialogUtils
					.info(MusicRoomClassifyManageActivity.this,
							getResources()
									.getString(
											R.string.musicroom_classify_manage_error_length),
							false);
		} else {
			namestr = name;
		}
		return namestr;
	}
}
