/*
 * Builds the account hub screen. A single click listener routes twelve entries to their screens,
 * the bottom bar opens the home or play screen, and an organization logo is shown. Eight entries
 * open only for a logged-in user and otherwise show a dialog leading to login, while about, update
 * info and settings always open. On creation the screen loads the logo and prompts for login if
 * needed, and each resume relabels the sign-out entry. Signing out, after confirmation, stops
 * playback, overwrites the saved user and organization with blank fields and returns to the home
 * screen.
 */
package com.valbetia.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetia.AsyncImageLoader;
import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.auth.model.Organization;
import com.valbetia.auth.model.User;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;

public class AccountCenterActivity extends BaseActivity {
	private RelativeLayout myAccountBtn;
	private RelativeLayout myCouponBtn;
	private RelativeLayout myScoreBtn;
	private RelativeLayout myOrderBtn;
	private RelativeLayout mySubscribeBtn;
	private RelativeLayout myFMBtn;
	private RelativeLayout myCollectionBtn;
	private RelativeLayout myBasicInfoBtn;
	private RelativeLayout aboutKukeBtn;
	private RelativeLayout updateInfoBtn;
	private RelativeLayout setBtn;
	private TextView signOut;
	private KukeBottomBar bottomBar;
	/**
	 * Shared by every entry in the click listener; only setClass changes between uses and no
	 * extras are added, so nothing carries over from a previous click.
	 */
	private Intent intent;

