/*
 * Lets the user pick tracks from an album's track list, passed in through the intent extras, and
 * then queue them for playback or send them to a folder picker. onCreate must run setupView before
 * initData, because initData writes into the title, editor and list views that setupView looks up.
 * Four lists stay in step: checkList and lcodeList match musicInfoList by position, while
 * checkedLcodeList and checkedMusicList grow in the same order as tracks are checked. clickItem
 * and selectAll are the only methods that change the selection, and each redraws the adapter and
 * the select-all icon.
 */
package com.valbetia.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.adapter.AlbumMusicListEditorAdapter;
import com.valbetia.bean.MusicInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目列表的编辑页面
 */
public class AlbumMusicListEditorActivity extends BaseActivity implements View.OnClickListener {

	private ListView mLastplayeditorlv;

	private AlbumMusicListEditorAdapter mAdapter;

	private Button mBack;
	private KukeChineseTextView mTitlename;
	private KukeChineseTextView mEditor;

	private KukeChineseTextView deleteTV;

	private ValbeTiaApplication application;

	private List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
	/**
	 * One flag per track, kept at the same index as musicInfoList; it is public so code outside
	 * this class can read each row's checked state.
	 */
	public List<Boolean> checkList = new ArrayList<Boolean>();
	
	// 全部音乐的id
	private List<String> lcodeList = new ArrayList<String>();

	// 选中音乐的id
	private List<String> checkedLcodeList = new ArrayList<String>();
	/**
	 * Kept in the same order as checkedLcodeList, so an lcode's index in that list is also the
	 * index of its track here.
	 */
	private List<MusicInfo> checkedMusicList = new ArrayList<MusicInfo>();

