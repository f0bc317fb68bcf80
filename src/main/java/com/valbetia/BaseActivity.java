package com.valbetia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valbetia.download.DownloadManager;
import com.valbetia.mediaplayer.PlayerListHelper;
import com.valbetia.utils.FileUtils;

/**
 * Base of the oldest version's screens (com.valbetia.ui.activity). It hands them the application,
 * the shared image loader with the default cover bitmaps, the play helper, the download manager
 * and the file helper, and opens screens with the sideways slide the app uses.
 * onLeft()/onRight() are the title-bar hooks every screen declares (left: the account centre,
 * right: the play list); the title bar itself (ui.widget.KukeBottomBar) reports its clicks to each
 * screen's own listener.
 */
public abstract class BaseActivity extends FragmentActivity {

	/** Shared by all screens; adapters and fragments read them through the screen's class. */
	public static AsyncImageLoader imageLoader;
	public static Bitmap defaultBitmap;
	public static Bitmap defaultMusicianBitmap;

	public ValbeTiaApplication application;
	public PlayerListHelper playHelper;
	public DownloadManager downloadManager;
	public FileUtils fileUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (ValbeTiaApplication) getApplication();
		imageLoader = application.imageLoader;
		playHelper = application.playHelper;
		downloadManager = DownloadManager.getInstance(this);
		fileUtils = new FileUtils();
		if (defaultBitmap == null) {
			defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.test_dufault);
		}
		if (defaultMusicianBitmap == null) {
			defaultMusicianBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.artist_default);
		}
	}

	/**
	 * Opens a screen. fromLeft slides it in from the left (the account centre, reached by the left
	 * hook); otherwise it comes in from the right.
	 */
	public void launchActivity(Intent intent, boolean fromLeft) {
		startActivity(intent);
		if (fromLeft) {
			overridePendingTransition(R.anim.introduction_push_right_in,
					R.anim.introduction_push_right_out);
		} else {
			overridePendingTransition(R.anim.introduction_push_left_in,
					R.anim.introduction_push_left_out);
		}
	}

	/** The title bar's left button. */
	public abstract void onLeft();

	/** The title bar's right button. */
	public abstract void onRight();
}
