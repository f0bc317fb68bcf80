/*
 * Hosts the home screen: a bottom bar of four tabs whose fragments share one container, a mini
 * player bar driven by broadcasts from the media player service, and two overlays, a Baidu
 * statement and a DuerOS help list. Tab taps go through changeTabBg and resetTabFragments, which
 * clear the back stack and then show or add the tab fragment by tag. Deeper pages are pushed with
 * replaceFragment and unwound by onBackPressed and popAllBackStackFragment, which share
 * backStackBottomFragmentName. The player bar reads playback state held by the application and
 * sends commands by starting the service with an extra. Camera permission, QR scan and player
 * screen results come back through the request-code callbacks.
 */
package com.valbetia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.adapter.DuerosHelpListAdapter;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.MusicInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.db.KukeDBManager;
import com.valbetia.fragment.DuerosMainFragment;
import com.valbetia.fragment.KukeNewsFragment;
import com.valbetia.fragment.RecordsDetailFragment;
import com.valbetia.fragment.RecordsFragment;
import com.valbetia.fragment.UserCenterFragment;
import com.valbetia.fragment.UserMyAccountFragment;
import com.valbetia.fragment.VideosFragment;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.qrcode.CaptureActivity;
import com.valbetia.service.KukeMediaPlayerService;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.Log;
import com.valbetia.utils.NoDoubleClick;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.valbetia.widget.MarqueeTextView;
import com.valbetia.widget.SystemBarTintManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页模块。
 * KukeNewsFragment、RecordsFragment、VideosFragment、UserCenterFragment是tab标签对应的四个fragment。
 */