	private ImageView selectAllImg;
	private KukeChineseTextView selectAllTV;
	private KukeChineseTextView addToFolderTV;
	private KukeChineseTextView addToPlayListTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_albummusiclisteditor);

		setupView();
		initData();
		setListeners();
		// Starts the page timing that onDestroy ends with onPageEnd.
		TCAgent.onPageStart(this, this.getClass().getName());
	}

	private void setupView() {
		mBack = (Button) findViewById(R.id.include_back);
		mTitlename = (KukeChineseTextView) findViewById(R.id.include_titlename);
		mEditor = (KukeChineseTextView) findViewById(R.id.include_editor);
		mLastplayeditorlv = (ListView) findViewById(R.id.albummusiceditor_lv);

		selectAllImg = (ImageView) findViewById(R.id.musicbottom_loopimg);
		selectAllTV = (KukeChineseTextView) findViewById(R.id.musicbottom_checkall);
		addToFolderTV = (KukeChineseTextView) findViewById(R.id.musicbottom_addfolder);
		addToPlayListTV = (KukeChineseTextView) findViewById(R.id.musicbottom_addplaylist);

		deleteTV = (KukeChineseTextView) findViewById(R.id.musicbottom_delete);
		// Deleting is not offered on this screen, so the bottom bar shows only select all, add to
		// folder and add to playlist.
		deleteTV.setVisibility(View.GONE);

		mTitlename.setSelected(true);
	}

	private void initData() {
		application = ValbeTiaApplication.getApplication();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("musicList")) {
			// If the extra is absent, musicInfoList stays the empty list it was created with, and
			// the screen shows no rows.
			musicInfoList = bundle.getParcelableArrayList("musicList");
		}
		if (bundle != null && bundle.containsKey("albumName")) {
			mTitlename.setText(bundle.getString("albumName"));
		}

		mEditor.setVisibility(View.GONE);
		
		if (!CommonUtil.isListEmpty(musicInfoList)) {
			// Builds the per-track flags and lcodes in list order; with no tracks, both lists stay
			// empty and selectAll later sees 0 == 0 as "all selected".
			checkList.clear();
			for (MusicInfo musicInfo : musicInfoList) {
				checkList.add(false);
				lcodeList.add(musicInfo.getLcode());
			}
		}
		mAdapter = new AlbumMusicListEditorAdapter(AlbumMusicListEditorActivity.this, musicInfoList);
		mLastplayeditorlv.setAdapter(mAdapter);
	}

	private void setListeners() {
		mBack.setOnClickListener(this);
		selectAllImg.setOnClickListener(this);
		selectAllTV.setOnClickListener(this);
		addToPlayListTV.setOnClickListener(this);
		addToFolderTV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_back:
			finish();
			break;
		case R.id.musicbottom_loopimg:
			selectAll();
			break;
		case R.id.musicbottom_checkall:
			selectAll();
			break;
		case R.id.musicbottom_addfolder:
			if (CommonUtil.isListEmpty(checkedMusicList)) {
				ToastUtil.showShortToast(this,
						getResources().getString(R.string.delete_list_null));
			} else {
				addToFolder();
			}
			break;
		case R.id.musicbottom_addplaylist:
			if (CommonUtil.isListEmpty(checkedMusicList)) {
				ToastUtil.showShortToast(this,
						getResources().getString(R.string.delete_list_null));
			} else {
				application.addMusicListToPlayList(checkedMusicList);
			}
			break;
		}
	}
	
	/**
	 * Toggles the track at this position. A track is added only if its lcode is not already
	 * checked, so two tracks sharing one lcode cannot both be checked. The icon shows "all
	 * selected" only when the checked count equals the track count.
	 */
	public void clickItem(int position) {
		String lcode = musicInfoList.get(position).getLcode();
		if (checkList.get(position)) {
			if (checkedLcodeList.contains(lcode)) {
				checkList.set(position, false);
				// Must run before the lcode is removed, since it uses that lcode's index to find
				// the matching track; for checked lcodes [a, b, c], unchecking b removes index 1
				// from both lists.
				checkedMusicList.remove(checkedLcodeList.indexOf(lcode));
				checkedLcodeList.remove(lcode);
				mAdapter.notifyDataSetChanged();
			}
			if (checkedMusicList.size() != musicInfoList.size()) {
				Drawable drawable = getResources().getDrawable(
						R.mipmap.selectedimg_default);
				selectAllImg.setBackground(drawable);
			}
		} else {
			if (!checkedLcodeList.contains(lcode)) {
				checkList.set(position, true);
				checkedLcodeList.add(lcode);
				checkedMusicList.add(musicInfoList.get(position));
				mAdapter.notifyDataSetChanged();
			}
			if (checkedMusicList.size() == musicInfoList.size()) {
				Drawable drawable = getResources().getDrawable(
						R.mipmap.selectedimg_press);
				selectAllImg.setBackground(drawable);
			}
		}
	}

	/**
	 * Acts as a toggle: if the counts match (for example 3 of 3 checked), everything is cleared,
	 * otherwise (for example 2 of 3) all tracks are checked. Both lists are cleared before
	 * refilling so nothing is added twice.
	 */
	private void selectAll() {
		if (checkedLcodeList != null
				&& checkedLcodeList.size() == lcodeList.size()) {
			checkedLcodeList.clear();
			checkedMusicList.clear();
			for (int i = 0; i < checkList.size(); i++) {
				checkList.set(i, false);
			}
			Drawable drawable = getResources().getDrawable(
					R.mipmap.selectedimg_default);
			selectAllImg.setBackground(drawable);
			mAdapter.notifyDataSetChanged();
		} else {
			checkedLcodeList.clear();
			checkedMusicList.clear();
			checkedMusicList.addAll(musicInfoList);
			checkedLcodeList.addAll(lcodeList);
			for (int i = 0; i < checkList.size(); i++) {
				checkList.set(i, true);
			}
			Drawable drawable = getResources().getDrawable(
					R.mipmap.selectedimg_press);
			selectAllImg.setBackground(drawable);
			mAdapter.notifyDataSetChanged();
		}
	}

	// 添加到文件夹
	private void addToFolder() {
		if (!CommonUtil.isListEmpty(checkedLcodeList)) {
			String codes = "";
			// Every entry is paired with the first track's item code. For checked lcodes a and b
			// with item code X, the result is "a|X,b|X".
			String itemCode = musicInfoList.get(0).getItemcode();
			for (int i = 0; i < checkedLcodeList.size(); i++) {
				if (i == 0) {
					codes = codes + checkedLcodeList.get(i)+"|"+itemCode;
				} else {
					codes = codes + "," + checkedLcodeList.get(i)+"|"+itemCode;
				}
			}

			Intent intent = new Intent(this, FolderListActivity.class);
			// The type 1 and the comma-joined codes are passed to FolderListActivity, which
			// receives the tracks to file.
			intent.putExtra("type", 1);
			intent.putExtra("codeList", codes);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, this.getClass().getName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics library can time each visit to this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