	private ImageView account_organzition_picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_center);
		init();
		info();
	}

	private void init() {
		myAccountBtn = (RelativeLayout) findViewById(R.id.account_my_account_btn);
		myCouponBtn = (RelativeLayout) findViewById(R.id.account_my_coupon_btn);
		myScoreBtn = (RelativeLayout) findViewById(R.id.account_my_score_btn);
		myOrderBtn = (RelativeLayout) findViewById(R.id.account_my_order_btn);
		mySubscribeBtn = (RelativeLayout) findViewById(R.id.account_my_subscribe_btn);
		myFMBtn = (RelativeLayout) findViewById(R.id.account_my_fm_btn);
		myCollectionBtn = (RelativeLayout) findViewById(R.id.account_my_collection_btn);
		myBasicInfoBtn = (RelativeLayout) findViewById(R.id.account_basci_info_btn);
		aboutKukeBtn = (RelativeLayout) findViewById(R.id.account_about_kuke_btn);
		updateInfoBtn = (RelativeLayout) findViewById(R.id.account_update_info_btn);
		setBtn = (RelativeLayout) findViewById(R.id.account_set_btn);
		signOut = (TextView) findViewById(R.id.account_sign_out);
		bottomBar = (KukeBottomBar) findViewById(R.id.kkbar_bottom);

		account_organzition_picture = (ImageView) findViewById(R.id.account_organzition_picture);

		myAccountBtn.setOnClickListener(listener);
		myCouponBtn.setOnClickListener(listener);
		myScoreBtn.setOnClickListener(listener);
		myOrderBtn.setOnClickListener(listener);
		mySubscribeBtn.setOnClickListener(listener);
		myFMBtn.setOnClickListener(listener);
		myCollectionBtn.setOnClickListener(listener);
		myBasicInfoBtn.setOnClickListener(listener);
		aboutKukeBtn.setOnClickListener(listener);
		updateInfoBtn.setOnClickListener(listener);
		setBtn.setOnClickListener(listener);
		signOut.setOnClickListener(listener);

		intent = new Intent();

		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

			@Override
			public void onRightButtonClick(View rightButton) {
				Intent intent = new Intent();
				intent.setClass(AccountCenterActivity.this,
						HomePageActivity.class);
				// The right button goes to the home screen through the inherited launchActivity
				// with false; the left button opens the player screen with a plain startActivity.
				launchActivity(intent, false);
			}

			@Override
			public void onLeftButtonClick(View leftButton) {
				Intent intent = new Intent();
				intent.setClass(AccountCenterActivity.this, PlayActivity.class);
				startActivity(intent);
			}
		});

	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.account_my_account_btn:
				// This case and the next seven share one pattern: check login, then either prompt
				// for it or open the entry's screen.
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					intent.setClass(AccountCenterActivity.this,
							AccountDetailInfoActivity.class);
					startActivity(intent);
				}
				break;

			case R.id.account_my_coupon_btn:
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					intent.setClass(AccountCenterActivity.this,
							CouponActivity.class);
					startActivity(intent);
				}
				break;

			case R.id.account_my_score_btn:
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					intent.setClass(AccountCenterActivity.this,
							ScoreInfoActivity.class);
					startActivity(intent);
				}
				break;

			case R.id.account_my_order_btn:
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					intent.setClass(AccountCenterActivity.this,
							MyOrderActivity.class);
					startActivity(intent);
				}
				break;

			case R.id.account_my_subscribe_btn:
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					intent.setClass(AccountCenterActivity.this,
							SubscribeActivity.class);
					startActivity(intent);
				}
				break;

			case R.id.account_my_fm_btn:
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					intent.setClass(AccountCenterActivity.this,
							FMHomeActivity.class);
					startActivity(intent);
				}
				break;

			case R.id.account_my_collection_btn:
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					intent.setClass(AccountCenterActivity.this,
							MusicRoomActivity.class);
					startActivity(intent);
				}
				break;

			case R.id.account_basci_info_btn:
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					intent.setClass(AccountCenterActivity.this,
							BasicUserInfoActivity.class);
					startActivity(intent);
				}
				break;

			// These three entries need no login.
			case R.id.account_about_kuke_btn:
				intent.setClass(AccountCenterActivity.this,
						AboutKukeActivity.class);
				startActivity(intent);
				break;

			case R.id.account_update_info_btn:
				intent.setClass(AccountCenterActivity.this,
						IntroductionActivity.class);
				startActivity(intent);
				break;

			case R.id.account_set_btn:
				intent.setClass(AccountCenterActivity.this,
						SettingActivity.class);
				startActivity(intent);
				break;

			case R.id.account_sign_out:
				// The entry doubles as a login button: when signed in it asks to sign out, and
				// when signed out it offers the login dialog.
				if (AuthTools.checkLogin()) {
					signOut();
				} else {
					showLoginDialog();
				}
				break;
			}
		}
	};

	private void info() {

		// Runs once from onCreate, after init has bound the logo view; the login prompt here
		// appears only on creation, while onResume keeps the label current on every return.
		checkOrgAndSetImage();
		
		if (!AuthTools.checkLogin()) {
			showLoginDialog();
		}
	}

	@Override
	protected void onResume() {
		// Relabels the sign-out entry: the first text is shown when nobody is logged in and the
		// second when a user is. This runs on each resume, so the label follows a login made on
		// another screen.
		if (!AuthTools.checkLogin()) {
			signOut.setText("登录");
		} else {
			signOut.setText("注销当前用户");
		}
		super.onResume();
	}

	private void signOut() {
		// The confirmation dialog's left button performs the sign-out; the right button's handler
		// does nothing.
		DialogUtils.DialogOnClickListener listener = DialogUtils.setOnDialogClickListener(new DialogUtils.DialogOnClickListener() {

			@Override
			public void OnDialogRightButtonClick(View v) {

			}

			@Override
			public void OnDialogLeftButtonClick(View v) {
				// Playback is stopped before the account is cleared, so a track started under the
				// old account does not continue.
				ValbeTiaApplication.getInstance().getPlayerEngineInterface()
						.stop();
				Toast.makeText(ValbeTiaApplication.getInstance(), "注销成功",
						Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.setClass(AccountCenterActivity.this,
						HomePageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// Rather than being removed, the saved organization and user are replaced by
				// objects with every field set to an empty string, and the SSO organization value
				// is blanked too.
				Organization org = new Organization();
				org.setOrg_id("");
				org.setOrg_name("");
				org.setOrg_area("");
				org.setOrg_url("");
				org.setOrg_type_id("");
				org.setOrg_type_name("");
				org.setReg_date("");
				org.setOrg_status("");
				org.setOrg_ssoid("");
				User user = new User();
				user.setUid("");
				user.setUnickname("");
				user.setUphoto("");
				user.setUsex("");
				user.setReg_date("");
				user.setOrg_id("");
				user.setIsactive("");
				user.setSsoid("");
				user.setUser_status("");
				AuthTools.SaveUser(user, "", "");
				AuthTools.saveOrganization(org);

				AuthTools.SetSSOIDORG("");
				
				// If the home screen is already in the task, FLAG_ACTIVITY_CLEAR_TOP removes the
				// screens above it; this screen is also finished explicitly.
				finish();
				startActivity(intent);
			}
		});
		DialogUtils.showDialog(AccountCenterActivity.this, "是否注销当前账户",
				DialogUtils.COMMON_TYPE_WITH_TWO_BTN, true, listener);

	}

	@Override
	public void onLeft() {

	}

	@Override
	public void onRight() {
		finish();
		// Closes the screen with a slide-to-the-right transition instead of the default animation.
		overridePendingTransition(R.anim.introduction_push_right_in,
				R.anim.introduction_push_right_out);
	}

	private void showLoginDialog() {
		// The left dialog button opens the login screen; the right button's handler is empty.
		DialogUtils.showDialog(AccountCenterActivity.this,
				getResources().getString(R.string.login_toast),
				DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false, new DialogUtils.DialogOnClickListener() {

					@Override
					public void OnDialogRightButtonClick(View v) {
					}

					@Override
					public void OnDialogLeftButtonClick(View v) {
						Intent intent = new Intent();
						intent.setClass(AccountCenterActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}
				});
	}
	
	/**
	 * 显示机构logo
	 */
	private void checkOrgAndSetImage() {
		// The stored organization id doubles as the logo file name. When it is empty, the else
		// branch falls back to KukeManager.checkIp, whose returned organization supplies the id.
		String mphoto = AuthTools.GetORGId();
		if (!TextUtils.isEmpty(mphoto)) {
			// Example: an id of 42 gives URLConstant.MORGANIZATION followed by 42.gif.
			String mphotopath = URLConstant.MORGANIZATION + mphoto + ".gif";
			account_organzition_picture.setVisibility(View.VISIBLE);
			// The outer check already rules out an empty id, so this branch hides the view only
			// when the id is the literal text null.
			if (TextUtils.isEmpty(mphoto) || mphoto.equals("null")) {
				account_organzition_picture.setVisibility(View.GONE);
			} else {
				// The view is given the bitmap that loadDrawable returns here; the callback body
				// is empty.
				Bitmap cacheImage = imageLoader.loadDrawable(mphotopath,
						account_organzition_picture, 200, 200,
						new AsyncImageLoader.ImageCallback() {

							@Override
							public void imageLoaded(Drawable imageDrawable,
									ImageView imageView, String imageUrl) {
							}
						});
				account_organzition_picture.setImageBitmap(cacheImage);
			}
		} else {
			KukeManager.checkIp(this, null, new KukeLoaderManager.MyAsyncLoaderCallBack() {

				@Override
				public void refereshView(ResultInfo object) {
					// A null or unsuccessful result leaves the logo view as it is. On success, the
					// returned organization's id goes through the same URL, visibility and loading
					// steps as the branch above.
					if (object != null && object.isSuccess()) {
						Organization orgphoto = (Organization) object
								.getObject();
						String mphoto = orgphoto.getOrg_id();
						String mphotopath = URLConstant.MORGANIZATION + mphoto
								+ ".gif";
						account_organzition_picture.setVisibility(View.VISIBLE);
						if (TextUtils.isEmpty(mphoto) || mphoto.equals("null")) {
							account_organzition_picture.setVisibility(View.GONE);
						} else {
							Bitmap cacheImage = imageLoader.loadDrawable(
									mphotopath, account_organzition_picture,
									200, 200, new AsyncImageLoader.ImageCallback() {

										@Override
										public void imageLoaded(
												Drawable imageDrawable,
												ImageView imageView,
												String imageUrl) {
										}
									});
							account_organzition_picture
									.setImageBitmap(cacheImage);
						}
					}
				}
			});
		}

	}

}
