/*
 * Shows the user's favourite albums or songs, split into classifications, in one fragment
 * container. Each resume runs info(), which first sends any pending QR-code album collection and
 * then, whenever the list for the active mode is empty, loads it through getClassify().
 * getClassify() puts a default entry at index 0 and shows the plain album or music fragment for
 * it. Picking a classification in the popup updates currentPosition and swaps in a new fragment.
 * The shared flags isAlbum, currentPosition, isEdit and currentFragment tie the tabs, popup, edit
 * button and dialogs together, and isEdit blocks navigation while the current fragment is being
 * edited.
 */
package com.valbetia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.FavoriteClassify;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.download.DownloadAlbumInfo;
import com.valbetia.ui.adapter.MusicRoom_ClassifySelect_Adapter;
import com.valbetia.ui.fragment.MusicRoomAlbumFragment;
import com.valbetia.ui.fragment.MusicRoomClassifyAlbumFragment;
import com.valbetia.ui.fragment.MusicRoomClassifyMusicFragment;
import com.valbetia.ui.fragment.MusicRoomFragment;
import com.valbetia.ui.fragment.MusicRoomMusicFragment;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.ui.widget.MyPopWindow;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uses application, downloadManager and launchActivity, which are not declared here and so come
 * from the superclass chain.
 */
public class MusicRoomActivity extends BaseActivity {

	/**
	 * 编辑按钮
	 */
	private TextView musicroom_activity_editbutton;

	/**
	 * 分类管理
	 */
	private TextView musicroom_activity_classify_manage;

	/**
	 * 专辑按钮
	 */
	private TextView musicroom_activity_album;

	/**
	 * 歌曲按钮
	 */
	private TextView musicroom_activity_music;

	/**
	 * 分类名字
	 */
	private TextView musicroom_activity_classify_name;

	/**
	 * 分类指示图片
	 */
	private ImageView musicroom_activity_classify_img;

	/**
	 * 分类下拉菜单按钮
	 */
	private LinearLayout musicroom_activity_classify;

	/**
	 * 正常状态下的选项
	 */
	private LinearLayout musicroom_activity_common_options;

	/**
	 * 编辑状态下的选项
	 */
	private LinearLayout musicroom_activity_edit_options;

	/**
	 * 添加按钮
	 */
	private TextView musicroom_activity_classify_add;

	/**
	 * 取消按钮
	 */
	private TextView musicroom_activity_cancel;

	/**
	 * 底部导航栏
	 */
	private KukeBottomBar musicroom_activity_bottombar;

	/**
	 * 专辑音乐内容
	 */
	public View musicroom_activity_fragmentcontent;

	/**
	 * 内容管理器
	 */
	private FragmentManager manager;

	/**
	 * 专辑内容
	 */
	private MusicRoomAlbumFragment albumFragment;

	/**
	 * 音乐内容
	 */
	private MusicRoomMusicFragment musicFragment;

	/**
	 * Shown when a non-default album classification is selected (currentPosition above 0);
	 * changeToAlbum creates a new instance on every change.
	 */
	private MusicRoomClassifyAlbumFragment classifyAlbumFragment;

	/**
	 * Music counterpart of classifyAlbumFragment, recreated by changeToMusic for each position
	 * above 0.
	 */
	private MusicRoomClassifyMusicFragment classifyMusicFragment;

	/**
	 * 当前Fragment
	 */
	private MusicRoomFragment currentFragment;

	/**
	 * 专辑分类列表
	 */
	public List<FavoriteClassify> albumClassifyList = new ArrayList<FavoriteClassify>();

	/**
	 * 歌曲分类列表
	 */
	public List<FavoriteClassify> musicClassifyList = new ArrayList<FavoriteClassify>();

	/**
	 * 获取分类信息
	 */
	private KukeLoaderManager getClassify;

	/**
	 * 分类显示下拉视图
	 */
	public MyPopWindow popWindow;

