/*
 * Shows the detail page of one FM program named by the "id" extra and lets the user play all its
 * tracks or subscribe to it. onCreate reads the extras, inflates the layout and binds views in
 * init, then getFMDetails requests the details; its callback stores fmDelailsInfo, fills the views
 * through info() and keeps the track list in musicList. The shared click listener reads that
 * state: the play area hands recommendInfo and musicList to the application's play helper, and the
 * subscribe area calls rss() directly or cancelRss() after a confirmation dialog. Both
 * subscription callbacks update the flag text and the stored subscription state.
 */
package com.valbetia.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetia.AsyncImageLoader;
import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.FMDetailsInfo;
import com.valbetia.data.FMRecommendInfo;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.MyOrderInfo;
import com.valbetia.data.OrderInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.mediaplayer.PlayerListHelper;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;
import com.kuke.util.Log;
import com.kuke.util.NetworkStateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 
 * FM内容页面
 * 
 */

public class FMContentActivity extends BaseActivity {

	private ImageView fmImage;
	private TextView fmName;

	private TextView describeText;
	private TextView fmAuthor;
	private TextView playTime;
	private LinearLayout subscribeLayout;
	private LinearLayout subscriberArea;
	private TextView flagText;
	static int colorFlag = 0;

	private RelativeLayout playAllLayout;
	private String id;
	/**
	 * Null until the details request succeeds; the subscribe click and info() depend on it being
	 * set first.
	 */
	private FMDetailsInfo fmDelailsInfo;
	private FMRecommendInfo recommendInfo;
	private KukeLoaderManager getFMDetails, rss, cancelRss;

