/*
 * Hosts the music library screen as one container view whose content is swapped between fragments.
 * onCreate reads the intent's fragmentType and, on a fresh start, adds either the top-level
 * category fragment or an album list fragment, the special one when the "world" extra is 1. The
 * public into* methods are then called to push the next level: each replaces the container with
 * slide animations and adds the transaction to the back stack, so Back returns to the previous
 * level. currentFragment follows the last fragment this class put in the container, while the
 * search icon, bottom bar and login area start other activities.
 */
package com.valbetia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.data.SecondCategoryInfo;
import com.valbetia.data.TopCategoryInfo;
import com.valbetia.ui.fragment.MusicLibraryAlbumListFragment;
import com.valbetia.ui.fragment.MusicLibraryAlbumListSpecialFragment;
import com.valbetia.ui.fragment.MusicLibraryCommonSecondFragment;
import com.valbetia.ui.fragment.MusicLibraryFirstFragment;
import com.valbetia.ui.fragment.MusicLibraryLabelFragment;
import com.valbetia.ui.fragment.MusicLibraryLastFragment;
import com.valbetia.ui.fragment.MusicLibraryMusicianFragment;
import com.valbetia.ui.fragment.MusicLibrarySecondFragment;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;
import com.kuke.util.Log;

/**
 * 音乐库
 */
public class MusicLibraryActivity extends BaseActivity {
	private ImageView musiclibrary_activity_search;
	private EditText musiclibrary_activity_searchcontent;
	private KukeBottomBar musiclibrary_activity_bottombar;
	private LinearLayout musiclibrary_activity_login;
	private TextView musiclibrary_activity_login_text;
	private ImageView musiclibrary_activity_login_img;
	/**
	 * Compared only against MAINPAGE in onCreate; it stays 0 when the intent carries no extras, so
	 * a plain launch shows the first-level fragment.
	 */
	private int fragmentType = 0;
	private MusicLibraryFirstFragment firstFragment;// 第一层
	/**
	 * Set to whichever fragment the most recent add or replace in this class put into the
	 * container.
	 */
	private Fragment currentFragment;
	/**
	 * The cached fragments below are created on first use and reused on later navigations, so each
	 * level keeps one instance for the activity's lifetime.
	 */
	private MusicLibraryCommonSecondFragment secondFragment;// 第二层
	private MusicLibrarySecondFragment instrumentFragment;// 第二层的器乐
	/**
	 * Shared by intoThird and intoSpoken, so whichever of the two ran last decides the arguments
	 * this instance holds.
	 */
	private Fragment LastFargment;// 第三层
	private MusicLibraryAlbumListFragment albumListFragment;// 专辑列表的Fragment
	private MusicLibraryAlbumListSpecialFragment specialAlbumListFragment;// 特殊尾页
	/**
	 * Used only by onCreate's album-list path.
	 */
	private Fragment displayFragment;
	// 接收上级Fragment的参数
	private Bundle bundle;
	// 乐人和厂牌的Fragment
	private MusicLibraryMusicianFragment musicianFragment;
	private MusicLibraryLabelFragment labelFragment;
	