	/**
	 * Index into albumClassifyList or musicClassifyList, whichever isAlbum selects; 0 is the
	 * default entry that getClassify prepends, and any higher index is a classification from the
	 * response. setViewType and the edit-option swaps read it.
	 */
	public int currentPosition = 0;

	/**
	 * 判断是否是专辑
	 */
	public boolean isAlbum = true;

	/**
	 * getClassify adds the first fragment with add() and later ones with replace(); clean() sets
	 * this back to true so the next load adds again.
	 */
	public boolean isFirst = true;

	/**
	 * Both must be set before a request-code 3 result arrives, because getDownloadPath
	 * dereferences them without checks.
	 */
	public MusicInfo musicInfo;
	public DownloadAlbumInfo downloadAlbumInfo;

	/**
	 * True while the current fragment is in edit mode; tab taps, the classify popup, classify
	 * management and changeToAlbum/changeToMusic all return early while it is set.
	 */
	private boolean isEdit;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.musicroom_activity);
		// Views and listeners are bound once here; data loading is left to onResume so that it
		// repeats when the screen comes back.
		init();
		addListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// info() fetches only when the active list is empty, so a plain return reuses the cached
		// list, while a list cleared by clean() is reloaded.
		info();
	}

	private void init() {
		musicroom_activity_bottombar = (KukeBottomBar) findViewById(R.id.musicroom_activity_bottombar);
		musicroom_activity_editbutton = (TextView) findViewById(R.id.musicroom_activity_editbutton);
		musicroom_activity_common_options = (LinearLayout) findViewById(R.id.musicroom_activity_common_options);
		musicroom_activity_edit_options = (LinearLayout) findViewById(R.id.musicroom_activity_edit_options);
		musicroom_activity_classify_manage = (TextView) findViewById(R.id.musicroom_activity_classify_manage);
		musicroom_activity_classify = (LinearLayout) findViewById(R.id.musicroom_activity_classify);
		musicroom_activity_classify_img = (ImageView) findViewById(R.id.musicroom_activity_classify_img);
		musicroom_activity_classify_name = (TextView) findViewById(R.id.musicroom_activity_classify_name);
		musicroom_activity_classify_add = (TextView) findViewById(R.id.musicroom_activity_classify_add);
		musicroom_activity_cancel = (TextView) findViewById(R.id.musicroom_activity_cancel);
		musicroom_activity_album = (TextView) findViewById(R.id.musicroom_activity_album);
		musicroom_activity_music = (TextView) findViewById(R.id.musicroom_activity_music);
		musicroom_activity_fragmentcontent = findViewById(R.id.musicroom_activity_fragmentcontent);
		// Edit options start hidden; the edit button, back press and dialogs swap them with the
		// common options.
		musicroom_activity_edit_options.setVisibility(View.GONE);
		manager = getSupportFragmentManager();
		popWindow = new MyPopWindow(MusicRoomActivity.this);
		// The adapter and the popup listener are built once and reused for every popup; the click
		// handler below only fills the adapter with the current list.
		classifySelectAdapter = new MusicRoom_ClassifySelect_Adapter(
				MusicRoomActivity.this);
		listener = new MyPopWindow.onClassifyPopClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Tapping the classification that is already selected does nothing. Otherwise the
				// index must be stored before changeToAlbum/changeToMusic, which read it. Example:
				// picking index 2 in album mode sets currentPosition to 2, shows a classify album
				// fragment for albumClassifyList.get(2), and shows that entry's name.
				if (currentPosition != arg2) {
					currentPosition = arg2;
					if (isAlbum) {
						changeToAlbum();
						musicroom_activity_classify_name.setText(albumClassifyList
								.get(arg2).getClassName());
					} else {
						changeToMusic();
						musicroom_activity_classify_name.setText(musicClassifyList
								.get(arg2).getClassName());
					}
				}
			}

			@Override
			public void onDismiss() {
				// Puts the arrow back in the down state however the popup closes.
				musicroom_activity_classify_img
						.setImageResource(R.drawable.drop_down);
			}
		};

		addToClassifyListener = new DialogUtils.Dialog_SelectClassify_Listener() {
			@Override
			public void afterSelect(Map<Integer, FavoriteClassify> classifyMap) {
				// Selection ends edit mode. The option bars are swapped back only at the default
				// position, because only there were they swapped in.
				isEdit = false;
				musicroom_activity_editbutton
						.setText(getResources().getString(
								R.string.musicroom_edit));
				if (currentPosition <= 0) {
					musicroom_activity_edit_options.setVisibility(View.GONE);
					musicroom_activity_common_options
							.setVisibility(View.VISIBLE);
				}
				// Assumes a fragment is showing; the selected classifications are passed on to it.
				currentFragment.showAddDialog(classifyMap);
			}

			@Override
			public void cancel() {
			}
		};

	}

	private void info() {
		// A pending QR collection forces album mode and clears the album list, so the reload in
		// collectAlbum's callback fills it again from the server.
		if (application.isQRCollect) { 
			// 二维码收藏专辑
			isAlbum = true;
			albumClassifyList.clear();
			collectAlbum();
		} else {
			if (isAlbum) {
				if (albumClassifyList.size() == 0) {
					getClassify();
				}
			} else {
				if (musicClassifyList.size() == 0) {
					getClassify();
				}
			}
		}
	}

	private void addListener() {
		musicroom_activity_editbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No fragment exists until a classification list has loaded, so taps before that
				// are ignored.
				if (currentFragment != null) {
					if (!isEdit) {
						isEdit = true;
						currentFragment.edit();
						musicroom_activity_editbutton
								.setText(getResources().getString(
										R.string.musicroom_save));
						// At a non-default classification the option bars stay as they are; only
						// the button label changes.
						if (currentPosition <= 0) {
							musicroom_activity_edit_options
									.setVisibility(View.VISIBLE);
							musicroom_activity_common_options
									.setVisibility(View.GONE);
						}
					} else {
						isEdit = false;
						// A second tap saves and leaves edit mode; the same reset is repeated in
						// afterSelect, onBackPressed and changeTitleView.
						currentFragment.save();
						musicroom_activity_editbutton
								.setText(getResources().getString(
										R.string.musicroom_edit));
						if (currentPosition <= 0) {
							musicroom_activity_edit_options
									.setVisibility(View.GONE);
							musicroom_activity_common_options
									.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});

		musicroom_activity_album.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isEdit) {
					return;
				}
				// Acts only if no album content (default or classified) is showing yet, so a
				// repeat tap on the album tab does nothing.
				if (currentFragment != albumFragment
						&& currentFragment != classifyAlbumFragment) {
					musicroom_activity_album
							.setBackgroundColor(getResources().getColor(
									R.color.common_content_blue));
					musicroom_activity_music.setBackgroundColor(getResources()
							.getColor(R.color.common_blue));
					musicroom_activity_classify_name.setText(getResources()
							.getString(R.string.musicroom_classify_default));
					// isAlbum is set before getClassify so the request asks for album
					// classifications and its callback fills the album list and shows the album
					// fragment.
					isAlbum = true;
					// With a cached list, the existing albumFragment is reused with the default
					// entry; with an empty list the fragment comes from the getClassify callback
					// instead.
					if (albumClassifyList.size() != 0) {
						if (albumFragment == null) {
							albumFragment = new MusicRoomAlbumFragment();
						}
						Bundle bundle = new Bundle();
						bundle.putSerializable("favoriteClassify",
								albumClassifyList.get(0));
						albumFragment.setArguments(bundle);
						manager.beginTransaction()
								.replace(R.id.musicroom_activity_fragmentcontent,
										albumFragment).commit();
						// Switching tabs always returns to the default classification, matching
						// the label set above.
						currentPosition = 0;
						setViewType();
						currentFragment = albumFragment;
					} else {
						getClassify();
					}

				}
			}
		});

		musicroom_activity_music.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isEdit) {
					return;
				}
				if (currentFragment != musicFragment
						&& currentFragment != classifyMusicFragment) {
					musicroom_activity_album.setBackgroundColor(getResources()
							.getColor(R.color.common_blue));
					musicroom_activity_music
							.setBackgroundColor(getResources().getColor(
									R.color.common_content_blue));
					musicroom_activity_classify_name.setText(getResources()
							.getString(R.string.musicroom_classify_default));
					// Set before any getClassify call so the request sends type "2" and the
					// callback fills the music list.
					isAlbum = false;
					if (musicClassifyList.size() != 0) {
						if (musicFragment == null) {
							musicFragment = new MusicRoomMusicFragment();
						}
						Bundle bundle = new Bundle();
						bundle.putSerializable("favoriteClassify",
								musicClassifyList.get(0));
						musicFragment.setArguments(bundle);
						manager.beginTransaction()
								.replace(R.id.musicroom_activity_fragmentcontent,
										musicFragment).commit();
						currentPosition = 0;
						setViewType();
						currentFragment = musicFragment;
					} else {
						getClassify();
					}
				}

			}
		});

		musicroom_activity_classify_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAddDialog();
			}
		});

		musicroom_activity_classify_manage
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Ignored until content exists and while editing.
						if (currentFragment == null || isEdit) {
							return;
						}
						// At the default position this opens classification management and calls
						// clean(), so onResume reloads the list that may have changed. At a
						// classification it opens the add-to-classify screen for that entry.
						if (currentPosition == 0) {
							Intent intent = new Intent();
							intent.setClass(MusicRoomActivity.this,
									MusicRoomClassifyManageActivity.class);
							Bundle bundle = new Bundle();
							bundle.putBoolean("isAlbum", isAlbum);
							intent.putExtras(bundle);
							startActivity(intent);
							clean();
						} else {
							Intent intent = new Intent();
							intent.setClass(MusicRoomActivity.this,
									MusicRoomAddToClassifyActivity.class);
							Bundle bundle = new Bundle();
							bundle.putBoolean("isAlbum", isAlbum);
							if (isAlbum) {
								bundle.putSerializable("favoriteClassify",
										albumClassifyList.get(currentPosition));
							} else {
								bundle.putSerializable("favoriteClassify",
										musicClassifyList.get(currentPosition));
							}
							intent.putExtras(bundle);
							startActivity(intent);
						}

					}
				});

		musicroom_activity_classify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEdit) {
					return;
				}
				// Arrow flips up while the popup is open; onDismiss above turns it back.
				musicroom_activity_classify_img
						.setImageResource(R.drawable.drop_up);
				if (isAlbum) {
					classifySelectAdapter.setData(albumClassifyList);
				} else {
					classifySelectAdapter.setData(musicClassifyList);
				}
				popWindow.showClassifyPop(listener, classifySelectAdapter,
						musicroom_activity_classify);
			}
		});

		// Opens the confirmation dialog; the fragment's delete flow starts only from its left
		// button.
		musicroom_activity_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog();
			}
		});

		musicroom_activity_bottombar
				.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {
					@Override
					public void onRightButtonClick(View rightButton) {
						Intent intent = new Intent();
						intent.setClass(MusicRoomActivity.this,
								HomePageActivity.class);
						// CLEAR_TOP returns to an existing home screen instead of stacking a new
						// one above this one.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}

					@Override
					public void onLeftButtonClick(View leftButton) {
						Intent intent = new Intent();
						intent.setClass(MusicRoomActivity.this,
								PlayActivity.class);
						startActivity(intent);
					}
				});
	}

	/**
	 * Label of the classify-manage button: "manage" at the default position, "add to
	 * classification" at any other, matching what its click handler opens.
	 */
	private void setViewType() {
		if (currentPosition <= 0) {
			musicroom_activity_classify_manage.setText(getResources()
					.getString(R.string.musicroom_classify_manage));
		} else {
			musicroom_activity_classify_manage.setText(getResources()
					.getString(R.string.musicroom_classify_addto_classify));
		}
	}

	private void getClassify() {
		String[] params = new String[2];
		params[0] = ValbeTiaApplication.getUserID();
		// Type code sent with the user ID: "1" for album classifications, "2" for song
		// classifications.
		params[1] = isAlbum ? "1" : "2";
		getClassify = KukeManager.getFavoriteClassifyList(MusicRoomActivity.this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						// The callback checks isAlbum when the response arrives, and whichever
						// list that selects is replaced by the returned list. A default entry is
						// then put at index 0, so a response with 3 classifications gives a list
						// of 4, and positions 1 to 3 map to them.
						if (object != null && object.isSuccess()) {
							if (!isAlbum) {
								musicClassifyList = (List<FavoriteClassify>) object
										.getObject();
								FavoriteClassify fc = new FavoriteClassify();
								fc.setClassName(getResources().getString(
										R.string.musicroom_classify_default));
								musicClassifyList.add(0, fc);
								if (musicFragment == null) {
									musicFragment = new MusicRoomMusicFragment();
								}
								Bundle bundle = new Bundle();
								bundle.putSerializable("favoriteClassify",
										musicClassifyList.get(0));
								musicFragment.setArguments(bundle);
								// add() is used when the container has never held a fragment (or
								// after clean()); replace() is used otherwise.
								if (isFirst) {
									manager.beginTransaction()
											.add(R.id.musicroom_activity_fragmentcontent,
													musicFragment).commit();
									isFirst = false;
								} else {
									manager.beginTransaction()
											.replace(R.id.musicroom_activity_fragmentcontent,
													musicFragment).commit();
								}
								currentPosition = 0;
								setViewType();
								currentFragment = musicFragment;
							} else {
								albumClassifyList = (List<FavoriteClassify>) object
										.getObject();
								FavoriteClassify fc = new FavoriteClassify();
								fc.setClassName(getResources().getString(
										R.string.musicroom_classify_default));
								albumClassifyList.add(0, fc);
								if (albumFragment == null) {
									albumFragment = new MusicRoomAlbumFragment();
								}
								Bundle bundle = new Bundle();
								bundle.putSerializable("favoriteClassify",
										albumClassifyList.get(0));
								albumFragment.setArguments(bundle);
								if (isFirst) {
									manager.beginTransaction()
											.add(R.id.musicroom_activity_fragmentcontent,
													albumFragment).commit();
									isFirst = false;
								} else {
									manager.beginTransaction()
											.replace(R.id.musicroom_activity_fragmentcontent,
													albumFragment).commit();
								}
								currentPosition = 0;
								setViewType();
								currentFragment = albumFragment;
							}
						} else {
							// On failure both lists keep their earlier contents, so a list that
							// was empty stays empty and the next resume tries again.
							DialogUtils
									.info(MusicRoomActivity.this,
											getResources()
													.getString(
															R.string.internet_error),
											false);
						}
					}
				});
	}

	/**
	 * A fresh fragment is created even for the default position, so a classification picked and
	 * then dropped is not left in an old instance. An empty list falls back to loading it.
	 */
	private void changeToAlbum() {
		if (isEdit) {
			return;
		}
		isAlbum = true;
		if (albumClassifyList.size() != 0) {
			if (currentPosition == 0) {
				albumFragment = new MusicRoomAlbumFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("favoriteClassify",
						albumClassifyList.get(currentPosition));
				albumFragment.setArguments(bundle);
				manager.beginTransaction()
						.replace(R.id.musicroom_activity_fragmentcontent,
								albumFragment).commit();
				setViewType();
				currentFragment = albumFragment;

			} else {
				classifyAlbumFragment = new MusicRoomClassifyAlbumFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("favoriteClassify",
						albumClassifyList.get(currentPosition));
				classifyAlbumFragment.setArguments(bundle);
				manager.beginTransaction()
						.replace(R.id.musicroom_activity_fragmentcontent,
								classifyAlbumFragment).commit();
				setViewType();
				currentFragment = classifyAlbumFragment;
			}
		} else {
			getClassify();
		}
	}

	/**
	 * Unlike changeToAlbum it neither sets isAlbum nor checks the list size. It reads
	 * musicClassifyList.get(currentPosition) directly, so the list must already hold that index.
	 */
	private void changeToMusic() {
		if (isEdit) {
			return;
		}
		if (currentPosition == 0) {
			musicFragment = new MusicRoomMusicFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("favoriteClassify",
					musicClassifyList.get(currentPosition));
			musicFragment.setArguments(bundle);
			manager.beginTransaction()
					.replace(R.id.musicroom_activity_fragmentcontent,
							musicFragment).commit();
			setViewType();
			currentFragment = musicFragment;

		} else {
			classifyMusicFragment = new MusicRoomClassifyMusicFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("favoriteClassify",
					musicClassifyList.get(currentPosition));
			classifyMusicFragment.setArguments(bundle);
			manager.beginTransaction()
					.replace(R.id.musicroom_activity_fragmentcontent,
							classifyMusicFragment).commit();
			setViewType();
			currentFragment = classifyMusicFragment;
		}
	}

	/**
	 * Removes the shown fragment and drops the active list, so the next info() reloads it and
	 * getClassify adds a new fragment, since isFirst is true again.
	 */
	private void clean() {
		manager.beginTransaction().remove(currentFragment).commit();
		currentFragment = null;
		isFirst = true;
		if (isAlbum) {
			albumClassifyList.clear();
		} else {
			musicClassifyList.clear();
		}
	}

	/**
	 * The left button puts the screen into edit state and hands deletion to the current fragment;
	 * the right button does nothing.
	 */
	private void showDeleteDialog() {
		DialogUtils.showDialog(MusicRoomActivity.this, getResources()
				.getString(R.string.musicroom_classify_delete_dialog),
				DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false, new DialogUtils.DialogOnClickListener() {
					@Override
					public void OnDialogRightButtonClick(View v) {

					}

					@Override
					public void OnDialogLeftButtonClick(View v) {
						isEdit = true;
						currentFragment.showDeleteDialog();
					}
				});
	}

	/**
	 * The selection dialog gets the list for the active mode, and its result comes back through
	 * addToClassifyListener.
	 */
	private void showAddDialog() {
		if (isAlbum) {
			DialogUtils.showClassifySelectDialog(MusicRoomActivity.this,
					albumClassifyList, addToClassifyListener);
		} else {
			DialogUtils.showClassifySelectDialog(MusicRoomActivity.this,
					musicClassifyList, addToClassifyListener);
		}

	}

	/** 分类显示适配器 */
	public MusicRoom_ClassifySelect_Adapter classifySelectAdapter;

	/** 分类显示监听 */
	public MyPopWindow.onClassifyPopClickListener listener;

	public DialogUtils.Dialog_SelectClassify_Listener addToClassifyListener;

	@Override
	public void onBackPressed() {
		// In edit mode, back discards the fragment's edits and restores the header instead of
		// leaving the screen.
		if (isEdit) {
			isEdit = false;
			currentFragment.cancel();
			musicroom_activity_editbutton.setText(getResources().getString(
					R.string.musicroom_edit));
			if (currentPosition <= 0) {
				musicroom_activity_edit_options.setVisibility(View.GONE);
				musicroom_activity_common_options.setVisibility(View.VISIBLE);
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onLeft() {
		Intent intent = new Intent();
		intent.setClass(this, AccountCenterActivity.class);
		launchActivity(intent, true);
	}

	@Override
	public void onRight() {
		Intent intent = new Intent();
		intent.setClass(this, PlayListActivity.class);
		// The playlist screen gets nowPlayingIndex 0 only when the player engine reports playback.
		if (ValbeTiaApplication.getInstance().getPlayerEngineInterface()
				.isPlaying()) {
			intent.putExtra("nowPlayingIndex", 0);
		}
		launchActivity(intent, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 3 carries a payment result; success goes on to fetch the download path,
		// anything else shows a "payment failed, please pay again" toast.
		case 3:
			if (resultCode == RESULT_OK) {
				getDownloadPath();
			} else {
				CommonUtils.showToast(this, "付款失败,请重新支付");
			}
			break;
		default:
			break;
		}
	}

	public void getDownloadPath() {
		// Sends the album's label ID, the album item code and the track's lCode.
		String[] params = new String[] {
				downloadAlbumInfo.getAlbumInfo().getLabelid(),
				downloadAlbumInfo.getAlbumInfo().getItemCode(),
				musicInfo.getlCode() };
		KukeManager.getDownloadPath(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				// On success the returned string is stored as the ISRC on musicInfo and on every
				// track in the album list with the same lCode. The album is then queued for
				// download with that track.
				if (object != null && object.isSuccess() && object.getObject() != null) {
					String result = (String) object.getObject();
					musicInfo.setIsrc(result);
					for (MusicInfo in : downloadAlbumInfo.getMusicInfoList()) {
						if (in.getlCode().equals(musicInfo.getlCode())) {
							in.setIsrc(result);
						}
					}
					downloadManager.addDownloadList(downloadAlbumInfo,
							musicInfo);
				}else{
					DialogUtils.info(MusicRoomActivity.this, getResources().getString(// 网络请求失败
							R.string.internet_error), false);
				}
			}
		});
	}

	/**
	 * Ends edit mode after saving the current fragment, and restores the option bars at the
	 * default position, the same way as the edit button's second tap.
	 */
	public void changeTitleView() {
		isEdit = false;
		currentFragment.save();
		musicroom_activity_editbutton.setText(getResources().getString(
				R.string.musicroom_edit));
		if (currentPosition <= 0) {
			musicroom_activity_edit_options.setVisibility(View.GONE);
			musicroom_activity_common_options.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 二维码收藏专辑
	 */
	private void collectAlbum() {
		// Parameters are "1", the scanned album item code, the stored uid (empty when none is
		// saved) and the scanned description.
		String[] param = { "1",
				application.qrCollectAlbumItemcode,
				application.getSharedPreferences("user_info", MODE_PRIVATE).getString(
						"uid", ""),
				application.qrCollectAlbumDesc };
		KukeManager.collectAlbum(this, param, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				// The pending-QR fields are cleared before the result is checked, so the
				// collection is sent once whatever the outcome.
				application.isQRCollect = false;
				application.qrCollectAlbumDesc = null;
				application.qrCollectAlbumItemcode = null;
				if (object != null && object.isSuccess() && object.getObject() != null) {
					Map result = (Map) object.getObject();
					// state "ok" shows a success toast, and state "fail" with alter "ok" reports
					// an album that is already collected. Any other "fail" shows a collect-failure
					// dialog, and any other state shows nothing.
					if (result.containsKey("state")
							&& result.get("state").equals("ok")) {
						Toast.makeText(
								MusicRoomActivity.this,
								getResources().getString(
										R.string.collect_success),
								Toast.LENGTH_SHORT).show();
					} else if (result.containsKey("state")
							&& result.get("state").equals("fail")) {
						if (result.containsKey("alter")
								&& result.get("alter").equals("ok")) {
							DialogUtils.info(
									MusicRoomActivity.this,
									getResources().getString(
											R.string.already_collected), false);
						} else {

							DialogUtils.info(
									MusicRoomActivity.this,
									getResources().getString(
											R.string.collect_fail), false);
						}
					}
					// The album list cleared by info() is reloaded after any parsed response. On a
					// network failure it stays empty until the next resume calls getClassify.
					getClassify();
				} else {
					DialogUtils.info(MusicRoomActivity.this, getResources()
							.getString(R.string.internet_error), false);// 网络请求失败
				}
			}
		});
	}
}