	/**
	 * Starts empty and is replaced by the loaded track list, so a play click before loading
	 * finishes hands over an empty list.
	 */
	private List<MusicInfo> musicList = new ArrayList<MusicInfo>();
	private KukeBottomBar bottomBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// May be null when the caller passes no recommendation; getFMDetails fills it with an
		// empty instance on success.
		recommendInfo = (FMRecommendInfo) bundle.getSerializable("FMRecommendInfo");
		id = bundle.getString("id");
		Log.i("FMContentActivity", "id:" + id);
		setContentView(R.layout.fm_detail_page);
		init();
		// Without an id no request is made, so the views keep their layout defaults and the
		// subscribe click does nothing.
		if (id != null) {
			getFMDetails();
		}
	}

	private void init() {
		flagText = (TextView) findViewById(R.id.fm_flag_text_subscribe);
		fmImage = (ImageView) findViewById(R.id.fm_content_img);
		playTime = (TextView) findViewById(R.id.total_number_of_music);
		fmName = (TextView) findViewById(R.id.fm_album_name_text);
		describeText = (TextView) findViewById(R.id.fm_album_describe_text);
		fmAuthor = (TextView) findViewById(R.id.fm_album_author_text);
		subscribeLayout = (LinearLayout) findViewById(R.id.fm_subscribe_layout);
		playAllLayout = (RelativeLayout) findViewById(R.id.fm_play_area);
		subscriberArea = (LinearLayout) findViewById(R.id.fm_subscribe_layout);
		bottomBar = (KukeBottomBar) findViewById(R.id.kkbar_bottom);

		// The play area and the subscribe layout share one listener, which branches on the clicked
		// view id.
		subscribeLayout.setOnClickListener(listener);
		playAllLayout.setOnClickListener(listener);
	}

	/**
	 * Fills the views from fmDelailsInfo and must only run after the details request has stored
	 * it; it is called from that callback.
	 */
	private void info() {
		// An empty cover URL falls back to the default bitmap instead of starting an image load.
		if (!"".equals(fmDelailsInfo.getCoverImage())) {
			// The bitmap returned here is set at once; the callback is empty, so it adds no
			// handling of its own when loading finishes.
			Bitmap bitmap = imageLoader.loadDrawable(fmDelailsInfo.getCoverImage(), fmImage, 230, 230,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {

						}
					});
			fmImage.setImageBitmap(bitmap);
		} else {
			fmImage.setImageBitmap(defaultBitmap);
		}
		if (recommendInfo != null) {
			// With no column count the total comes from the loaded list, e.g. 12 tracks gives
			// "12首单曲"; a null list counts as 0.
			if (recommendInfo.getColumnCount() == null) {
				playTime.setText((fmDelailsInfo.getMusicInfos() == null ? 0 : fmDelailsInfo.getMusicInfos().size())
						+ "首单曲");
			} else {
				// Otherwise both values come from the recommendation, e.g. 12 and 45 give "12首单曲
				// 约45分钟".
				playTime.setText(recommendInfo.getColumnCount() + "首单曲   约" +

				recommendInfo.getColumnTime() + "分钟");
			}

		}
		flagText.setText(getString(R.string.fm_content_subscribe));
		// The value is joined into the HTML string as is, so any markup in it is interpreted by
		// Html.fromHtml along with the orange label.
		String html = "<font color=\"#FDA100\">FM+介绍:</font>" + fmDelailsInfo.getDiscribe();
		describeText.setText(Html.fromHtml(html));
		html = "<font color=\"#FDA100\">FM标题:</font>" + fmDelailsInfo.getFmName();
		fmName.setText(Html.fromHtml(html));
		html = "<font color=\"#FDA100\">创建者:</font>" + fmDelailsInfo.getNick_name();
		fmAuthor.setText(Html.fromHtml(html));
		// The flag text shows the cancel label when already subscribed and the subscribe label
		// otherwise, matching what a click will do.
		if (fmDelailsInfo.isRssExist()) {
			flagText.setText(getString(R.string.fm_content_subscribe_cancel));
		} else {
			flagText.setText(getString(R.string.fm_content_subscribe));
		}

		// The bottom bar actions are wired only after the details load.
		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

			@Override
			public void onRightButtonClick(View rightButton) {
				Intent intent = new Intent();
				intent.setClass(FMContentActivity.this, HomePageActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP makes the home page reuse an existing instance in the
				// task and finish the activities above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			@Override
			public void onLeftButtonClick(View leftButton) {
				Intent intent = new Intent();
				intent.setClass(FMContentActivity.this, PlayActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取FM详情信息
	 */
	private void getFMDetails() {
		// The four values are passed by position, so their order must match what
		// KukeManager.getFMDetails expects.
		String[] params = new String[] { id, "1000", "1", ValbeTiaApplication.getUserID() };
		getFMDetails = KukeManager.getFMDetails(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (object != null && object.isSuccess()) {
					fmDelailsInfo = (FMDetailsInfo) object.getObject();
					// An empty recommendation keeps info() and the play handler from working with
					// a null object.
					if (recommendInfo == null) {
						recommendInfo = new FMRecommendInfo();
					}
					// info() runs before musicList is replaced, and it reads the list from
					// fmDelailsInfo directly.
					info();
					musicList = fmDelailsInfo.getMusicInfos();
				} else {
					DialogUtils.info(FMContentActivity.this, getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}

	@SuppressLint("ResourceAsColor")
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(FMContentActivity.this, PlayActivity.class);
			switch (v.getId()) {
			case R.id.fm_play_area:
				// Checks run in order, login, then play permission, then network, and the first
				// failure stops playback with its own message.
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else if (!AuthTools.checkPlayStatus()) {

					showPlayStatusFailDialog(getResources().getString(R.string.play_status_fail));
				} else if (!NetworkStateUtils.checkNetworkInfo(FMContentActivity.this)) {
					Toast toast = Toast.makeText(application, "当前无网络", Toast.LENGTH_SHORT);
					toast.show();
				} else {
					// Current playback is paused before the play helper's list is replaced with
					// this program's tracks.
					if (ValbeTiaApplication.getInstance().getPlayerEngineInterface().isPlaying()) {
						ValbeTiaApplication.getInstance().getPlayerEngineInterface().pause();
					}
					ValbeTiaApplication.getInstance().playHelper.SetFMInfoAndMusciInfoList(recommendInfo, musicList);
					// Playback starts from the first track, and the task is executed only after
					// list, index, play-now flag and play type are set.
					ValbeTiaApplication.getInstance().playHelper.addPlayListTask.SetPlayIndex(0, true);
					ValbeTiaApplication.getInstance().playHelper.SetIsPlayNow(true);
					playHelper.playType = PlayerListHelper.PLAY_TYPE.FM_TRACK;
					playHelper.addPlayListTask.execute();
					startActivity(intent);
					ValbeTiaApplication.getInstance().setPlayResourceType(false);
				}
				break;
			case R.id.fm_subscribe_layout:
			case R.id.fm_flag_text_subscribe:
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else if (fmDelailsInfo != null) {
					// Subscribing happens at once, but unsubscribing asks for confirmation first.
					if (!fmDelailsInfo.isRssExist()) {
						rss();
					} else {
						showUnsubscribeDialog();
					}
				}
				break;
			}
		}

	};

	/**
	 * RSS
	 */
	private void rss() {
		// Same order as the cancel request: user id, program id and the "fm" resource type.
		String[] params = new String[] { ValbeTiaApplication.getUserID(), id, "fm" };
		rss = KukeManager.setMusicLibraryRSS(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (object != null && object.isSuccess()) {
					Map map = (Map) object.getObject();
					// Only an explicit "ok" state marks the program subscribed and raises the
					// local count by one.
					if (map.containsKey("state") && map.get("state").equals("ok")) {
						flagText.setText(getString(R.string.fm_content_subscribe_cancel));
						fmDelailsInfo.setRssExist(true);
						fmDelailsInfo.setRssCount(fmDelailsInfo.getRssCount() + 1);
					} else if (map.containsKey("state") && map.get("state").equals("fail")) {
						// A "fail" state with "alter" set to "ok" means the program is already
						// subscribed, so the view is synced to subscribed without changing the
						// count.
						if (map.containsKey("alter") && map.get("alter").equals("ok")) {
							DialogUtils.info(FMContentActivity.this,
									getResources().getString(R.string.fm_content_subscribe_already), false);
							flagText.setText(getString(R.string.fm_content_subscribe_cancel));
							fmDelailsInfo.setRssExist(true);
						} else {
							DialogUtils.info(FMContentActivity.this,
									getResources().getString(R.string.fm_content_subscribe_fail), false);
						}
					}
				} else {
					DialogUtils.info(FMContentActivity.this, getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}

	/**
	 * 取消RSS
	 */
	private void cancelRss() {
		String[] params = new String[] { ValbeTiaApplication.getUserID(), id, "fm" };
		cancelRss = KukeManager.setMusicLibraryCancelRSS(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				// A missing result or an unsuccessful one shows the network error dialog instead.
				if (object != null && object.isSuccess()) {
					Map map = (Map) object.getObject();
					// On "ok" the flag returns to the subscribe label and the local count drops by
					// one, mirroring rss(); a map without a known state shows nothing.
					if (map.containsKey("state") && map.get("state").equals("ok")) {
						flagText.setText(getString(R.string.fm_content_subscribe));
						fmDelailsInfo.setRssExist(false);
						fmDelailsInfo.setRssCount(fmDelailsInfo.getRssCount() - 1);
					} else if (map.containsKey("state") && map.get("state").equals("fail")) {

						DialogUtils.info(FMContentActivity.this,
								getResources().getString(R.string.fm_content_subscribe_cancel_fail), false);

					}
				} else {
					DialogUtils.info(FMContentActivity.this, getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}

	/**
	 * 左按钮功能
	 */
	@Override
	public void onLeft() {
		Intent intent = new Intent();
		intent.setClass(this, AccountCenterActivity.class);
		launchActivity(intent, true);
	}

	/**
	 * 右按钮功能
	 */
	@Override
	public void onRight() {
		Intent intent = new Intent();
		intent.setClass(this, PlayListActivity.class);
		// The playlist is told to highlight index 0 only while the player is playing.
		if (ValbeTiaApplication.getInstance().getPlayerEngineInterface().isPlaying()) {
			intent.putExtra("nowPlayingIndex", 0);
		}
		launchActivity(intent, false);
	}

	/**
	 * 登录提示框
	 */
	public void showLoginDialog() {
		// The left button opens the login screen; the right button has no action of its own here.
		DialogUtils.showDialog(this, getResources().getString(R.string.login_toast), DialogUtils.COMMON_TYPE_WITH_TWO_BTN,
				false, new DialogUtils.DialogOnClickListener() {

					@Override
					public void OnDialogLeftButtonClick(View v) {
						Intent intent = new Intent();
						intent.setClass(FMContentActivity.this, LoginActivity.class);
						startActivity(intent);
					}

					@Override
					public void OnDialogRightButtonClick(View v) {

					}

				});

	}

	/**
	 * 检查注册时间是否可以登录
	 */
	private boolean checkRegData() {
		if (AuthTools.checkLogin()) {
			String korgRegDate = AuthTools.GetUserRegDate();
			String org_korgRegDate = AuthTools.GetOrgRegDate();
			if (korgRegDate.equals("OUTDATE") && org_korgRegDate.equals("OUTDATE")) {
				showRenewalDialog();
			} else {
				return true;
			}
		} else {
			showLoginDialog();
		}
		return false;
	}

	/**
	 * 显示续费提示框
	 */
	private void showRenewalDialog() {
		// Each price view sets its own price, item name and channel id 1 to 4; any other view
		// keeps the empty price and channel 1.
		View.OnClickListener vOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				String thePrice = "";
				String theItemName = "";
				int theChannelId = 1;
				switch (view.getId()) {
				case R.id.twele_month_price:
					thePrice = getResources().getString(R.string.twele_month_price_num);
					theItemName = getResources().getString(R.string.channel_one);
					theChannelId = 1;
					break;
				case R.id.six_month_price:
					thePrice = getResources().getString(R.string.six_month_price_num);
					theItemName = getResources().getString(R.string.channel_two);
					theChannelId = 2;
					break;
				case R.id.three_month_price:
					thePrice = getResources().getString(R.string.three_month_price_num);
					theItemName = getResources().getString(R.string.channel_three);
					theChannelId = 3;
					break;
				case R.id.monthly_price:
					thePrice = getResources().getString(R.string.monthly_price_num);
					theItemName = getResources().getString(R.string.channel_four);
					theChannelId = 4;
					break;
				}
				// The image name comes from the price text, e.g. "98.00" gives "98.jpg" under the
				// payment image path and a price of "98".
				String theItemImage = URLConstant.PAYMENTIMAGEPATH + thePrice.replace(".00", ".jpg");
				MyOrderInfo myOrderInfo = new MyOrderInfo();
				OrderInfo orderInfo = new OrderInfo();
				orderInfo.setChannelId(theChannelId);
				orderInfo.setItemImage(theItemImage);
				orderInfo.setItemUrl(theItemImage);
				orderInfo.setItemName(theItemName);
				orderInfo.setProImage(theItemImage);
				orderInfo.setProPrice(thePrice.replace(".00", ""));
				orderInfo.setId("6");
				List<OrderInfo> orderInfoList = new ArrayList<OrderInfo>();
				orderInfoList.add(orderInfo);
				myOrderInfo.setBillType(6);
				myOrderInfo.setInfos(orderInfoList);
				intent.setClass(FMContentActivity.this, OrderCreateActivity.class);
				intent.putExtra("type", OrderPayActivity.RENEWAL);
				intent.putExtra("order", myOrderInfo);
				launchActivity(intent, false);

			}
		};
		// No message is passed; the click listener receives the price option views.
		DialogUtils.showDialog(this, null, 1, false, vOnClickListener);
	}

	public void showUnsubscribeDialog() {
		DialogUtils.showDialog(this, getResources().getString(R.string.subscribe_unsubscribe_dialog),
				DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false, new DialogUtils.DialogOnClickListener() {

					@Override
					public void OnDialogLeftButtonClick(View v) {
						// Confirming with the left button is the only path to cancelRss().
						cancelRss();
					}

					@Override
					public void OnDialogRightButtonClick(View v) {

					}
				});
	}

	/**
	 * 播放状态提示
	 */
	private void showPlayStatusFailDialog(String content) {
		DialogUtils.info(this, content, true);
	}
}