public class HomepageActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Public so that fragments can pass it when they request the camera;
     * onRequestPermissionsResult sends a grant under this code to userAccountFragment rather than
     * to the QR scanner.
     */
    public static final int REQUEST_FRAGMENT_PERMISSION_CAMERA_CODE = 1000;

    private static final String TAG = "HomepageActivity";

    /**
     * Request code used by checkCameraPermission; a grant under this code opens the QR scanner.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 1;

    /**
     * Request code for PlayerActivity; onActivityResult reads an item code under this code and
     * opens a records detail page for it.
     */
    private static final int REQUEST_PLAYERACTIVITY_CODE = 2;

    private ImageView nextBtn, playBtn;

    private RelativeLayout playLayout, nextLayout;

    private ProgressBar progressBar;

    private LinearLayout requestFailLayout;

    private KukeChineseTextView retryBtn;

    private RelativeLayout loadingLayout;

    private SimpleDraweeView loadingImg;

    private MarqueeTextView musicNameTV;

    /**
     * Request code for CaptureActivity; onActivityResult passes the "result" extra of a RESULT_OK
     * reply under this code to checkUrl.
     */
    private final int REQUEST_CODE = 161;

    private RelativeLayout faxianLayout, changpianLayout, shipinLayout, wodeLayout;

    private ImageView faxianImg, changpianImg, shipinImg, wodeImg;

    private KukeChineseTextView faxianTV, changpianTV, shipinTV, wodeTV;

    private KukeNewsFragment kukeNewsFragment = null;

    private RecordsFragment recordsFragment = null;

    private VideosFragment videosFragment = null;

    private UserCenterFragment userCenterFragment = null;

    /**
     * Filled by loadData in tab order: news, records, video, user center.
     */
    private List<String> tabNames = new ArrayList<String>();

    private FragmentManager fragmentManager;

    private FragmentTransaction fragmentTransaction;

    /**
     * Class name of the first fragment pushed by replaceFragment onto an empty back stack;
     * popAllBackStackFragment pops inclusively up to this name. It is reset to "" when the stack
     * is emptied.
     */
    private String backStackBottomFragmentName = null;

    /**
     * Index 0 to 3 of the selected tab; -1 until setDefaultFragment runs, and changeTabBg ignores
     * taps while it is -1.
     */
    private int lastTabFragmentPosition = -1;

    /**
     * Non-null exactly while registered; registReceiver and unRegistReceiver test it so that
     * repeated calls neither register twice nor unregister twice.
     */
    private KukeMediaPlayerReceiver mReceiver;

    private RelativeLayout playerLayout;

    private ValbeTiaApplication application;

    /**
     * The four tags below are used both when adding tab fragments and when finding them again
     * after a restart or a tab switch, so each must stay unique.
     */
    private String newsFragementTag = "news";

    private String recordsFragmentTag = "record";

    private String videoFragmentTag = "video";

    private String myFragmentTag = "my";

    /**
     * Name passed to the last showLoadingView call; showFailView shows the failure view only when
     * its caller passes this same name, so a stale failure from another page is ignored.
     */
    public String currentShowFragmentName;

    /**
     * Set from outside; receives the camera grant for REQUEST_FRAGMENT_PERMISSION_CAMERA_CODE, and
     * a null value makes that grant do nothing.
     */
    public UserMyAccountFragment userAccountFragment = null;

    private String lastFragmentName = null;

    //Dueros Baidu Statement view
    private LinearLayout baiduStatementLayout;

    private CheckBox baiduStatementCheckBox;

    private Button baiduStatementNextBtn;

    //    Dueros Help
    private RelativeLayout duerosHelpLayout;

    private ListView duerosHelpListView;

    private DuerosHelpListAdapter duerosHelpAdapter;

    //    Dueros Next , Back Button
    private Button helpTitleBackBtn;

    private RelativeLayout helpTitleLayout;

    private KukeChineseTextView titleNameTV, titleRightTV;

    /**
     * Image resource ids for the help list; filled once by showDuerosHelpLayout.
     */
    private List<Integer> helpImgList = new ArrayList<Integer>();

    private ImageView duerosNextImg;

    private KukeDBManager kukeDBManager;

    // 手指按下时的纵坐标，用于判断上滑进入播放页
    private int downY = 0;

    /**
     * 判断是否开启全透状态栏 ，在API 19(4.4)以上才开始支持
     *
     * @param on
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent status bit and keeps every other window flag, so
        // calling it twice with the same value changes nothing further.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tint manager colours the area behind the now translucent status bar; below API 19
        // neither step runs.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.title_bg);//通知栏所需颜色
        }
        // A layout inflation error is printed and swallowed here, yet setupView then looks up
        // views in this layout, so a failure here shows up there.
        try {
            setContentView(R.layout.activity_homepage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 从application中拿到数据
        application = ValbeTiaApplication.getApplication();
        kukeDBManager = application.getKukeDBManager();
        // 页面重启时处理
        if (null != savedInstanceState) {
            fragmentManager = getSupportFragmentManager();
            kukeNewsFragment = (KukeNewsFragment) fragmentManager.findFragmentByTag(newsFragementTag);
            recordsFragment = (RecordsFragment) fragmentManager.findFragmentByTag(recordsFragmentTag);
            videosFragment = (VideosFragment) fragmentManager.findFragmentByTag(videoFragmentTag);
            userCenterFragment = (UserCenterFragment) fragmentManager.findFragmentByTag(myFragmentTag);
        }

        // 加载数据
        loadData();
        // 设置界面
        setupView();
        // 设置监听器
        setListeners();

        // talkingdata 统计首页
        TCAgent.onPageStart(this, this.getClass().getName());
    }

    /**
     * 设置listener
     */
    private void setListeners() {
        musicNameTV.setOnClickListener(this);
        faxianLayout.setOnClickListener(this);
        changpianLayout.setOnClickListener(this);
        shipinLayout.setOnClickListener(this);
        wodeLayout.setOnClickListener(this);

        // A swipe upward on the player bar opens the player screen; downY is shared with the name
        // label and with onTouchEvent, because a gesture's down and up events reach the same view.
        playLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records where the finger went down so that ACTION_UP can measure the
                        // upward travel.
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Positive when the finger moved up; for example, down at y=300 and up at
                        // y=240 gives offY=60, which is more than 50, so the player screen opens,
                        // while a 30-pixel move does not.
                        int offY = (int) (downY - event.getY());
                        if (offY > 50) {
                            // 手指是从下向上滑动的
                            startPlayerActivity();
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // and the click listener set below still run.
                return false;
            }
        });
        // Same swipe detection as the player bar, applied to the scrolling track name.
        musicNameTV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int offY = (int) (downY - event.getY());
                        if (offY > 50) {
                            // 手指是从下向上滑动的
                            startPlayerActivity();
                        }
                        break;
                }
                return false;
            }
        });

        // 播放onclick事件
        playLayout.setOnClickListener(new NoDoubleClick() {
            @Override
            protected void onClicking(View v) {
                // 直接更改播放状态
                changePlayStatus();
            }

            @Override
            protected void onClickFinish(View v) {

            }
        });
        // 下一个onclick事件
        nextLayout.setOnClickListener(new NoDoubleClick() {
            // The track advance is done in onClicking and the URL load in onClickFinish, so the
            // URL loaded is the one for the track that nextMusic selected.
            @Override
            protected void onClickFinish(View v) {
                // 首页点击下一首后加载url
                application.loadMusicUrl();
            }

            @Override
            protected void onClicking(View v) {
                application.nextMusic();
            }
        });

        // The statement's next button is clickable and red only while the box is checked;
        // unchecking makes it grey and unclickable again.
        baiduStatementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    baiduStatementNextBtn.setClickable(true);
                    baiduStatementNextBtn.setBackgroundColor(getResources().getColor(R.color.color_FF2D55));
                } else {
                    baiduStatementNextBtn.setClickable(false);
                    baiduStatementNextBtn.setBackgroundColor(getResources().getColor(R.color.color_gray));
                }
            }
        });
        helpTitleBackBtn.setOnClickListener(this);
        baiduStatementNextBtn.setOnClickListener(this);
        duerosNextImg.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Cleared first so that a second call does not append the four labels again.
        tabNames.clear();
        tabNames.add(this.getResources().getString(R.string.homepage_new));
        tabNames.add(this.getResources().getString(R.string.homepage_record));
        tabNames.add(this.getResources().getString(R.string.homepage_video));
        tabNames.add(this.getResources().getString(R.string.homepage_user_center));
    }

    /**
     * 设置view
     */
    @SuppressLint("WrongViewCast")
    private void setupView() {

        playerLayout = (RelativeLayout) findViewById(R.id.rl_seekbar);
        musicNameTV = (MarqueeTextView) findViewById(R.id.homepage_playing_music_name);
        playBtn = (ImageView) findViewById(R.id.homepage_music_play_btn);
        nextBtn = (ImageView) findViewById(R.id.homepage_music_next_btn);
        playLayout = (RelativeLayout) findViewById(R.id.homepage_music_play_layout);
        nextLayout = (RelativeLayout) findViewById(R.id.homepage_music_next_layout);
        progressBar = (ProgressBar) findViewById(R.id.homepage_progressbar);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        requestFailLayout = (LinearLayout) findViewById(R.id.fail_layout);
        retryBtn = (KukeChineseTextView) findViewById(R.id.retry_btn);
        loadingImg = (SimpleDraweeView) findViewById(R.id.loading_img);
        faxianLayout = (RelativeLayout) findViewById(R.id.faxian_layout);
        changpianLayout = (RelativeLayout) findViewById(R.id.changpian_layout);
        shipinLayout = (RelativeLayout) findViewById(R.id.shipin_layout);
        wodeLayout = (RelativeLayout) findViewById(R.id.wode_layout);
        faxianImg = (ImageView) findViewById(R.id.faxian_icon);
        changpianImg = (ImageView) findViewById(R.id.changpian_icon);
        shipinImg = (ImageView) findViewById(R.id.shipin_icon);
        wodeImg = (ImageView) findViewById(R.id.wode_icon);
        faxianTV = (KukeChineseTextView) findViewById(R.id.faxian_tv);
        shipinTV = (KukeChineseTextView) findViewById(R.id.shipin_tv);
        changpianTV = (KukeChineseTextView) findViewById(R.id.changpian_tv);
        wodeTV = (KukeChineseTextView) findViewById(R.id.wode_tv);
        baiduStatementLayout = (LinearLayout) findViewById(R.id.rl_baidu_statement);
        baiduStatementNextBtn = (Button) findViewById(R.id.btn_baidu_statement_next);
        baiduStatementCheckBox = (CheckBox) findViewById(R.id.cb_baidu_statement);
        helpTitleBackBtn = (Button) findViewById(R.id.include_back);
        helpTitleLayout = (RelativeLayout) findViewById(R.id.rl_alert_ui_titlebar);
        titleNameTV = (KukeChineseTextView) findViewById(R.id.include_titlename);
        titleRightTV = (KukeChineseTextView) findViewById(R.id.include_editor);
        duerosHelpListView = (ListView) findViewById(R.id.lv_dueros_help);
        duerosHelpLayout = (RelativeLayout) findViewById(R.id.rl_dueros_help);
        duerosNextImg = (ImageView) findViewById(R.id.iv_dueros_help_next);

        // The shared title bar is reused by the overlays, which have no right-hand action, so that
        // text is hidden.
        titleRightTV.setVisibility(View.GONE);

        /**
         * 启动播放服务，有播放列表时底部播放组件显示当前播放内容
         */
        setDefaultFragment();
        registReceiver();
        // 启动服务
        Intent intent = new Intent(HomepageActivity.this, KukeMediaPlayerService.class);
        // 启动service
        startService(intent);

        // The player bar is shown only when the application holds a non-empty playing list; an
        // empty or null list hides it.
        if (null == application.getPlayingList() || application.getPlayingList().size() == 0) {
            playerLayout.setVisibility(View.GONE);
        } else {
            playerLayout.setVisibility(View.VISIBLE);
            setDefaultMusic();
        }
    }

    private void setDefaultMusic() {
        // Called only when the list is non-empty; currentPlayMusicPosition must also lie inside
        // the list or get throws.
        MusicInfo info = application.getPlayingList().get(ValbeTiaApplication.currentPlayMusicPosition);
        // The label reads as "work : track", each part chosen by CommonUtil from its description
        // and two titles.
        musicNameTV.setText(CommonUtil.getWorkName(info.getWorkDesc(), info.getWorkTitle(), info.getWorkCtitle())
                + " : " + CommonUtil.getMusicName(info.getTrackDesc(), info.getTitle(), info.getCtitle()));
        // Selection is what starts the marquee scrolling on the text view.
        musicNameTV.setSelected(true);
    }

    /**
     * 设置默认的显示fragment
     */
    private void setDefaultFragment() {

        // A fragment found by tag after a restart is reused; otherwise a new one is created with
        // no arguments.
        if (null == kukeNewsFragment) {
            kukeNewsFragment = KukeNewsFragment.newInstance(null);
        }
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.homepage_frameLayout, kukeNewsFragment, newsFragementTag);
        fragmentTransaction.commit();

        // Marks tab 0 as current and paints it red; without this changeTabBg would ignore every
        // tab tap because the position would stay -1.
        lastTabFragmentPosition = 0;
        faxianImg.setBackground(getResources().getDrawable(R.mipmap.homepage_bottom_kukenews_icon_selected));
        faxianTV.setTextColor(getResources().getColor(R.color.color_red));
    }

    /**
     * for homepage to replace fragment in Activity if the this choiced fragment
     * have stack this fragment will show last current when into it
     *
     * @param lastItemFragment  老的fragment
     * @param newFragment 新的fragment
     */
    public void replaceFragment(Fragment lastItemFragment, final Fragment newFragment) {

        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) HomepageActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden and the loading and failure overlays cleared so that none of them
        // stays over the new page.
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

        // 关闭fragment的同时要将loadingview 和 requestfail 设置隐藏
        hideLoadingView();
        hideFailView();

        fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment not yet in the manager is added and pushed onto the back stack under its
        // class name; one already added is only shown again, without a new back stack entry.
        if (!newFragment.isAdded()) {
            // Only the first push onto an empty stack sets the bottom name, so later pushes do not
            // move the point to which popAllBackStackFragment unwinds.
            if (null == backStackBottomFragmentName || TextUtils.isEmpty(backStackBottomFragmentName)) {
                backStackBottomFragmentName = newFragment.getClass().getName();
            }
            fragmentTransaction.hide(lastItemFragment).add(R.id.homepage_frameLayout, newFragment)
                    .addToBackStack(newFragment.getClass().getName()).commit();
        } else {
            fragmentTransaction.hide(lastItemFragment).show(newFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {

        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) HomepageActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

        // 关闭fragment的同时要将loadingview 和 requestfail 设置隐藏
        hideLoadingView();
        hideFailView();

        // Zero means only tab fragments are on screen; any page opened through replaceFragment
        // adds one entry.
        int count = fragmentManager.getBackStackEntryCount();
        // 有进入二级页面的操作，则backstack内有数据；
        if (count != 0) {
            List<Fragment> fragments = fragmentManager.getFragments();
            // When the top fragment is the DuerOS page, a back press first closes the statement or
            // help overlay, and only a back press with no overlay open pops the page.
            if (!CommonUtil.isListEmpty(fragments) && (fragments.get(fragments.size() - 1)).getClass().getName().contains("DuerosMainFragment")) {
                DuerosMainFragment mainFragment = (DuerosMainFragment) fragments.get(fragments.size() - 1);
                if (isBaiduStatementLayoutVisible()) {
                    hideBaiduStatementLayout();
                    return;
                } else if (isDuerosHelpLayoutVisible()) {
                    hideDuerosHelpLayout();
                    return;
                }
            }
            // Scans from the newest fragment; if a records detail page is anywhere in the list,
            // the album item code held by the application is cleared before the pop.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (null != fragment && fragment.getClass().getName().contains("RecordsDetailFragment")) {
                    application.albumDetailFragmentItemCode = null;
                    break;
                }
            }
            // popBackStack only queues the pop, so the fragment list read below still includes the
            // page being removed.
            fragmentManager.popBackStack();
            // With a single entry this pop empties the stack, so the bottom name is cleared for
            // the next replaceFragment.
            if (count == 1) {
                backStackBottomFragmentName = "";
            }
            List<Fragment> newFragments = fragmentManager.getFragments();
            // The entry just below the one being popped is the page that will be exposed; when it
            // is a tab fragment the whole stack is cleared and the current tab is redrawn with
            // resetTabFragments.
            if (newFragments.size() > 2) {
                // 返回到tab页时清栈并重置tab
                Fragment fragment = newFragments.get(newFragments.size() - 2);
                if (null != fragment) {
                    String name = fragment.getClass().getName();
                    if (name.contains("KukeNewsFragment") || name.contains("RecordsFragment") || name.contains("VideosFragment") || name.contains("UserCenterFragment")) {
                        popAllBackStackFragment();
                        resetTabFragments(lastTabFragmentPosition);
                    }
                }
            }
        } else {
            // 如果count = 0 返回桌面
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    /**
     * 直接清栈，即直接返回。
     */
    public void popAllBackStackFragment() {
        // An empty back stack makes this a no-op, leaving the bottom name and album code
        // untouched.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Pops synchronously down to and including the first page pushed by replaceFragment,
            // then queues one more pop; the stored bottom name and album code are then cleared.
            fragmentManager.popBackStackImmediate(backStackBottomFragmentName,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack();
            // 清空存储
            backStackBottomFragmentName = "";
            application.albumDetailFragmentItemCode = null;
        }
    }

    public void showLoadingView(String fragment) {
        currentShowFragmentName = fragment;
        hideFailView();
        // The animated loading image is attached only when the layout becomes visible, so repeated
        // calls while loading do not rebuild the controller.
        if (loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
            DraweeController mDraweeController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                    .setUri(Uri.parse("res://" + getPackageName() + "/2130903109")).build();
            loadingImg.setController(mDraweeController);
        }
    }

    public void hideLoadingView() {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void showFailView(final String fragmentName, final View.OnClickListener listener) {
        // Loading and failure views are never shown together; each show hides the other.
        hideLoadingView();
        if (requestFailLayout.getVisibility() != View.VISIBLE && !StringUtil.isEmpty(currentShowFragmentName)
                && currentShowFragmentName.equals(fragmentName)) {
            requestFailLayout.setVisibility(View.VISIBLE);
            // The retry handler is replaced on every show, so only the last caller's listener
            // runs; after it runs, the failure view is swapped for the loading view under the same
            // fragment name.
            retryBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onClick(retryBtn);
                    }
                    hideFailView();
                    showLoadingView(currentShowFragmentName);
                }
            });
        }
    }

    public void hideFailView() {
        if (requestFailLayout.getVisibility() == View.VISIBLE) {
            requestFailLayout.setVisibility(View.GONE);
        }
    }

    public void startActivity(Class mClass, Bundle bundle) {
        Intent intent = new Intent(this, mClass);
        // A null bundle starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Builds the same intent as startActivity(Class, Bundle) and starts it through startActivity.
     */
    public void startActivityForResult(Class mClass, Bundle bundle) {
        Intent intent = new Intent(this, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startQRScanActivity() {
        Intent openCameraIntent = new Intent(HomepageActivity.this, CaptureActivity.class);
        // The scan result returns to onActivityResult under REQUEST_CODE.
        startActivityForResult(openCameraIntent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            String url = data.getStringExtra("result");
            checkUrl(url);
        }

        // Handled whenever the player screen returns data, whatever the result code.
        if (requestCode == REQUEST_PLAYERACTIVITY_CODE && data != null) {
            String code = data.getStringExtra("itemcode");
            boolean isRestartAlbumDetailFragment = data.getBooleanExtra("isRestartAlbumDetailFragment", false);
            // When the player asks for a restart, the current page is popped first so that the new
            // detail page does not stack on top of the old one.
            if (isRestartAlbumDetailFragment) {
                onBackPressed();
            }
            Bundle bundle = new Bundle();
            // The detail page receives an AlbumInfo that carries only the item code.
            AlbumInfo albumInfo = new AlbumInfo();
            albumInfo.setItemcode(code);
            bundle.putParcelable("albumInfo", albumInfo);

            List<Fragment> fragments = this.fragmentManager.getFragments();
            if (null != fragments) {
                Fragment lastItemFragment = null;
                // The newest non-null fragment in the manager's list becomes the one
                // replaceFragment hides.
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (null != fragment) {
                        Log.e(TAG, "size : " + i + " _ " + fragments.size() + " _ " + fragments.get(i).getClass().getName());
                        lastItemFragment = fragment;
                        break;
                    }
                }
                this.replaceFragment(lastItemFragment, RecordsDetailFragment.newInstance(bundle));
            }
        }

    }

    public void checkCameraPermission() {
        // With permission already held, the scanner opens at once; otherwise the result comes back
        // to onRequestPermissionsResult under REQUEST_PERMISSION_CAMERA_CODE.
        if (CommonUtil.checkCameraPermission()) {
            startQRScanActivity();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_PERMISSION_CAMERA_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            // An empty result array is treated the same as a denial and shows the same toast.
            if (grantResults != null && grantResults.length > 0) {
                boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    // Permission Granted
                    startQRScanActivity();
                } else {
                    // Permission Denied
                    ToastUtil.showShortToast(HomepageActivity.this,
                            this.getResources().getString(R.string.camera_permission_error));
                }
            } else {
                ToastUtil.showShortToast(HomepageActivity.this,
                        this.getResources().getString(R.string.camera_permission_error));
            }
        } else if (requestCode == REQUEST_FRAGMENT_PERMISSION_CAMERA_CODE) {
            if (grantResults != null && grantResults.length > 0) {
                boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    // Permission Granted
                    if (null != userAccountFragment) {
                        userAccountFragment.getPhotoFromCamera();
                    }
                } else {
                    // Permission Denied
                    ToastUtil.showShortToast(HomepageActivity.this,
                            this.getResources().getString(R.string.take_photo_camera_permission_error));
                }
            } else {
                ToastUtil.showShortToast(HomepageActivity.this,
                        this.getResources().getString(R.string.take_photo_camera_permission_error));
            }
        }
    }
    /**
     * 改变播放状态 1、确认播放模式，本机播放或DLNA播放 2、本机播放模式，改变service中状态 3、DLNA播放模式，交给application处理
     *
     */
    private void changePlayStatus() {
        // Local playback is handled through the service; otherwise the application handles the
        // DLNA toggle.
        if (application.isPhonePlay) {
            changePhonePlayStatus();
        } else {
            application.changeDlnaPlayStatus();
        }
    }

    /**
     * 本机播放改变状态
     */
    private void changePhonePlayStatus() {
        // Status 11 is the loading state: a tap is only logged, so the play button cannot
        // interrupt a load.
        if (ValbeTiaApplication.mediaPlayerStatus == 11) {
            Log.e(TAG, "click play btn while loading");
        } else if (ValbeTiaApplication.mediaPlayerStatus == 12) {
            Intent intent = new Intent(this, KukeMediaPlayerService.class);
            intent.putExtra("MediaOption", 3);
            startService(intent);
        } else if (ValbeTiaApplication.mediaPlayerStatus == 13) {
            Intent intent = new Intent(this, KukeMediaPlayerService.class);
            intent.putExtra("MediaOption", 4);
            startService(intent);
        } else if (ValbeTiaApplication.mediaPlayerStatus == 10) {
            // From status 10 a URL is loaded only if the list is non-empty and the position is
            // inside it; for example, with five tracks a position of 5 loads nothing. Any other
            // status does nothing.
            if (null != application.getPlayingList() && application.getPlayingList().size() > 0) {
                if (application.getPlayingList().size() > ValbeTiaApplication.currentPlayMusicPosition)
                application.loadMusicUrl();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tab taps map to indexes 0 to 3; the title bar back button goes through onBackPressed so
        // that it closes overlays exactly as the hardware back key does.
        switch (v.getId()) {
            case R.id.faxian_layout:    // 发现
                changeTabBg(0);
                break;
            case R.id.changpian_layout: // 畅片
                changeTabBg(1);
                break;
            case R.id.shipin_layout:    // 视频
                changeTabBg(2);
                break;
            case R.id.wode_layout:  // 我
                changeTabBg(3);
                break;
            case R.id.homepage_playing_music_name:  // 页面底部 进入播放界面
                startPlayerActivity();
                break;
            case R.id.btn_baidu_statement_next:     //dueros statement next
                checkStatementCheckBox();
                break;
            case R.id.iv_dueros_help_next: // dueros 帮助 next
                showNextDuerosHelpImg();
                break;
            case R.id.include_back: // back
                onBackPressed();
                break;
        }
    }

    /**
     * Tapping the tab already selected does nothing; for example, with tab 0 current a tap on the
     * video tab calls resetTabFragments(2).
     */
    private void changeTabBg(int position) {
        if (this.lastTabFragmentPosition != -1 && this.lastTabFragmentPosition != position) {
            resetTabFragments(position);
        }
    }

    private void resetTabFragments(int position) {
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) HomepageActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

        // 关闭fragment的同时要将loadingview 和 requestfail 设置隐藏
        hideLoadingView();
        hideFailView();
        // The back stack is cleared before the tabs are switched, so no inner page from the
        // previous tab remains.
        this.popAllBackStackFragment();
        // 初始化tabLayout状态
        if (position == 0) {
            faxianImg.setBackground(getResources().getDrawable(R.mipmap.homepage_bottom_kukenews_icon_selected));
            faxianTV.setTextColor(getResources().getColor(R.color.color_red));
        } else {
            faxianImg.setBackground(getResources().getDrawable(R.mipmap.homepage_bottom_kukenews_icon));
            faxianTV.setTextColor(getResources().getColor(R.color.color_gray));
        }
        if (position == 1) {
            changpianImg.setBackground(getResources().getDrawable(R.mipmap.homepage_bottom_records_icon_selected));
            changpianTV.setTextColor(getResources().getColor(R.color.color_red));
        } else {
            changpianImg.setBackground(getResources().getDrawable(R.mipmap.homepage_bottom_records_icon));
            changpianTV.setTextColor(getResources().getColor(R.color.color_gray));
        }
        if (position == 2) {
            shipinImg.setBackground(getResources().getDrawable(R.mipmap.homepage_bottom_videos_icon_selected));
            shipinTV.setTextColor(getResources().getColor(R.color.color_red));
        } else {
            shipinImg.setBackground(getResources().getDrawable(R.mipmap.homepage_bottom_videos_icon));
            shipinTV.setTextColor(getResources().getColor(R.color.color_gray));
        }
        if (position == 3) {
            wodeImg.setBackground(getResources().getDrawable(R.mipmap.homepage_bottom_usercenter_icon_selected));
            wodeTV.setTextColor(getResources().getColor(R.color.color_red));
        } else {
            wodeImg.setBackground(getResources().getDrawable(R.mipmap.homepage_bottom_usercenter_icon));
            wodeTV.setTextColor(getResources().getColor(R.color.color_gray));
        }

        fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The tab fragments are looked up again by tag because the fields may not match what the
        // manager holds, for example after a restart.
        kukeNewsFragment = (KukeNewsFragment) fragmentManager.findFragmentByTag(newsFragementTag);
        recordsFragment = (RecordsFragment) fragmentManager.findFragmentByTag(recordsFragmentTag);
        videosFragment = (VideosFragment) fragmentManager.findFragmentByTag(videoFragmentTag);
        userCenterFragment = (UserCenterFragment) fragmentManager.findFragmentByTag(myFragmentTag);

        // 将所有新页隐藏
        if (null != kukeNewsFragment) {
            Log.e(TAG, "hide kukenewsfragment");
            ft.hide(kukeNewsFragment);
        }
        if (null != recordsFragment) {
            Log.e(TAG, "hide recordsFragment");
            ft.hide(recordsFragment);

        }
        if (null != videosFragment) {
            Log.e(TAG, "hide videosFragment");
            ft.hide(videosFragment);

        }
        if (null != userCenterFragment) {
            Log.e(TAG, "hide userCenterFragment");
            ft.hide(userCenterFragment);
        }
        // Fragment中Fragment隐藏
        List<Fragment> fragments = this.fragmentManager.getFragments();
        if (!CommonUtil.isListEmpty(fragments)) {

            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (null != fragment) {
                    Log.e(TAG, "hide " + fragment.getClass().getName());
                    ft.hide(fragment);
                }
            }
        }
        // A tab fragment not yet in the manager is created and added under its tag; an existing
        // one is only shown. Any position outside 0 to 3 leaves everything hidden and
        // lastTabFragmentPosition unchanged.
        switch (position) {
            case 0:
                if (null == kukeNewsFragment) {
                    kukeNewsFragment = new KukeNewsFragment();
                    Log.e(TAG, "add kukeNewsFragment");
                    ft.add(R.id.homepage_frameLayout, kukeNewsFragment, newsFragementTag);
                } else {
                    Log.e(TAG, "show kukeNewsFragment");
                    ft.show(kukeNewsFragment);
                }
                this.lastTabFragmentPosition = position;
                break;
            case 1:
                if (null == recordsFragment) {
                    recordsFragment = new RecordsFragment();
                    Log.e(TAG, "add recordsFragment");
                    ft.add(R.id.homepage_frameLayout, recordsFragment, recordsFragmentTag);
                } else {
                    Log.e(TAG, "show recordsFragment");
                    ft.show(recordsFragment);
                }
                this.lastTabFragmentPosition = position;
                break;
            case 2:
                if (null == this.videosFragment) {
                    this.videosFragment = new VideosFragment();
                    Log.e(TAG, "add videosFragment");
                    ft.add(R.id.homepage_frameLayout, this.videosFragment, videoFragmentTag);
                } else {
                    Log.e(TAG, "show recordsFragment");
                    ft.show(this.videosFragment);
                }
                this.lastTabFragmentPosition = position;
                break;
            case 3:
                if (null == userCenterFragment) {
                    userCenterFragment = new UserCenterFragment();
                    Log.e(TAG, "add userCenterFragment");
                    ft.add(R.id.homepage_frameLayout, userCenterFragment, myFragmentTag);
                } else {
                    Log.e(TAG, "show userCenterFragment");
                    ft.show(userCenterFragment);
                }
                this.lastTabFragmentPosition = position;
                break;
        }
        // All hides, shows and adds are applied together in this one commit.
        ft.commit();
    }

    private void startPlayerActivity() {
        Intent intent = new Intent(HomepageActivity.this, PlayerActivity.class);
        // Started for a result so that onActivityResult can open a detail page under
        // REQUEST_PLAYERACTIVITY_CODE.
        HomepageActivity.this.startActivityForResult(intent, REQUEST_PLAYERACTIVITY_CODE);
        // Slides the player screen in from the bottom to match the upward swipe that opens it.
        this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is removed in onPause, so it is registered again here, and the player bar
        // is refreshed because broadcasts sent while paused were missed.
        registReceiver();
        MobclickAgent.onResume(this);

        if (null == application.getPlayingList() || application.getPlayingList().size() == 0) {
            playerLayout.setVisibility(View.GONE);
        } else {
            playerLayout.setVisibility(View.VISIBLE);
            setMusicInfo();
        }
    }

    private void setMusicInfo() {
        // A null current track leaves the bar's text, icon and progress as they were.
        MusicInfo info = ValbeTiaApplication.getCurrentPlayingMusicInfo();
        if (null != info) {
            musicNameTV.setText(CommonUtil.getWorkName(info.getWorkDesc(), info.getWorkTitle(), info.getWorkCtitle())
                    + " : " + CommonUtil.getMusicName(info.getTrackDesc(), info.getTitle(), info.getCtitle()));
            // Statuses 12 and 11 (loading) show the pause icon; every other status shows the play
            // icon.
            if (ValbeTiaApplication.mediaPlayerStatus == 12) {
                playBtn.setBackground(getResources().getDrawable(R.mipmap.seekbar_pause));
            } else if (ValbeTiaApplication.mediaPlayerStatus == 11) {   //正在加载的时候也用暂停的图标
                playBtn.setBackground(getResources().getDrawable(R.mipmap.seekbar_pause));
            } else {
                playBtn.setBackground(getResources().getDrawable(R.mipmap.seekbar_play));
            }
            // A zero position or a zero duration shows 0, which also avoids a division by zero.
            if ((0 == ValbeTiaApplication.playerCurrentPosition) || (0 == ValbeTiaApplication.playerTotalDuration)) {
                progressBar.setProgress(0);
            } else {
                // Both values are integral, so 100 is multiplied first; for example, 45000 of
                // 180000 gives 4500000/180000 = 25, whereas dividing first would give 0.
                long progress = 100 * ValbeTiaApplication.playerCurrentPosition / ValbeTiaApplication.playerTotalDuration;
                progressBar.setProgress((int) progress);
            }
        }
    }

    /**
     * The empty body skips the framework's default saving, so nothing is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    @Override
    protected void onDestroy() {
        // The null check in unRegistReceiver makes this safe to run after onPause has already
        // removed the receiver.
        this.unRegistReceiver();
        super.onDestroy();
        // talkingdata 统计首页
        TCAgent.onPageEnd(this, this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unRegistReceiver();
        MobclickAgent.onPause(this);
    }

    private void registReceiver() {
        // onCreate and onResume both call this; the null check keeps the second call from
        // registering another receiver.
        if (mReceiver == null) {
            mReceiver = new KukeMediaPlayerReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
            registerReceiver(mReceiver, filter);
        }
    }

    private void unRegistReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * 处理扫描结果
     *
     * @param url
     */
    private void checkUrl(String url) {
        try {
            final String UUID = "uuid";
            final String ITEM_CODE = "item_code";
            final String TITLE = "name";
            final String SHARED_ALBUM_DESC = "desc";
            final String TRUE = "true";
            final String IS_ALBUM_QR = "iskkalbumqr";
            final String QR_URL_LOGIN = "kuke/qrcode/phoneLogin";
            // The scanned text is URL-decoded before matching; a malformed percent escape makes
            // decode throw IllegalArgumentException, which is caught below.
            String s = URLDecoder.decode(url, "UTF-8");
            // Login codes: the text after the first "uuid=" is the id, for example
            // "…phoneLogin?uuid=ab12" gives "ab12"; without "uuid=" the scan is ignored.
            if (s.contains(QR_URL_LOGIN)) {
                String[] strings = s.split("uuid=");
                if (strings.length < 2) {
                    return;
                }
                String uuid = strings[1];

                // An empty stored uid means no user is logged in, so the login screen opens
                // instead of the PC login screen.
                if (StringUtil.isEmpty(SharePreferenceUtil.getUid(HomepageActivity.this))) {
                    startActivity(LoginActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(UUID, uuid);
                    startActivity(KukePCLoginActivity.class, bundle);
                }
            } else if (s.contains(IS_ALBUM_QR + "=" + TRUE) && s.contains(ITEM_CODE) && s.contains(TITLE) && s.contains(SHARED_ALBUM_DESC)) {
                if (StringUtil.isEmpty(SharePreferenceUtil.getUid(HomepageActivity.this))) {
                    startActivity(LoginActivity.class, null);
                } else {
                    String itemCode = "";
                    // The item code runs from "item_code=" up to the next "&", for example
                    // "item_code=A12&name=x" gives "A12"; without "item_code=" it stays "".
                    String[] itemCodes = s.split(ITEM_CODE + "=");
                    if (itemCodes.length > 1) {
                        String[] items = itemCodes[1].split("&");
                        if (items.length > 0) {
                            itemCode = items[0];
                        }
                    }
                    // 收藏专辑
                    collectAlbum(itemCode);
                }
            } else {
                // Other non-empty results open in a viewer when they start with "http" and are
                // otherwise shown as a long toast.
                if (!StringUtil.isEmpty(s)) {
                    if (s.startsWith("http")) {
                        Uri uri = Uri.parse(s);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        ToastUtil.showLongToast(HomepageActivity.this, s);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏专辑
     *
     * @param itemCode
     */
    private void collectAlbum(String itemCode) {
        // Adds the album to the user's favourites, passing uid, item code, ssoid and the value 1;
        // the callback only reports the outcome.
        KukeNetworkManager.getAddFavourite(application.userInfo.getUid(), itemCode, application.userInfo.getSsoid(), 1, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                ReturnCreateFolderInfo returnFavouriteInfo = (ReturnCreateFolderInfo) response.body();
                try {
                    // A null body counts as failure; a false flag with code "NOMALLOGIN" sends the
                    // user to log in, any other false flag shows the failure toast, and a true
                    // flag shows the success toast.
                    if (returnFavouriteInfo == null) {
                        ToastUtil.showShortToast(HomepageActivity.this, HomepageActivity.this.getResources().getString(R.string.toast_favouriteaddfail));
                    } else {
                        if (!returnFavouriteInfo.isFlag()) {
                            if ("NOMALLOGIN".equals(returnFavouriteInfo.getCode())) {
                                startActivity(LoginActivity.class, null);
                            } else {
                                ToastUtil.showShortToast(HomepageActivity.this, HomepageActivity.this.getResources().getString(R.string.toast_favouriteaddfail));
                            }
                        } else {
                            ToastUtil.showShortToast(HomepageActivity.this, HomepageActivity.this.getResources().getString(R.string.toast_favouriteaddsuccess));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure is logged under a different tag and then reported with the
                // same failure toast.
                Log.e("VideoDetailActivity", t.getMessage());
                ToastUtil.showShortToast(HomepageActivity.this, HomepageActivity.this.getResources().getString(R.string.toast_favouriteaddfail));
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The same upward swipe over 50 pixels, for touches that reach the activity itself because
        // no child view consumed them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int offY = (int) (downY - event.getY());
                if (offY > 50) {
                    // 手指是从下向上滑动的
                    startPlayerActivity();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Updates the player bar from the service's broadcasts; the "type" extra picks the update, and
     * a missing type (-1) matches no case.
     */
    class KukeMediaPlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("type", -1);

            // Whatever the type, a hidden bar is revealed once the playing list has entries.
            if (playerLayout.getVisibility() == View.GONE) {
                if (null != application.getPlayingList() && application.getPlayingList().size() > 0) {
                    playerLayout.setVisibility(View.VISIBLE);
                }
            }
            MusicInfo info = ValbeTiaApplication.getCurrentPlayingMusicInfo();
            switch (type) {
                case 0: // 播放
                    if (null != info) {
                        musicNameTV.setText(CommonUtil.getWorkName(info.getWorkDesc(), info.getWorkTitle(), info.getWorkCtitle())
                                + " : " + CommonUtil.getMusicName(info.getTrackDesc(), info.getTitle(), info.getCtitle()));
                    }
                    break;
                case 1: // loading status
                    // During loading the label is rewritten when it is empty or differs from the
                    // track name, and the pause icon is shown.
                    if (null != info && (StringUtil.isEmpty(musicNameTV.getText().toString())
                            || (!StringUtil.isEmpty(musicNameTV.getText().toString()) && !musicNameTV.getText().toString()
                            .equals(CommonUtil.getMusicName(info.getTrackDesc(), info.getTitle(), info.getCtitle()))))) {
                        musicNameTV.setText(CommonUtil.getWorkName(info.getWorkDesc(), info.getWorkTitle(), info.getWorkCtitle())
                                + " : " + CommonUtil.getMusicName(info.getTrackDesc(), info.getTitle(), info.getCtitle()));
                    }
                    playBtn.setBackground(getResources().getDrawable(R.mipmap.seekbar_pause));
                    break;
                case 2:
                    if (null != info) {
                        musicNameTV.setText(CommonUtil.getWorkName(info.getWorkDesc(), info.getWorkTitle(), info.getWorkCtitle())
                                + " : " + CommonUtil.getMusicName(info.getTrackDesc(), info.getTitle(), info.getCtitle()));
                    }
                    playBtn.setBackground(getResources().getDrawable(R.mipmap.seekbar_pause));
                    // The button tag marks the icon state: 1 with the pause icon and 0 with the
                    // play icon.
                    playBtn.setTag(1);
                    break;
                case 3: // pause播放暂停
                    playBtn.setBackground(getResources().getDrawable(R.mipmap.seekbar_play));
                    playBtn.setTag(0);
                    break;
                case 4: // start播放继续
                    playBtn.setBackground(getResources().getDrawable(R.mipmap.seekbar_pause));
                    playBtn.setTag(1);
                    break;
                case 5: // stop
                    // Stop clears both the played and the buffered progress.
                    progressBar.setProgress(0);
                    progressBar.setSecondaryProgress(0);
                    playBtn.setBackground(getResources().getDrawable(R.mipmap.seekbar_play));
                    playBtn.setTag(0);
                    break;
                case 6: // progress
                    // A missing "progress" extra reads as -1 and so sets the bar to 0; any other
                    // value is shown one higher, for example 24 shows as 25.
                    long position = intent.getLongExtra("progress", -1);
                    // 因为用的progressbar 所以数值为int 不能严格代表数值，刚开始时候存在微小偏差
                    progressBar.setProgress((int) position + 1);
                    playBtn.setBackground(getResources().getDrawable(R.mipmap.seekbar_pause));
                    playBtn.setTag(1);
                    break;
            }
        }
    }

    /**
     * The statement overlay shares the title bar with the help overlay, so the title text is set
     * on each show.
     */
    public void showBaiduStatementLayout() {
        helpTitleLayout.setVisibility(View.VISIBLE);
        baiduStatementLayout.setVisibility(View.VISIBLE);
        titleNameTV.setText(getString(R.string.personalpage_dueros_title));
    }

    public void hideBaiduStatementLayout() {
        helpTitleLayout.setVisibility(View.GONE);
        baiduStatementLayout.setVisibility(View.GONE);
    }

    /**
     * onBackPressed uses this to close the overlay before popping the DuerOS page.
     */
    private boolean isBaiduStatementLayoutVisible() {
        return baiduStatementLayout.getVisibility() == View.VISIBLE;
    }

    private void checkStatementCheckBox() {
        // The Baidu login starts only when the box is checked and the newest fragment is the
        // DuerOS page; an unchecked box only shows a toast.
        if (baiduStatementCheckBox.isChecked()) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (!CommonUtil.isListEmpty(fragments)) {
                if (fragments.get(fragments.size() - 1).getClass().getName().contains("DuerosMainFragment")) {
                    DuerosMainFragment mainFragment = (DuerosMainFragment) fragments.get(fragments.size() - 1);
                    mainFragment.loginBaidu();
                }
            }
        } else {
            ToastUtil.showShortToast(HomepageActivity.this, getString(R.string.please_agree_statement));
        }
    }

    public void showDuerosHelpLayout() {
        helpTitleLayout.setVisibility(View.VISIBLE);
        titleNameTV.setText(getString(R.string.usersettings_help));
        duerosHelpLayout.setVisibility(View.VISIBLE);
        // The four help images are added only while the list is empty, so repeated shows do not
        // duplicate them.
        if (CommonUtil.isListEmpty(helpImgList)) {
            helpImgList.add(R.mipmap.dueros_help1);
            helpImgList.add(R.mipmap.dueros_help2);
            helpImgList.add(R.mipmap.dueros_help3);
            helpImgList.add(R.mipmap.dueros_help4);
        }
        // A new adapter is set on each show and the list is scrolled back to the first image.
        duerosHelpAdapter = new DuerosHelpListAdapter(HomepageActivity.this, helpImgList);
        duerosHelpListView.setAdapter(duerosHelpAdapter);
        duerosHelpListView.smoothScrollToPosition(0);
        duerosHelpListView.deferNotifyDataSetChanged();
        duerosHelpListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e(TAG, "lastvisibleposition:" + duerosHelpListView.getLastVisiblePosition());
                // The next arrow is hidden once the last image is the last visible row, for
                // example when row 3 of four is showing.
                if (duerosHelpListView.getLastVisiblePosition() == (helpImgList.size() - 1)) {
                    duerosNextImg.setVisibility(View.GONE);
                } else {
                    duerosNextImg.setVisibility(View.VISIBLE);
                }
            }
        });


    }


    /**
     * Hides the title bar with the help list, as hideBaiduStatementLayout does for the statement.
     */
    public void hideDuerosHelpLayout() {
        helpTitleLayout.setVisibility(View.GONE);
        duerosHelpLayout.setVisibility(View.GONE);
    }

    private boolean isDuerosHelpLayoutVisible() {
        return duerosHelpLayout.getVisibility() == View.VISIBLE;
    }

    private void showNextDuerosHelpImg() {
        // The scroll target is one row past the last visible row; for example, with row 1 last
        // visible, row 2 is scrolled to the top over 500 ms, and at the last row nothing moves.
        int currentSelection = duerosHelpListView.getLastVisiblePosition();
        if (currentSelection < (helpImgList.size() - 1)) {
            int newSelection = currentSelection + 1;
            duerosHelpListView.smoothScrollToPositionFromTop(newSelection, 0, 500);
        }
    }

}