	// 记录跳转的类型，首页和专辑列表
	private final int MAINPAGE = 0;
	/**
	 * onCreate sends any fragmentType other than MAINPAGE, not only this value, to the album-list
	 * branch.
	 */
	private final int ALBUMFRAGMENT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.musiclibrary_activity);
		// Must run before the branch below, because it is what sets fragmentType from the intent.
		getExtras();
		Log.e("MusicLibraryActivity", fragmentType + "");
		// 判断加载的是首页还是专辑列表的Fragment
		if (savedInstanceState == null && fragmentType == MAINPAGE) {
			// Adding only when savedInstanceState is null avoids a second copy when the activity
			// is recreated, since the fragment manager restores the fragments it held; in that
			// case none of these fragment fields are set here.
			firstFragment = new MusicLibraryFirstFragment();
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.add(R.id.musiclibrary_activity_fragmentcontent,
					firstFragment);
			transaction.commit();
			currentFragment = firstFragment;
		} else if (savedInstanceState == null) {
			// world为1时进入特殊的尾页
			Bundle bundle = getIntent().getExtras();
			// Both album fragments get the activity's whole extras Bundle as arguments. A "world"
			// value of 1 picks the special list; a missing extra reads as 0 and picks the plain
			// list.
			if (getIntent().getIntExtra("world", 0) == 1) {
				displayFragment = new MusicLibraryAlbumListSpecialFragment();
				displayFragment.setArguments(bundle);
				android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				transaction.add(R.id.musiclibrary_activity_fragmentcontent,
						displayFragment);
				transaction.commit();
				currentFragment = displayFragment;
			} else {
				displayFragment = new MusicLibraryAlbumListFragment();
				displayFragment.setArguments(bundle);
				android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				transaction.add(R.id.musiclibrary_activity_fragmentcontent,
						displayFragment);
				transaction.commit();
				currentFragment = displayFragment;
			}

		}
		// init needs the layout set above for findViewById, and addListener needs the views that
		// init stores, so the order is fixed.
		init();
		addListener();
	}

	@Override
	protected void onResume() {
		// Runs each time the screen returns to the front, for example after the account center, so
		// the login indicator reflects the current state and the search box starts empty.
		info();
		musiclibrary_activity_searchcontent.setText("");
		super.onResume();
	}

	private void init() {
		musiclibrary_activity_login = (LinearLayout) findViewById(R.id.musiclibrary_activity_login);
		musiclibrary_activity_search = (ImageView) findViewById(R.id.musiclibrary_activity_search);
		musiclibrary_activity_searchcontent = (EditText) findViewById(R.id.musiclibrary_activity_searchcontent);
		musiclibrary_activity_bottombar = (KukeBottomBar) findViewById(R.id.musiclibrary_activity_bottombar);
		musiclibrary_activity_login_text = (TextView) findViewById(R.id.musiclibrary_activity_login_text);
		musiclibrary_activity_login_img = (ImageView) findViewById(R.id.musiclibrary_activity_login_img);
	}

	// 获取传递过来的参数
	private void getExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt yields 0 when the key is absent, which selects the first-level page.
			fragmentType = bundle.getInt("fragmentType");
		}
	}

	// 显示用户的登录信息
	private void info() {
		// A logged-in user sees the image and not the text; otherwise the text is set and shown
		// and the image hidden.
		if (AuthTools.checkLogin()) {
			musiclibrary_activity_login_text.setVisibility(View.GONE);
			musiclibrary_activity_login_img.setVisibility(View.VISIBLE);
		} else {
			musiclibrary_activity_login_text.setText("登录");
			musiclibrary_activity_login_text.setVisibility(View.VISIBLE);
			musiclibrary_activity_login_img.setVisibility(View.GONE);
		}
	}

	private void addListener() {
		musiclibrary_activity_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MusicLibraryActivity.this,
						SearchActivity.class);
				// The text is sent as typed, which may be an empty string when nothing was
				// entered.
				intent.putExtra("searchContent",
						musiclibrary_activity_searchcontent.getText()
								.toString());
				startActivity(intent);
			}
		});

		musiclibrary_activity_bottombar
				.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

					@Override
					public void onRightButtonClick(View rightButton) {
						Intent intent = new Intent();
						intent.setClass(MusicLibraryActivity.this,
								HomePageActivity.class);
						// With CLEAR_TOP, an existing HomePageActivity in the task is brought
						// forward and the activities above it, this one included, are finished
						// rather than stacked.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}

					@Override
					public void onLeftButtonClick(View leftButton) {
						Intent intent = new Intent();
						intent.setClass(MusicLibraryActivity.this,
								PlayActivity.class);
						startActivity(intent);
					}
				});
		musiclibrary_activity_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MusicLibraryActivity.this,
						AccountCenterActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 跳转到指定的Fragment，参数为setBundle设置的Bundle
	 * 
	 * @param AimFragment
	 */
	public void intoAnotherFragment(Fragment AimFragment) {
		// Uses the field stored by setBundle, so callers set it first; if setBundle was never
		// called the fragment receives null arguments.
		AimFragment.setArguments(bundle);
		// The four animations are the enter and exit for this push, then the pop-enter and
		// pop-exit played when Back undoes it.
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(
						R.anim.introduction_push_left_in,
						R.anim.introduction_push_left_out,
						R.anim.introduction_push_right_in,
						R.anim.introduction_push_right_out)
				.replace(R.id.musiclibrary_activity_fragmentcontent,
						AimFragment).addToBackStack(null).commit();
		currentFragment = AimFragment;
	}

	/**
	 * 跳转到指定的Fragment，参数为传入的Bundle
	 * 
	 * @param AimFragment
	 */
	public void intoAnotherFragment(Fragment AimFragment, Bundle bundle) {
		// Same transaction as the one-argument version, but the caller's Bundle is used and the
		// stored field is left untouched.
		AimFragment.setArguments(bundle);
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(
						R.anim.introduction_push_left_in,
						R.anim.introduction_push_left_out,
						R.anim.introduction_push_right_in,
						R.anim.introduction_push_right_out)
				.replace(R.id.musiclibrary_activity_fragmentcontent,
						AimFragment).addToBackStack(null).commit();
		currentFragment = AimFragment;
	}

	/**
	 * 大类跳转到二级
	 */
	public void intoSecond(TopCategoryInfo topCategoryInfo) {
		if (secondFragment == null) {
			secondFragment = new MusicLibraryCommonSecondFragment();
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("topCategoryInfo", topCategoryInfo);
		// Each call replaces the reused fragment's arguments with a fresh Bundle holding only this
		// category.
		secondFragment.setArguments(bundle);
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(
						R.anim.introduction_push_left_in,
						R.anim.introduction_push_left_out,
						R.anim.introduction_push_right_in,
						R.anim.introduction_push_right_out)
				.replace(R.id.musiclibrary_activity_fragmentcontent,
						secondFragment).addToBackStack(null).commit();
		currentFragment = secondFragment;
	}

	/**
	 * 跳转至乐人页面
	 */
	public void intoMusician() {
		// No arguments are set here, so the musician page gets no input from this activity.
		if (musicianFragment == null) {
			musicianFragment = new MusicLibraryMusicianFragment();
		}
		 
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(
						R.anim.introduction_push_left_in,
						R.anim.introduction_push_left_out,
						R.anim.introduction_push_right_in,
						R.anim.introduction_push_right_out)
				.replace(R.id.musiclibrary_activity_fragmentcontent,
						musicianFragment).addToBackStack(null).commit();
		currentFragment = musicianFragment;
	}

	/**
	 * 跳转至厂牌页面
	 */
	public void intoLabel() {
		if (labelFragment == null) {
			labelFragment = new MusicLibraryLabelFragment();
		}
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(
						R.anim.introduction_push_left_in,
						R.anim.introduction_push_left_out,
						R.anim.introduction_push_right_in,
						R.anim.introduction_push_right_out)
				.replace(R.id.musiclibrary_activity_fragmentcontent,
						labelFragment).addToBackStack(null).commit();
		currentFragment = labelFragment;
	}

	/**
	 * 跳转至特殊专辑列表
	 */
	public void intoSpecialAlbumList() {
		// Unlike onCreate's special-list path, this push passes no arguments.
		if (specialAlbumListFragment == null) {
			specialAlbumListFragment = new MusicLibraryAlbumListSpecialFragment();
		}
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(
						R.anim.introduction_push_left_in,
						R.anim.introduction_push_left_out,
						R.anim.introduction_push_right_in,
						R.anim.introduction_push_right_out)
				.replace(R.id.musiclibrary_activity_fragmentcontent,
						specialAlbumListFragment).addToBackStack(null).commit();
		currentFragment = specialAlbumListFragment;

	}

	/**
	 * 跳转至专辑列表
	 */
	public void intoAlbumList() {
		// Pushed without arguments; the instance made in onCreate is separate from this cached
		// one.
		if (albumListFragment == null) {
			albumListFragment = new MusicLibraryAlbumListFragment();
		}
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(
						R.anim.introduction_push_left_in,
						R.anim.introduction_push_left_out,
						R.anim.introduction_push_right_in,
						R.anim.introduction_push_right_out)
				.replace(R.id.musiclibrary_activity_fragmentcontent,
						albumListFragment).addToBackStack(null).commit();
		currentFragment = albumListFragment;
	}

	/**
	 * 跳转至二级乐器页面
	 */
	public void intoInstruments(int position,
			TopCategoryInfo topCategoryInfo) {
		if (instrumentFragment == null) {
			instrumentFragment = new MusicLibrarySecondFragment();
		}
		Bundle bundle = new Bundle();
		// true为器乐的布局，位置1和4为另一种布局
		bundle.putBoolean("isInstruments", (position == 1
				|| position == 4) ? false : true);
		// isNew is always true on this path; with the line above, position 0 gives isInstruments
		// true and position 4 gives false.
		bundle.putBoolean("isNew", true);
		bundle.putSerializable("topCategoryInfo", topCategoryInfo);
		instrumentFragment.setArguments(bundle);
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(
						R.anim.introduction_push_left_in,
						R.anim.introduction_push_left_out,
						R.anim.introduction_push_right_in,
						R.anim.introduction_push_right_out)
				.replace(R.id.musiclibrary_activity_fragmentcontent,
						instrumentFragment).addToBackStack(null).commit();
		currentFragment = instrumentFragment;
	}

	/**
	 * 乐器的进入第三层
	 */
	public void intoThird(SecondCategoryInfo secondCategoryInfo) {
		if (LastFargment == null) {
			LastFargment = new MusicLibraryLastFragment();
		}

		Bundle bundle = new Bundle();
		// The class type is fixed to "music_class" here, whereas intoSpoken takes it from the
		// category it is given.
		bundle.putSerializable("classType", "music_class");
		bundle.putSerializable("secondCategoryInfo", secondCategoryInfo);

		LastFargment.setArguments(bundle);
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(
						R.anim.introduction_push_left_in,
						R.anim.introduction_push_left_out,
						R.anim.introduction_push_right_in,
						R.anim.introduction_push_right_out)
				.replace(R.id.musiclibrary_activity_fragmentcontent,
						LastFargment).addToBackStack(null).commit();
		currentFragment = LastFargment;
	}

	/**
	 * 语种的进入第三层
	 */
	public void intoSpoken(TopCategoryInfo topCategoryInfo) {
		if (LastFargment == null) {
			LastFargment = new MusicLibraryLastFragment();
		}

		Bundle bundle = new Bundle();
		// The category is read before any transaction starts, so a null topCategoryInfo stops the
		// navigation with an exception.
		bundle.putSerializable("classType", topCategoryInfo.getClassType());
		bundle.putSerializable("topCategoryInfo", topCategoryInfo);
		LastFargment.setArguments(bundle);
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(
						R.anim.introduction_push_left_in,
						R.anim.introduction_push_left_out,
						R.anim.introduction_push_right_in,
						R.anim.introduction_push_right_out)
				.replace(R.id.musiclibrary_activity_fragmentcontent,
						LastFargment).addToBackStack(null).commit();
		currentFragment = LastFargment;
	}

	/**
	 * Held until the next call and read only by the one-argument intoAnotherFragment.
	 */
	public void setBundle(Bundle bundel) {
		this.bundle = bundel;
	}

	@Override
	public void onLeft() {
		Intent intent = new Intent();
		intent.setClass(this, AccountCenterActivity.class);
		// onLeft and onRight are BaseActivity hooks; the account center is launched with true and
		// the play list with false.
		launchActivity(intent, true);
	}

	@Override
	public void onRight() {
		Intent intent = new Intent();
		intent.setClass(this, PlayListActivity.class);
		// The index extra is added only while the player is playing; otherwise PlayListActivity
		// gets no "nowPlayingIndex".
		if (ValbeTiaApplication.getInstance().getPlayerEngineInterface()
				.isPlaying()) {
			intent.putExtra("nowPlayingIndex", 0);
		}
		launchActivity(intent, false);

	}

	// 跳转到登录页面对话框提示
	private void showLoginDialog() {

		// Only the left button acts, opening LoginActivity; the right button's handler is empty.
		DialogUtils.showDialog(MusicLibraryActivity.this,
				getResources().getString(R.string.login_toast),
				DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false,
				new DialogUtils.DialogOnClickListener() {

					@Override
					public void OnDialogRightButtonClick(View v) {

					}

					@Override
					public void OnDialogLeftButtonClick(View v) {
						Intent intent = new Intent();
						intent.setClass(MusicLibraryActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}
				});
	}

}
