/*
 * Runs the home screen: a paged list of home items, top and bottom bars that open other screens, a
 * small popup with QR-scan and settings entries, and a new-album badge. onCreate binds the views
 * and wires the listeners. Each onResume reloads page 1 when the shared list is still empty, then
 * calls info() to refresh the login label, the badge and any pending QR album collect. A scan
 * comes back through onActivityResult and is routed by checkUrl. checkUrl either writes
 * album-collect fields on the application object and opens the music room or login screen, or
 * hands the text to the system as a URL.
 */
package com.valbetia.ui.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.HomePageItem;
import com.valbetia.data.ResultInfo;
import com.valbetia.qrcode.MipcaActivityCapture;
import com.valbetia.ui.adapter.HomePageContentAdapter;
import com.valbetia.ui.widget.HomePageMoreListView;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.NotificationUtils;
import com.valbetia.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the list view's DataLoading callback (loading, onLeft, onRight). It is also the single
 * click listener for the bar items and the two popup entries, so every click goes through onClick
 * below.
 */
public class HomePageActivity extends BaseActivity implements HomePageMoreListView.DataLoading, View.OnClickListener{

    private LinearLayout homepage_topbar_music;
    private TextView homepage_topbar_login_text;
    private LinearLayout homepage_topbar_login;
    private LinearLayout homepage_topbar_personalcenter;

    private HomePageMoreListView homepage_contentlist;
    /**
     * The list is owned here and handed to the adapter. The shown code only ever appends to it and
     * never clears it. An empty list makes onResume start over from page 1.
     */
    private List<HomePageItem> data = new ArrayList<HomePageItem>();
    private HomePageContentAdapter adapter;

    /**
     * Holds the page number to request next. loadHomePageData overwrites it with the server's
     * currentPage and then adds one while more pages remain.
     */
    private int currentPage = 1;
    /**
     * Sent as the page size. The trimming in loadHomePageData treats exactly 12 returned items as
     * a full page.
     */
    private int pageSize = 12;

    private RelativeLayout homepage_bottombar_musiclibrary;
    private LinearLayout homepage_bottombar_fm;
    private LinearLayout homepage_bottombar_musicroom;
    private LinearLayout homepage_bottombar_cdshelf;

    private KukeLoaderManager kukeLoaderManager;
    /**
     * Read from the "first" preferences in showFirst. The guide's click handler checks it so the
     * guide is hidden only once.
     */
    private boolean isFirst;

    private RelativeLayout homepage_guide;
    private TextView homepage_netfailed;

    private ImageView newAlbumImg;

    private LinearLayout qrscanHideLayout;
    private LinearLayout qrscanLayout;
    private LinearLayout settingLayout;

