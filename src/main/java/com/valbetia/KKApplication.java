/*
 * Application singleton that sets up logging, screen sizing and third-party SDKs, and that runs
 * music playback. A track goes through play, then requestPlayUrl (a permission check), getPlayUrl
 * (fetches the stream URLs into playUrlBean), playUrl (chooses the hi-res or HD URL) and playPhone
 * (uses the cached file or the caching proxy). It ends in startKukeService, which sends
 * KukePlayerService an intent tagged with a Media_Option code. The steps share state through the
 * static LiveData fields playerStatus and liveIsHires, through mInstance, and through playUrlBean,
 * which rePlay reuses while it still belongs to the current track.
 */
package com.valbetia;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;
import com.example.dlna.DeviceItem;
import com.example.dlna.DeviceManager;
import com.valbetia.Utils.CurrentProgressData;
import com.valbetia.Utils.GlobalConstant;
import com.valbetia.Utils.GreenDaoHelper;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.Utils.TraceEnum;
import com.valbetia.Utils.TraceUtil;
import com.valbetia.Utils.UMUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.Utils.Utils;
import com.valbetia.activity.AlbumDetailsActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.AlbumDetailBean;
import com.valbetia.bean.AppAdv;
import com.valbetia.bean.KBean;
import com.valbetia.bean.Page;
import com.valbetia.bean.PlayTrack;
import com.valbetia.bean.PlayUrlBean;
import com.valbetia.bean.SchemeParameter;
import com.valbetia.bean.TrackPosition;
import com.valbetia.player.KukePlayerService;
import com.valbetia.widget.dialog.NoMemberDialog;
import com.valbetia.widget.dialog.NoMemberOrgDialog;
import com.liulishuo.filedownloader.FileDownloader;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

