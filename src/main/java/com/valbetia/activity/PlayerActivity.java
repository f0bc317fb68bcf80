/*
 * Runs the full-screen player: it mirrors shared playback state (current track, progress, player
 * status, hires flag) from LiveData into the views and sends user actions back to KKApplication
 * and PlayListData. initView prepares the status bar, seek arc, sharing helper and loading
 * animation. setListener wires the controls, and initData registers the observers. Each track from
 * PlayListData runs showView, which reloads artwork and like state, and reloads album detail when
 * the catalogue changes. Network calls go through RetrofitClient, are bound to the activity
 * lifecycle, and usually report a failed response with a toast. Favoriting, clip lists, sharing
 * and a floating advert form small request chains that share fields such as cancelLikeId,
 * isRequestClip and albumDetailBean.
 */
package com.valbetia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.CurrentProgressData;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.MyGlideUrl;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.Utils.ThreadShared;
import com.valbetia.Utils.TraceEnum;
import com.valbetia.Utils.TraceUtil;
import com.valbetia.Utils.UMUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.Utils.Utils;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.AlbumDetailBean;
import com.valbetia.bean.AppAdv;
import com.valbetia.bean.ClipItem;
import com.valbetia.bean.FmLikeBean;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.bean.PlayTrack;
import com.valbetia.bean.TrackPosition;
import com.valbetia.databinding.ActivityPlayerBinding;
import com.valbetia.eventBus.StatusEvent;
import com.valbetia.widget.ClipListDialog;
import com.valbetia.widget.SeekArc;
import com.valbetia.widget.ShareDialog;
import com.valbetia.widget.dialog.InputDialog;
import com.valbetia.widget.dialog.PlayListDialog;

import java.util.List;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.teleal.cling.android.AndroidUpnpService;

/**
 * The static upnpService belongs to the class, not to any one player screen, so every instance
 * sees the same value.
 */
public class PlayerActivity extends BaseActivity<ActivityPlayerBinding> {
    /**
     * The middle version's UPnP service (com.valbetia.dlna.dmc.ActionController runs its actions
     * on this control point); null until that version binds one.
     */
    public static AndroidUpnpService upnpService;

    /** Set while the middle version's DLNA device list (DialogUtil) is shown. */
    public boolean showDlnaDialog = false;

    /**
     * True while a clip-list request started by the add button is pending; it blocks a second tap
     * and is cleared on both success and error in getClips.
     */
    private boolean isRequestClip=false;
    /**
     * Current track, set only by the PlayListData observer; it is null until the first value
     * arrives, and most click handlers return early while it is null.
     */
    private PlayTrack tracksBean;
    /**
     * Detail of the current track's catalogue; it is cleared when the catalogue changes and
     * refilled by getAlbumDetail, so album-info navigation and favoriting do nothing in between.
     */
    private AlbumDetailBean albumDetailBean;
    /**
     * "0" means the current work is not favorited; any other value is the favorite id that
     * likeAlbumDelete sends. It is written by lickCheck, likeAdd and likeAlbumDelete.
     */
    private String cancelLikeId="0";

    private ThreadShared threadShared;
    /**
     * Catalogue whose detail was last requested; it starts null, so the first track with a
     * catalogue id triggers a fetch.
     */
    private String oldCatalogueId;
    /**
     * Latest clip-list dialog, kept so addSingleClipItem can dismiss it after a successful add.
     */
    private Dialog clipDialog;
    /**
     * Loaded once and reused by the status observer: it is started while status is 5 and cleared
     * for any other status.
     */
    private Animation loadingAnim;

