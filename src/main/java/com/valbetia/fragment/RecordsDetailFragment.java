/*
 * Shows one album's track list and runs the album's favourite, playlist, playback and
 * paid-download actions. initViewsAndEvents binds the views, registers a player broadcast receiver
 * and reads the album from the arguments. Each onResume then fetches the album detail.
 * loadShowMusicList turns the server track list (playMusicList) into a display list
 * (showMusicList) with CD and work header rows. Downloading runs a chain of calls: a permission
 * check, then an organisation-balance dialog, or a balance lookup with a personal-balance or
 * Alipay dialog. An Alipay result is confirmed by a server order-status query before the tracks
 * are downloaded.
 */
package com.valbetia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.AlbumMusicListEditorActivity;
import com.valbetia.activity.FolderListActivity;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.adapter.RecordsDetailAdapter;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.AlipayOrderInfo;
import com.valbetia.bean.KukeMoneyInfo;
import com.valbetia.bean.MusicInfo;
import com.valbetia.bean.ReturnAlbumDetail;
import com.valbetia.bean.ReturnAlbumDetailInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.ReturnCreateOrderInfo;
import com.valbetia.bean.ReturnDownloadInfo;
import com.valbetia.bean.ReturnDownloadPermissionInfo;
import com.valbetia.bean.ReturnOrderStatus;
import com.valbetia.bean.ReturnUserMoneyInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.pay.PayResult;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.DialogUtil;
import com.valbetia.utils.Log;
import com.valbetia.utils.NoDoubleClick;
import com.valbetia.utils.NoDoubleItemClick;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tencent.open.utils.Global;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述:唱片详情
 */