    private NotificationUtils notificationUtils = NotificationUtils.getIntance(ValbeTiaApplication.getInstance());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before init, because init looks up every view with findViewById.
        // addListener runs after init because it attaches listeners to the fields init fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_activity);
        init();
        addListener();
    }

    private void init(){
        homepage_topbar_music = (LinearLayout)findViewById(R.id.homepage_topbar_music);
        homepage_topbar_login_text = (TextView)findViewById(R.id.homepage_topbar_login_text);
        homepage_topbar_login = (LinearLayout)findViewById(R.id.homepage_topbar_login);
        homepage_topbar_personalcenter = (LinearLayout)findViewById(R.id.homepage_topbar_personalcenter);
        homepage_contentlist = (HomePageMoreListView)findViewById(R.id.homepage_contentlist);
        homepage_bottombar_musiclibrary = (RelativeLayout)findViewById(R.id.homepage_bottombar_musiclibrary);
        homepage_bottombar_fm = (LinearLayout)findViewById(R.id.homepage_bottombar_fm);
        homepage_bottombar_musicroom = (LinearLayout)findViewById(R.id.homepage_bottombar_musicroom);
        homepage_bottombar_cdshelf = (LinearLayout)findViewById(R.id.homepage_bottombar_cdshelf);
        homepage_guide = (RelativeLayout)findViewById(R.id.homepage_guide);
        homepage_netfailed = (TextView)findViewById(R.id.homepage_netfailed);
        newAlbumImg = (ImageView)findViewById(R.id.homepage_new_album_icon);
        qrscanHideLayout = (LinearLayout)findViewById(R.id.setting_hide_layout);
        qrscanLayout = (LinearLayout)findViewById(R.id.qrscan_layout);
        settingLayout = (LinearLayout)findViewById(R.id.setting_layout);
        // The adapter is built around the same list object that loadHomePageData appends to, and
        // setData later passes that same list back.
        adapter = new HomePageContentAdapter(this,data);
        homepage_contentlist.setAdapter(adapter);
        homepage_contentlist.setDataLoading(this);
        // Called from init, so the music notification is shown every time this activity is
        // created.
        notificationUtils.showMusicNotification();
    }

    /**
     * Called on every resume. It refreshes the badge, then sets the login label and its click
     * target from the current login state, then handles a pending QR album collect.
     */
    private void info(){
        checkAlbumUpdate();
        SharedPreferences sp = this.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        if(AuthTools.checkLogin()){
            homepage_topbar_login_text.setText(sp.getString("unickname",""));
            homepage_topbar_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(HomePageActivity.this, AccountDetailInfoActivity.class);
                    startActivity(intent);
                }
            });

            // While the application is flagged as resuming from a QR scan, checkIsQRCollect is
            // skipped, so this resume itself does not start MusicRoomActivity.
            if(!application.isResumeFromQRScan){
                checkIsQRCollect();
            }
        } else {
            //未登录时初始化application中关于二维码收藏的信息
            if(!application.isResumeFromQRScan){
                application.isQRCollect = false;
                application.qrCollectAlbumDesc = null;
                application.qrCollectAlbumItemcode = null;
            }
            homepage_topbar_login_text.setText("登录");
            homepage_topbar_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(HomePageActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        // Cleared at the end of every call, so the flag affects only the one resume that follows
        // it.
        application.isResumeFromQRScan = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果data为空，则重新请求
        if(data.size() == 0){
            currentPage = 1;
            loadHomePageData();
        }
        info();
    }

    /**
     * The back key is always consumed here and opens a confirm dialog; every other key goes to the
     * superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean resule;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(HomePageActivity.this);
            builder.setMessage("确认退出");
            builder.setTitle("退出");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The notification is cancelled before killProcess, because nothing in this
                    // process runs after that call and the activity lifecycle does not finish
                    // normally.
                    notificationUtils.cancleNotification(NotificationUtils.NOTIFICATION_MUSIC);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            resule = true;
        } else {
            resule = super.onKeyDown(keyCode, event);
        }
        return resule;
    }

    private void addListener(){
        homepage_topbar_music.setOnClickListener(this);
        homepage_topbar_personalcenter.setOnClickListener(this);
        homepage_bottombar_musiclibrary.setOnClickListener(this);
        homepage_bottombar_fm.setOnClickListener(this);
        homepage_bottombar_musicroom.setOnClickListener(this);
        homepage_bottombar_cdshelf.setOnClickListener(this);
        qrscanLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
    }
    @Override
    public void onLeft() {
    }

    @Override
    public void onRight() {
        Intent intent = new Intent();
        intent.setClass(HomePageActivity.this,PlayListActivity.class);
        if(ValbeTiaApplication.getInstance().getPlayerEngineInterface().isPlaying()){
            intent.putExtra("nowPlayingIndex", 0);
        }
        launchActivity(intent, false);
    }

    /**
     * The left button opens LoginActivity. The right button's callback has no body, so it adds no
     * action of its own.
     */
    private void showLoginDialog(){
        DialogUtils.showDialog(this, getResources().getString(R.string.login_toast), DialogUtils.COMMON_TYPE_WITH_TWO_BTN,
                false, new DialogUtils.DialogOnClickListener() {

                    @Override
                    public void OnDialogLeftButtonClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(HomePageActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void OnDialogRightButtonClick(View v) {
                    }
                });
    }

    /**
     * Shows the guide overlay only while the isFirst_homePage preference is unset or true. It
     * writes false right after showing it, so later calls, including those after every further
     * successful page load, do nothing, even if the guide was never tapped.
     */
    public void showFirst(){
        SharedPreferences sp = getSharedPreferences("first", Context.MODE_PRIVATE);
        isFirst = sp.getBoolean("isFirst_homePage", true);
        if(isFirst){
            homepage_guide.setVisibility(View.VISIBLE);
            homepage_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if(isFirst){
                        homepage_guide.setVisibility(View.GONE);
                        isFirst = false;
                    }
                }
            });
            sp.edit().putBoolean("isFirst_homePage", false).commit();
        }
    }

    @Override
    public void loading() {
        loadHomePageData();
    }

    private void loadHomePageData(){

        homepage_netfailed.setVisibility(View.GONE);

        // For the first page the request is {"2", "1", "12"}.
        String[] params = new String[]{"2", currentPage+"", pageSize+""};

        KukeManager.getHomePageList(HomePageActivity.this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
            @Override
            public void refereshView(ResultInfo object) {
                // A null result means no response. The footer spinner is removed and the failure
                // banner is brought in front of the list, and the list keeps its rows.
                if(object == null){
                    DialogUtils.info(HomePageActivity.this, getResources().getString(R.string.internet_error), false);
                    HomePageActivity.this.homepage_contentlist.dismissFooterView();
                    homepage_netfailed.setVisibility(View.VISIBLE);
                    homepage_netfailed.bringToFront();
                } else if (object != null && object.isSuccess()){
                    homepage_netfailed.setVisibility(View.GONE);
                    HomePageActivity.this.homepage_contentlist.addFooterViewLayout();
                    Map<String, Object> map = (Map<String, Object>) object.getObject();
                    List<HomePageItem> result = (List<HomePageItem>) map.get("result");
                    // Example: a response with currentPage 3 and pageCount 5 sets the next request
                    // to page 4. At currentPage 5 of 5 the footer is dismissed and currentPage
                    // stays 5.
                    currentPage = (Integer)map.get("currentPage");
                    int pageCount = (Integer)map.get("pageCount");
                    if(currentPage < pageCount){
                        currentPage++;
                    } else {
                        HomePageActivity.this.homepage_contentlist.dismissFooterView();
                    }
                    // When the map has no result list, nothing is appended, but the adapter is
                    // still refreshed and showFirst still runs.
                    if(data != null && result != null){
                        // Only 12, 10 or 5 items are added, depending on how many were returned
                        if(result.size() == 12){
                            data.addAll(result);
                        }else if(result.size() >= 10 && result.size() < 12){
                            // Example: 11 returned items append indices 0 to 9 and drop the last
                            // one. Fewer than 5 or more than 12 items append nothing.
                            for(int i=0;i<10;i++){
                                data.add(result.get(i));
                            }
                        }else if(result.size() >= 5 && result.size() < 10){
                            for(int i=0;i<5;i++){
                                data.add(result.get(i));
                            }
                        }
                    }
                    // The same list object is passed back, so the adapter sees every appended
                    // item.
                    adapter.setData(data);
                    showFirst();
                }else{
                    // A response that is not successful only shows the error dialog. The footer
                    // and the failure banner are left as they were.
                    DialogUtils.info(HomePageActivity.this, getResources().getString(R.string.internet_error), false);
                }
            }
        });

    }

    /**
     * When CommonUtils reports no stored answer, it asks the server whether albums changed since
     * the last saved date. It stores the reply together with the current time, or stores false
     * values with no date on failure. Otherwise it uses the stored flags, and the badge shows only
     * while a new album is flagged and the user has not clicked it.
     */
    private void checkAlbumUpdate(){
        boolean getAlbumUpdateFlag = CommonUtils.checkGetNewAlbumInfo(this);
        if(!getAlbumUpdateFlag){
            String date = CommonUtils.getAlbumLastDate(this);
            String[] params = new String[]{date};
            KukeManager.getAlbumUpdateInfo(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
                @Override
                public void refereshView(ResultInfo object) {
                    if(object != null && object.isSuccess()){
                        String currentDate = StringUtil.getCurrentDateTime();
                        boolean hasNewAlbum = (Boolean)object.getObject();
                        if(hasNewAlbum){
                            newAlbumImg.setVisibility(View.VISIBLE);
                        }else{
                            newAlbumImg.setVisibility(View.GONE);
                        }
                        CommonUtils.saveNewAlbum(HomePageActivity.this, true, hasNewAlbum, currentDate, false);
                    }else{
                        CommonUtils.saveNewAlbum(HomePageActivity.this, false, false, null, false);
                    }
                }
            });
        }else{
            boolean hasNewAlbum = CommonUtils.checkHasNewAlbum(this);
            boolean userClickNewAlbum = CommonUtils.checkUserClickAlbum(this);
            if(hasNewAlbum && !userClickNewAlbum){
                newAlbumImg.setVisibility(View.VISIBLE);
            } else {
                newAlbumImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(qrscanHideLayout.getVisibility() == View.VISIBLE &&
                v.getId() != R.id.qrscan_layout &&
                v.getId() != R.id.setting_layout){
            qrscanHideLayout.setVisibility(View.GONE);
        } else {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.homepage_topbar_music:
                    intent.setClass(this, PlayActivity.class);
                    startActivity(intent);
                    break;
                case R.id.homepage_topbar_personalcenter:
                    showSettingView();
                    break;
                case R.id.homepage_bottombar_musiclibrary:
                    intent.setClass(this, MusicLibraryActivity.class);
                    startActivity(intent);
                    break;
                case R.id.homepage_bottombar_fm:
                    intent.setClass(this, FMHomeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.homepage_bottombar_musicroom:
                    // The music room and CD shelf need a login; without one, the login dialog is
                    // shown instead.
                    if(!AuthTools.checkLogin()){
                        showLoginDialog();
                    } else {
                        intent.setClass(this, MusicRoomActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.homepage_bottombar_cdshelf:
                    if(!AuthTools.checkLogin()){
                        showLoginDialog();
                    } else {
                        intent.setClass(this, CDShelfActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.qrscan_layout:
                    qrscanHideLayout.setVisibility(View.GONE);
                    intent.setClass(HomePageActivity.this, MipcaActivityCapture.class);
                    // The scan result comes back through onActivityResult under this request code.
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    break;
                case R.id.setting_layout:
                    qrscanHideLayout.setVisibility(View.GONE);
                    intent.setClass(HomePageActivity.this, AccountCenterActivity.class);
                    launchActivity(intent, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The open case in onClick closes the popup before reaching here, so a call from onClick
     * always finds the popup hidden and shows it.
     */
    private void showSettingView(){
        if(qrscanHideLayout.getVisibility() == View.VISIBLE){
            qrscanHideLayout.setVisibility(View.GONE);
        } else {
            qrscanHideLayout.setVisibility(View.VISIBLE);
        }
    }

    private static final int SCANNIN_GREQUEST_CODE = 1;
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case SCANNIN_GREQUEST_CODE:
            // Only a RESULT_OK return is read; it expects the scanned text in the "result" extra.
            // URLDecoder turns "%3D" into "=" and "+" into a space. A malformed escape such as
            // "%zz" throws IllegalArgumentException, which is caught, so checkUrl is not called.
            if(resultCode == RESULT_OK){
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                Log.e("HomePageActivity", "result : " + result);
                try {
                    result = URLDecoder.decode(result, "UTF-8");
                    checkUrl(result);
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    private void checkUrl(String url){
        Log.e("HomepageActivity", "url : " + url);
        // All four markers are plain substring checks and may appear anywhere in the text, in any
        // order.
        if(url.contains("iskkalbumqr=true") && url.contains("item_code") &&
                url.contains("name") && url.contains("desc")){
            //app启动二维码收藏功能
            application.isQRCollect = true;
            // Example: "...?iskkalbumqr=true&item_code=A1&name=Foo&desc=Bar" gives itemCode "A1",
            // name "Foo" and desc "Bar". Item code and name are kept only when an "&" follows
            // them, so a trailing item_code or name stays empty. desc takes everything after
            // "desc=" to the end.
            String[] items = url.split("item_code=");
            String itemCode = "";
            if(items.length > 1){
                String[] is = items[1].split("&");
                if(is.length > 1){
                    itemCode = is[0];
                }
            }
            String[] names = url.split("name=");
            String name = "";
            if(names.length > 1){
                String[] ns = names[1].split("&");
                if(ns.length > 1){
                    name = ns[0];
                }
            }

            String[] descs = url.split("desc=");
            String desc = "";
            if(descs.length > 1){
                desc = descs[1];
            }
            application.qrCollectAlbumItemcode = itemCode;
            // The stored description is the collect_album string, then desc, then name, with no
            // separator.
            application.qrCollectAlbumDesc = getResources().getString(R.string.collect_album) + desc + name;
            Log.e("HomePageActivity", "set application finish");
            // The collect fields stay on the application object whichever screen opens next;
            // checkIsQRCollect reads isQRCollect again on later resumes.
            if(AuthTools.checkLogin()){
                Intent intent = new Intent(this, MusicRoomActivity.class);
                startActivity(intent);
            } else {
                //未登录则进入登录页
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }else{
            // Any other scanned text is handed to the system as a URL. If no app can handle it,
            // the exception is caught and only logged, and the user sees nothing.
            Uri uri=Uri.parse(url);
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isFromQRScan = false;

    /**
     * Called from info() only when logged in and the resume is not flagged as coming back from a
     * scan. This method does not reset application.isQRCollect, so each such resume opens
     * MusicRoomActivity again while that flag stays true.
     */
    private void checkIsQRCollect(){
        if(application.isQRCollect && !isFromQRScan){
            //启动二维码收藏功能
            Intent intent = new Intent(this, MusicRoomActivity.class);
            startActivity(intent);
        } else {
            isFromQRScan = false;
        }
    }

}