    @Override
    protected void initView(Bundle savedInstanceState) {

        showTransparentBar();
        ImmersionBar.setStatusBarView(this,mBinding.statusBar);
        // Seeking is allowed only when the status is 2 or 3; this covers the value present when
        // the screen opens, and the status observer in initData repeats the check for later
        // changes.
        mBinding.seekArc.setEnabled(KKApplication.playerStatus.getValue()== 2||
                KKApplication.playerStatus.getValue()==3);
        threadShared=new ThreadShared(this);
        loadingAnim = AnimationUtils.loadAnimation(this, R.anim.player_loading_anim);
        loadingAnim.setInterpolator(new LinearInterpolator());
        // initAdv only prepares the ad views; the ad container itself is shown by showAdv.
        initAdv();
    }
    private void initAdv(){
        AppAdv bean = KKApplication.advBean;
        // The advert block is optional; with no suspend entry, the ad views stay as laid out, and
        // showAdv and hideAdv also return early.
        if(bean==null||bean.suspend==null){//没有广告数据
            return;
        }
        AppAdv.Bean advBean = bean.suspend;
        // Image ads hide the video view and load the picture at once; video ads only make the view
        // visible, and the stream is set later in showAdv.
        if(AppAdv.IMAGE.equals(advBean.priorityDisplay)){
            mBinding.advVv.setVisibility(View.GONE);
            MyGlideUrl myGlideUrl = new MyGlideUrl(advBean.imgUrl,bean.version);
            Glide.with(this).load(myGlideUrl).into(mBinding.advIv);
        }else if(AppAdv.VIDEO.equals(advBean.priorityDisplay)){
            mBinding.advVv.setVisibility(View.VISIBLE);

        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        // The ad video is paused here, not stopped; hideAdv is the path that stops playback.
        mBinding.advVv.pause();
    }

    private void showAdv(){
        AppAdv bean = KKApplication.advBean;
        // Returns unless the container is currently GONE, so repeated calls while the ad is shown
        // do nothing and the video is not restarted.
        if(bean==null||bean.suspend==null||mBinding.advCl.getVisibility()!=View.GONE){//没有广告数据
            return;
        }
        mBinding.advCl.setVisibility(View.VISIBLE);
        AppAdv.Bean advBean = bean.suspend;
        if(AppAdv.VIDEO.equals(advBean.priorityDisplay)){
            // The video is played through the application's proxy, which receives the ad version
            // along with the URL.
            String proxyUrl = KKApplication.getInstance().getProxy().getProxyUrl(advBean.videoUrl,bean.version);
            LogUtils.d("videlproxyUrl:"+proxyUrl);
            mBinding.advVv.setVideoURI(Uri.parse(proxyUrl));
            mBinding.advVv.start();
        }
    }

    private void hideAdv(){
        AppAdv bean = KKApplication.advBean;
        // Mirror of showAdv: it acts only while the container is VISIBLE, and it stops playback
        // only for video ads, since image ads have nothing to stop.
        if(bean==null||bean.suspend==null||mBinding.advCl.getVisibility()!=View.VISIBLE){//没有广告数据
            return;
        }
        mBinding.advCl.setVisibility(View.GONE);
        AppAdv.Bean advBean = bean.suspend;
        if(AppAdv.VIDEO.equals(advBean.priorityDisplay)){
            mBinding.advVv.stopPlayback();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarding lets the sharing helper handle intents delivered to this existing activity
        // instance.
        threadShared.onNewIntent(intent);
    }

    private void showView(){
        if(tracksBean==null){
           return;
        }
        // The blurred background and the circular cover are both loaded from the catalogue id, so
        // tracks from one catalogue show the same artwork.
        GlideUtils.loadBlurImage(this,tracksBean.getCatalogueId(),mBinding.bgIv);
        GlideUtils.loadCircle(this,tracksBean.getCatalogueId(),mBinding.imageView);
        mBinding.nameKtv.setText(tracksBean.getTitle());
        // Like state is rechecked for every track, even when the catalogue is unchanged, because
        // the request is keyed by catalogue id plus work id.
        lickCheck(tracksBean);

        // Album detail is fetched only when the catalogue changes, and albumDetailBean is nulled
        // first so a tap during the request cannot open the previous album. For example, two
        // tracks from catalogue A followed by one from B give exactly two detail requests.
        if(!tracksBean.getCatalogueId().equals(oldCatalogueId)){
            oldCatalogueId=tracksBean.getCatalogueId();
            albumDetailBean=null;
            getAlbumDetail(tracksBean.getCatalogueId());
        }

        // These steps refresh the hires-related views for the new track; bitTv shows
        // Utils.formatBitStr of its hifi value.
        showHiresSwitch();
        mBinding.bitTv.setText(Utils.formatBitStr(tracksBean.getHifi()));
        showHifiLogo();
    }
    private void showHifiLogo(){
        KukeUserInfo userInfo = UserLiveData.getInstance().getValue();
        if(tracksBean==null||userInfo==null){
            return;
        }
        boolean isHiresOpen = KKApplication.liveIsHires.getValue();
        // The logo needs all three conditions: a nonzero track hifi, hires switched on in
        // liveIsHires, and a hires user. A hifi of 0 hides it whatever the membership. With no
        // user loaded, the method returns and leaves the previous visibility.
        mBinding.hifiLogoIv.setVisibility(tracksBean.getHifi()!=0&&isHiresOpen&&userInfo.isHires()?View.VISIBLE:View.GONE);
    }

    private void showHiresSwitch(){
        KukeUserInfo userInfo = UserLiveData.getInstance().getValue();
        if(userInfo!=null){
            // Users without hires see the membership prompt, which opens MemberActivity, instead
            // of the switch; with no user loaded, neither view is touched.
            mBinding.hiresMemberTv.setVisibility(userInfo.isHires()?View.GONE:View.VISIBLE);
            mBinding.hiresSwitch.setVisibility(userInfo.isHires()?View.VISIBLE:View.GONE);
        }

    }

    @Override
    protected void setListener() {
        mBinding.seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {

            }
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                // SeekArc progress runs on a 0–1000 scale, so rate is a fraction of the track; for
                // example, progress 500 on a 240000 ms track previews 120000 ms as "02:00".
                float rate = seekArc.getProgress()/1000f;
                TrackPosition position = CurrentProgressData.getInstance().getTrackPosition().getValue();
                // Only drags by the user update the label; setProgress calls from the position
                // observer are ignored here.
                if(position!=null && position.musicDuration>0&&fromUser){
                    long length = (long) (rate*position.musicDuration);
                    mBinding.currentProgressTv.setText(TimeUtils.millis2String(length,"mm:ss"));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
                TrackPosition position = CurrentProgressData.getInstance().getTrackPosition().getValue();
                // The seek is sent once on release, not on each move, using the same 0–1000
                // mapping; nothing happens while the duration is 0 or no position has been
                // published.
                if(position!=null && position.musicDuration>0){
                    float rate = seekArc.getProgress()/1000f;
                    long length = (long) (rate*position.musicDuration);
                    KKApplication.getInstance().seekTo((int) length);
                    UMUtils.seek_to(PlayerActivity.this);
                }
            }
        });
        //监听手势
        mBinding.clickView.setOnTouchListener((v, event) -> {
            // y1 is recorded on press and compared with y2 on release; move events are ignored.
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                y1=event.getY();
            }else if(event.getAction()==MotionEvent.ACTION_UP){
                y2=event.getY();
                // Under 10 px of vertical travel counts as a tap, and performClick fires the click
                // listener set later on clickView. A downward move of more than 100 px closes the
                // screen, for example a press at y 200 and a release at 350. Travel between 10 and
                // 100 px, or any upward move, does nothing.
                if(Math.abs(y2-y1)<10){//点击
                    v.performClick();
                }else if(y2-y1>100){//向下滑大于100个像素
                    onBackPressed();
                }
            }
            // Returning true consumes every event, so clickView's click listener is reached
            // through the performClick above.
            return true;
        });

