/*
 * Shows a recommended topic's web page in a WebView and lets a logged-in user add the topic to
 * favourites or remove it. onCreate binds the views. initData then reads the
 * HomepageRecommendTopicInfo extra, loads its content link and asks the server whether the topic
 * is already collected, and setListeners wires the back button and the collect icon. Two flags
 * carry the favourite state: isCollected holds the last state the server confirmed, and
 * isShowCollected holds what the icon shows while the user taps. A tap sends a collect or cancel
 * request only when the two differ, and each server answer handled by refreshCollectView makes
 * them agree again.
 */
package com.valbetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.bean.HomepageRecommendTopicInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.Log;
import com.valbetia.utils.NoDoubleClick;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicWebActivity extends BaseActivity implements View.OnClickListener {

	private Button mBack;
	private ImageView mGarnerup;
	private KukeChineseTextView mTitlename;
	private WebView mTopicweb;
	/**
	 * Its userInfo decides whether the user counts as logged in, and supplies the uid and ssoid
	 * sent with every favourite request.
	 */
	private ValbeTiaApplication application;
	private HomepageRecommendTopicInfo topicInfo;
	/**
	 * Favourite state last confirmed by the server; it is changed only in the collect, cancel and
	 * check callbacks.
	 */
	private boolean isCollected = false;
	/**
	 * Favourite state the icon currently shows; taps toggle it and refreshCollectView resets it to
	 * isCollected.
	 */
	private boolean isShowCollected = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicweb);
		application = ValbeTiaApplication.getApplication();
		setupView();
		initData();
		setListeners();
		
		// Paired with TCAgent.onPageEnd in onDestroy, so the page is tracked over the activity's
		// whole life.
		TCAgent.onPageStart(this, this.getClass().getName());
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();

	    TCAgent.onPageEnd(this, this.getClass().getName());
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
		MobclickAgent.onPause(this);
	}
	

	private void setupView() {
		mBack = (Button) findViewById(R.id.include_back);
		mTitlename = (KukeChineseTextView) findViewById(R.id.include_titlename);
		mGarnerup = (ImageView) findViewById(R.id.include_garnerup);
		mTopicweb = (WebView) findViewById(R.id.topic_web);
		
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// Without the topicInfo extra nothing is loaded and no collect check runs, so topicInfo
		// stays null.
		if (bundle != null && bundle.containsKey("topicInfo")) {
			topicInfo = (HomepageRecommendTopicInfo) bundle.getParcelable("topicInfo");

			mTitlename.setText(topicInfo.getTitle());
			mTitlename.setSelected(true);
			WebSettings settings = mTopicweb.getSettings();
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setDomStorageEnabled(true);
			settings.setJavaScriptEnabled(true);
			mTopicweb.loadUrl(topicInfo.getContentLink());
			// Loading every followed link in this same WebView keeps navigation inside the screen;
			// returning true tells the WebView the URL has been handled here.
			mTopicweb.setWebViewClient(new WebViewClient() {  

			    @Override  
			    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			        view.loadUrl(url);  
			        return true;  
			    }  
			});  
			// Runs once per launch; until its answer or failure arrives, the icon keeps the look
			// it has in the layout.
			checkTopCollect();
		}
	}

	private void setListeners() {
		this.mBack.setOnClickListener(this);
		// A tap works in two phases: onClicking flips only the shown icon, and onClickFinish
		// compares it with the server state. Example: with isCollected false, one tap sets
		// isShowCollected true and collectTopic runs; two taps leave isShowCollected false and no
		// request is sent.
		mGarnerup.setOnClickListener(new NoDoubleClick() {

			@Override
			protected void onClickFinish(View v) {
				// A user without a uid is sent to the login screen instead of any request being
				// made.
				if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
					startActivity(new Intent(TopicWebActivity.this, LoginActivity.class));
				} else {
					if (isCollected && !isShowCollected) {//取消收藏
						cancelCollectTopic();
					} else if (!isCollected && isShowCollected) {//收藏
						collectTopic();
					}
				}
			}

			@Override
			protected void onClicking(View v) {
				// When logged out, the icon is left as it is, because onClickFinish opens the
				// login screen instead.
				if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
				} else {
					if (isShowCollected) {
						isShowCollected = false;
						mGarnerup.setBackground(getResources().getDrawable(R.mipmap.player_uncollect));
					} else {
						isShowCollected = true;
						mGarnerup.setBackground(getResources().getDrawable(R.mipmap.player_collected));
					}
				}				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_back:
			this.finish();
			break;

		}
	}
	
	/**
	 * Adds the topic to favourites. On success it sets isCollected. On a null body, a false flag
	 * or a network failure, refreshCollectView puts the icon back to the unchanged server state.
	 */
	public void collectTopic() {
		KukeNetworkManager.getAddFavourite(application.userInfo.getUid(), topicInfo.getItemId(), application.userInfo.getSsoid(), 4, new Callback() {

			@Override
			public void onResponse(Call call, Response response) {
				ReturnCreateFolderInfo returnFavouriteInfo = (ReturnCreateFolderInfo) response.body();
				if (returnFavouriteInfo == null) {
					ToastUtil.showShortToast(TopicWebActivity.this, getResources().getString(R.string.toast_favouriteaddfail));
					refreshCollectView();
				} else if (!returnFavouriteInfo.isFlag()) {
					refreshCollectView();
					// A NOMALLOGIN code sends the user to the login screen; any other failure code
					// shows the server's own message.
					if ("NOMALLOGIN".equals(returnFavouriteInfo.getCode())) {
						startActivity(new Intent(TopicWebActivity.this, LoginActivity.class));
					} else {
						ToastUtil.showShortToast(TopicWebActivity.this, returnFavouriteInfo.getMsg());
					}
				} else {
					isCollected = true;
					refreshCollectView();
					ToastUtil.showShortToast(TopicWebActivity.this, getResources().getString(R.string.toast_favouriteaddsuccess));
				}
			}

			@Override
			public void onFailure(Call call, Throwable t) {
				Log.e("RecordsDetailFragment", t.getMessage());
				ToastUtil.showShortToast(TopicWebActivity.this, getResources().getString(R.string.toast_favouriteaddfail));
				refreshCollectView();
				
			}
		});
		
	}
	
	/**
	 * Removes the topic from favourites; isCollected becomes false and the icon is redrawn only
	 * when the server returns a true flag.
	 */
	public void cancelCollectTopic() {
		KukeNetworkManager.getFavouriteCancle(application.userInfo.getUid(), application.userInfo.getSsoid(), topicInfo.getItemId(), 4, new Callback() {

			@Override
			public void onResponse(Call call, Response response) {
				ReturnCreateFolderInfo returnFavouriteInfo = (ReturnCreateFolderInfo) response.body();
				if (returnFavouriteInfo == null) {
					ToastUtil.showShortToast(TopicWebActivity.this, getResources().getString(R.string.toast_favouritecancelfail));
				} else if (!returnFavouriteInfo.isFlag()) {
					if ("NOMALLOGIN".equals(returnFavouriteInfo.getCode())) {
						startActivity(new Intent(TopicWebActivity.this, LoginActivity.class));
					} else {
						ToastUtil.showShortToast(TopicWebActivity.this, returnFavouriteInfo.getMsg());
					}
				} else {
					isCollected = false;
					refreshCollectView();
					ToastUtil.showShortToast(TopicWebActivity.this, getResources().getString(R.string.toast_favouritecancelsuccess));
				}
			}

			@Override
			public void onFailure(Call call, Throwable t) {
				Log.e("RecordsDetailFragment", t.getMessage());
				ToastUtil.showShortToast(TopicWebActivity.this, getResources().getString(R.string.toast_favouritecancelfail));
				
			}
		});
		
	}
	
	/**
	 * Asks whether the topic is already a favourite. A true flag marks it collected; any other
	 * answer or a failure leaves isCollected false, and in every case the icon is then drawn from
	 * that state.
	 */
	private void checkTopCollect() {
		KukeNetworkManager.checkCollect(application.userInfo.getUid(), application.userInfo.getSsoid(), topicInfo.getItemId(), new Callback() {

			@Override
			public void onResponse(Call call, Response response) {
				ReturnCreateFolderInfo returnCreateFolderInfo = (ReturnCreateFolderInfo) response.body();
				if (returnCreateFolderInfo != null && returnCreateFolderInfo.isFlag()) {
					isCollected = true;
				}
				refreshCollectView();
			}

			@Override
			public void onFailure(Call call, Throwable t) {
				refreshCollectView();
			}
		});
	}
	
	private void refreshCollectView() {
		// Copying the server state into the shown state makes the next tap start from what the
		// server holds.
		isShowCollected = isCollected;
		if (isCollected) {
			mGarnerup.setBackground(getResources().getDrawable(R.mipmap.player_collected));
		} else {
			mGarnerup.setBackground(getResources().getDrawable(R.mipmap.player_uncollect));
		}
	}
}