public class RecordsDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Retry text for a failed load; showFailView gives it the click listener that starts a new
     * fetch.
     */
    private KukeChineseTextView failLayout;
    private RelativeLayout loadingLayout;
    private SimpleDraweeView loadingImg;
    private Button mBack;
    private KukeChineseTextView mTitlename;
    private KukeChineseTextView mEditor;
    private ListView mDetaillv;
    /**
     * Album action buttons: favourite, download, add to folder and the track-editor menu.
     */
    private Button collectAlbumBtn, downloadAlbumBtn, addAlbumBtn, albumMenuBtn;
    private RelativeLayout playAllTV;
    private SimpleDraweeView albumCoverImg;
    private RecordsDetailAdapter mAdapter;
    /**
     * The adapter is built on this same list object in initData. loadShowMusicList may later swap
     * it for a new list or for playMusicList itself and pass it on through setInfo.
     */
    private List<MusicInfo> showMusicList = new ArrayList<>();// 列表显示的音频列表
    /**
     * Replaced as a whole by the server track list in getMusicList. Its indexes are what playback
     * start positions and downloads are based on.
     */
    private List<MusicInfo> playMusicList = new ArrayList<>();// 用于播放的音频列表
    private AlbumInfo albumInfo;// 当前专辑
    private ValbeTiaApplication application;
    private HomepageActivity activity;
    /**
     * Set from the tapped row in the list's onClicking, together with freshFromUI = true, just
     * before the adapter is refreshed.
     */
    public String currentLcode;// 正在播放的音频Lcode
    /**
     * The two flags differ only between a tap and the server's reply. onClicking flips
     * isShowCollected at once, and onClickFinish compares it with isCollected to choose between
     * adding and cancelling.
     */
    private boolean isCollected = false;// 专辑的原始状态，是否被收藏
    private boolean isShowCollected = false;// 显示专辑的状态，是否收藏
    /**
     * True after a row tap has highlighted a track; checkPlayPermission sets it back to false when
     * playback is actually handed to the application.
     */
    public boolean freshFromUI = false;
    /**
     * Data returned with an organisation-payment code by the permission check; orgPay sends it
     * back to the server with the payment.
     */
    private ReturnDownloadPermissionInfo downloadPermissionInfo;
    /**
     * Filled by getUserMoney from the balance response; userMoney is shown in the personal payment
     * dialog.
     */
    private String userMoney, orgMoney;
    /**
     * Order key returned by createOrder; checkServerPayStatus sends it to ask whether that order
     * was paid.
     */
    private String kukeOrderKeyword;
    /**
     * Remembered before a single-track add or cancel so the reply can find the matching row. A
     * second tap before the reply arrives overwrites it.
     */
    private String currentCollectLcode;// 当前收藏的音频Lcode
    /**
     * The Message.what value that carries the Alipay result from the pay thread to mHandler.
     */
    public static final int SDK_PAY_FLAG = 0;
    /**
     * Root view kept from initViewsAndEvents; onHiddenChanged treats null as "views not built yet"
     * and skips initData.
     */
    private View view;

    /**
     * The bundle should carry an "albumInfo" parcelable, since initData reads it from there.
     * Without it albumInfo stays null and getMusicList returns before any request.
     */
    public static RecordsDetailFragment newInstance(Bundle bundle) {
        RecordsDetailFragment fragmentOne = new RecordsDetailFragment();
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }

    /**
     * When the fragment is shown again, the application and activity references are re-read and
     * initData rebuilds the adapter and re-checks the favourite state. It passes false so the
     * application's album item code is left as it is.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 重新设置listview
            application = ValbeTiaApplication.getApplication();
            // The host must be a HomepageActivity; any other activity makes this cast throw
            // ClassCastException.
            activity = (HomepageActivity) getActivity();
            if (view != null)
                initData(false);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recordsdetail;
    }

    /**
     * Order matters: the root view is stored first because setupView looks up children through it.
     * setupView runs before initData, which writes into mDetaillv, mTitlename and albumCoverImg,
     * and listeners are attached last.
     */
    @Override
    protected void initViewsAndEvents(View view) {
        Log.e(getTag(), "RecordsDetailFragment initViewsAndEvents");
        this.view = view;
        application = ValbeTiaApplication.getApplication();
        activity = (HomepageActivity) getActivity();
        // Tells the host activity which fragment class is currently shown.
        activity.currentShowFragmentName = getClass().getName();
        setupView();
        initData(true);
        setListeners();
        // Page timing start; onDestroy ends it with the same class name.
        TCAgent.onPageStart(getContext(), getClass().getName());
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void DetoryViewAndThing() {

    }

    /**
     * Unregisters again in case onPause did not run first; the null check inside makes a second
     * call do nothing.
     */
    @Override
    public void onDestroy() {
        unRegistReceiver();
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), getClass().getName());
    }

    /**
     * The receiver is dropped on pause and added again in onResume, so track-change broadcasts
     * reach this fragment only while it is resumed. The page end pairs with
     * MobclickAgent.onPageStart in onResume.
     */
    @Override
    public void onPause() {
        unRegistReceiver();
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    /**
     * Looks up every view from the stored root, then shows the loading state and registers the
     * receiver. It needs activity to be set already, because registReceiver uses it.
     */
    private void setupView() {

        failLayout = view.findViewById(R.id.fail_tv);
        loadingLayout = view.findViewById(R.id.loading_layout);
        loadingImg = view.findViewById(R.id.loading_img);

        mBack = view.findViewById(R.id.include_back);
        mTitlename = view.findViewById(R.id.include_titlename);
        mEditor = view.findViewById(R.id.include_editor);
        mDetaillv = view.findViewById(R.id.album_lv);
        collectAlbumBtn = view.findViewById(R.id.album_collect);
        downloadAlbumBtn = view.findViewById(R.id.album_download);
        addAlbumBtn = view.findViewById(R.id.album_add);
        albumMenuBtn = view.findViewById(R.id.album_menu);
        playAllTV = view.findViewById(R.id.album_palyall);
        albumCoverImg = view.findViewById(R.id.album_cover);

        // The editor button of the shared title bar is not used on this screen.
        mEditor.setVisibility(View.GONE);
        // A selected TextView lets a marquee-ellipsized title scroll, so long album names stay
        // readable.
        mTitlename.setSelected(true);

        // The loading state stays up until getMusicList's callback hides it, or forever if
        // getMusicList returns early.
        showLoadingView();
        registReceiver();
    }

    /**
     * Null means "not registered". registReceiver and unRegistReceiver both test it, so repeated
     * calls never register or unregister twice.
     */
    private KukeMediaPlayerReceiver mReceiver;

    private void registReceiver() {
        if (mReceiver == null) {
            mReceiver = new KukeMediaPlayerReceiver();
            IntentFilter filter = new IntentFilter();
            // Only broadcasts with this exact action reach onReceive; the sender must use the same
            // string.
            filter.addAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
            // Registered on the activity context, so unRegistReceiver must call the same activity
            // to remove it.
            activity.registerReceiver(mReceiver, filter);
        }
    }

    private void unRegistReceiver() {
        if (mReceiver != null) {
            activity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Binds a fresh adapter to the current showMusicList on every call, then reads the album from
     * the arguments to set the title and cover. The favourite state is checked only for a
     * logged-in user. Tracks are not fetched here; onResume does that.
     */
    private void initData(boolean isSetApplicationItemCode) {
        mAdapter = new RecordsDetailAdapter(getActivity(), this, showMusicList);
        mDetaillv.setAdapter(mAdapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("albumInfo")) {
                albumInfo = bundle.getParcelable("albumInfo");
                Log.e("RecordsDetailFragment", "itemcode : " + albumInfo.getItemcode());
                // True only from initViewsAndEvents. The back button clears the application value
                // to null again.
                if (isSetApplicationItemCode)
                    application.albumDetailFragmentItemCode = albumInfo.getItemcode();
                // The title is replaced only when at least one of the two names is non-empty;
                // otherwise the layout's text stays.
                if (!StringUtil.isEmpty(albumInfo.getCtitle()) || !StringUtil.isEmpty(albumInfo.getTitle()))
                    mTitlename.setText(CommonUtil.getAlbumName(albumInfo.getTitle(), albumInfo.getCtitle()));
                albumCoverImg.setImageURI(CommonUtil.getAlbumImgPath(albumInfo.getItemcode()));
                // A favourite check needs a uid, so guests skip it and the collect icon keeps its
                // layout default.
                if (application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid()))
                    checkAlbumCollect();
            }
        }
    }

    /**
     * A View keeps only one click listener, so the NoDoubleClick set on playAllTV below takes over
     * from the one set here.
     */
    private void setListeners() {
        downloadAlbumBtn.setOnClickListener(this);
        playAllTV.setOnClickListener(this);
        addAlbumBtn.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // onClicking flips the shown state and icon at once. onClickFinish sends a request only if
        // the shown state differs from the server state at that moment. Example: isCollected
        // false, one tap makes isShowCollected true, so getAddFavouriteAlbum runs. If a second
        // flip brings the shown state back to false first, no request is sent.
        collectAlbumBtn.setOnClickListener(new NoDoubleClick() {
            @Override
            protected void onClickFinish(View v) {
                if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
                    // 用户未登录
                    activity.startActivity(LoginActivity.class, null);
                } else {
                    // 显示状态和原始状态不一样时才添加或取消收藏
                    if (isCollected && !isShowCollected) {
                        cancelCollectAlbum();
                    } else if (!isCollected && isShowCollected) {
                        getAddFavouriteAlbum();
                    }
                }
            }

            @Override
            protected void onClicking(View v) {
                // Guests get no visual toggle, and a detached fragment cannot call getResources,
                // so both cases return before the icon changes.
                if (application.userInfo == null ||
                        StringUtil.isEmpty(application.userInfo.getUid()) ||
                        !isAdded())
                    return;
                if (isShowCollected) {
                    isShowCollected = false;
                    collectAlbumBtn.setBackground(getResources().getDrawable(R.mipmap.uncollected));
                } else {
                    isShowCollected = true;
                    collectAlbumBtn.setBackground(getResources().getDrawable(R.mipmap.public_garnerup));
                }
            }
        });
        // Playing all starts at index 0 of playMusicList once the user is logged in.
        playAllTV.setOnClickListener(new NoDoubleClick() {
            @Override
            protected void onClickFinish(View v) {
                if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
                    activity.startActivity(LoginActivity.class, null);
                } else {
                    checkPlayPermission(0);
                }
            }

            @Override
            protected void onClicking(View v) {

            }
        });
        albumMenuBtn.setOnClickListener(this);

        // The list position indexes showMusicList, which includes header rows. Playback needs an
        // index into playMusicList, so the tapped track is looked up there by Lcode.
        mDetaillv.setOnItemClickListener(new NoDoubleItemClick() {
            @Override
            protected void onClickFinish(AdapterView<?> adapterView, View view, int position, long l) {
                if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
                    activity.startActivity(LoginActivity.class, null);
                } else {
                    // 播放
                    MusicInfo musicInfo = showMusicList.get(position);
                    // Header rows are built with an empty Lcode, so tapping a CD or work header
                    // does nothing.
                    if (musicInfo == null || !StringUtil.isEmpty(musicInfo.getLcode())) {
                        int playPosition = 0;
                        MusicInfo info = showMusicList.get(position);
                        // Example: display rows [CD 1, work A, track a, CD 2, track b]. Tapping
                        // row 4 matches b's Lcode at index 1 of playMusicList, so playback starts
                        // at 1. With no match the start stays 0.
                        if (application.userInfo != null && !StringUtil.isEmpty(info.getLcode())) {
                            for (int i = 0; i < playMusicList.size(); i++) {
                                MusicInfo curMusicInfo = playMusicList.get(i);
                                if (info.getLcode().equals(curMusicInfo.getLcode())) {
                                    playPosition = i;
                                    break;
                                }
                            }
                        }
                        checkPlayPermission(playPosition);
                    }
                }
            }

            @Override
            protected void onClicking(AdapterView<?> adapterView, View view, int position, long l) {
                // Runs on the tap itself to highlight the row before playback starts; headers are
                // skipped by the same empty-Lcode test.
                MusicInfo musicInfo = showMusicList.get(position);
                if (musicInfo == null || !StringUtil.isEmpty(musicInfo.getLcode())) {
                    freshFromUI = true;
                    currentLcode = showMusicList.get(position).getLcode();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Dispatches the plain clicks of back, add-to-folder, download and menu. The favourite button,
     * play-all and list rows use their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back:
                // 返回
                application.albumDetailFragmentItemCode = null;
                getActivity().onBackPressed();
                break;
            case R.id.album_add:
                // 用户是否登录
                if (application.userInfo == null
                        || StringUtil.isEmpty(application.userInfo.getUid())) {
                    activity.startActivity(LoginActivity.class, null);
                } else {
                    addAlbumToFolder();
                }
                break;
            case R.id.album_download:
                // 用户是否登录
                if (application.userInfo == null
                        || StringUtil.isEmpty(application.userInfo.getUid())) {
                    activity.startActivity(LoginActivity.class, null);
                } else {
                    // Blocks a second permission request while one is pending. The permission
                    // callbacks, or getUserMoney's callbacks on the balance path, set the flag
                    // back to false.
                    if (isDownloadBtnClicked) {
                        ToastUtil.showLongToast(activity, getResources().getString(R.string.request_send_please_wait));
                    } else {
                        isDownloadBtnClicked = true;
                        checkAlbumDownloadPermission();
                    }
                }
                break;
            case R.id.album_menu:
                // 打开曲目编辑界面
                if (application.userInfo == null
                        || StringUtil.isEmpty(application.userInfo.getUid())) {
                    activity.startActivity(LoginActivity.class, null);
                } else {
                    // The editor opens only after tracks are loaded. The cast needs playMusicList
                    // to be an ArrayList instance.
                    if (!CommonUtil.isListEmpty(playMusicList)) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("musicList", (ArrayList<MusicInfo>) playMusicList);
                        bundle.putString("albumName", albumInfo.getTitle());
                        activity.startActivity(AlbumMusicListEditorActivity.class, bundle);
                    }
                }
                break;
        }
    }

    /**
     * 播放
     */
    private void checkPlayPermission(int position) {
        // An empty list means nothing has loaded, so the tap is ignored. Otherwise the whole album
        // list and the start index go to the application player.
        if (CommonUtil.isListEmpty(playMusicList))
            return;
        freshFromUI = false;
        application.refreshPlayList(activity, playMusicList, position, false);
    }

    /**
     * Pending-download guard shared by onClick and every callback of the download and balance
     * requests.
     */
    private boolean isDownloadBtnClicked = false;

    /**
     * Asks the server whether the user may download the whole album. Permission starts the
     * download directly, organisation codes open the organisation payment dialog, and any other
     * refusal falls through to the personal balance lookup.
     */
    private void checkAlbumDownloadPermission() {
        if (albumInfo == null || StringUtil.isEmpty(albumInfo.getItemcode())) {
            isDownloadBtnClicked = false;
            ToastUtil.showRequestErrorToast(this);
            return;
        }
        // The two empty strings are sent unchanged as the request's third and fifth arguments.
        KukeNetworkManager.checkDownloadPermission(
                application.userInfo.getUid(),
                application.userInfo.getSsoid(),
                "",
                albumInfo.getItemcode(),
                "",
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Replies can arrive after the fragment has been detached; returning here
                        // avoids getResources and toasts on a dead fragment.
                        if (!isAdded())
                            return;
                        ReturnDownloadInfo returnDownloadInfo = (ReturnDownloadInfo) response.body();
                        if (returnDownloadInfo == null) {
                            isDownloadBtnClicked = false;
                            ToastUtil.showRequestErrorToast(RecordsDetailFragment.this);
                        } else {
                            if (returnDownloadInfo.isFlag()) {
                                // 有权下载
                                isDownloadBtnClicked = false;
                                // The download is handed to the application with the full loaded
                                // track list.
                                application.downloadMusic(playMusicList);
                            } else {
                                String code = returnDownloadInfo.getCode();
                                if (code.equals("NOMALLOGIN")) {
                                    // 账号异地登录
                                    isDownloadBtnClicked = false;
                                    activity.startActivity(LoginActivity.class, null);
                                } else {
                                    // "10" and "11" open the organisation dialog even without
                                    // data, while "12" needs data. Example: code "12" with null
                                    // data goes to getUserMoney instead.
                                    if (code.equals("10") ||
                                            code.equals("11") ||
                                            (code.equals("12") && returnDownloadInfo.getData() != null)) {
                                        // 显示原主付款
                                        downloadPermissionInfo = returnDownloadInfo.getData();
                                        showOrgPayDialog();
                                        // On this branch the guard is cleared here; on the
                                        // getUserMoney branch it stays set until the balance reply
                                        // or failure arrives.
                                        isDownloadBtnClicked = false;
                                    } else {
                                        // 走余额付款流程
                                        getUserMoney();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (!isAdded())
                            return;
                        isDownloadBtnClicked = false;
                        ToastUtil.showRequestErrorToast(RecordsDetailFragment.this);
                    }
                });
    }

    /**
     * 弹出原主余额
     */
    private void showOrgPayDialog() {
        // The price is cut at the first dot, so "12.50" shows as "12". An empty price shows no
        // dialog at all.
        String infoPrice = albumInfo.getPrice();
        if (!StringUtil.isEmpty(infoPrice)) {
            if (infoPrice.contains(".")) {
                infoPrice = infoPrice.substring(0, infoPrice.indexOf("."));
            }
            // Building the title needs getResources, which is only valid while the fragment is
            // attached.
            if (isAdded()) {
                String title = getResources().getString(R.string.download_album) + ":"
                        + getResources().getString(R.string.price) + infoPrice;
                // When the user confirms, orgMoneyPayListener receives the title and price and
                // runs orgPay.
                DialogUtil.showOrgPayDialog(activity,
                        title,
                        infoPrice,
                        orgMoneyPayListener);
            }
        }
    }

    /**
     * Public so other classes can trigger it, which is why it repeats the login check. Type 2
     * sends the album item code as the code list.
     */
    public void addAlbumToFolder() {
        // 用户是否登录
        if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
            activity.startActivity(LoginActivity.class, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("codeList", albumInfo.getItemcode());
            bundle.putInt("type", 2);
            activity.startActivity(FolderListActivity.class, bundle);
        }
    }

    /**
     * Adds one track to a folder with type 1. The code is "Lcode|Itemcode"; for example Lcode "A1"
     * and item code "X" give "A1|X".
     */
    public void clickMusicAddBtn(MusicInfo info) {
        if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
            activity.startActivity(LoginActivity.class, null);
        } else {
            String sourceid = info.getLcode() + "|" + info.getItemcode();
            Bundle bundle = new Bundle();
            bundle.putString("codeList", sourceid);
            bundle.putInt("type", 1);
            activity.startActivity(FolderListActivity.class, bundle);
        }
    }

    /**
     * isCollect true adds the track and false removes it. The Lcode is stored first so the reply
     * can find the row to update.
     */
    public void clickMusicCollectBtn(MusicInfo info, boolean isCollect) {
        if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
            activity.startActivity(LoginActivity.class, null);
        } else {
            currentCollectLcode = info.getLcode();
            if (isCollect) {
                getAddFavouriteSingle(info.getLcode());
            } else {
                cancelCollectMusic(info.getLcode());
            }
        }
    }

    /**************************************************************************************************************/
    // 收藏专辑
    public void getAddFavouriteAlbum() {
        // The type argument is 1 for an album; getAddFavouriteSingle uses 2 for a track.
        String ids = albumInfo.getItemcode();

        KukeNetworkManager.getAddFavourite(application.userInfo.getUid(), ids, application.userInfo.getSsoid(), 1,
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!isAdded())
                            return;
                        ReturnCreateFolderInfo returnFavouriteInfo = (ReturnCreateFolderInfo) response.body();
                        if (returnFavouriteInfo == null) {
                            if (isAdded())
                                ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_favouriteaddfail));
                        } else {
                            if (returnFavouriteInfo.isFlag()) {
                                // 收藏成功
                                if (isAdded())
                                    ToastUtil.showShortToast(getActivity(),
                                            getResources().getString(R.string.toast_favouriteaddsuccess));
                                // On success the server state is updated before the shared resync
                                // below, so the icon ends up filled.
                                isCollected = true;
                                refreshCollectView();
                            } else {
                                if ("NOMALLOGIN".equals(returnFavouriteInfo.getCode())) {
                                    activity.startActivity(LoginActivity.class, null);
                                } else {
                                    if (isAdded())
                                        ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_favouriteaddfail));
                                }
                            }
                        }
                        // After any reply on an attached fragment, the shown state is reset to the
                        // server state. A refused or empty reply therefore undoes the optimistic
                        // toggle from onClicking.
                        isShowCollected = isCollected;
                        refreshCollectView();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Log.e("VideoDetailActivity", t.getMessage());
                        if (isAdded())
                            ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_favouriteaddfail));
                        // Same resync on network failure: the icon returns to the last known
                        // server state.
                        isShowCollected = isCollected;
                        refreshCollectView();
                    }
                });
    }

    // 收藏单曲
    public void getAddFavouriteSingle(String id) {

        // Type 2 marks a single track; the id is the track's Lcode.
        KukeNetworkManager.getAddFavourite(application.userInfo.getUid(), id, application.userInfo.getSsoid(), 2,
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!isAdded())
                            return;
                        ReturnCreateFolderInfo returnFavouriteInfo = (ReturnCreateFolderInfo) response.body();
                        if (returnFavouriteInfo == null) {
                            if (isAdded())
                                ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_favouriteaddfail));
                        } else {
                            if (returnFavouriteInfo.isFlag()) {
                                // 收藏成功
                                if (isAdded())
                                    ToastUtil.showShortToast(getActivity(),
                                            getResources().getString(R.string.toast_favouriteaddsuccess));
                                // Only the first row whose Lcode matches is marked with favourite
                                // 1, and the adapter then redraws.
                                if (!StringUtil.isEmpty(currentCollectLcode)) {
                                    for (int i = 0; i < showMusicList.size(); i++) {
                                        MusicInfo info = showMusicList.get(i);
                                        if (info.getLcode().equals(currentCollectLcode)) {
                                            info.setFavourite(1);
                                            showMusicList.set(i, info);
                                            break;
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if ("NOMALLOGIN".equals(returnFavouriteInfo.getCode())) {
                                    activity.startActivity(LoginActivity.class, null);
                                } else {
                                    if (isAdded())
                                        ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_favouriteaddfail));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Log.e("RecordsDetailFragment", t.getMessage());
                        if (isAdded())
                            ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_favouriteaddfail));
                    }
                });
    }

    /***************************************************************************************************************/
    // 取消收藏
    private void cancelCollectAlbum() {

        // Type 1 cancels the album favourite. On success isCollected becomes false and the icon is
        // redrawn from it; on refusal or failure only a toast is shown.
        KukeNetworkManager.getFavouriteCancle(application.userInfo.getUid(), application.userInfo.getSsoid(), albumInfo.getItemcode(), 1,
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!isAdded())
                            return;
                        ReturnCreateFolderInfo returnFavouriteInfo = (ReturnCreateFolderInfo) response.body();
                        // Exceptions thrown while handling the reply are printed and not rethrown,
                        // so the callback ends quietly.
                        try {
                            if (returnFavouriteInfo == null) {
                                if (isAdded())
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.toast_requestfail));
                            } else {
                                if (returnFavouriteInfo.isFlag()) {
                                    if (isAdded())
                                        ToastUtil.showShortToast(activity, getResources().getString(R.string.toast_favouritecancelsuccess));
                                    isCollected = false;
                                    refreshCollectView();
                                } else {
                                    if ("NOMALLOGIN".equals(returnFavouriteInfo.getCode())) {
                                        activity.startActivity(LoginActivity.class, null);
                                    } else {
                                        if (isAdded())
                                            ToastUtil.showShortToast(activity, getResources().getString(R.string.toast_favouritecancelfail));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Log.e("UserVideoEditorActivity", t.getMessage());
                        if (isAdded())
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.toast_favouritecancelfail));
                    }
                });
    }

    /**
     * Mirrors getAddFavouriteSingle with type 2, and on success sets favourite 0 on the first row
     * matching currentCollectLcode.
     */
    private void cancelCollectMusic(String lcode) {
        KukeNetworkManager.getFavouriteCancle(application.userInfo.getUid(), application.userInfo.getSsoid(), lcode, 2,
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!isAdded())
                            return;
                        ReturnCreateFolderInfo returnFavouriteInfo = (ReturnCreateFolderInfo) response.body();
                        if (returnFavouriteInfo == null) {
                            if (isAdded())
                                ToastUtil.showShortToast(activity, getResources().getString(R.string.toast_requestfail));
                        } else {
                            if (returnFavouriteInfo.isFlag()) {
                                if (isAdded())
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.toast_favouritecancelsuccess));
                                if (!StringUtil.isEmpty(currentCollectLcode)) {
                                    for (int i = 0; i < showMusicList.size(); i++) {
                                        MusicInfo info = showMusicList.get(i);
                                        if (info.getLcode().equals(currentCollectLcode)) {
                                            info.setFavourite(0);
                                            showMusicList.set(i, info);
                                            break;
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if ("NOMALLOGIN".equals(returnFavouriteInfo.getCode())) {
                                    activity.startActivity(LoginActivity.class, null);
                                } else {
                                    if (isAdded())
                                        ToastUtil.showShortToast(activity, getResources().getString(R.string.toast_favouritecancelfail));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Log.e("UserVideoEditorActivity", t.getMessage());
                        if (isAdded())
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.toast_favouritecancelfail));
                    }
                });
    }

    /***************************************************************************************************************/
    private void checkAlbumCollect() {
        // Asks whether the album is already a favourite. The answer sets both flags, so the first
        // tap on the collect button starts from the server's state.
        KukeNetworkManager.checkCollect(
                application.userInfo.getUid(),
                application.userInfo.getSsoid(),
                albumInfo.getItemcode(),
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (!isAdded())
                                return;
                            ReturnCreateFolderInfo returnCreateFolderInfo = (ReturnCreateFolderInfo) response.body();
                            // Only a confirmed "collected" sets the flag. Any other answer keeps
                            // isCollected as it was; the displayed state follows it and the icon is
                            // redrawn.
                            if (returnCreateFolderInfo != null && returnCreateFolderInfo.isFlag())
                                isCollected = true;
                            isShowCollected = isCollected;
                            refreshCollectView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // On network failure the icon is redrawn from isCollected while
                        // isShowCollected is left as it was.
                        if (!isAdded())
                            return;
                        refreshCollectView();
                    }
                });
    }

    /**
     * Draws from isCollected, the server state, not from the shown state. The isAdded guard
     * protects the getResources call.
     */
    private void refreshCollectView() {
        if (isAdded()) {
            if (isCollected)
                collectAlbumBtn.setBackground(getResources().getDrawable(R.mipmap.public_garnerup));
            else
                collectAlbumBtn.setBackground(getResources().getDrawable(R.mipmap.uncollected));
        }
    }

    /**************************************************************************************************************/
    private void getMusicList() {
        // Called on every onResume and from the retry text. Without an album or item code it
        // returns early, and the loading view stays visible.
        if (albumInfo == null)
            return;
        String itemCode = albumInfo.getItemcode();
        if (StringUtil.isEmpty(itemCode))
            return;
        KukeNetworkManager.getAlbumDetail(itemCode, application.userInfo.getUid(), application.userInfo.getSsoid(),
                new retrofit2.Callback<ReturnAlbumDetail>() {
                    @Override
                    public void onResponse(Call<ReturnAlbumDetail> call, Response<ReturnAlbumDetail> response) {
                        if (!isAdded())
                            return;
                        // The loading state is hidden for every attached reply, good or bad,
                        // before the body is inspected.
                        hideLoadingView();
                        ReturnAlbumDetail returnAlbumDetail = response.body();
                        if (returnAlbumDetail == null) {
                            showFailView();
                        } else {
                            if (returnAlbumDetail.isFlag()) {
                                ReturnAlbumDetailInfo returnAlbumDetailInfo = returnAlbumDetail.getData();
                                if (returnAlbumDetailInfo != null) {
                                    // The server's catalogue entry replaces the album passed in,
                                    // and later payment titles and prices are read from it. A null
                                    // entry leaves the title unchanged.
                                    albumInfo = returnAlbumDetailInfo.getCataloguebio();
                                    if (albumInfo != null)
                                        mTitlename.setText(CommonUtil.getAlbumName(albumInfo.getTitle(), albumInfo.getCtitle()));
                                    // Clearing first empties the old list object. After
                                    // loadShowMusicList's single-CD case, that object is also
                                    // showMusicList and the adapter's list.
                                    playMusicList.clear();
                                    playMusicList = returnAlbumDetailInfo.getTrackList();
                                    // The display list is rebuilt from the new tracks and handed
                                    // to the adapter.
                                    loadShowMusicList();
                                }
                            } else {
                                // A refused request shows the server message and offers a retry.
                                ToastUtil.showShortToast(activity, returnAlbumDetail.getMsg());
                                showFailView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnAlbumDetail> call, Throwable t) {
                        if (!isAdded())
                            return;
                        hideLoadingView();
                        showFailView();
                    }
                });
    }

    /**
     * Walks playMusicList in order and builds the display list. A CD header is added when the CD
     * changes and a work header when the work id changes, and each track gets a 1-based order
     * number. Example: tracks a(cd1,w1), b(cd1,w1), c(cd2,w2) give [CD 1, w1, a, b, CD 2, w2, c].
     * Here workCount 2 differs from musicCount 3, so the headers stay.
     */
    private void loadShowMusicList() {
        String currentCD = null;
        String currentWorkId = null;
        int cdCount = 0;// cd数量
        int musicCount = 0;// 音频数量
        int workCount = 0;
        if (CommonUtil.isListEmpty(playMusicList)) {
            // No tracks gives a new empty list; the adapter is still updated through setInfo
            // below.
            showMusicList = new ArrayList<>();
        } else {
            showMusicList.clear();
            for (int i = 0; i < playMusicList.size(); i++) {
                MusicInfo musicInfo = playMusicList.get(i);
                String cd = musicInfo.getCd();
                String workId = musicInfo.getWorkId();
                // The first track only records its CD. CD headers are not added until a second CD
                // shows up, so single-CD albums get none.
                if (i == 0) {
                    currentCD = cd;
                    cdCount++;
                } else {
                    if (!cd.equals(currentCD)) {
                        currentCD = cd;
                        cdCount++;
                        // 插入CD标题
                        MusicInfo cdInfo = new MusicInfo();
                        cdInfo.setTrack("");
                        cdInfo.setLcode("");
                        cdInfo.setTitle("CD " + cd);
                        showMusicList.add(cdInfo);
                        // 判断是否需要在最前面插入第一张CD的标题
                        if (!showMusicList.get(0).getTitle().startsWith("CD")) {
                            MusicInfo firstCdInfo = new MusicInfo();
                            firstCdInfo.setTrack("");
                            firstCdInfo.setLcode("");
                            // The first track of playMusicList gives the value of the first CD.
                            firstCdInfo.setTitle("CD " + playMusicList.get(0).getCd());
                            showMusicList.add(0, firstCdInfo);
                        }
                    }
                }
                // The work id is compared only with the previous track's, so a work that comes
                // back after another work gets a second header.
                if (!workId.equals(currentWorkId)) {
                    currentWorkId = workId;
                    // 插入作品标题
                    MusicInfo info = new MusicInfo();
                    // Work headers carry Track "track" and CD headers an empty Track. Both carry
                    // an empty Lcode, which the row-click handlers use to ignore them.
                    info.setTrack("track");
                    info.setLcode("");
                    String workInfo = CommonUtil.getWorkName(musicInfo.getWorkDesc(), musicInfo.getWorkTitle(), musicInfo.getWorkCtitle());
                    info.setTitle(workInfo);
                    // A work with an empty name gets no header row, but workCount still counts it
                    // below.
                    if (!StringUtil.isEmpty(workInfo))
                        showMusicList.add(info);
                    workCount++;
                }
                // The number is written on the shared MusicInfo object, so the same entry in
                // playMusicList carries it too. Example: the third track gets "3".
                musicInfo.setOrderNum((i + 1) + "");
                showMusicList.add(musicInfo);
                musicCount++;
            }
            // 重置数据
            if (workCount == musicCount && musicCount > 0 && cdCount == 1) {
                // 每个作品中只有一个音频
                showMusicList = playMusicList;
            } else if (workCount == musicCount && musicCount > 0 && cdCount > 1) {
                // 每个作品中只有一个音频,且有两张以上CD
                for (int i = 0; i < showMusicList.size(); i++) {
                    MusicInfo info = showMusicList.get(i);
                    if (StringUtil.isEmpty(info.getLcode()) && !info.getTitle().startsWith("CD")) {
                        showMusicList.remove(i);
                        i--;
                    }
                }
            }
        }
        // Hands the final list to the adapter; this may be a different object from the one the
        // adapter was built with.
        mAdapter.setInfo(showMusicList);
    }

    /*************************************************************************************************************/
    private void showLoadingView() {
        // Loading and failure views replace each other: the fail text is hidden whenever loading
        // is shown.
        failLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + Global.getPackageName() + "/2130903109")).build();
        loadingImg.setController(mDraweeController);
    }

    private void hideLoadingView() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * The retry listener is set again on every failure. A tap starts a new fetch and then switches
     * back to the loading state; the reply arrives asynchronously, so this order is fine.
     */
    private void showFailView() {
        failLayout.setVisibility(View.VISIBLE);
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMusicList();
                failLayout.setVisibility(View.GONE);
                showLoadingView();
            }
        });
    }

    private void hideFailView() {
        failLayout.setVisibility(View.GONE);
    }

    /*************************************************************************************************************/
    // 查询个人余额
    private void getUserMoney() {
        // Looks up the user's balances before the personal payment dialog opens. Every reply
        // except a NOMALLOGIN code ends by opening the dialog, even after an error, with whatever
        // userMoney held before.
        KukeNetworkManager.getUserMoney(application.userInfo.getUid(), application.userInfo.getSsoid(), new retrofit2.Callback<ReturnUserMoneyInfo>() {
            @Override
            public void onResponse(Call<ReturnUserMoneyInfo> call, Response<ReturnUserMoneyInfo> response) {
                if (!isAdded())
                    return;
                // The download guard is released as soon as an attached reply arrives, whatever
                // its content.
                isDownloadBtnClicked = false;
                ReturnUserMoneyInfo returnUserMoneyInfo = response.body();
                if (returnUserMoneyInfo == null) {
                    if (isAdded())
                        ToastUtil.showShortToast(activity, getResources().getString(R.string.get_user_money)
                                + getResources().getString(R.string.request_fail));
                } else {
                    if (returnUserMoneyInfo.isFlag()) {
                        if (returnUserMoneyInfo.isFlag()) {
                            KukeMoneyInfo kukeMoneyInfo = returnUserMoneyInfo.getData();
                            // Both balances are kept; only userMoney is passed to the personal
                            // payment dialog.
                            userMoney = kukeMoneyInfo.getRemain_money();// 普通用户剩余金额
                            orgMoney = kukeMoneyInfo.getOrg_money();// 机构用户剩余金额
                        }
                    } else {
                        if ("NOMALLOGIN".equals(returnUserMoneyInfo.getCode())) {
                            // 账号异地登录
                            activity.startActivity(LoginActivity.class, null);
                            // Returning here skips the dialog, because the user is being sent to
                            // log in.
                            return;
                        } else {
                            ToastUtil.showShortToast(activity, returnUserMoneyInfo.getMsg());
                        }
                    }
                }
                // Reached after success, an empty body or a non-login refusal, so the dialog opens
                // in each of those cases.
                showUserPayDialog();
            }

            @Override
            public void onFailure(Call<ReturnUserMoneyInfo> call, Throwable t) {
                isDownloadBtnClicked = false;
                if (isAdded()) {
                    ToastUtil.showShortToast(activity, getResources().getString(R.string.get_user_money)
                            + getResources().getString(R.string.request_fail));
                    // On network failure the dialog still opens, with the previous balance value.
                    showUserPayDialog();
                }
            }
        });
    }

    /**
     * Uses the same price truncation as showOrgPayDialog, then offers payment from the personal
     * balance or through Alipay. An empty price opens nothing.
     */
    private void showUserPayDialog() {
        String infoPrice = albumInfo.getPrice();
        if (!StringUtil.isEmpty(infoPrice)) {
            if (infoPrice.contains(".")) {
                infoPrice = infoPrice.substring(0, infoPrice.indexOf("."));
            }
            if (isAdded()) {
                String title = getResources().getString(R.string.download_album) + ":"
                        + getResources().getString(R.string.price) + infoPrice;
                DialogUtil.showPersonAndThirdPayDialog(activity,
                        title,
                        userMoney,
                        infoPrice,
                        userMoneyPayListener,
                        alipayListener);
            }
        }
    }

    /**
     * Created with the fragment; the organisation dialog calls it on confirm, which runs orgPay.
     */
    DialogUtil.UseOrgMoneyPayListener orgMoneyPayListener = new DialogUtil.UseOrgMoneyPayListener() {
        @Override
        public void pay(String title, String price) {
            orgPay(title, price);
        }
    };

    /**
     * Pays for the album from the organisation balance and sends the permission data kept from the
     * last check. The bill title comes from the album names. The "510" and empty strings are sent
     * as they are, and a flagged reply starts the full download.
     */
    private void orgPay(String title, String price) {
        String billtitle = CommonUtil.getAlbumName(albumInfo.getTitle(), albumInfo.getCtitle());
        KukeNetworkManager.payByOrgMoney(application.userInfo.getUid(),
                application.userInfo.getSsoid(),
                billtitle,
                albumInfo.getItemcode(),
                "",
                "510",
                price,
                downloadPermissionInfo,
                "",
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!isAdded())
                            return;
                        ReturnCreateFolderInfo returnCreateFolderInfo = (ReturnCreateFolderInfo) response.body();
                        if (returnCreateFolderInfo == null) {
                            ToastUtil.showRequestErrorToast(RecordsDetailFragment.this);
                        } else {
                            if (returnCreateFolderInfo.isFlag()) {
                                application.downloadMusic(playMusicList);
                            } else {
                                ToastUtil.showRequestErrorToast(RecordsDetailFragment.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (!isAdded())
                            return;
                        ToastUtil.showRequestErrorToast(RecordsDetailFragment.this);
                    }
                });
    }

    /**
     * The personal payment dialog calls it on confirm, which runs userPay.
     */
    DialogUtil.UseUserMoneyPayListener userMoneyPayListener = new DialogUtil.UseUserMoneyPayListener() {
        @Override
        public void pay(String title, String price) {
            userPay(title, price);
        }
    };

    /**
     * Pays from the personal balance. A flagged reply shows a success toast and starts the
     * download; any other reply shows the server message.
     */
    private void userPay(String title, String price) {
        String billtitle = CommonUtil.getAlbumName(albumInfo.getTitle(), albumInfo.getCtitle());
        KukeNetworkManager.payByUserMoney(application.userInfo.getUid(),
                application.userInfo.getSsoid(),
                billtitle,
                albumInfo.getItemcode(),
                "510",
                price,
                "",
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!isAdded())
                            return;
                        ReturnCreateFolderInfo returnCreateFolderInfo = (ReturnCreateFolderInfo) response.body();
                        if (returnCreateFolderInfo == null) {
                            if (isAdded())
                                ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_money_fail));
                        } else {
                            if (returnCreateFolderInfo.isFlag()) {
                                if (isAdded())
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_success));
                                application.downloadMusic(playMusicList);
                            } else {
                                ToastUtil.showShortToast(activity, returnCreateFolderInfo.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (!isAdded())
                            return;
                        ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_money_fail));
                    }
                });
    }

    DialogUtil.WechatPayListener wechatPayListener = new DialogUtil.WechatPayListener() {
        @Override
        public void pay(String title, String price) {
            getWechartInfo(title, price);
        }
    };

    private void getWechartInfo(String title, String price) {
        wechartPay(title, price);
    }

    private void wechartPay(String title, String price) {
    }

    /**
     * The Alipay option of the personal payment dialog calls it, which runs getAlipayInfo.
     */
    DialogUtil.AlipayListener alipayListener = new DialogUtil.AlipayListener() {
        @Override
        public void pay(String title, String price) {
            getAlipayInfo(title, price);
        }
    };

    /**
     * Creates a server order for the album and starts the Alipay client with the returned order
     * string. No toast is shown if the order is refused or has no data.
     */
    private void getAlipayInfo(String title, String price) {
        String billtitle = CommonUtil.getAlbumName(albumInfo.getTitle(), albumInfo.getCtitle());
        KukeNetworkManager.createOrder(
                application.userInfo.getUid(),
                application.userInfo.getSsoid(),
                billtitle,
                albumInfo.getItemcode(),
                "510",
                "1",
                price,
                "",
                new retrofit2.Callback<ReturnCreateOrderInfo>() {
                    @Override
                    public void onResponse(Call<ReturnCreateOrderInfo> call, Response<ReturnCreateOrderInfo> response) {
                        if (!isAdded())
                            return;
                        ReturnCreateOrderInfo returnCreateOrderInfo = response.body();
                        if (returnCreateOrderInfo != null && returnCreateOrderInfo.isFlag()) {
                            AlipayOrderInfo alipayOrderInfo = returnCreateOrderInfo.getData();
                            if (alipayOrderInfo != null) {
                                // The order key must be stored before the pay thread starts,
                                // because the status query after payment reads it.
                                kukeOrderKeyword = alipayOrderInfo.getPayBillKeyword();
                                String orderInfo = alipayOrderInfo.getOrderStr();
                                alipay(orderInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnCreateOrderInfo> call, Throwable t) {

                    }
                });
    }

    /**
     * 调用支付宝支付
     *
     * @param info 订单信息
     */
    private void alipay(final String info) {
        // PayTask.payV2 blocks until the payment UI finishes, so it runs on a new thread. The
        // result map returns through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(info, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // mHandler was built without a Looper argument, so it handles this message on the
                // thread that created the fragment.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Receives the Alipay result. The local result is parsed, but the server's order status
     * decides whether the download starts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // 查询服务器是否真正支付成功
                    checkServerPayStatus("alipay");
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Asks the server about the order stored in kukeOrderKeyword. Data "2" marks the user status
     * as changed in the application and downloads the album; "1" and any other value show a toast.
     * An empty or refused reply shows nothing.
     */
    private void checkServerPayStatus(String payType) {
        KukeNetworkManager.checkOrderStatus(
                application.userInfo.getUid(),
                application.userInfo.getSsoid(),
                payType,
                kukeOrderKeyword,
                new Callback<ReturnOrderStatus>() {
                    @Override
                    public void onResponse(Call<ReturnOrderStatus> call, Response<ReturnOrderStatus> response) {
                        if (!isAdded())
                            return;
                        ReturnOrderStatus returnOrderStatus = response.body();
                        if (returnOrderStatus != null && returnOrderStatus.isFlag()) {
                            String data = returnOrderStatus.getData();
                            // getData is compared directly, so a flagged reply is expected to
                            // carry a status string.
                            if (data.equals("1")) {
                                //等待付款
                                ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_waiting));
                            } else if (data.equals("2")) {
                                ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_success));
                                //支付成功
                                ValbeTiaApplication.getApplication().changeUserStatus = true;
                                application.downloadMusic(playMusicList);
                            } else {
                                ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_fail));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnOrderStatus> call, Throwable t) {
                        if (!isAdded())
                            return;
                        // A network failure is reported as "waiting", not as failed, since the
                        // payment may still complete.
                        ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_waiting));
                    }
                });
    }

    /***************************************************************************************************************/
    @Override
    public void onResume() {
        // Returning from a WeChat payment triggers the same status query with the "wechatpay" type
        // and the stored order key. The application flag is not reset here.
        if (ValbeTiaApplication.getApplication().isResumeActivityFromWechartPay) {
            // 从微信支付回来
            checkServerPayStatus("wechatpay");
        }
        // The receiver is registered again after onPause removed it. The tracks are then
        // refetched, so changes made in other screens show up on return.
        registReceiver();
        super.onResume();
        getMusicList();
        MobclickAgent.onPageStart(getClass().getName());
    }


    /**
     * Listens for player broadcasts. Type 0 redraws the list so the playing row's highlight
     * follows the player; other types and a missing extra (-1) are ignored.
     */
    class KukeMediaPlayerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("type", -1);
            ValbeTiaApplication.getCurrentPlayingMusicInfo();
            switch (type) {
                case 0:
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    }

}
