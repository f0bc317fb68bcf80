/*
 * Shows the user-centre screen inside HomepageActivity. It binds the layout's views once, then
 * shows either a profile panel or a login prompt depending on the application-wide userInfo. Every
 * tap goes through one click handler, which either swaps in another fragment or starts
 * LoginActivity. Most destinations need a logged-in user, meaning userInfo is non-null with a
 * non-empty uid; without one the tap opens LoginActivity instead. The application's
 * changeUserStatus flag makes the fragment redraw when it is shown or resumed, and the fragment
 * clears the flag after redrawing.
 */
package com.valbetia.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.Log;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "UserCenterFragment";

    /**
     * Root view handed to initViewsAndEvents; it stays null until then, and the onHiddenChanged
     * and onResume checks use that to skip redrawing before any view is bound.
     */
    private View view;
    /**
     * Host activity, re-read from getActivity() at each entry point so that it refers to the
     * activity the fragment is currently attached to.
     */
    private HomepageActivity activity;

    //标题栏
    private RelativeLayout titleQRScanBtn;
    private RelativeLayout titleSearchBtn;
    private KukeChineseTextView titleNameTV;

    //主页面
    private ScrollView scrollView;
    private RelativeLayout userInfoLayout;
    private RelativeLayout loginLayout;
    private SimpleDraweeView mPicture ;
    private TextView userNameTV;
    private TextView userOrgTV;
    private TextView userEndDataTV;
    private TextView rechargeTV;
    private KukeChineseTextView loginTV;


    private RelativeLayout mLocalmusic ;
    private RelativeLayout mMysingle ;
    private RelativeLayout mMyalbum ;
    private RelativeLayout mMytopic;
    private RelativeLayout mMyartist;
    private RelativeLayout mMybrand;
    private RelativeLayout mMyvideo;
    private RelativeLayout mFolder;
    private RelativeLayout mOrder;
    private RelativeLayout mLastplay;
    private RelativeLayout mSettings;
    private ImageView rightLoginImg;
    private KukeChineseTextView logoutTV;
    private RelativeLayout mDueros;

    /**
     * Application singleton holding userInfo and the changeUserStatus flag that this fragment
     * reads and resets.
     */
    private ValbeTiaApplication application;


    /**
     * Stores the bundle as fragment arguments, which Android restores when it recreates the
     * fragment; a null bundle is accepted.
     */
    public static UserCenterFragment newInstance(Bundle bundle) {
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_usercenter;
    }

    /**
     * The visibility callbacks only log; the screen is filled in initViewsAndEvents and refreshed
     * by onHiddenChanged and onResume.
     */
    @Override
    protected void onFirstUserVisible() {
        Log.e(TAG, "UserCenterFragment onFirstUserVisible");
    }

    @Override
    protected void onUserVisible() {
        Log.e(TAG, "UserCenterFragment onUserVisible");
    }

    @Override
    protected void onUserInvisible() {
        Log.e(TAG, "UserCenterFragment onUserInvisible");
    }

    /**
     * Called with the inflated layout, and the order of steps matters: view must be set before
     * setupView looks up children, setupView must bind every field before loadData touches them,
     * and listeners are attached last, once the fields are non-null.
     */
    @Override
    protected void initViewsAndEvents(View viewRoot) {
        Log.e(TAG, "UserCenterFragment initViewsAndEvents");

        //初始化
        view = viewRoot;

        application = ValbeTiaApplication.getApplication();

        //设置activity
        activity = (HomepageActivity) getActivity();
        // The cast just above throws ClassCastException if any activity other than
        // HomepageActivity hosts this fragment; the host's loading and fail overlays are hidden so
        // the user centre is visible.
        activity.hideLoadingView();
        activity.hideFailView();

        //初始化view
        setupView();

        //加载数据
        loadData();

        //设置各view的监听事件
        setListeners();

        // Starts TCAgent page timing, which is ended in onDestroy; MobclickAgent timing is paired
        // separately in onResume and onPause.
        TCAgent.onPageStart(getContext(), this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }


    @Override
    protected void DetoryViewAndThing() {


    }


    /**
     * Runs when a fragment transaction shows or hides this fragment without recreating it, so the
     * status check from onResume is repeated here for the show case.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            application = ValbeTiaApplication.getApplication();
            activity = (HomepageActivity) getActivity();

            // Redraws only when the user state changed and the views exist. Before reloading, the
            // scroll view is moved back to the top. Clearing the flag afterwards means one change
            // causes one redraw, whichever of this method and onResume sees it first.
            if (ValbeTiaApplication.getApplication().changeUserStatus && view != null) {
                //加载数据
                scrollView.scrollTo(0, 0);
                loadData();

                ValbeTiaApplication.getApplication().changeUserStatus = false;
            }
        }
    }


    /**
     * Same refresh test as onHiddenChanged, but this path keeps the current scroll position.
     */
    @Override
    public void onResume() {
        super.onResume();
        application = ValbeTiaApplication.getApplication();
        activity = (HomepageActivity) getActivity();
        if (ValbeTiaApplication.getApplication().changeUserStatus && view != null) {
            //加载数据
            loadData();

            ValbeTiaApplication.getApplication().changeUserStatus = false;
        }
        // Pairs with the MobclickAgent onPageEnd call in onPause.
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    /**
     * Binds every field used later by looking up ids in the root view. The casts assume the
     * layout's view types and throw ClassCastException otherwise. An id absent from the layout
     * leaves its field null, which then fails in setListeners.
     */
    private void setupView() {

        //标题 : 二维码、搜索
        titleQRScanBtn = (RelativeLayout) view.findViewById(R.id.title_qr_layout);
        titleSearchBtn = (RelativeLayout) view.findViewById(R.id.title_search_layout);
        titleNameTV = (KukeChineseTextView) view.findViewById(R.id.title_tv);
        titleNameTV.setText(getResources().getString(R.string.homepage_user_center));

        scrollView = (ScrollView) view.findViewById(R.id.usercenter_scrollview);

        userInfoLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        loginLayout = (RelativeLayout) view.findViewById(R.id.login_layout);

        loginTV = (KukeChineseTextView) view.findViewById(R.id.login_tv);

        //头像
        mPicture = (SimpleDraweeView) view.findViewById(R.id.usercenter_picture);
        //姓名
        userNameTV = (TextView) view.findViewById(R.id.usercenter_name);
        //机构
        userOrgTV = (TextView) view.findViewById(R.id.usercenter_institution);
        //服务截止时间
        userEndDataTV = (TextView) view.findViewById(R.id.usercenter_indate);
        // The recharge text carries the usercenter_login id, which onClick maps to the
        // continue-pay screen.
        rechargeTV = (KukeChineseTextView) view.findViewById(R.id.usercenter_login);

        //列表选择
        mLocalmusic = (RelativeLayout) view.findViewById(R.id.rl_usercenter_localmusic);
        mMysingle = (RelativeLayout) view.findViewById(R.id.rl_usercenter_mysingle);
        mMyalbum = (RelativeLayout) view.findViewById(R.id.rl_usercenter_myalbum);
        mMytopic = (RelativeLayout) view.findViewById(R.id.rl_usercenter_mytopic);
        mMyartist = (RelativeLayout) view.findViewById(R.id.rl_usercenter_myartist);
        mMybrand = (RelativeLayout) view.findViewById(R.id.rl_usercenter_mybrand);
        mMyvideo = (RelativeLayout) view.findViewById(R.id.rl_usercenter_myvideo);
        mFolder = (RelativeLayout) view.findViewById(R.id.rl_usercenter_myfolder);


        mOrder = (RelativeLayout) view.findViewById(R.id.rl_usercenter_userorder);
        mLastplay = (RelativeLayout) view.findViewById(R.id.rl_usercenter_lastplay);
        mSettings = (RelativeLayout) view.findViewById(R.id.rl_usercenter_mysettings);
        rightLoginImg = (ImageView) view.findViewById(R.id.right_login_img);

        logoutTV = (KukeChineseTextView) view.findViewById(R.id.usersettings_exit);
        mDueros = (RelativeLayout) view.findViewById(R.id.rl_usercenter_dueros);
    }


    /**
     * Chooses the panel with the same logged-in test used throughout onClick: userInfo non-null
     * and uid non-empty. A user object whose uid is empty is therefore shown as logged out.
     */
    private void loadData() {

        if(application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())){
            showUserInfoLayout();
        }else{
            showLoginLayout();
        }
    }

    /**
     * Relies on loadData having checked that userInfo is non-null; it shows the logout link and
     * fills the header texts from userInfo.
     */
    private void showUserInfoLayout() {
        logoutTV.setVisibility(View.VISIBLE);

        loginLayout.setVisibility(View.GONE);
        userInfoLayout.setVisibility(View.VISIBLE);

        //显示头像
        String uphoto = CommonUtil.getUserImg(application.userInfo.getUphoto());
        // The photo value is converted by CommonUtil.getUserImg before being passed to the drawee;
        // when the result is empty, the drawee keeps whatever image it last showed.
        if(!StringUtil.isEmpty(uphoto)){
            mPicture.setImageURI(uphoto);
        }

        //姓名
        userNameTV.setText(CommonUtil.getNickName(application.userInfo.getUnickname(),application.userInfo.getUphone(), application.userInfo.getUemail()));

        //机构
        String orgName = application.userInfo.getOrg_name();
        // Without an org name the line falls back to the personal label, giving the institution
        // prefix followed by that label instead of the prefix followed by nothing.
        if(!StringUtil.isEmpty(orgName)){
            userOrgTV.setText(getResources().getString(R.string.personalpage_institution) + orgName);
        }else{
            userOrgTV.setText(getResources().getString(R.string.personalpage_institution) + getResources().getString(R.string.personal));
        }

        //服务截止日期
        String endData = application.userInfo.getAudio_date();
        // A missing date clears the whole line, prefix included, rather than leaving a label with
        // nothing after it.
        if(!StringUtil.isEmpty(endData)){
            userEndDataTV.setText(getResources().getString(R.string.personalpage_indate) + endData);
        }else{
            userEndDataTV.setText("");
        }
    }

    /**
     * Resets the header to its logged-out state; the text views are blanked so the previous user's
     * details do not stay on screen after logout.
     */
    private void showLoginLayout() {
        loginLayout.setVisibility(View.VISIBLE);
        userInfoLayout.setVisibility(View.GONE);

        // The avatar reset to the bundled picture only runs while the fragment is attached to its
        // activity.
        if(isAdded()) {
            // The URI path is the resource id written as a decimal number under the res scheme.
            Uri backgroundUri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.personal_picture))
                    .build();
            mPicture.setImageURI(backgroundUri);
        }

        userNameTV.setText("");
        userOrgTV.setText("");
        userEndDataTV.setText("");

        logoutTV.setVisibility(View.GONE);
    }

    /**
     * Every clickable view reports to this fragment's onClick, which tells them apart by id; a
     * view registered here but absent from the switch falls to the default case and does nothing.
     */
    private void setListeners() {
        logoutTV.setOnClickListener(this);
        loginTV.setOnClickListener(this);
        titleQRScanBtn.setOnClickListener(this);
        titleSearchBtn.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        rechargeTV.setOnClickListener(this);

        mLocalmusic.setOnClickListener(this);
        mMysingle.setOnClickListener(this);
        mMyalbum.setOnClickListener(this);
        mMytopic.setOnClickListener(this);
        mMyartist.setOnClickListener(this);
        mMybrand.setOnClickListener(this);
        mMyvideo.setOnClickListener(this);
        mFolder.setOnClickListener(this);

        mLastplay.setOnClickListener(this);
        mSettings.setOnClickListener(this);
        mOrder.setOnClickListener(this);

        rightLoginImg.setOnClickListener(this);
        userNameTV.setOnClickListener(this);
        userOrgTV.setOnClickListener(this);
        userEndDataTV.setOnClickListener(this);
        mDueros.setOnClickListener(this);
    }

    /**
     * activity is refreshed first because every branch calls into it; each branch either swaps a
     * fragment in with replaceFragment, starts LoginActivity, or delegates to the host.
     */
    @Override
    public void onClick(View view) {

        activity = (HomepageActivity) getActivity();
        switch (view.getId()) {

            // Avatar and name share one branch: the account page when logged in, otherwise the
            // login screen.
            case R.id.usercenter_picture:
            case R.id.usercenter_name:
                if(application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
                    //跳转到 我的账号 页面
                    activity.replaceFragment(this, UserMyAccountFragment.newInstance(null));
                }else{
                    activity.startActivity(LoginActivity.class, null);
                }

                break;
            case R.id.right_login_img:
            if(application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
                //跳转到 继续支付 页面
                activity.replaceFragment(this, UserMyAccountContinuePayFragment.newInstance(null));
            }else{
                activity.startActivity(LoginActivity.class, null);
            }
                break;
            // Opens continue-pay directly; unlike the right_login_img case, this case makes no
            // login test first.
            case R.id.usercenter_login:
                //跳转到 继续支付 页面
                activity.replaceFragment(this, UserMyAccountContinuePayFragment.newInstance(null));
                break;
            case R.id.usercenter_institution:
                if(application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
                    //跳转到 我的账号 页面
                    activity.replaceFragment(this, UserMyAccountFragment.newInstance(null));
                }else{
                    activity.startActivity(LoginActivity.class, null);
                }

                break;
            case R.id.usercenter_indate:
                if(application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
                    //跳转到 我的账号 页面
                    activity.replaceFragment(this, UserMyAccountFragment.newInstance(null));
                }else{
                    activity.startActivity(LoginActivity.class, null);
                }
                break;
            case R.id.login_tv:
                activity.startActivity(LoginActivity.class, null);
                break;

            // Cases from here use the negated login test (null userInfo or empty uid means not
            // logged in), which selects the same users as the positive form above.
            case R.id.rl_usercenter_dueros:
                if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
                    //尚未登录
                    activity.startActivity(LoginActivity.class,null);
                }else{
                    //跳转
                    activity.replaceFragment(this,DuerosMainFragment.newInstance(null));
                }
                break;

            // Local music and recent plays open without any login test.
            case R.id.rl_usercenter_localmusic:
                activity.replaceFragment(this,UserLocalMusicFragment.newInstance(null));
                break;

            case R.id.rl_usercenter_mysingle:
                if(application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
                    //跳转到 我购买的单曲 页面
                    activity.replaceFragment(this, UserMusicFragment.newInstance(null));
                }else{
                    activity.startActivity(LoginActivity.class, null);
                }
                break;

            case R.id.rl_usercenter_myalbum:
                if(application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
                    //跳转到 我购买的专辑 页面
                    activity.replaceFragment(this, UserAlbumFragment.newInstance(null));
                }else{
                    activity.startActivity(LoginActivity.class, null);
                }
                break;

            case R.id.rl_usercenter_mytopic:
                if(application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
                    //跳转到 我订阅的专题 页面
                    activity.replaceFragment(this, UserTopicFragment.newInstance(null));
                }else{
                    activity.startActivity(LoginActivity.class, null);
                }
                break;

            case R.id.rl_usercenter_myartist:
                if(application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
                    //跳转到 MY ARTISTS 页面
                    activity.replaceFragment(this, UserArtistFragment.newInstance(null));
                }else{
                    activity.startActivity(LoginActivity.class, null);
                }
                break;
            case R.id.rl_usercenter_mybrand:
                if(application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
                    //跳转到 我订阅的播单 页面
                    activity.replaceFragment(this, UserBrandFragment.newInstance(null));
                }else{
                    activity.startActivity(LoginActivity.class, null);
                }
                break;

            case R.id.rl_usercenter_myvideo:
                if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
                    //尚未登录
                    activity.startActivity(LoginActivity.class,null);
                }else{
                    //跳转到 我的视频 页面
                    activity.replaceFragment(this, UserVideoFragment.newInstance(null));
                }
                break;

            case R.id.rl_usercenter_myfolder:
                if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
                    //尚未登录
                    activity.startActivity(LoginActivity.class,null);
                }else{
                    //跳转
                    activity.replaceFragment(this,UserFolderFragment.newInstance(null));
                }
                break;


            case R.id.rl_usercenter_userorder:
                //跳转到 我的订单 页面
                if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
                    //尚未登录
                    activity.startActivity(LoginActivity.class,null);
                }else{
                    //跳转
                    activity.replaceFragment(this,UserMyOrderFragment.newInstance(null));
                }
                break;

            case R.id.rl_usercenter_lastplay:
                //跳转到 最近播放 页面
                activity.replaceFragment(this, UserLastPlayFragment.newInstance(null));
                break;

            // Any exception thrown while creating or swapping in the settings fragment is printed
            // and swallowed, so the tap then has no visible effect.
            case R.id.rl_usercenter_mysettings:
                //跳转到 设置 页面
                try {
                    activity.replaceFragment(this, UserSettingsFragment.newInstance(null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.usersettings_exit:
                //退出登录

                logout();
                break;
            // Scanning begins by asking the host to check camera permission; everything after that
            // is handled by HomepageActivity.
            case R.id.title_qr_layout:
                activity.checkCameraPermission();
                break;

            case R.id.title_search_layout:
                //进入搜索界面
                activity.replaceFragment(this, SearchFragment.newInstance(null));
                break;

            default:
                break;
        }
    }
    //退出登录
    private void logout() {
        // The logout request goes out first, reading uid and ssoid straight from userInfo. Both
        // callbacks are empty, so the local logout below runs at once whatever the server replies.
        KukeNetworkManager.kukeLogout(application.userInfo.getUid(), application.userInfo.getSsoid(), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }

        });

        // When uid or ssoid is missing, a "not logged in" toast is shown, and execution then
        // continues into the clearing steps below.
        if(application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid()) ||
                StringUtil.isEmpty(application.userInfo.getSsoid())){
            if(isAdded()){
                ToastUtil.showShortToast(activity, getResources().getString(R.string.user_not_login));
            }
        }

        //from sharedpreference
        SharePreferenceUtil.clearUserInfo(activity);
        // The stored user has just been cleared, and userInfo is reloaded from that storage so the
        // in-memory copy matches it. loadData treats a null result and an empty-uid result alike
        // as logged out.
        application.userInfo = SharePreferenceUtil.getUserInfo(activity);

        // UI updates run only while the fragment is attached, since getResources needs a host; the
        // stored user is cleared either way.
        if(isAdded()){
            ToastUtil.showShortToast(activity, getResources().getString(R.string.user_logout_success));

            logoutTV.setVisibility(View.GONE);

            loadData();
        }
    }
}