        mBinding.hiresSwitch.setHiresSwitchChangeListener(open->{
            if(tracksBean!=null){
                // Turning hires on is refused for a track with hifi 0: a toast shows and the
                // switch is set back to off. Turning it off, or on for a hires track, is saved in
                // SharedUtils and passed to changeHires. Nothing happens while tracksBean is null.
                if(open&&tracksBean.getHifi()==0){
                    ToastUtils.showShort("暂无hires资源");
                    mBinding.hiresSwitch.setHires(false);
                }else{
                    SharedUtils.setIsHIres(open);
                    KKApplication.getInstance().changeHires(open);
                }
            }
        });
        mBinding.loopStyleIv.setOnClickListener(v -> changeLoopingStyle());
        // Previous and next both pass the track picked by PlayListData to KKApplication.play; next
        // passes true to getNextMusic.
        mBinding.laseSongIv.setOnClickListener(view -> KKApplication.getInstance().play(PlayListData.getInstance().getPreMusic()));
        mBinding.closeAdvIv.setOnClickListener(v -> hideAdv());
        mBinding.playIv.setOnClickListener(v->{
            // The status is read before playAndPause toggles it, so the ad appears when the tap
            // comes during status 2 and hides for any other status.
            if(KKApplication.playerStatus.getValue()== 2){
                showAdv();
            }else{
                hideAdv();
            }
            KKApplication.getInstance().playAndPause();
            UMUtils.change_song(PlayerActivity.this);
        });
        mBinding.nextSongIv.setOnClickListener(v->{
            KKApplication.getInstance().play(PlayListData.getInstance().getNextMusic(true));
            UMUtils.change_song(PlayerActivity.this);
        });
        mBinding.songListIv.setOnClickListener(v->new PlayListDialog.Builder(this).create().show());
        mBinding.collectIv.setOnClickListener(v->{
            // Both the track and its album detail must be loaded; cancelLikeId then chooses
            // between add ("0") and delete (a favorite id).
            if(tracksBean==null||albumDetailBean==null){
                return;
            }
            if("0".equals(cancelLikeId)){
                likeAdd(tracksBean);
            }else{
                likeAlbumDelete(cancelLikeId);
            }
        });
        mBinding.addIv.setOnClickListener(view -> {
            // The tap is ignored while a clip request is pending; the add button asks for the
            // track-level clip list (false, sent as "1").
            if(tracksBean==null||isRequestClip)return;
            isRequestClip=true;
            getClips(false);
        });
        mBinding.shareIv.setOnClickListener(view -> {
            if(tracksBean!=null){
                // Sharing is a chain: getMonthTimes must succeed before getShareUrl runs, and
                // getShareUrl in turn opens the share dialog.
                getMonthTimes(tracksBean.getTrackId());
            }
        });
        mBinding.clickView.setOnClickListener(v->{
            // Album info opens only after getAlbumDetail has filled albumDetailBean; the bean is
            // passed serialized under the key "bean".
            if(albumDetailBean==null){
                return;
            }
            Bundle bundle=new Bundle();
            bundle.putSerializable("bean",albumDetailBean);
            ActivityUtils.startActivity(bundle,AlbumInfoActivity.class, R.anim.slide_in_from_bottom,R.anim.normal);
            TraceUtil.eventTrace(TraceEnum.查看专辑);
        });
        mBinding.downCloseIv.setOnClickListener(v->onBackPressed());
        mBinding.hiresMemberTv.setOnClickListener(v->ActivityUtils.startActivity(MemberActivity.class));
        mBinding.correctTv.setOnClickListener(view -> {
            if(tracksBean!=null){
                // CorrectActivity receives the catalogue id, the track id, the literal type
                // "track" and both track titles.
                CorrectActivity.startActivity(tracksBean.getCatalogueId(),
                        tracksBean.getTrackId(),"track",tracksBean.getTrackCTitle(),tracksBean.getTrackTitle());
            }
        });

    }

    @Override
    protected void initData() {

        // The loop icon is set from the saved style before the observers start, because none of
        // them drives it.
        setLoopingImg();
        CurrentProgressData.getInstance().getTrackPosition().observe(this,position->{
            // Updates are skipped while the arc is pressed, so the observer does not fight a drag
            // in progress.
            if(!mBinding.seekArc.isPressed()){//未按下
                // Progress is position*1000/duration computed in long; for example, 60000 ms of
                // 240000 ms gives 250. A zero duration yields 0 instead of dividing by zero, and
                // the long cast keeps position*1000 within range past 2147483 ms.
                int progress =position.musicDuration==0?0:(int)((long)position.musicPosition*1000/position.musicDuration);
                mBinding.seekArc.setProgress(progress);
                mBinding.currentProgressTv.setText(TimeUtils.millis2String(position.musicPosition,"mm:ss"));
                mBinding.totalProgressTv.setText(TimeUtils.millis2String(position.musicDuration,"mm:ss"));
            }
        });
        KKApplication.playerStatus.observe(this,state->{
            // Status 5 shows the loading image with its rotating animation. Any other status stops
            // the animation; the play button then shows the pause icon for status 2 and the play
            // icon for every other value.
            mBinding.seekArc.setEnabled(state==2||state==3);
            if(state==5){
                mBinding.playIv.setImageResource(R.mipmap.pause_loading);
                mBinding.loadingIv.setVisibility(View.VISIBLE);
                mBinding.loadingIv.startAnimation(loadingAnim);
            }else{
                mBinding.loadingIv.clearAnimation();
                mBinding.loadingIv.setVisibility(View.GONE);
                if(state==2){
                    mBinding.playIv.setImageResource(R.mipmap.pause);
                }else{
                    mBinding.playIv.setImageResource(R.mipmap.play);
                }
            }

        });
        PlayListData.getInstance().getLiveTrack().observe(this,value->{
            // Each track the LiveData emits is stored and then rebuilds the view through showView.
            this.tracksBean=value;
            showView();
        });
        KKApplication.liveIsHires.observe(this,isHiresOpen->{
            // The switch follows liveIsHires, including changes made elsewhere; bitTv becomes
            // INVISIBLE rather than GONE when hires is off, so the layout keeps its space.
            mBinding.hiresSwitch.setHires(isHiresOpen);
            mBinding.bitTv.setVisibility(isHiresOpen?View.VISIBLE:View.INVISIBLE);
            showHifiLogo();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hires views are recomputed against the current user each time the screen returns to
        // the foreground.
        showHiresSwitch();
        if(!mBinding.advVv.isPlaying()&&mBinding.advVv.getVisibility()==View.VISIBLE){
            mBinding.advVv.pause();

        }
    }

    private void showClipDialog(ResponseBean<List<ClipItem>> response, boolean isAlbumClip){

        // The request can finish after the activity is gone, so the dialog is built only while the
        // activity is alive.
        if(!ActivityUtils.isActivityAlive(PlayerActivity.this)){
            return;
        }
        ClipListDialog.Builder builder=new ClipListDialog.Builder(PlayerActivity.this,response.data);
        builder.setAdapterListener((adapter, view, position) -> {
            ClipItem item = (ClipItem) adapter.getItem(position);
            // Picking a clip adds the current track to it, encoded as the file name, track id and
            // origin joined by "|".
            addSingleClipItem(item.id,tracksBean .getFileName()+"|"+tracksBean.getTrackId()+"|"+tracksBean.getOrigin());
        });
        builder.setCreateListener(() -> {
            // The dialog's create action asks for a name and creates a clip of the same kind,
            // album or track, as the list shown.
            showInputDialog(isAlbumClip);
        });
        clipDialog = builder.create();
        clipDialog.show();
    }

    private void showInputDialog(boolean isAlbumClip) {
        InputDialog.Builder builder=new InputDialog.Builder(PlayerActivity.this);
        builder.setInputDialogListener(new InputDialog.Builder.InputDialogListener() {
            @Override
            public void confirm(String hint, String input) {
                // The hint argument is not used; only the typed text becomes the clip name.
                createClip(input,isAlbumClip);
            }
        });
        builder.create(getString(R.string.crete_single_clip),"").show();
    }

    private void createClip(String name, boolean isAlbumClip){
        // The clip kind is sent as "2" for album clips and "1" for track clips; on success the
        // list is requested again, so the new clip appears in a fresh dialog.
        RetrofitClient.getInstance().getApiService("https://gw.example/")
                .createClip(name,isAlbumClip?"2":"1")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>(){
                    @Override
                    public void onNext(ResponseBean<Object> response) {
                        super.onNext(response);
                        if(response.isSuccess()){
                            getClips(isAlbumClip);
                        }else{
                            ToastUtils.showShort(response.msg);
                        }
                    }
                });
    }
    /**
     * 展示片段dialog  isAlbumClip 是否是album-clip
     */
    private void getClips(boolean isAlbumClip){
        // Uses the same "2"/"1" kind mapping as createClip; isRequestClip is cleared on success
        // and on error, so the add button works again after either outcome.
        RetrofitClient.getInstance().getApiService("https://gw.example/")
                .getClips(isAlbumClip?"2":"1")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<List<ClipItem>>>(){
                    @Override
                    public void onNext(ResponseBean<List<ClipItem>> response) {
                        super.onNext(response);
                        if(response.isSuccess()){
                            showClipDialog(response,isAlbumClip);
                        }else{
                            ToastUtils.showShort(response.msg);
                        }
                        isRequestClip=false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isRequestClip=false;
                    }
                });
    }

    private void addSingleClipItem(String clipId,String trackJson){
        // Unlike the clip-list and clip-creation calls, this call uses the API service obtained
        // with no argument.
        RetrofitClient.getInstance().getApiService()
                .addSingleClipItem(clipId,trackJson)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>(){
                    @Override
                    public void onNext(ResponseBean<Object> response) {
                        super.onNext(response);
                        if(response.isSuccess()){
                            // The list dialog is dismissed only if it is still showing, since the
                            // user may have closed it already.
                            if(clipDialog!=null&&clipDialog.isShowing()){
                                clipDialog.dismiss();
                            }
                            ToastUtils.showShort(R.string.add_success);
                            // StatusEvent.REFRESHCLIP is posted so other subscribers can react to the added
                            // clip item.
                            EventBus.getDefault().post(new StatusEvent(StatusEvent.REFRESHCLIP));
                        }else{
                            ToastUtils.showShort(response.msg);
                        }
                    }

                });
    }

    /** The middle version's cover pager: a tap on a cover opens that album. */
    public void clickAlbumImg(String itemCode) {
        // Hands the item code to AlbumDetailsActivity; no state of this screen is used.
        AlbumDetailsActivity.startActivity(itemCode);
    }

    @Override
    public void onBackPressed() {
        // The back key, the close arrow and a downward swipe all finish the activity this way,
        // with the normal and slide-out-to-bottom animations.
        ActivityUtils.finishActivity(PlayerActivity.this,R.anim.normal,R.anim.slide_out_to_bottom);
    }
    /**
     * Press and release heights, kept as fields because ACTION_DOWN and ACTION_UP arrive in
     * separate listener calls.
     */
    float y1;
    float y2;
    private void setLoopingImg(){
        int style = SharedUtils.getPlayerLoopStyle();
        // Styles 0, 1 and 2 map to the loop, random and single icons; any other saved value leaves
        // the icon from the layout.
        switch (style){
            case 0:
                mBinding.loopStyleIv.setImageResource(R.mipmap.loop_icon);
                break;
            case 1:
                mBinding.loopStyleIv.setImageResource(R.mipmap.random_icon);
                break;
            case 2:
                mBinding.loopStyleIv.setImageResource(R.mipmap.single_icon);
                break;
        }
    }

    /**
     * 按钮上循环模式的改变
     */
    private void changeLoopingStyle(){
        int style = SharedUtils.getPlayerLoopStyle();
        // Cycles the saved style 0 → 1 → 2 → 0 and updates the icon and toast to match; for
        // example, 2 becomes 0 with the list-looping message. An unknown stored value changes
        // nothing.
        switch (style){
            case 0:
                SharedUtils.setPlayerLooStyle(1);
                mBinding.loopStyleIv.setImageResource(R.mipmap.random_icon);
                ToastUtils.showShort(R.string.random_looping);
                break;
            case 1:
                SharedUtils.setPlayerLooStyle(2);
                mBinding.loopStyleIv.setImageResource(R.mipmap.single_icon);
                ToastUtils.showShort(R.string.single_looping);
                break;
            case 2:
                SharedUtils.setPlayerLooStyle(0);
                mBinding.loopStyleIv.setImageResource(R.mipmap.loop_icon);
                ToastUtils.showShort(R.string.list_looping);
                break;
        }
    }

    /**
     * 页面上收藏按钮图片变化
     */
    private void showLikeImage(boolean likeId){
        // Only swaps the image; callers handle cancelLikeId.
        mBinding.collectIv.setImageResource(likeId?R.mipmap.collect_press:R.mipmap.collect_normal);
    }
    private void lickCheck(PlayTrack bean){
        RetrofitClient.getInstance().getApiService()
                .likeWork(bean.getCatalogueId(),bean.getWorkId())
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<String>>(){
                    @Override
                    public void onNext(ResponseBean<String> response) {
                        super.onNext(response);
                        if(response.isSuccess()){
                            // The server returns "0" for not favorited and otherwise a favorite
                            // id; storing it in cancelLikeId lets the collect button choose
                            // between add and delete.
                            showLikeImage(!"0".equals(response.data));
                            cancelLikeId=response.data;
                        }else{
                            ToastUtils.showShort(response.msg);
                        }
                    }

                });
    }

    /**
     * 添加收藏
     */
    private void likeAdd(PlayTrack bean){
        //点击立即改变图片
        showLikeImage(true);
        // The icon already shows favorited before the request; on success the server's favorite id
        // is kept for later deletion, and a failed response or a network error reverts the icon.
        RetrofitClient.getInstance().getApiService()
                .addLikeWork(bean.getCatalogueId(),bean.getWorkId())
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<FmLikeBean>>(){
                    @Override
                    public void onNext(ResponseBean<FmLikeBean> response) {
                        super.onNext(response);
                        if(response.isSuccess()){
                            cancelLikeId=response.data.getFavoriteId();
                            ToastUtils.showShort(R.string.collect_success);
                        }else{
                            ToastUtils.showShort(response.msg);
                            showLikeImage(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showLikeImage(false);
                    }

                });
    }

    /**
     * 取消收藏
     */
    private void likeAlbumDelete(String favoriteId){
        //点击立即改变图片
        showLikeImage(false);
        // The same optimistic pattern in reverse: the icon is already cleared, success resets
        // cancelLikeId to "0", and failure or error restores the favorited icon while cancelLikeId
        // keeps the old id.
        RetrofitClient.getInstance().getApiService()
                .deleteLikeWork(favoriteId)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>(){
                    @Override
                    public void onNext(ResponseBean<Object> response) {
                        super.onNext(response);
                        if(response.isSuccess()){
                            cancelLikeId="0";
                            ToastUtils.showShort(R.string.cancel_collect_success);
                        }else{
                            showLikeImage(true);
                            ToastUtils.showShort(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showLikeImage(true);
                    }
                });
    }
    private void getAlbumDetail(String catalogueId){
        // The result is stored only on success, so after a failure albumDetailBean stays null and
        // album taps do nothing until the catalogue changes again.
        RetrofitClient.getInstance().getApiService()
                .albumDetail(catalogueId,"true","true","true","true","true","0")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<AlbumDetailBean>>(){
                    @Override
                    public void onNext(ResponseBean<AlbumDetailBean> response) {
                        super.onNext(response);
                        if(response.isSuccess()){
                            albumDetailBean=response.data;
                        }else{
                            ToastUtils.showShort(response.msg);
                        }

                    }
                });
    }
    private void getMonthTimes(String trackId){
        // Acts as the gate for sharing: a failed response shows the server message and no share
        // URL is fetched.
        RetrofitClient.getInstance().getApiService()
                .getMonthTimes(trackId)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>(){
                    @Override
                    public void onNext(ResponseBean<Object> response) {
                        super.onNext(response);
                        if(response.isSuccess()){
                            getShareUrl();
                        }else{
                            ToastUtils.showShort(response.msg);
                        }
                    }
                });
    }

    private void getShareUrl(){
        RetrofitClient.getInstance().getApiService()
                .getShareUrl(tracksBean.getTrackId())
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<String>>(){
                    @Override
                    public void onNext(ResponseBean<String> response) {
                        super.onNext(response);
                        if(response.isSuccess()){
                            // The returned data is turned into a link by Utils.formatShareUrl
                            // before the dialog opens.
                            String shareUrl = Utils.formatShareUrl(response.data);
                            showShareDialog(shareUrl);
                        }else{
                            ToastUtils.showShort(response.msg);
                        }
                    }
                });
    }

    private void showShareDialog(String shareUrl){
        ShareDialog.Builder shareDialog = new ShareDialog.Builder(PlayerActivity.this);
        String title=String.format(getString(R.string.share_info),tracksBean.getTitle());
        String cname = tracksBean.getSubTitle();
        // Each type code routes to one threadShared method plus a UMUtils.share_album event; codes
        // 273 to 275 also pass the subtitle, 276 does not, and any other code does nothing.
        shareDialog.setShareDialogListener(type -> {
            switch (type){
                case 273:
                    threadShared.shareFriends(shareUrl,title,cname,tracksBean.getCatalogueId());
                    UMUtils.share_album(PlayerActivity.this,"朋友圈");
                    break;
                case 274:
                    threadShared.shareWeichat(shareUrl,title,cname,tracksBean.getCatalogueId());
                    UMUtils.share_album(PlayerActivity.this,"微信");
                    break;
                case 275:
                    threadShared.shareQQ(shareUrl,title,cname,tracksBean.getCatalogueId());
                    UMUtils.share_album(PlayerActivity.this,"QQ");
                    break;
                case 276:
                    threadShared.shareWeibo(shareUrl,title,tracksBean.getCatalogueId());
                    UMUtils.share_album(PlayerActivity.this,"微博");
            }
        });
        shareDialog.create().show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the sharing helper receives activity results returned to this
        // screen.
        threadShared.onActivityResult(requestCode,resultCode,data);
    }

}