import org.fourthline.cling.support.model.TransportState;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class KKApplication extends ValbeTiaApplication {
    /**
     * Set by requestKLive only when the response holds exactly one item; otherwise it keeps its
     * earlier value.
     */
    public static KBean kBean;

    public static AppAdv advBean;

    /**
     * Holds the most recently fetched stream URLs. getPlayUrl stamps it with the requested track's
     * id, so rePlay can check whether it still matches the current track.
     */
    private PlayUrlBean playUrlBean;

    /**
     * Starts at 1, a value setDlnaStatus never writes. playAndPause treats 1 like a stopped player
     * and calls play.
     */
    public static MutableLiveData<Integer> playerStatus = new MutableLiveData<>(1);
    /**
     * playUrl recomputes this on every play, and the value also picks the cache tag in playPhone,
     * so the HD and hi-res streams of one track are cached under different names.
     */
    public static MutableLiveData<Boolean> liveIsHires = new MutableLiveData<>(false);
    public boolean isMobileNetwork;

    public SchemeParameter schemeParameter;

    public static String wxCode;

    public static Typeface typeface;

    private static KKApplication mInstance;

    public static boolean alreadyUpload = false;

    /**
     * Mirrors the logged-in user's hi-res flag. When UserLiveData emits null, this keeps its last
     * value.
     */
    private boolean isUserHires = false;

    private static final String fontAssetPath = "fonts/Regular_copy.ttf";

    private HttpProxyCacheServer proxy;

    /**
     * Only one listener is registered with the proxy at a time. playPhone unregisters the old one
     * before it adds a new one.
     */
    private CacheListener cacheListener;

    public static KKApplication getInstance() {
        return mInstance;
    }

    public HttpProxyCacheServer getProxy() {
        // The proxy is built on the first call and reused after that, so every caller shares one
        // proxy and one cache directory.
        return proxy == null ? (proxy = newProxy()) : proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .fileNameGenerator(new FileNameGenerator() {
                    @Override
                    public String generate(String cacheUrl, String tag) {
                        LogUtils.d(cacheUrl, tag);
                        // The file name comes only from the tag, so one tag always maps to one
                        // file whatever the URL is: a tag "abcHires" becomes "abcHires.flac" and a
                        // tag "abc" becomes "abc.mp3".
                        return tag + (tag.contains("Hires") ?
                                ".flac" : ".mp3");
                    }
                })
                .cacheDirectory(FileUtils.getFileByPath(GlobalConstant.MUSIC_CACHE_DIR))
                .maxCacheFilesCount(100)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        initLog();
        // The SDKs and the network calls in initInfo run at startup only when
        // SharedUtils.isFirst() is false. initInfo is public and can also be called from
        // elsewhere.
        if (!SharedUtils.isFirst()){
            initInfo();
        }
        AutoSizeConfig.getInstance().getUnitsManager()
                .setSupportDP(true)
                .setSupportSP(true);
        // observeForever has no lifecycle owner, so this observer stays active for as long as the
        // process runs.
        UserLiveData.getInstance().observeForever(userInfo -> {
            if(userInfo != null) {
                isUserHires = userInfo.isHires();
            }
        });
        // RxJava 2 passes errors that no subscriber can receive to this handler; without one they
        // reach the thread's uncaught-exception handler and crash the app.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                LogUtils.e(throwable.getMessage());
            }
        });
    }

    public void requestKLive(){
        RetrofitClient.getInstance().getApiService().getKLive("1","1")
                .compose(new ObservableSchedulers<>())
                .subscribe(new BaseObserver<ResponseBean<Page<KBean>>>() {
                    @Override
                    public void onNext(ResponseBean<Page<KBean>> bean) {
                        super.onNext(bean);
                        // Any other size, including an empty page, leaves kBean unchanged.
                        if (bean.isSuccess() && bean.data.getData().size()==1){
                            KKApplication.kBean = bean.data.getData().get(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.e(e.toString());
                    }
                });
    }

    public void deviceLog(DeviceItem item) {
        // The request is fire-and-forget: the empty observer ignores the result beyond what
        // BaseObserver does itself.
        RetrofitClient.getInstance().getApiService().deviceLog("musicapp.example", Utils.getSign(), DeviceUtils.getUniqueDeviceId(), item.getUdn(), item.getName())
                .compose(new ObservableSchedulers<>())
                .subscribe(new BaseObserver<ResponseBean<String>>() {});
    }

    /**
     * The connected DLNA renderer's transport state, kept as the player status that the screens
     * observe (2 playing, 3 paused, 4 stopped, 5 loading). Other states leave it as it is.
     */
    public void setDlnaStatus(TransportState state) {
        switch (state) {
            case PLAYING:
                playerStatus.setValue(2);
                break;
            case PAUSED_PLAYBACK:
                playerStatus.setValue(3);
                break;
            case STOPPED:
            case NO_MEDIA_PRESENT:
                playerStatus.setValue(4);
                break;
            case TRANSITIONING:
                playerStatus.setValue(5);
                break;
            default:
                break;
        }
    }

    private void initUM() {
        //开启CollectData的log输出，上线产品需要把该接口设置为false
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        // 页面采集模式设置
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public void initInfo() {
        //---------UM初始化---------
        initUM();
        requestKLive();

        FileDownloader.setupOnApplicationOnCreate(this);

        WbSdk.install(this,new AuthInfo(this,"YOUR_WEIBO_APP_KEY","http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

        //二维码初始化
        ZXingLibrary.initDisplayOpinion(this);

        boolean isHaveDevice = GlobalConstant.IsHaveDevice;
        // DLNA: binds the UPnP service (MyDeviceActivity searches through it) and reconnects the
        // device saved by MyDeviceActivity once the search finds it again.
        if (isHaveDevice) {
            DeviceManager.INSTANCE.bindService(this).autoConnected(SharedUtils.getDeviceUid());
        }
    }

    private void initLog() {
        LogUtils.getConfig()
                .setGlobalTag("zzq")
                .setLogSwitch(false)
                .setBorderSwitch(false);
    }

    private static void logError(Object content) {
        LogUtils.e(content);
    }

    public void changeNetwork() {
        TrackPosition trackPosition = CurrentProgressData.getInstance().getTrackPosition().getValue();
    }

    public void changeDevice() {
        rePlay();
    }

    private void rePlay() {
        // Playback is stopped before the new URL is resolved, so the old stream does not keep
        // playing while the request is in flight.
        stop();
        PlayTrack currentTrack = PlayListData.getInstance().getCurrentTrack();
        if (currentTrack != null) {
            // When the stored URLs belong to the current track, playback restarts from them
            // without another permission check or URL request; otherwise the full chain runs
            // again.
            if (playUrlBean != null && playUrlBean.getTrackId().equals(currentTrack.getTrackId())) {
                playUrl();
            }else {
                requestPlayUrl(currentTrack);
            }
        }
    }

    public void changeHires(boolean isHires) {
        // playUrl recomputes liveIsHires from preferences, the user and the track, so the value
        // set here can be replaced during rePlay.
        liveIsHires.setValue(isHires);
        rePlay();
    }

    public void play(PlayTrack track) {
        // A null track or a track with an empty id is ignored, and the current playback is then
        // left running.
        if (track != null && !TextUtils.isEmpty(track.getTrackId())) {
            stop();
            UMUtils.play_track(this, track);
            requestPlayUrl(track);
        }
    }

    public void requestPlayUrl(PlayTrack tracksBean) {
        // When the wifi-only preference is on and isMobileNetwork is true, a toast tells the user
        // that mobile-data playback is off, and nothing is requested.
        if (SharedUtils.getOnlyWifiPlay() && isMobileNetwork) {
            ToastUtils.showShort("您已关闭3G/4G播放功能，请到设置中开启，或连接wifi");
            return;
        }
        RetrofitClient.getInstance().getApiService().authenticate(tracksBean.getTrackId(),"1","1","1")
                .compose(new ObservableSchedulers<>())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            getPlayUrl(tracksBean);
                        } else {
                            // Organisation users get a dialog whose label depends on structType,
                            // which playAlbum sets. Types 1 to 4 each have a label, and any other
                            // value leaves the label empty.
                            if(UserLiveData.getInstance().isOrg()){
                                String label = "";
                                switch (structType){
                                    case 1:
                                        label = "【古典音乐】";
                                        break;
                                    case 2:
                                        label = "【世界民族】";
                                        break;
                                    case 3:
                                        label = "【爵士乐】";
                                        break;
                                    case 4:
                                        label = "【有声读物】";
                                        break;
                                }
                                // Resetting here means only the first refused request after
                                // playAlbum shows the category label; later refusals show an empty
                                // label.
                                structType = 0;
                                new NoMemberOrgDialog.Builder().create(label).show();
                            }else {
                                new NoMemberDialog.Builder().create().show();
                            }
                        }
                    }
                });
    }

    private void getPlayUrl(PlayTrack tracksBean) {
        RetrofitClient.getInstance().getApiService().getPlayUrl(tracksBean.getTrackId())
                .compose(new ObservableSchedulers<>())
                .subscribe(new BaseObserver<ResponseBean<PlayUrlBean>>() {
                    @Override
                    public void onNext(ResponseBean<PlayUrlBean> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess() && bean.data != null) {
                            // The stored URLs are replaced only when the response's track id
                            // differs from the stored one. In both cases playUrl then reads
                            // playUrlBean.
                            if (playUrlBean == null || !playUrlBean.getTrackId().equals(bean.data.getTrackId())) {
                                playUrlBean = bean.data;
                                playUrlBean.setTrackId(tracksBean.getTrackId());
                            }
                            playUrl();
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
        // This runs once the request is subscribed, not in onNext, so the event is recorded even
        // when the request fails.
        TraceUtil.eventTrace(TraceEnum.播放音频, tracksBean.getTrackId(), tracksBean.getTrackTitle());
    }

    private void playUrl(){
        PlayTrack currentTrack = PlayListData.getInstance().getCurrentTrack();
        if (currentTrack != null) {
            // All three conditions must hold. For example, with the hi-res preference on and a
            // hi-res user, a track whose getHifi() is 0 still plays the HD URL.
            liveIsHires.setValue(SharedUtils.isHires() && isUserHires && currentTrack.getHifi() != 0);
            String src;
            if (liveIsHires.getValue()){
                // playUrlBean must be non-null here. Both callers reach this point only after it
                // has been set: rePlay checks it, and getPlayUrl assigns it.
                src = playUrlBean.getHifi();
            }else {
                src = playUrlBean.getHd();
            }
            if (!TextUtils.isEmpty(src)) {
                playPhone(src, currentTrack);
            }else {
                ToastUtils.showShort("暂无资源，请稍后再试");
            }
        }
    }

    private void playPhone(String src, PlayTrack tracksBean) {
        if (tracksBean != null) {
            // The cache key is the track id plus the hi-res label, the same tag that the name
            // generator in newProxy turns into a file name.
            String cacheUrl = getProxy().getCacheUrl(tracksBean.getTrackId()+Utils.getHiresLabel(liveIsHires.getValue()));
            if (!TextUtils.isEmpty(cacheUrl)) {
                playerPlay(cacheUrl);
                // On a cache hit, the track's cache record gets the current time.
                GreenDaoHelper.getInstance().touchCacheTrack(tracksBean.getTrackId(), TimeUtils.getNowMills());
                LogUtils.d("有缓存:"+cacheUrl);
            } else {
                if (cacheListener != null) {
                    getProxy().unregisterCacheListener(cacheListener);
                }
                cacheListener = new CacheListener() {
                    @Override
                    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
                        LogUtils.d(cacheFile.getName()+"缓存:"+percentsAvailable, url);
                        // The track is added to the cache records only when its file reaches 100
                        // percent and the file name does not contain "download".
                        if (percentsAvailable == 100) {
                            if (!cacheFile.getName().contains("download")){
                                LogUtils.d("缓存完成");
                                GreenDaoHelper.getInstance().addCacheTrack(Utils.cacheBeanFormat(tracksBean, System.currentTimeMillis()));
                            }
                        }
                    }
                };
                // The listener is registered with the same URL and tag that are passed to
                // getProxyUrl below, so its progress callbacks come from this stream.
                getProxy().registerCacheListener(cacheListener,src,tracksBean.getTrackId()+Utils.getHiresLabel(liveIsHires.getValue()));

                String proxyUrl = getProxy().getProxyUrl(src,tracksBean.getTrackId()+Utils.getHiresLabel(liveIsHires.getValue()));
                LogUtils.d("没有缓存:"+tracksBean.getTrackId(), "真实地址："+src,"代理地址："+proxyUrl);
                playerPlay(proxyUrl);
            }
        }
    }

    public void playAndPause() {
        PlayTrack track = PlayListData.getInstance().getCurrentTrack();
        if (track == null) {
            ToastUtils.showShort(R.string.play_list_empty);
        } else {
            // Status 5 shows a "loading" toast, 2 pauses, 3 resumes, and any other value (1 at
            // startup, or 4) goes through play, which fetches the URL again.
            if (playerStatus.getValue() == 5) {
                ToastUtils.showShort("加载中请稍后");
            } else if(playerStatus.getValue() == 2){
                pauseMusic();
            } else if(playerStatus.getValue() == 3){
                playerRestart();
            } else {
                play(track);
            }
        }
    }

    public void pauseMusic() {
        playerPause();
        // The middle version's player (KukeMediaPlayerService) is paused too.
        super.pauseMusic();
    }

    public void stop() {
        playerStop();
        // The shared progress is reset together with the stop, so observers do not keep the old
        // track's position.
        CurrentProgressData.getInstance().initCurrentPosition();
    }

    public void seekTo(int progress) {
        playerSeekTo(progress);
    }

    //以下是服务调用
    private void playerPlay(String musicUrl) {
        // Each player helper builds the same intent and differs only in its Media_Option code: 1
        // play with musicUrl, 2 pause, 3 restart, 4 stop, 5 seek with seekPosition, 6 refresh
        // notification.
        Intent intent = new Intent(this, KukePlayerService.class);
        intent.putExtra("Media_Option", 1);
        intent.putExtra("musicUrl", musicUrl);
        startKukeService(intent);
    }

    private void playerPause() {
        Intent intent = new Intent(this, KukePlayerService.class);
        intent.putExtra("Media_Option", 2);
        startKukeService(intent);
    }

    private void playerRestart() {
        Intent intent = new Intent(this, KukePlayerService.class);
        intent.putExtra("Media_Option", 3);
        startKukeService(intent);
    }

    public void playerStop() {
        Intent intent = new Intent(this, KukePlayerService.class);
        intent.putExtra("Media_Option", 4);
        startKukeService(intent);
    }


    private void playerSeekTo(int to) {
        Intent intent = new Intent(this, KukePlayerService.class);
        intent.putExtra("Media_Option", 5);
        intent.putExtra("seekPosition", to);
        startKukeService(intent);
    }

    public void refreshNotification() {
        Intent intent = new Intent(this, KukePlayerService.class);
        intent.putExtra("Media_Option", 6);
        startKukeService(intent);
    }

    private void startKukeService(Intent intent) {
        // From Android 8.0 on, the platform limits starting services while the app is in the
        // background, so the intent goes through startForegroundService there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else startService(intent);
    }

    public void checkScheme() {
        if (schemeParameter != null) {
            // While no user is logged in, the login screen opens and schemeParameter is kept, so a
            // later call can still open the album.
            if (UserLiveData.getInstance().getValue() == null) {
                ActivityUtils.startActivity(LoginActivity.class);
            } else {
                AlbumDetailsActivity.startActivity(schemeParameter.catalogueId,null, schemeParameter.trackId);
                // Cleared only after the album screen has been started, so one link opens it once.
                schemeParameter = null;
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Written by playAlbum and read and reset by requestPlayUrl's refusal branch. It is static
     * because playAlbum is static.
     */
    private static int structType;

    public static void playAlbum(String id, String workId, int type) {
        structType = type;
        // When no user is logged in, nothing is requested and nothing plays, but structType has
        // already been set.
        if(UserLiveData.getInstance().isLogin()) {
            RetrofitClient.getInstance().getApiService().albumDetail(
                    id, "false", "false", "true", "false",
                    "false", "0")
                    .compose(new ObservableSchedulers<>())
                    .subscribe(new BaseObserver<ResponseBean<AlbumDetailBean>>() {
                        @Override
                        public void onNext(ResponseBean<AlbumDetailBean> bean) {
                            super.onNext(bean);
                            if (bean.isSuccess()) {
                                AlbumDetailBean data = bean.data;
                                if (data != null) {
                                    List<PlayTrack> trackList = Utils.trackListFormat(data.tracks);
                                    if(!CollectionUtils.isEmpty(trackList)) {
                                        // The first track whose work id equals workId is played.
                                        // If none matches, nothing plays, though the album-play
                                        // analytics event below is still sent. An empty workId
                                        // plays the first track.
                                        if (!TextUtils.isEmpty(workId)) {
                                            for (int i = 0; i < trackList.size(); i++) {
                                                if (workId.equals(trackList.get(i).getWorkId())) {
                                                    PlayTrack currentTrack = PlayListData.getInstance().getCurrentTrack(trackList, i);
                                                    getInstance().play(currentTrack);
                                                    break;
                                                }
                                            }
                                        } else {
                                            PlayTrack currentTrack = PlayListData.getInstance().getCurrentTrack(trackList, 0);
                                            getInstance().play(currentTrack);
                                        }
                                        UMUtils.play_all_album(mInstance, data.catalogueId);
                                    }
                                }
                            } else {
                                ToastUtils.showShort(bean.msg);
                            }
                        }
                    });
        }
    }
}
