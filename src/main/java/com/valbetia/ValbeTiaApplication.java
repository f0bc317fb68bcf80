package com.valbetia;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.duer.libcore.api.IBdussExpiredCallback;
import com.baidu.duer.libcore.error.OnCrashHandle;
import com.baidu.duer.libcore.error.UncatchExceptionHandler;
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.out.oauth.ILoginCallback;
import com.blankj.utilcode.util.CloseUtils;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.valbetia.activity.LoginActivity;
import com.valbetia.activity.PlayerActivity;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.bean.MusicInfo;
import com.valbetia.bean.MusicPlayUrl;
import com.valbetia.bean.ReturnMusicPlayInfo;
import com.valbetia.db.KukeDBManager;
import com.valbetia.dlna.SimpleHttpService;
import com.valbetia.dlna.WireUpnpService;
import com.valbetia.dlna.device.DmrDevice;
import com.valbetia.dlna.dmc.ActionController;
import com.valbetia.dlna.dmc.ControllerListener;
import com.valbetia.dlna.util.IConstants;
import com.valbetia.dlna.util.MiniHttpServer;
import com.valbetia.dlna.util.MusicProgressTimer;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.service.KukeMediaPlayerService;
import com.valbetia.service.MediaPlayerService;
import com.valbetia.business.MusicLibraryRequest;
import com.valbetia.mediaplayer.PlayList;
import com.valbetia.mediaplayer.PlayerEng;
import com.valbetia.mediaplayer.PlayerEngImp;
import com.valbetia.mediaplayer.PlayerEngListener;
import com.valbetia.mediaplayer.PlayerListHelper;
import network.cookie.AddCookiesInterceptor;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.FileUtil;
import com.valbetia.utils.Log;
import network.cookie.ReceivedCookiesInterceptor;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.DataSink;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.callback.WritableCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpGet;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.AsyncHttpResponse;
import com.koushikdutta.async.http.HttpUtil;
import com.koushikdutta.async.http.callback.HttpConnectCallback;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the process's Application and implements IBdussExpiredCallback through bdussHasExpired;
 * IConstants contributes its constants to the class. Most playback fields are static, so they
 * outlive any activity and other classes read them directly, while instance fields are reached
 * through getApplication or getInstance.
 */
public class ValbeTiaApplication extends Application implements IBdussExpiredCallback,IConstants {

    /**
     * Assigned in init only if still null, so it stays null until onCreate reaches init;
     * getApplication returns it and the handler and callbacks dereference it, so none of them may
     * run before init.
     */
    private static ValbeTiaApplication application;

    public static final String TAG = "ValbeTiaApplication";

    /**
     * -1 means no track is selected; setCurrentPlayMusicPosition keeps this and
     * currentPlayingMusicInfo in step, and setPlayingListFromDB moves it to 0 only when a
     * non-empty list loads while it is -1.
     */
    public static int currentPlayMusicPosition = -1;    //当前正在播放的歌曲在列表中的位置

    public static MusicInfo currentPlayingMusicInfo = null;     //当前播放的歌曲信息

    /**
     * Created once in init via KukeDBManager.getInstance; setPlayingListFromDB and every download
     * step dereference it, so they depend on init having run.
     */
    private static KukeDBManager kukeDBManager = null;

    /**
     * Mirror of the database play list: setPlayingListFromDB clears and refills this same list
     * object rather than replacing it, so a reference taken from getPlayingList sees each reload.
     * It is null until the first load.
     */
    private static List<MusicInfo> playingList;

    /**
     * Shared OkHttp client whose interceptors run as AddCookiesInterceptor, then
     * ReceivedCookiesInterceptor.
     */
    public static OkHttpClient clients = new OkHttpClient.Builder()
            .addInterceptor(new AddCookiesInterceptor())
            .addInterceptor(new ReceivedCookiesInterceptor())
            .build();

    public int shareNum = -1;

    /**
     * Cached connectivity flag: loadMusicUrl queries ConnectivityManager only when this is false,
     * and sets it back to true once a network is available.
     */
    public boolean isNetworkConnect = true;

    /**
     * Checked in loadMusicUrl together with the Wi-Fi-only preference; when both are true a
     * streamed track is refused.
     */
    public boolean isMobileNetwork = false;

    public boolean isResumeActivityFromWechartPay = false;

    public boolean changeUserStatus = false;

    public KukeUserInfo userInfo = new KukeUserInfo();

    public boolean isLoginFromStartApp = false;

    public int loadingTime = 0;

    public Timer timer;

    public TimerTask timerTask;

    /**
     * Countdown left on the stop-play timer, in minutes and seconds; the task from
     * startStopPlayTimer decrements them once per second until both reach 0.
     */
    public int minute = 0;

    public int second = 0;

    /**
     * The one download in progress; while non-null, downloadMusic queues new tracks in the
     * download table instead of starting them. Cleared by the completed handler and by
     * stopDownload.
     */
    public static MusicInfo downloadingMusicInfo = null;

    public String albumDetailFragmentItemCode;

    public String wxCode = null;

    /**
     * Player state shared with the service: 10 is the initial value, sendLoadingIntent sets 11,
     * and checkWifiReconnectWhilePlayingOnlineMusic acts only when it is 12.
     */
    public static int mediaPlayerStatus = 10;

    public static long playerCurrentPosition = 0;
    public static long playerTotalDuration = 0;
    /**
     * Compared against 100 by checkWifiReconnectWhilePlayingOnlineMusic; playDlnaMusic sets it to
     * 100 when a renderer accepts a local file.
     */
    public static long playerBufferPosition = 0;

    public static boolean isPlayingLocal = false;

    /**
     * DLNA state set by the broadcast helpers: 12 with the play broadcast, 13 with pause, 10 with
     * stop and in clearDLNAPlay. changeDlnaPlayStatus switches on these three values.
     */
    public static int dlnaPlayerStatus = 10;
    /**
     * The renderer that tracks are sent to; checkDlnaMusic refuses to play while it is null, and
     * clearDLNAPlay sets it back to null.
     */
    public DmrDevice mCurrentDmrDevice;

    /**
     * Chooses the output in loadMusicUrl and checkMusicPlayPermission: true sends the track to
     * KukeMediaPlayerService, false sends it to mCurrentDmrDevice through checkDlnaMusic.
     */
    public boolean isPhonePlay = true;

    /**
     * Held weakly so a finished activity can be collected; updated on every onActivityResumed, and
     * used by bdussHasExpired as the screen for the login flow.
     */
    private WeakReference<Activity> mCurrentActivity;

    /**
     * what codes for mHandler; for the first two, worker threads put the toast text in msg.obj.
     */
    private static final int SHOW_TOAST = 0;
    private static final int SHOW_TOAST_AND_STOP_PLAY = 1;
    private static final int NO_MORE_LOGIN = 2;
    private static final int STOP_DLNA_PLAY_DEVICE_OFFLINE = 3;
    private static final int PLAY_NEXT_MUSIC = 4;

    /**
     * Built with the no-argument Handler constructor while the Application is created on the main
     * thread, so it is bound to the main looper. Worker threads and network callbacks post here so
     * that toasts, service intents and activity starts run on that thread.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "msg : " + msg.what);
            switch (msg.what){
                case SHOW_TOAST:
                    ToastUtil.showShortToast(application, (String) msg.obj);
                    break;
                case SHOW_TOAST_AND_STOP_PLAY:
                    ToastUtil.showShortToast(application, (String) msg.obj);
                    stopPlay();
                    break;
                case NO_MORE_LOGIN:
                    userNoMoreLogin();
                    break;
                case STOP_DLNA_PLAY_DEVICE_OFFLINE:
                    // The device name is read before clearDLNAPlay sets mCurrentDmrDevice to null,
                    // so these two steps must stay in this order.
                    ToastUtil.showShortToast(application, mCurrentDmrDevice.getName() + application.getResources().getString(R.string.device_offline));
                    clearDLNAPlay();
                    break;
                case PLAY_NEXT_MUSIC:
                    playNextMusic();
                    break;
                //dlna
                case 35:
                    // Value 35 is only logged; 33 and 37 below change the renderer state shown to
                    // receivers.
                    Log.i(ValbeTiaApplication.class.getName(), "EVENT_STOPPED");
                    break;
                // Marks the renderer as playing, then asks it for its position. The reported total
                // and elapsed time seed MusicProgressTimer before it resumes, so local progress
                // follows the device; a failed query leaves the timer as it was.
                case 33:
                    application.sendDlnaPlayBroadcast();

                    application.mCurrentDmrDevice.getProgress(new ActionController.ProgressListener() {
                        @Override
                        public void onProgress(long total, long passed) {
                            MusicProgressTimer.getInstance().setStartOrResume(total, passed);
                            MusicProgressTimer.getInstance().resume();
                        }

                        @Override
                        public void onFailure() {

                        }
                    });

                    break;
                // Shows the failure text and resets dlnaPlayerStatus to 10 through
                // sendDlnaStopBroadcast.
                case 37:

                    ToastUtil.showShortToast(application, application.getResources().getString(R.string.dlna_play_fail));
                    application.sendDlnaStopBroadcast();

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns null until init runs; getInstance is set earlier, in onCreate.
     */
    public static  ValbeTiaApplication getApplication(){
        return application;
    }

    /**
     * Reloads playingList from the database in place. Example: with 3 stored tracks and position
     * -1, the list gets the 3 tracks, the position becomes 0 and the first track becomes current;
     * with the position already at 2, the selection is left alone. An empty or null result leaves
     * the list empty and the selection untouched.
     */
    public static void setPlayingListFromDB(){
        if(playingList != null){
            playingList.clear();
        }else{
            playingList = new ArrayList<>();
        }
        // Needs kukeDBManager, so this static method only works after init has created it.
        List<MusicInfo> list = kukeDBManager.getPlaylist();
        if(list != null && list.size() > 0){
            playingList.addAll(list);
            if(currentPlayMusicPosition == -1){
                currentPlayMusicPosition = 0;
                currentPlayingMusicInfo = playingList.get(currentPlayMusicPosition);
            }
        }
        Log.i("ValbeTiaApplication", playingList.size() + "");
    }

    /**
     * Example with 4 tracks: position 2 selects track 2; position 7 stores 7 but sets the current
     * track to null; any position on an empty list resets to -1. Every call except -1 ends with
     * the type 0 broadcast on the media player action; -1 clears the selection without
     * broadcasting.
     */
    public void setCurrentPlayMusicPosition(int position){
        if(-1 == position){
            currentPlayMusicPosition = -1;
            currentPlayingMusicInfo = null;
        }else{
            if(!CommonUtil.isListEmpty(playingList)){
                currentPlayMusicPosition = position;
                if(currentPlayMusicPosition > -1 && currentPlayMusicPosition < playingList.size()){
                    currentPlayingMusicInfo = playingList.get(currentPlayMusicPosition);
                }else{
                    currentPlayingMusicInfo = null;
                }
            }else{
                currentPlayMusicPosition = -1;
                currentPlayingMusicInfo = null;
            }
            // Sent even when the position was out of range and the current track became null, so
            // receivers must handle a null current track.
            Intent changeNameIntent = new Intent();
            changeNameIntent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
            changeNameIntent.putExtra("type", 0);
            sendBroadcast(changeNameIntent);
        }
    }

    public static int getCurrentPlayMusicPosition(){
        return currentPlayMusicPosition;
    }

    public static MusicInfo getCurrentPlayingMusicInfo(){
        return currentPlayingMusicInfo;
    }

    /**
     * null when nothing is selected, otherwise the current track's lcode, which may itself be
     * empty.
     */
    public static String getCurrentPlayingMusicLcode(){
        String lcode = null;
        if(currentPlayingMusicInfo == null){
            lcode = null;
        }else{
            lcode = currentPlayingMusicInfo.getLcode();
        }
        return lcode;
    }

    @Override
    public void onCreate() {
        // instance is assigned before initOldest and init so getInstance works for code they call;
        // application is set later, inside init.
        super.onCreate();
        instance = this;
        initOldest();
        init();
    }

    /**
     * Order matters: user info and the database manager come before the play list load that uses
     * them, Fresco before any cover lookup through ImagePipelineFactory, FileDownloader before any
     * download, and the loopback proxy before playback can request it.
     */
    private void init() {

        Log.DEBUG.set(true);

        if(application == null){
            application = this;
        }

        // Replaced wholesale here, and again in userNoMoreLogin after the stored user is cleared.
        userInfo = SharePreferenceUtil.getUserInfo(application);

        if(kukeDBManager == null){
            kukeDBManager = KukeDBManager.getInstance(application);
        }

        // playingList is static, so it is loaded from the database only on the first init in the
        // process.
        if(playingList == null){
            //从数据库里查询得到曲库
            setPlayingListFromDB();
        }

        // Registers the Weibo SDK with the app key, the redirect URL and a comma-separated list of
        // permission scopes.
        WbSdk.install(application, new AuthInfo(application, /* WB_APP_KEY */"YOUR_WEIBO_APP_KEY", /* WB_REDIRECT_URL */"http://www.sina.com",
                /* WB_SCOPE */
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write"));
        initFresco();
        initDownloader();
        initTalkingData();
        initPlayServer();

        initDueros();

        //初始化dlna系列
        initDlna();

        // CommonUtil.initNetworkService runs only on Android N (API 24) and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            CommonUtil.initNetworkService();
        }

    }

    /**
     * * 初始化fresco
     * */
    private void initFresco() {

        // Progressive JPEG settings handed to Fresco: this config answers 0 for the next scan to
        // decode and null for quality info.
        ProgressiveJpegConfig pjpegConfig = new ProgressiveJpegConfig() {
            @Override
            public int getNextScanNumberToDecode(int scanNumber) {
                return 0;
            }

            @Override
            public QualityInfo getQualityInfo(int scanNumber) {
                return null;
            }
        };

        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig
                .newBuilder(this)
                .setProgressiveJpegConfig(pjpegConfig)
                .build();

        // Uses the application field, which init has already set by this point.
        Fresco.initialize(application, imagePipelineConfig);

    }

    /**
     * 初始化统计
     * */
    private void initTalkingData() {

        // Turns on TalkingData's own logging before init; the call after init also has it report
        // uncaught exceptions.
        TCAgent.LOG_ON = true;

        TCAgent.init(this);

        // 如不需要捕获异常, 注释掉此行
        TCAgent.setReportUncaughtExceptions(true);

    }

    /**
     * 初始化下载系统
     *
     * */
    private void initDownloader(){
        // Turns on FileDownloader's log output before the downloader is initialised.
        FileDownloadLog.NEED_LOG = true;
        // FileDownloader 1.7.7 takes a connection creator instead of an OkHttp client maker:
        // the same 15 s connect timeout and no proxy, on its URLConnection.
        FileDownloader.init(getApplicationContext(),
                new DownloadMgrInitialParams.InitCustomMaker().connectionCreator(
                        new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                                .connectTimeout(15_000)
                                .proxy(Proxy.NO_PROXY))));
    }

    public KukeDBManager getKukeDBManager(){
        return kukeDBManager;
    }

    public List<MusicInfo> getPlayingList(){
        return playingList;
    }

    /**
     * Replaces the play list with musicList and starts the track at position, all on a new thread;
     * exceptions are printed and dropped. It goes ahead only for a signed-in user (non-empty uid)
     * or for local music, and otherwise opens LoginActivity from the caller's activity. A position
     * at or past the end of musicList does nothing.
     */
    public void refreshPlayList(
            final Activity activity, final List<MusicInfo> musicList, final int position,final boolean isLocal){
        new Thread(){
            @Override
            public void run() {
                try{
                    if(userInfo != null && (!StringUtil.isEmpty(userInfo.getUid()) || isLocal)){
                        if(!CommonUtil.isListEmpty(musicList) && position < musicList.size()){
                            List<MusicInfo> list = new ArrayList<>();
                            list.addAll(musicList);
                            int playPosition = position;
                            // Lists over 100 tracks are cut to a window of at most 100, and the
                            // user is told by a toast. Example with 250 tracks: position 30 keeps
                            // tracks 0 to 99 and plays index 30; position 150 keeps 150 to 249 and
                            // plays index 0; position 220 keeps 220 to 249 (30 tracks) and plays
                            // index 0.
                            if(musicList != null && musicList.size() > 100){
                                int start = position < 100 ? 0 : position;
                                list = list.subList(start, Math.min(start + 100, list.size()));
                                playPosition = position - start;
                                Message msg = new Message();
                                msg.what = SHOW_TOAST;
                                msg.obj = application.getResources().getString(R.string.play_list_full);
                                mHandler.sendMessage(msg);
                            }
                            // The database is rewritten first, the in-memory mirror is reloaded
                            // from it, and only then is the position selected, so the index refers
                            // to the reloaded list by the time loadMusicUrl fetches the track.
                            kukeDBManager.refreshPlayList(list);
                            setPlayingListFromDB();
                            application.setCurrentPlayMusicPosition(playPosition);
                            //播放歌曲
                            application.loadMusicUrl();
                        }
                    }else{
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Appends musicList to the database play list on a new thread. A non-empty error string from
     * the database manager is shown as a toast; otherwise a success toast follows. The in-memory
     * list is reloaded in either case, between the two checks.
     */
    public void addMusicListToPlayList(final List<MusicInfo> musicList){
        new Thread(){
            @Override
            public void run() {
                String errorMsg = kukeDBManager.addListToPlayList(musicList);
                if(!TextUtils.isEmpty(errorMsg)){
                    Message msg = new Message();
                    msg.what = SHOW_TOAST;
                    msg.obj = errorMsg;
                    mHandler.sendMessage(msg);
                }
                setPlayingListFromDB();
                if(TextUtils.isEmpty(errorMsg)){
                    Message msg = new Message();
                    msg.what = SHOW_TOAST;
                    msg.obj = application.getResources().getString(R.string.add_to_playlist_success);
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }
    /**
     * 下一首
     */
    public void nextMusic(){
        // Only moves the selection and sends its broadcast; unlike playNextMusic it does not call
        // loadMusicUrl. A one-track list keeps its position. With no selection (-1) the first
        // branch applies, so the sequential styles move to 0.
        if(!CommonUtil.isListEmpty(playingList)){
            int newPosition = currentPlayMusicPosition;
            if (playingList != null && playingList.size() > 0 ){
                if(playingList.size() != 1){
                    if(currentPlayMusicPosition < playingList.size() - 1){
                        newPosition = getNextPosition(newPosition, false);
                    }else if(currentPlayMusicPosition == playingList.size() - 1){
                        newPosition = getNextPosition(newPosition, true);
                    }
                }
               setCurrentPlayMusicPosition(newPosition);
            }
        }
    }

    /**
     * Manual skip: looping styles 0 and 2 both step forward and wrap, so the style that repeats
     * one track on auto-advance still moves on here. Any other style takes
     * CommonUtil.getRandomPosition over the list size and the current position. Example with 5
     * tracks: from 4, style 0 gives 0; from 2, style 2 gives 3.
     */
    private int getNextPosition(int newPosition, boolean isLastPosition){
        int mediaPlayerLoopingStyle = SharePreferenceUtil.getMediaPlayerLoopingStyle(this);
        if(mediaPlayerLoopingStyle == 0 || mediaPlayerLoopingStyle == 2 ){
            newPosition = isLastPosition ? 0 : newPosition + 1;
        }else{
            newPosition = CommonUtil.getRandomPosition(playingList.size(), currentPlayMusicPosition);
        }
        return newPosition;
    }

    /**
     * 上一首
     */
    public void preMusic(){
        // Mirror of nextMusic. With no selection (-1) neither branch matches, so -1 is passed on
        // and setCurrentPlayMusicPosition clears the selection.
        if(!CommonUtil.isListEmpty(playingList)){
            int newPosition = currentPlayMusicPosition;
            if (playingList != null && playingList.size() > 0 ){
                if(playingList.size() != 1){
                    if(currentPlayMusicPosition > 0){
                        newPosition = getPreMusicPosition(newPosition, false);
                    }else if(currentPlayMusicPosition == 0){
                        newPosition = getPreMusicPosition(newPosition, true);
                    }
                }
                setCurrentPlayMusicPosition(newPosition);
            }
        }
    }
    /**
     * Sequential styles step back and wrap: with 5 tracks, from 0 the result is 4 and from 3 it is
     * 2. Other styles draw a random position, as getNextPosition does.
     */
    private int getPreMusicPosition(int newPosition, boolean isFirstPosition){
        int mediaPlayerLoopingStyle = SharePreferenceUtil.getMediaPlayerLoopingStyle(this);
        if(mediaPlayerLoopingStyle == 0 || mediaPlayerLoopingStyle == 2 ){
            newPosition = isFirstPosition ? playingList.size() - 1 : newPosition - 1;
        }else{
            newPosition = CommonUtil.getRandomPosition(playingList.size(), currentPlayMusicPosition);
        }
        return newPosition;
    }

    /**
     * 加载歌曲url
     * */
    public void loadMusicUrl(){
        // The service is told to stop and show loading before any check, so a failure below still
        // leaves the old track stopped; each failure then posts SHOW_TOAST_AND_STOP_PLAY with its
        // own message.
        stopPlayAndSetLoadingStatus();
        if(currentPlayingMusicInfo == null || StringUtil.isEmpty(currentPlayingMusicInfo.getLcode())){
            Message msg = new Message();
            msg.what = SHOW_TOAST_AND_STOP_PLAY;
            msg.obj = application.getResources().getString(R.string.music_play_error);
            mHandler.sendMessage(msg);
            return;
        }

        // A locally stored file wins over streaming and skips the login, network and Wi-Fi-only
        // checks; its path replaces the track's netUrl.
        String localPath = kukeDBManager.checkMusicLocalPath(currentPlayingMusicInfo.getLcode());
        if(!StringUtil.isEmpty(localPath)){
            currentPlayingMusicInfo.setNetUrl(localPath);
            //播放
            if(application.isPhonePlay) {
                //直接播放
                cacheAndPlayMusic(false);
            }else{
                checkDlnaMusic();
            }
            return;
        }

        // Login is judged from the uid and ssoid in preferences, while the permission request
        // itself sends userInfo's uid and ssoid.
        String uid = SharePreferenceUtil.getUid(this);
        String ssoid = SharePreferenceUtil.getSsoid(this);
        if(StringUtil.isEmpty(uid) || StringUtil.isEmpty(ssoid)){
            Message msg = new Message();
            msg.what = SHOW_TOAST_AND_STOP_PLAY;
            msg.obj = application.getResources().getString(R.string.user_not_login);
            mHandler.sendMessage(msg);
            return;
        }

        // ConnectivityManager is asked again only when the cached flag says offline; an available
        // network flips the flag back, so the Wi-Fi-only test below sees it as connected.
        if(!isNetworkConnect){
            ConnectivityManager manager = (ConnectivityManager)application.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                Message msg = new Message();
                msg.what = SHOW_TOAST_AND_STOP_PLAY;
                msg.obj = getResources().getString(R.string.network_not_connect);
                mHandler.sendMessage(msg);
                return;
            }else{
                isNetworkConnect = true;
            }
        }

        boolean isWifiOnly = SharePreferenceUtil.getOnlyWifiPlay(this);
        if(isNetworkConnect && isWifiOnly && isMobileNetwork){
            Message msg = new Message();
            msg.what = SHOW_TOAST_AND_STOP_PLAY;
            msg.obj = application.getResources().getString(R.string.cannot_play_only_wifi);
            mHandler.sendMessage(msg);
            return;
        }
        // With every check passed, the server decides whether the user may play this track and
        // returns the streaming URL.
        checkMusicPlayPermission();
    }

    /**
     * Both branches send MediaOption 2; isLocalMusic is the inverse of needCache, true for a file
     * found on the device and false for a fetched URL.
     */
    private void cacheAndPlayMusic(boolean needCache){
        if(needCache){
            Intent intent = new Intent(this, KukeMediaPlayerService.class);
            intent.putExtra("MediaOption", 2);
            intent.putExtra("isLocalMusic", false);
            this.startService(intent);
        } else {
            Intent intent = new Intent(this, KukeMediaPlayerService.class);
            intent.putExtra("MediaOption", 2);
            intent.putExtra("isLocalMusic", true);
            this.startService(intent);
        }


    }

    /**
     * Sends the same intent as cacheAndPlayMusic(true): MediaOption 2 with isLocalMusic false.
     */
    private void startPlay(){
        Intent intent = new Intent(application, KukeMediaPlayerService.class);
        intent.putExtra("MediaOption", 2);
        intent.putExtra("isLocalMusic", false);
        startService(intent);
    }

    /**
     * Asynchronous request whose callback reads currentPlayingMusicInfo again when it arrives, so
     * the URL goes to whatever track is current by then. A true flag with a URL sets netUrl and
     * plays on the phone or the renderer. Code NOMALLOGIN logs the user out; code 8 sends
     * MediaOption 0 to the service, then a stop toast; any other reply or a null body ends in
     * playFail.
     */
    private void checkMusicPlayPermission(){
        Log.e("ValbeTiaApplicaiton", "checkMusicPlayPermission uid : " + userInfo.getUid() + " ; lcode : " + currentPlayingMusicInfo.getLcode());
        KukeNetworkManager.checkMusicPlayPermission(userInfo.getUid(),
                userInfo.getSsoid(), currentPlayingMusicInfo.getLcode(), new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                ReturnMusicPlayInfo returnMusicPlayInfo = (ReturnMusicPlayInfo) response.body();
                if(returnMusicPlayInfo == null){
                    Log.e("ValbeTiaApplication", "returnMusicPlayInfo null");
                    playFail();
                    return;
                }
                if(returnMusicPlayInfo.isFlag()){
                    MusicPlayUrl musicPlayUrl = returnMusicPlayInfo.getData();
                    // currentPlayingMusicInfo is checked again here because the selection may have
                    // been cleared while the request was in flight.
                    if(musicPlayUrl == null || StringUtil.isEmpty(musicPlayUrl.getUrl()) || currentPlayingMusicInfo == null){
                        Log.e("ValbeTiaApplication", "url null");
                        playFail();
                        return;
                    }
                    Log.e("ValbeTiaApplication", "url : " + musicPlayUrl);
                    currentPlayingMusicInfo.setNetUrl(musicPlayUrl.getUrl());
                    if(isPhonePlay) {
                        cacheAndPlayMusic(true);
                    } else {
                        checkDlnaMusic();
                    }

                }else{
                    if("NOMALLOGIN".equals(returnMusicPlayInfo.getCode())){
                        Message msg = new Message();
                        msg.what = NO_MORE_LOGIN;
                        mHandler.sendMessage(msg);
                    }else if(returnMusicPlayInfo.getCode().equals("8")){
                        //权限验证失败
                        Intent intent = new Intent(application, KukeMediaPlayerService.class);
                        intent.putExtra("MediaOption", 0);
                        startService(intent);

                        Message msg = new Message();
                        msg.what = SHOW_TOAST_AND_STOP_PLAY;
                        msg.obj = application.getResources().getString(R.string.play_permission_fail);
                        mHandler.sendMessage(msg);
                    }else{
                        playFail();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure with no reply shows the network failure text and stops
                // playback; refusals from the server are handled in onResponse.
                Log.e("ValbeTiaApplication", "onFailure t : " + t.getMessage());
                Message msg = new Message();
                msg.what = SHOW_TOAST_AND_STOP_PLAY;
                msg.obj = application.getResources().getString(R.string.network_request_fail);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Shared outcome for an empty or refused reply: the network failure text and a stop.
     */
    private void playFail(){
        Message msg = new Message();
        msg.what = SHOW_TOAST_AND_STOP_PLAY;
        msg.obj = application.getResources().getString(R.string.network_request_fail);
        mHandler.sendMessage(msg);
    }

    /**
     * Auto-advance used when a track ends (posted as PLAY_NEXT_MUSIC): it picks the next position
     * by the looping style, then loads and plays it. A one-track list replays the same track.
     */
    public void playNextMusic(){
        if(!CommonUtil.isListEmpty(playingList)){
            int newPosition = currentPlayMusicPosition;
            if (playingList != null && playingList.size() > 0 ){
                if(playingList.size() != 1){
                    if(currentPlayMusicPosition < playingList.size() - 1){
                        newPosition = getAutoPlayNextPosition(newPosition, false);
                    }else if(currentPlayMusicPosition == playingList.size() - 1){
                        newPosition = getAutoPlayNextPosition(newPosition, true);
                    }
                }
                setCurrentPlayMusicPosition(newPosition);
                loadMusicUrl();
            }
        }
    }
    /**
     * Auto-advance rule: style 0 steps and wraps, style 2 stays on the current track, and any
     * other style draws a random position. Example with 5 tracks at 4: style 0 gives 0, style 2
     * gives 4.
     */
    private int getAutoPlayNextPosition(int newPosition, boolean isLastPosition){
        int mediaPlayerLoopingStyle = SharePreferenceUtil.getMediaPlayerLoopingStyle(this);
        if(mediaPlayerLoopingStyle == 0){
            newPosition = isLastPosition ? 0 : newPosition + 1;
        }else if(mediaPlayerLoopingStyle == 2 ){
            newPosition = currentPlayMusicPosition;
        }else{
            newPosition = CommonUtil.getRandomPosition(playingList.size(), currentPlayMusicPosition);
        }
        return newPosition;
    }
    /**
     * 下载指定lcode的音乐
     * */

    public void downloadMusic(final MusicInfo musicInfo){
        // Starts or queues one download on a new thread. The class-level lock serialises the check
        // and the assignment of downloadingMusicInfo across concurrent calls. If the same lcode is
        // already downloading, it only shows a toast; if another download is in progress, it
        // queues this one in the database; otherwise the track becomes the current download.
        new Thread(){
            @Override
            public void run() {
                synchronized (ValbeTiaApplication.class) {
                    if(downloadingMusicInfo != null && downloadingMusicInfo.getLcode().equals(musicInfo.getLcode())){
                        //该歌曲已经在下载中
                        Message msg = new Message();
                        msg.what = SHOW_TOAST;
                        msg.obj = application.getResources().getString(R.string.music_is_downloading);
                        mHandler.sendMessage(msg);
                    }else if(downloadingMusicInfo != null){
                        //正在下载中，将歌曲加入数据库下载中表中，
                        kukeDBManager.addMusicToDownloadDB(musicInfo);
                        Message msg = new Message();
                        msg.what = SHOW_TOAST;
                        msg.obj = application.getResources().getString(R.string.music_download_add_to_db);
                        mHandler.sendMessage(msg);
                    }else{
                        //查询数据库是否已经下载，如果已经下载，就不进行下载,先查数据库中是否记录此下载信息，再查看文件是否存在，如果两者皆有，则代表已下载
                        if(kukeDBManager.checkMusicDownloadStatus(musicInfo.getLcode())){
                            // A track counts as downloaded only if the database has its record and
                            // checkDownloadMusicStatus returns a non-empty path; then the queue
                            // moves on instead of fetching it again. Otherwise the track is set as
                            // downloadingMusicInfo before the database insert and the cover check,
                            // because checkMusicCover and the steps after it read that field
                            // rather than a parameter.
                            try{
                                String path = kukeDBManager.checkDownloadMusicStatus(musicInfo.getLcode());
                                if(!StringUtil.isEmpty(path)){
                                    //此歌曲已经下载过，无需进行下载
                                    Message msg = new Message();
                                    msg.what = SHOW_TOAST;
                                    msg.obj = application.getResources().getString(R.string.music_download_success);
                                    mHandler.sendMessage(msg);
                                    //自动去下载下一首
                                    downloadNextMusic();
                                    return;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        //数据库中没有查询记录下载的记录或者，记录下载的记录中不存在文件
                        downloadingMusicInfo = musicInfo;
                        //并将下载的歌曲加入数据库
                        kukeDBManager.addMusicToDownloadDB(downloadingMusicInfo);
                        Message msg = new Message();
                        msg.what = SHOW_TOAST;
                        msg.obj = application.getResources().getString(R.string.music_download_start);
                        mHandler.sendMessage(msg);
                        //获取封面
                        checkMusicCover();
                    }
                }
            }
        }.start();
    }

    public void downloadMusic(final List<MusicInfo> musicInfoList){
        // An empty or null list does nothing. The whole list goes into the download table first;
        // when nothing is downloading, the single-track overload then starts the first entry.
        if(!CommonUtil.isListEmpty(musicInfoList)){
            new Thread(){
                @Override
                public void run() {
                    // Read without the class lock; the single-track overload takes the lock when
                    // it checks again.
                    if(downloadingMusicInfo != null){
                        //正在下载中，将歌曲加入数据库下载中表中，
                        kukeDBManager.addMusicListToDownloadDB(musicInfoList);
                        Message msg = new Message();
                        msg.what = SHOW_TOAST;
                        msg.obj = application.getResources().getString(R.string.music_download_add_to_db);
                        mHandler.sendMessage(msg);
                    }else{
                        kukeDBManager.addMusicListToDownloadDB(musicInfoList);
                        //下载第一首歌曲
                        MusicInfo musicInfo = musicInfoList.get(0);
                        downloadMusic(musicInfo);
                    }
                }
            }.start();
        }
    }

    /**
     * 去获取数据库中的下一首歌曲
     * */
    private void downloadNextMusic(){
        // Takes the head of the database's downloading list as the new current download and
        // restarts the cover-then-URL chain for it; an empty list leaves downloadingMusicInfo as
        // it was.
        new Thread(){
            @Override
            public void run() {
                List<MusicInfo> shouldDownloadMusicList = kukeDBManager.getDownloadinglist();
                if(!CommonUtil.isListEmpty(shouldDownloadMusicList)){
                    downloadingMusicInfo = shouldDownloadMusicList.get(0);
                    checkMusicCover();
                }
            }
        }.start();
    }

    /**
     * check封面是否在本地
     * */
    public void checkMusicCover(){
        // Every path ends in getDownloadMusicUrl. An existing local cover goes straight there, a
        // cover in Fresco's disk cache is copied first, and otherwise the cover is downloaded,
        // with both success and failure going on to the music URL.
        String itemCode = downloadingMusicInfo.getItemcode();
        String imgLocalPath = FileUtil.getMusicCoverPath(application, itemCode);
        if(!FileUtil.isFileExist(imgLocalPath)){
            //先查看fresco有没有，如果有则从fresco拷贝，如果没有则重新去下载
            String imgFilePath = getAlbumCoverFilePath(itemCode);
            if(StringUtil.isEmpty(imgFilePath)){
                downloadCover(itemCode);
            }else{
                saveCover(imgFilePath, itemCode);
            }
        }else{
            getDownloadMusicUrl();
        }
    }

    /**
     * 获取下载音乐的url
     * */
    private void getDownloadMusicUrl(){
        // Asks the server for the download URL of downloadingMusicInfo. A true flag with data
        // stores the URL and starts the file download; code NOMALLOGIN logs the user out; code 8
        // shows the permission failure and stops playback. A null body, missing data or any other
        // reply only shows the download failure toast.
        KukeNetworkManager.getMusicDownloadUrl(userInfo.getUid(), userInfo.getSsoid(),
                downloadingMusicInfo.getLcode(), new retrofit2.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        ReturnMusicPlayInfo returnMusicPlayInfo = (ReturnMusicPlayInfo) response.body();
                        if(returnMusicPlayInfo == null){
                            Message msg = new Message();
                            msg.what = SHOW_TOAST;
                            msg.obj = application.getResources().getString(R.string.music_download_fail);
                            mHandler.sendMessage(msg);
                            return;
                        }
                        if(returnMusicPlayInfo != null && returnMusicPlayInfo.isFlag()){
                            MusicPlayUrl musicPlayUrl = returnMusicPlayInfo.getData();
                            if(musicPlayUrl != null){
                                String url = musicPlayUrl.getUrl();
                                downloadingMusicInfo.setNetUrl(url);
                                //去下载
                                downloadMusic();
                            }else{
                                Message msg = new Message();
                                msg.what = SHOW_TOAST;
                                msg.obj = application.getResources().getString(R.string.music_download_fail);
                                mHandler.sendMessage(msg);
                            }
                        }else if(returnMusicPlayInfo != null && !returnMusicPlayInfo.isFlag() && "NOMALLOGIN".equals(returnMusicPlayInfo.getCode())){
                            Message msg = new Message();
                            msg.what = NO_MORE_LOGIN;
                            mHandler.sendMessage(msg);
                        }else if(returnMusicPlayInfo != null && !returnMusicPlayInfo.isFlag() && returnMusicPlayInfo.getCode().equals("8")){
                            Message msg = new Message();
                            msg.what = SHOW_TOAST_AND_STOP_PLAY;
                            msg.obj = application.getResources().getString(R.string.play_permission_fail);
                            mHandler.sendMessage(msg);
                        }else{
                            Message msg = new Message();
                            msg.what = SHOW_TOAST;
                            msg.obj = application.getResources().getString(R.string.music_download_fail);
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Message msg = new Message();
                        msg.what = SHOW_TOAST;
                        msg.obj = application.getResources().getString(R.string.music_download_fail);
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 下载音乐文件
     * */

    private void downloadMusic(){
        // The target file is derived from the lcode, and the task's tag is the lcode, so the
        // completed handler updates the right database record.
        String filePath = FileUtil.getMusicDownloadPath(this, downloadingMusicInfo.getLcode());

        FileDownloader.getImpl().create(downloadingMusicInfo.getNetUrl())
                .setPath(filePath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(downloadingMusicInfo.getLcode())
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        //发送更新进度广播
                        Intent intent = new Intent();
                        intent.setAction("com.valbetia.kukedownloadmusic.KUKEDOWNLOADMUSICRECEIVER_ACTION");
                        intent.putExtra("type", 0);
                        // The percentage is computed in long. With 30,000,000 of 60,000,000 bytes,
                        // soFarBytes * 100 in int arithmetic would be 3,000,000,000, past int's
                        // range; 100L keeps it exact and the result is 50.
                        intent.putExtra("progress", (int) (soFarBytes * 100L / totalBytes));
                        sendBroadcast(intent);
                        Log.e("ValbeTiaApplication", "downloading " + soFarBytes + " : " + totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // A failed file still advances the queue, and the type 2 broadcast is the
                        // same one sent on completion and by stopDownload.
                        super.error(task, e);

                        Message msg = new Message();
                        msg.what = SHOW_TOAST;
                        msg.obj = application.getResources().getString(R.string.music_download_fail);
                        mHandler.sendMessage(msg);

                        Intent intent = new Intent();
                        intent.setAction("com.valbetia.kukedownloadmusic.KUKEDOWNLOADMUSICRECEIVER_ACTION");
                        intent.putExtra("type", 2);
                        sendBroadcast(intent);

                        //如果出错自动去下载下一首
                        downloadNextMusic();
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);

                        // Type 1 on the download action tells receivers the connection is open;
                        // type 0 carries progress and type 2 marks the end.
                        Intent intent = new Intent();
                        intent.setAction("com.valbetia.kukedownloadmusic.KUKEDOWNLOADMUSICRECEIVER_ACTION");
                        intent.putExtra("type", 1);
                        sendBroadcast(intent);

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The lcode comes from the task tag, not from downloadingMusicInfo. The
                        // field is cleared before downloadNextMusic, so the next call sees no
                        // download in progress.
                        super.completed(task);
                        Message msg = new Message();
                        msg.what = SHOW_TOAST;
                        msg.obj = application.getResources().getString(R.string.music_download_success);
                        mHandler.sendMessage(msg);
                        //发送下载完成广播
                        String lcode = (String) task.getTag();
                        kukeDBManager.updateMusicToDownloadDB(lcode);

                        downloadingMusicInfo = null;

                        Intent intent = new Intent();
                        intent.setAction("com.valbetia.kukedownloadmusic.KUKEDOWNLOADMUSICRECEIVER_ACTION");
                        intent.putExtra("type", 2);
                        sendBroadcast(intent);
                        //下载完成自动去下载下一首
                        downloadNextMusic();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                }).start();
    }

    /**
     * 获取正在下载歌曲的lcode
     * */
    public String getDownloadingMusicLcode(){
        // null when nothing is downloading.
        String lcode = null;
        if (downloadingMusicInfo != null) {
            //获取音乐的lcode
            lcode = downloadingMusicInfo.getLcode();
        }
        return lcode;
    }

    /**
     * 获取fresco磁盘缓存中封面的路径
     * */
    private String getAlbumCoverFilePath(final String itemCode){
        // Computes the encoded cache key Fresco would use for the album image URI of itemCode. If
        // the main disk cache holds that key, it returns the file's absolute path; otherwise it
        // returns the empty initial value. The cast relies on the main disk cache handing back
        // file-backed resources.
        String imgLocalPath = "";
        ImageRequest imageRequest = ImageRequest.fromUri(CommonUtil.getAlbumImgPath(itemCode));
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        if(ImagePipelineFactory.getInstance().getMainDiskStorageCache().hasKey(cacheKey)){
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
            File file = ((FileBinaryResource)resource).getFile();
            imgLocalPath = file.getAbsolutePath();
        }
        return imgLocalPath;
    }

    /**
     * 走网络索要封面
     * */

    private void downloadCover(final String itemCode){
        // Downloads the cover straight to its local path. Error and completion both go on to
        // getDownloadMusicUrl, so a missing cover never blocks the music download.
        String url = CommonUtil.getAlbumImgPath(itemCode);
        String fileLocalPath = FileUtil.getMusicCoverPath(this, itemCode);

        FileDownloader.getImpl().create(url)
                .setPath(fileLocalPath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(itemCode)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        getDownloadMusicUrl();
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        getDownloadMusicUrl();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                }).start();

    }

    /**
     * 由fresco提供图片路径来判断
     * */
    private void saveCover(String fromPath, String itemCode){
        // Copies the Fresco cache file to the cover path that checkMusicCover looks for.
        String toPath = FileUtil.getMusicCoverPath(application, itemCode);
        File fromFile = new File(fromPath);
        File toFile = new File(toPath);
        copyFile(fromFile, toFile, itemCode);
    }


    /**
     * Equal sizes on both files count as already copied. A cache file that is missing, not a
     * regular file or unreadable falls back to downloadCover. Otherwise the bytes are copied in 1
     * KB chunks, and the finally block goes on to getDownloadMusicUrl whether or not the copy
     * threw.
     */
    private void copyFile(File fromFile, File toFile, String itemCode){
        //如果目标文件存在并且大小一致，就直接拷贝完成，
        if(fromFile.exists() && toFile.exists() && fromFile.length() == toFile.length()){
            getDownloadMusicUrl();
        }else{
            if(!fromFile.exists()){
                //缓存文件不存在，返回
                downloadCover(itemCode);
            }else if(!fromFile.isFile()){
                //不是文件类型，返回
                downloadCover(itemCode);
            }else if(!fromFile.canRead()){
                //不能读取缓存文件，返回
                downloadCover(itemCode);
            }else {
                //缓存文件可用，复制文件
                if(!toFile.getParentFile().exists()){
                    // Creates the cover directory on first use; opening a FileOutputStream on a
                    // path whose parent is missing would throw.
                    toFile.getParentFile().mkdirs();
                }
                FileInputStream fosfrom = null;
                FileOutputStream fosto = null;
                try{
                    fosfrom = new FileInputStream(fromFile);
                    fosto = new FileOutputStream(toFile);
                    byte bt[] = new byte[1024];
                    int c;
                    while ((c = fosfrom.read(bt)) > 0) {
                        fosto.write(bt, 0, c);
                    }
                    fosfrom.close();
                    fosto.close();
                }catch(Exception e){
                    Log.e("readfile", e.getMessage());
                }finally {
                    // Closing in finally covers the exception path; after the normal closes above,
                    // closing again has no effect on these streams.
                    CloseUtils.closeIO(fosfrom);
                    CloseUtils.closeIO(fosto);
                    getDownloadMusicUrl();
                }
            }
        }
    }

    /**
     * 停止下载
     * */
    public void stopDownload(){
        //停止下载
        FileDownloader.getImpl().pauseAll();
        // pauseAll stops every FileDownloader task, cover and cache downloads included, and
        // clearing the field lets the next downloadMusic call start at once.
        downloadingMusicInfo = null;
        Intent intent = new Intent();
        intent.setAction("com.valbetia.kukedownloadmusic.KUKEDOWNLOADMUSICRECEIVER_ACTION");
        intent.putExtra("type", 2);
        sendBroadcast(intent);
    }

    /**
     * 定时暂停计时器
     * */
    public void startStopPlayTimer(){

            // Counts minute:second down once a second. Example from 1:00: the first tick gives
            // 0:59, sixty ticks reach 0:00, and the tick after that cancels and nulls the timer
            // and the task. A tick that finds timer null cancels this task but still runs the rest
            // of the body once.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if(timer == null){
                        this.cancel();
                    }
                    if(minute == 0){
                        if(second == 0){
                            //定时完毕，处理
                            if(timer != null){
                                timer.cancel();
                                timer = null;
                            }
                            if(timerTask != null){
                                timerTask = null;
                            }
                        }else{
                            second --;
                        }
                    }else{
                        if(second == 0){
                            second = 59;
                            minute --;
                        }else{
                            second --;
                        }
                    }
                    Log.e("ValbeTiaApplication", "minute : " + minute + "; second : " + second);
                }
            };

        // The Timer is reused if it exists; the first tick comes after one second, then one every
        // second.
        if(timer == null){
            timer = new Timer();
        }
        timer.schedule(timerTask,1000, 1000);
    }

    /**
     * 关闭定时暂停计时器
     * */
    public void cancelStopPlayTimer(){
        // The task is cancelled and nulled first, then the timer is cancelled and purged of
        // cancelled tasks, so a later startStopPlayTimer builds both afresh.
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        if(timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * 暂停音乐
     * */
    public void pauseMusic(){
        // MediaOption 3 is the pause request to the service.
        Intent intent = new Intent(application, KukeMediaPlayerService.class);
        intent.putExtra("MediaOption", 3);
        startService(intent);
    }

    /**
     * 在线播放缓冲未完成时，请求本地代理从已缓存的位置继续拉取
     * */
    public void checkWifiReconnectWhilePlayingOnlineMusic(){
        // Acts only while mediaPlayerStatus is 12 and playerBufferPosition is below 100, and then
        // asks the loopback proxy's /kukeretry route to resume the current track.
        if(mediaPlayerStatus == 12 && playerBufferPosition < 100){
            try{
                String musicName = CommonUtil.getMusicName(currentPlayingMusicInfo.getTrackDesc(),
                        currentPlayingMusicInfo.getTitle(), currentPlayingMusicInfo.getCtitle());
                if(!StringUtil.isEmpty(musicName)){
                    musicName = String.format("%s", musicName);
                }else{
                    musicName = "";
                }
                String workName = CommonUtil.getWorkName(currentPlayingMusicInfo.getWorkDesc(),
                        currentPlayingMusicInfo.getWorkTitle(), currentPlayingMusicInfo.getWorkCtitle());
                if(!StringUtil.isEmpty(workName)){
                    workName = String.format("%s", workName);
                }else{
                    workName = "";
                }
                // Names and the upstream URL are URL-encoded as UTF-8 so they survive as query
                // values. The parameters must stay in the order title, workid, worktitle, labelId,
                // because getMusicInfo cuts the last three out of the raw request text by those
                // markers.
                workName = URLEncoder.encode(workName, "utf-8");
                musicName = URLEncoder.encode(musicName, "utf-8");
                String encodeUrl = URLEncoder.encode(currentPlayingMusicInfo.getNetUrl(), "utf-8");
                final String playUrl = "http://localhost:5000/kukeretry?url=" + encodeUrl
                        + "&lcode=" + currentPlayingMusicInfo.getLcode()
                        + "&itemCode=" + currentPlayingMusicInfo.getItemcode()
                        + "&title=" + musicName
                        + "&workid=" + currentPlayingMusicInfo.getWorkId()
                        + "&worktitle=" + workName
                        + "&labelId=" + currentPlayingMusicInfo.getLabelId();


                // The request goes out on its own thread because Android does not allow network
                // I/O on the main thread. The reply is ignored; resumed data goes to the saved
                // player connection, not to this request.
                new Thread(){
                    @Override
                    public void run() {
                        HttpGet httpRequest = new HttpGet(playUrl);
                        try{
                            new DefaultHttpClient().execute(httpRequest);
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }
                }.start();
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs on the main thread via NO_MORE_LOGIN: it clears the stored user, reloads userInfo from
     * the now-empty preferences, flags the change, stops playback and opens LoginActivity.
     * FLAG_ACTIVITY_NEW_TASK is required because an Application context has no task to start an
     * activity in.
     */
    private void userNoMoreLogin(){
        ToastUtil.showShortToast(application, getResources().getString(R.string.logout_by_other_user));

        SharePreferenceUtil.clearUserInfo(application);
        userInfo = SharePreferenceUtil.getUserInfo(application);

        changeUserStatus = true;

        stopPlay();

        Intent activityIntent = new Intent(application, LoginActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(activityIntent);

    }

    public void stopPlay(){
        // Dropping the saved proxy response first means a later /kukeretry request finds no player
        // connection to resume; MediaOption 5 is the stop request.
        client = null;
        Intent intent = new Intent(application, KukeMediaPlayerService.class);
        intent.putExtra("MediaOption", 5);
        startService(intent);
    }

    //更新loading状态
    private void sendLoadingIntent(){
        // Sets mediaPlayerStatus to 11 and sends the type 1 broadcast on the media player action.
        mediaPlayerStatus = 11;
        Intent changeNameIntent = new Intent();
        changeNameIntent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
        changeNameIntent.putExtra("type", 1);
        sendBroadcast(changeNameIntent);
    }

    //设置播放器状态为加载中，并停止播放
    private void stopPlayAndSetLoadingStatus(){
        Intent intent = new Intent(application, KukeMediaPlayerService.class);
        // MediaOption 15 asks the service to stop and show loading; loadMusicUrl calls this before
        // every attempt.
        intent.putExtra("MediaOption", 15);
        startService(intent);
    }

    /**
     * The loopback proxy the player streams through.
     */
    private AsyncHttpServer server;

    /**
     * The player's open connection on /kukeproxy. /kukeretry writes resumed data into it; stopPlay
     * clears it and startAsyncHttpClient overwrites it.
     */
    private AsyncHttpServerResponse client;

    private void initPlayServer(){
        server = new AsyncHttpServer();
        server.get("/kukeproxy", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                final MusicInfo musicInfo = getMusicInfo(request);

                if(musicInfo == null || StringUtil.isEmpty(musicInfo.getLcode())
                        || !isPlainFileName(musicInfo.getLcode())
                        || StringUtil.isEmpty(musicInfo.getNetUrl())){
                    Message msg = new Message();
                    msg.what = SHOW_TOAST_AND_STOP_PLAY;
                    msg.obj = application.getResources().getString(R.string.music_play_error);
                    mHandler.sendMessage(msg);
                    return;
                }
                startAsyncHttpClient(musicInfo, response);
            }
        });

        server.get("/kukeretry", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                final MusicInfo musicInfo = getMusicInfo(request);

                if(musicInfo == null || StringUtil.isEmpty(musicInfo.getLcode())
                        || !isPlainFileName(musicInfo.getLcode())
                        || StringUtil.isEmpty(musicInfo.getNetUrl())){
                    Message msg = new Message();
                    msg.what = SHOW_TOAST_AND_STOP_PLAY;
                    msg.obj = application.getResources().getString(R.string.music_play_error);
                    mHandler.sendMessage(msg);
                    return;
                }
                // Resumed data is written to the saved player connection, not to this request's
                // response; with no saved connection nothing happens.
                if(client != null){
                    restartAsyncHttpClient(musicInfo, client);
                }
            }
        });
        try{
            AsyncServer.getDefault().listen(InetAddress.getByName("127.0.0.1"), 5000, server.getListenCallback());
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Accepts only a single path component: the name must equal File.getName() of itself, contain
     * no slash or backslash, and not be . or .. . Example: 12345 passes, while a/b and .. fail.
     */
    private static boolean isPlainFileName(String name){
        return name.equals(new File(name).getName())
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !".".equals(name) && !"..".equals(name);
    }

    private void startAsyncHttpClient(final MusicInfo musicInfo, final AsyncHttpServerResponse response){
        // Saved first so that /kukeretry can reuse this player connection later.
        client = response;

        final File file = new File(FileUtil.getMusicCachePath(ValbeTiaApplication.application, musicInfo.getLcode()));
        RandomAccessFile randomAccessFile = null;
        try {
            // Any earlier partial cache file for this lcode is deleted, so the relay writes the
            // file from byte 0.
            if(file.exists()){
                file.delete();
            }
            randomAccessFile = new RandomAccessFile(file, "rw");
            final RandomAccessFile finalRandomAccessFile = randomAccessFile;
            AsyncHttpClient.getDefaultInstance().execute(musicInfo.getNetUrl(), new HttpConnectCallback() {
                @Override
                public void onConnectCompleted(Exception ex, final AsyncHttpResponse downloadResponse) {
                    if(downloadResponse == null){
                        CloseUtils.closeIO(finalRandomAccessFile);
                        stopPlayByServerException(response);
                        return;
                    }
                    // The upstream Content-Length becomes the expected full size. It is copied to
                    // the current track only when the lcodes match, and writeAll and
                    // checkFileFinish compare the cache file against that value.
                    musicInfo.setLength(HttpUtil.contentLength(downloadResponse.headers()));
                    if(musicInfo.getLcode().equals(currentPlayingMusicInfo.getLcode())){
                        currentPlayingMusicInfo.setLength(HttpUtil.contentLength(downloadResponse.headers()));
                    }
                    // The upstream status is copied to the player first. Anything but 200 on a
                    // fresh request closes the file, ends the player's response and stops
                    // playback.
                    response.code(downloadResponse.code());
                    //返回码不等于200时停止播放
                    if(response.code() != 200){
                        CloseUtils.closeIO(finalRandomAccessFile);
                        stopPlayByServerException(response);
                        return;
                    }
                    setHeaders(downloadResponse, response);
                    try{
                        // pump forwards each chunk to the player and appends it to the cache file.
                        // Its completion detaches the upstream callbacks before closing the file,
                        // so no late chunk is written to a closed file, and then ends the player's
                        // response.
                        pump(file, finalRandomAccessFile, downloadResponse, response, new CompletedCallback() {
                            @Override
                            public void onCompleted(Exception ex) {
                                downloadResponse.setEndCallback(new CompletedCallback.NullCompletedCallback());
                                downloadResponse.setDataCallback(new DataCallback.NullDataCallback());
                                CloseUtils.closeIO(finalRandomAccessFile);
                                response.end();
                            }
                        });
                    }catch (FileNotFoundException e){
                        e.printStackTrace();
                        stopPlayByServerException(response);
                        return;
                    }
                    // Set after pump, so it replaces pump's end handler: when the upstream body
                    // ends, the cache file is checked for completeness instead of the player's
                    // response being ended.
                    downloadResponse.setEndCallback(new CompletedCallback() {
                        @Override
                        public void onCompleted(Exception ex) {
                            try{
                                checkFileFinish(file);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });
                }
            });
        }catch (FileNotFoundException e){
            e.printStackTrace();
            stopPlayByServerException(response);
        }
    }

    /**
     * Resumes the relay into the same cache file without deleting it. If the file already has
     * bytes, the request asks for the rest: with 400,000 bytes cached and a recorded length of
     * 5,000,000, the header is bytes=400000-5000000. Only a 206 reply is relayed, so a request
     * sent without Range that gets 200 stops playback.
     */
    private void restartAsyncHttpClient(final MusicInfo musicInfo, final AsyncHttpServerResponse response){

        final File file = new File(FileUtil.getMusicCachePath(ValbeTiaApplication.application, musicInfo.getLcode()));
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            final RandomAccessFile finalRandomAccessFile = randomAccessFile;

            AsyncHttpRequest request = new AsyncHttpGet(musicInfo.getNetUrl());
            if(file.exists() && file.length() > 0) {
                request.addHeader("Range", "bytes=" + file.length() + "-" + currentPlayingMusicInfo.getLength());
            }
            AsyncHttpClient.getDefaultInstance().execute(request, new HttpConnectCallback() {
                @Override
                public void onConnectCompleted(Exception ex, final AsyncHttpResponse downloadResponse) {
                    if(downloadResponse == null){
                        CloseUtils.closeIO(finalRandomAccessFile);
                        stopPlayByServerException(response);
                        return;
                    }
                    // On a 206 reply this Content-Length covers only the remaining part, and it is
                    // stored on the parsed musicInfo only; the completion checks keep using
                    // currentPlayingMusicInfo's full length.
                    musicInfo.setLength(HttpUtil.contentLength(downloadResponse.headers()));
                    response.code(downloadResponse.code());
                    //续传请求的返回码不等于206时停止播放
                    if(response.code() != 206){
                        CloseUtils.closeIO(finalRandomAccessFile);
                        stopPlayByServerException(response);
                        return;
                    }
                    // Only the upstream header object is edited. Nothing is copied to the player's
                    // response, which already got its headers from the first relay.
                    removeHeaders(downloadResponse, response);
                    try{
                        pump(file, finalRandomAccessFile, downloadResponse, response, new CompletedCallback() {
                            @Override
                            public void onCompleted(Exception ex) {
                                downloadResponse.setEndCallback(new CompletedCallback.NullCompletedCallback());
                                downloadResponse.setDataCallback(new DataCallback.NullDataCallback());
                                CloseUtils.closeIO(finalRandomAccessFile);
                                response.end();
                                checkFileFinish(file);
                            }
                        });
                    }catch (FileNotFoundException e){
                        e.printStackTrace();
                        stopPlayByServerException(response);
                        return;
                    }
                    downloadResponse.setEndCallback(new CompletedCallback() {
                        @Override
                        public void onCompleted(Exception ex) {
                            try{
                                checkFileFinish(file);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });
                }
            });
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Wires emitter data into sink and the cache file. wrapper runs at most once, either when the
     * emitter ends or when the sink closes first, which is reported as an IOException; it detaches
     * all four callbacks and then passes the outcome on.
     */
    public static void pump(final File file, final RandomAccessFile randomAccessFile, final DataEmitter emitter, final DataSink sink, final CompletedCallback callback) throws FileNotFoundException {
        final CompletedCallback wrapper = new CompletedCallback() {
            boolean reported;
            @Override
            public void onCompleted(Exception ex) {
                if (reported)
                    return;
                reported = true;
                emitter.setDataCallback(null);
                emitter.setEndCallback(null);
                sink.setClosedCallback(null);
                sink.setWriteableCallback(null);
                callback.onCompleted(ex);
            }
        };

        DataCallback dataCallback = new DataCallback() {

            @Override
            public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
                // Each chunk is read out as a byte array so the same bytes can go to both the
                // player connection and the file.
                writeAll(sink, bb.getAllByteArray(), randomAccessFile, file, callback);

            }
        };
        emitter.setDataCallback(dataCallback);
        emitter.setEndCallback(wrapper);
        sink.setClosedCallback(new CompletedCallback() {
            @Override
            public void onCompleted(Exception ex) {
                if (ex == null)
                    ex = new IOException("sink was closed before emitter ended");

                wrapper.onCompleted(ex);
            }
        });
    }

    public static void writeAll(final DataSink sink, final byte[] bytes, final RandomAccessFile randomAccessFile
            , final File file, final CompletedCallback callback) {
        // The bytes are copied into a buffer from ByteBufferList's pool and flipped for reading.
        // Later JDKs override flip() in ByteBuffer with a covariant return; the cast keeps the
        // call bound to Buffer.flip() on any runtime.
        ByteBuffer bb = ByteBufferList.obtain(bytes.length);
        bb.put(bytes);
        ((Buffer) bb).flip();
        ByteBufferList bbl = new ByteBufferList();
        bbl.add(bb);
        writeAll(sink, bbl, callback);
        try{
            // Seeking to the current length appends, so resumed data lands after the bytes already
            // cached. When the file reaches the expected size, say 5,000,000 of 5,000,000, it is
            // finalised and completion is signalled; an expected length of 0 or less never
            // completes here.
            randomAccessFile.seek(randomAccessFile.length());
            randomAccessFile.write(bytes);
            Log.e(application.getClass().getName(), "file length : " + file.length() + " ; length : " + currentPlayingMusicInfo.getLength());
            if(file.exists() && file.length() == currentPlayingMusicInfo.getLength() && currentPlayingMusicInfo.getLength() > 0){
                checkFileFinish(file);
                callback.onCompleted(null);
            }
        }catch (IOException e){
            e.printStackTrace();
        }


    }

    /**
     * Writes at once, and the same callback writes bb again whenever the sink becomes writable, so
     * bytes the sink could not take at first are sent later from bb.
     */
    public static void writeAll(final DataSink sink, final ByteBufferList bb, final CompletedCallback callback) {
        final WritableCallback wc = new WritableCallback() {
            @Override
            public void onWriteable() {
                sink.write(bb);
            }
        };
        sink.setWriteableCallback(wc);
        wc.onWriteable();
    }

    private void stopPlayByServerException(AsyncHttpServerResponse response){
        // The player's response is ended before the stop so its connection closes; stopPlay then
        // clears client.
        response.end();
        stopPlay();
    }

    /**
     * itemCode, lcode, labelId and url come from the parsed query. title, workid and worktitle are
     * cut from the request's text form between fixed markers, so they rely on the order title,
     * workid, worktitle, labelId; if a marker is absent, the [1] index is out of range and the
     * split throws. Returns null only for a null request.
     */
    private MusicInfo getMusicInfo(AsyncHttpServerRequest request) throws RuntimeException {
        if(request == null){
            return null;
        }
        MusicInfo musicInfo = new MusicInfo();
        musicInfo.setItemcode(request.getQuery().getString("itemCode"));
        musicInfo.setLcode(request.getQuery().getString("lcode"));
        // The single-argument URLDecoder.decode uses the platform default charset.
        musicInfo.setTitle(URLDecoder.decode(
                request.toString().split("title=")[1].split("&workid")[0]));
        musicInfo.setWorkId(request.toString().split("workid=")[1]
                .split("&worktitle")[0]);
        musicInfo.setWorkTitle(URLDecoder.decode(
                request.toString().split("worktitle=")[1].split("&labelId")[0]));
        musicInfo.setLabelId(request.getQuery().getString("labelId"));
        musicInfo.setNetUrl(request.getQuery().getString("url"));
        return musicInfo;
    }

    /**
     * Transfer-Encoding, Content-Encoding and Connection are removed before the copy because the
     * proxy frames its own response; Content-Length and the other headers pass to the player.
     * Connection: close is set on the upstream headers after the copy, so it is not passed on.
     */
    private void setHeaders(AsyncHttpResponse downloadResponse, AsyncHttpServerResponse response){
        //添加服务器返回的参数
        downloadResponse.headers().removeAll("Transfer-Encoding");
        downloadResponse.headers().removeAll("Content-Encoding");
        downloadResponse.headers().removeAll("Connection");
        response.getHeaders().addAll(downloadResponse.headers());

        downloadResponse.headers().set("Connection", "close");
    }

    private void removeHeaders(AsyncHttpResponse downloadResponse, AsyncHttpServerResponse response){
        downloadResponse.headers().removeAll("Transfer-Encoding");
        downloadResponse.headers().removeAll("Content-Encoding");
        downloadResponse.headers().removeAll("Connection");
        downloadResponse.headers().set("Connection", "close");
    }

    /**
     * Only a file whose positive length equals currentPlayingMusicInfo's length counts as
     * complete. It is renamed to the cache path of the current lcode, which is the path the relay
     * already writes when the relayed track is the current one. The cache record is added only if
     * renameTo returns true.
     */
    public static void checkFileFinish(File file){
        //下载完成，改名为lcode对应的缓存文件并记录到数据库
        if(file.exists() && file.exists()
                && file.length() == currentPlayingMusicInfo.getLength() && file.length() > 0
                && currentPlayingMusicInfo.getLength() > 0){
            boolean flag = file.renameTo(new File(FileUtil.getMusicCachePath(application, currentPlayingMusicInfo.getLcode())));
            if(flag){
                KukeDBManager kukeDBManager = KukeDBManager.getInstance(application);
                kukeDBManager.addMusicToCacheDB(currentPlayingMusicInfo);
            }
        }
    }

    /**
     * 缓存指定url的歌曲
     * */
    public void cacheMusic(final MusicInfo musicInfo, String url){
        // Downloads url straight into the cache path for the track's lcode; failures are only
        // logged.
        final String filePath = FileUtil.getMusicCachePath(application, musicInfo.getLcode());

        FileDownloader.getImpl().create(url)
                .setPath(filePath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(musicInfo.getLcode())
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        Log.e("ValbeTiaApplication", "caching " + soFarBytes + " : " + totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        Log.e("ValbeTiaApplication", "cache error ");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        Log.e("ValbeTiaApplication", "caching completed");
                        File file = new File(filePath);
                        // The stored length is the file's size on disk, cast to int, and it is
                        // recorded with the cache entry.
                        int length = (int) file.length();
                        musicInfo.setLength(length);
                        Log.e("ValbeTiaApplication", "caching completed  length : " + length);
                        KukeDBManager kukeDBManager = KukeDBManager.getInstance(application);
                        kukeDBManager.addMusicToCacheDB(musicInfo);

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                }).start();

    }


    private void initDueros(){

        // DuerSDK is initialised first, and a crash handler is installed that prints uncaught
        // exceptions through ConsoleLogger.
        DuerSDK.initialize(this);

        DuerSDK.closeAllLogs(false);

        //捕获crash的初始化
        new UncatchExceptionHandler().init(this, new OnCrashHandle() {
            @Override
            public void crashHandle(Throwable ex) {
                ConsoleLogger.printlnException(ValbeTiaApplication.class ,ex);
            }
        });

        // Activity lifecycle callbacks exist from API 14. Only onActivityResumed does anything: it
        // records the latest resumed activity for bdussHasExpired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    mCurrentActivity = new WeakReference<Activity>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, never on production
        // devices, so on real phones the SDK is not uninitialised here.
        super.onTerminate();
        DuerSDK.uninitialize(this);
    }

    @Override
    public void bdussHasExpired(int errorCode, String message) {
        // Restarts the DuerSDK login on the most recently resumed activity; the weak reference may
        // already be cleared, and the login outcome is ignored.
        if (mCurrentActivity != null) {
            DuerSDK.login(mCurrentActivity.get(), new ILoginCallback() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(int errorCode, String message) {
                }
            });
        }
    }

    /**
     * 初始化dlna
     */
    private void initDlna(){
        // The UPnP control point the dmc actions run on, and the HTTP service a renderer fetches the playing file from.
        bindService(new Intent(this, WireUpnpService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Bound with BIND_AUTO_CREATE so the UPnP service starts on demand; its binder is
                // published in PlayerActivity.upnpService and cleared on disconnect.
                PlayerActivity.upnpService = (AndroidUpnpService) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                PlayerActivity.upnpService = null;
            }
        }, Context.BIND_AUTO_CREATE);
        startService(new Intent(this, SimpleHttpService.class));
        // Progress from MusicProgressTimer drives the player's progress broadcast and the DLNA
        // auto-advance.
        MusicProgressTimer.getInstance().setProgressListener(new MusicProgressTimer.MusicProgressListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long duraction, long progress) {

                setProgress(duraction, progress);

                // Auto-advance fires only when exactly 1000 remains: duration 240,000 at progress
                // 239,000 posts PLAY_NEXT_MUSIC, and a tick that skips past that value posts
                // nothing.
                if(duraction-progress == 1000){
                    Message msg = new Message();
                    msg.what = PLAY_NEXT_MUSIC;
                    mHandler.sendMessage(msg);
                }

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Both timer helpers act on the shared MusicProgressTimer singleton, which the DLNA play and
     * pause callbacks also drive.
     */
    public void pauseMusicProgressTimer(){
        MusicProgressTimer.getInstance().pause();
    }

    public void restartMusicProgressTimer(){
        MusicProgressTimer.getInstance().resume();
    }

    /**
     * Stores the position and the total, each passed through an int cast, and broadcasts type 6
     * with the percentage: total 240,000 and passed 60,000 give 25.
     */
    public void setProgress(long total, long passed){
        android.util.Log.v("dlna", "--- setProgress total = " + total + "     passed = " + passed);
        playerCurrentPosition = (int)passed;
        playerTotalDuration = (int)total;
        Intent intent = new Intent();
        intent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
        intent.putExtra("type", 6);
        intent.putExtra("progress", 100L * passed / total);
        sendBroadcast(intent);
    }

    /**
     * Needs a renderer; without one it shows the usual error toast and stops. It records the
     * current URL for MiniHttpServer, then on a new thread opens a throwaway MediaPlayer only to
     * read the track's duration, because prepare() blocks. The player is released, and
     * playDlnaMusic runs on that same thread.
     */
    private void checkDlnaMusic(){
        if(mCurrentDmrDevice == null){
            Message msg = new Message();
            msg.what = SHOW_TOAST_AND_STOP_PLAY;
            msg.obj = application.getResources().getString(R.string.music_play_error);
            mHandler.sendMessage(msg);
            return;
        }
        MiniHttpServer.curFilePath = currentPlayingMusicInfo.getNetUrl();
        final String dlnaUrl = currentPlayingMusicInfo.getNetUrl();
        new Thread(){
            @Override
            public void run() {
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(dlnaUrl);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
                playerTotalDuration = mediaPlayer.getDuration();

                Log.d(TAG, "dlna music duration: " + playerTotalDuration);
                mediaPlayer.release();

                playDlnaMusic();
            }
        }.start();
    }

    /**
     * Resolves the Wi-Fi address if it is missing, pushes the current progress, stops whatever the
     * renderer is playing, then sends the new source. An https URL is rewritten to http first. A
     * path starting with http is sent as is; anything else is a local file, so the renderer is
     * given the Wi-Fi address of SimpleHttpService instead.
     */
    private void playDlnaMusic(){
        if(SimpleHttpService.getWifiIpAddr() == null){
            SimpleHttpService.initIpAddr(this);
        }
        setProgress(playerTotalDuration, playerCurrentPosition);
        // Nothing is sent when there is no renderer or no Wi-Fi address.
        if(mCurrentDmrDevice != null && SimpleHttpService.getWifiIpAddr() != null){
            mCurrentDmrDevice.stop(null);

            if(MiniHttpServer.curFilePath.contains("https://")){
                MiniHttpServer.curFilePath = MiniHttpServer.curFilePath.replace("https://", "http://");
            }
            if(MiniHttpServer.curFilePath.startsWith("http")){
                mCurrentDmrDevice.play(MiniHttpServer.curFilePath, new ControllerListener() {
                    @Override
                    public void onSuccess(ActionInvocation invocation) {
                        super.onSuccess(invocation);
                    }

                    @Override
                    public void onFailare(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        super.onFailare(invocation, operation, defaultMsg);
                        Message msg = new Message();
                        msg.what = STOP_DLNA_PLAY_DEVICE_OFFLINE;
                        mHandler.sendMessage(msg);
                    }
                });
            }else{
                // Only the local-file path reports success itself: it marks the buffer full and
                // sends the play broadcast. A failure on either path posts
                // STOP_DLNA_PLAY_DEVICE_OFFLINE.
                mCurrentDmrDevice.play(SimpleHttpService.getWifiIpAddr(), new ControllerListener() {
                    @Override
                    public void onSuccess(ActionInvocation invocation) {
                        super.onSuccess(invocation);
                        Message msg = new Message();
                        msg.what = SHOW_TOAST;
                        msg.obj = "ControllerListener onSuccess";
                        mHandler.sendMessage(msg);
                        playerBufferPosition = 100;
                        sendDlnaPlayBroadcast();

                    }

                    @Override
                    public void onFailare(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        super.onFailare(invocation, operation, defaultMsg);
                        Message msg = new Message();
                        msg.what = STOP_DLNA_PLAY_DEVICE_OFFLINE;
                        mHandler.sendMessage(msg);
                    }
                });
            }
        }
    }

    /**
     * Each of the three DLNA broadcast helpers sets dlnaPlayerStatus and sends the matching type
     * on the media player action: play gives 12 and type 2, pause 13 and type 3, stop 10 and type
     * 5.
     */
    public void sendDlnaPlayBroadcast(){
        dlnaPlayerStatus = 12;
        Intent intent = new Intent();
        intent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
        intent.putExtra("type", 2);
        sendBroadcast(intent);
    }

    public void sendDlnaPauseBroadcast(){
        dlnaPlayerStatus = 13;
        Intent intent = new Intent();
        intent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
        intent.putExtra("type", 3);
        sendBroadcast(intent);
    }

    public void sendDlnaStopBroadcast(){
        dlnaPlayerStatus = 10;
        Intent intent = new Intent();
        intent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
        intent.putExtra("type", 5);
        sendBroadcast(intent);
    }

    /**
     * On success the UI state goes to paused and the progress timer stops; a failed pause changes
     * nothing.
     */
    public void pauseDlnaPlay(){
        if(mCurrentDmrDevice != null){
            mCurrentDmrDevice.pause(new ControllerListener() {
                @Override
                public void onSuccess(ActionInvocation invocation) {
                    super.onSuccess(invocation);
                    application.sendDlnaPauseBroadcast();
                    application.pauseMusicProgressTimer();
                }

                @Override
                public void onFailare(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    super.onFailare(invocation, operation, defaultMsg);
                }

                @Override
                public void onReceived(ActionInvocation invocation, Object o) {
                    super.onReceived(invocation, o);
                }
            });
        }
    }

    /**
     * A successful resume sets the playing state and restarts the progress timer; a failure is
     * treated as the device going offline, which ends DLNA play.
     */
    public void restartDlnaPlay(){
        if(mCurrentDmrDevice != null){
            mCurrentDmrDevice.resume(new ControllerListener() {
                @Override
                public void onSuccess(ActionInvocation invocation) {
                    super.onSuccess(invocation);
                    application.sendDlnaPlayBroadcast();
                    application.restartMusicProgressTimer();
                }

                @Override
                public void onFailare(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    super.onFailare(invocation, operation, defaultMsg);
                    Message msg = new Message();
                    msg.what = STOP_DLNA_PLAY_DEVICE_OFFLINE;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onReceived(ActionInvocation invocation, Object o) {
                    super.onReceived(invocation, o);
                }
            });
        }
    }

    /**
     * Acts only in DLNA mode with a device. It stops the renderer, drops it, switches to phone
     * output, resets the state and the timer and tells receivers, in that order. Last,
     * loadMusicUrl reloads the current track so it resumes on the phone.
     */
    public void clearDLNAPlay(){
        if(mCurrentDmrDevice != null && !isPhonePlay){
            mCurrentDmrDevice.stop(null);
            mCurrentDmrDevice = null;
            isPhonePlay = true;
            dlnaPlayerStatus = 10;
            MusicProgressTimer.getInstance().cancelTimer();
            sendDlnaStopBroadcast();
            //切回手机重新加载当前歌曲
            loadMusicUrl();
        }
    }

    /**
     * Play/pause toggle for the renderer: 12 pauses, 13 resumes, and 10 reloads the current track
     * when the position lies within the play list.
     */
    public void changeDlnaPlayStatus(){
        if(dlnaPlayerStatus == 12){
            pauseDlnaPlay();
        }else if(dlnaPlayerStatus == 10){
            List<MusicInfo> playingList = getPlayingList();
            // The size test keeps loadMusicUrl from a position past the end; a position of -1
            // passes it, and loadMusicUrl then refuses because there is no current track.
            if(playingList != null && playingList.size() > 0
                    &&  playingList.size() > currentPlayMusicPosition){
                loadMusicUrl();
            }
        }else if(dlnaPlayerStatus == 13){
            restartDlnaPlay();
        }
    }

    // ---- The oldest version's (U) application API: its player, play list, image loader, QR collect ----

    private static ValbeTiaApplication instance;
    /** U's play helper and current play list (the one MediaPlayerService plays). */
    public PlayerListHelper playHelper;
    /**
     * The play list shared by IntentPlayerEngine and the service's engine; openPlaylist replaces
     * it, and syncPlaylist pushes it to the engine.
     */
    public PlayList mPlaylist = new PlayList();
    /**
     * Created in initOldest with an empty map of soft bitmap references.
     */
    public AsyncImageLoader imageLoader;
    /** The screen U's player messages open their dialogs on. */
    public Context context;
    /** True while playback comes from the listened list (U's stored play list), false for the radio. */
    public boolean isListenedList = false;
    /** An album QR code was scanned: the album to collect and its description. */
    public boolean isQRCollect = false;
    /**
     * Item code and description of the album to collect, set together with isQRCollect.
     */
    public String qrCollectAlbumItemcode;
    public String qrCollectAlbumDesc;
    public boolean isResumeFromQRScan = false;
    private MusicLibraryRequest agent;
    /**
     * Created lazily by getPlayerEngineInterface; it is the only facade handed out.
     */
    private IntentPlayerEngine mIntentPlayerEngine;
    /**
     * Set by setConcretePlayerEngine. While it is null, facade calls start the service by intent
     * instead of calling an engine.
     */
    private PlayerEng mServicePlayerEngine;
    /**
     * Stored by IntentPlayerEngine.setListener and read back through fetchPlayerEngineListener.
     */
    private PlayerEngListener mPlayerEngineListener;
    private Activity mPlayerView;

    /** The running application. */
    public static ValbeTiaApplication getInstance() {
        return instance;
    }

    /** The U user signed in ("" when nobody is). */
    public static String getUserID() {
        // Reads uid from the user_info preferences with an empty default; it needs instance, so it
        // works only after onCreate.
        return instance.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("uid", "");
    }

    private void initOldest() {
        // Runs from onCreate before init, so these helpers exist before the rest of start-up.
        imageLoader = new AsyncImageLoader(new HashMap<String, SoftReference<Bitmap>>(), this);
        agent = new MusicLibraryRequest(this);
        playHelper = new PlayerListHelper();
    }

    public PlayerListHelper getPlayHelper() {
        return playHelper;
    }

    /** Asks U's server for a track's media address. */
    public MusicLibraryRequest getAgent() {
        return agent;
    }

    public PlayerEng getPlayerEngineInterface() {
        // Created once on first use; every caller gets the same facade.
        if (mIntentPlayerEngine == null) {
            mIntentPlayerEngine = new IntentPlayerEngine();
        }
        return mIntentPlayerEngine;
    }

    public PlayList fetchPlaylist() {
        return mPlaylist;
    }

    public PlayerEngListener fetchPlayerEngineListener() {
        return mPlayerEngineListener;
    }

    public void setPlayerEngineListener(PlayerEngListener listener) {
        // Goes through the facade so the listener is stored and the service is sent
        // ACTION_BIND_LISTENER.
        getPlayerEngineInterface().setListener(listener);
    }

    /** Called by MediaPlayerService with the engine it plays on. */
    public void setConcretePlayerEngine(PlayerEng engine) {
        // Once this is set, IntentPlayerEngine calls this engine directly instead of sending
        // intents.
        mServicePlayerEngine = engine;
    }

    public void setPlayerView(Activity playerView) {
        mPlayerView = playerView;
    }

    public void setPlayResourceType(boolean fromListenedList) {
        isListenedList = fromListenedList;
    }

    public boolean getPlayResourceType() {
        return isListenedList;
    }

    /** Whether a streamed track may be cached while it plays; U has no setting that turns it off. */
    public boolean getCacheFlag() {
        // Always true.
        return true;
    }

    /** Whether the play list holds a track to play. */
    public boolean chechPlaying() {
        // True only when the shared play list exists and has a selected track.
        return mPlaylist != null && mPlaylist.getSelectedTrack() != null;
    }

    /**
     * U's player as the screens see it: each call goes to the engine of MediaPlayerService; while the
     * service is not running, play, next, prev and skipTo start it with the matching intent.
     */
    public class IntentPlayerEngine implements PlayerEng {

        /** The service's engine (null until the service has started). */
        public PlayerEngImp getRealEng() {
            // Cast to PlayerEngImp; null until the service has called setConcretePlayerEngine.
            return (PlayerEngImp) mServicePlayerEngine;
        }

        @Override
        public void play() {
            // With an engine, the shared play list is pushed first if it differs and play is
            // called directly; without one, ACTION_PLAY starts the service.
            if (mServicePlayerEngine != null) {
                syncPlaylist();
                mServicePlayerEngine.play();
            } else {
                startAction(MediaPlayerService.ACTION_PLAY);
            }
        }

        @Override
        public void pause() {
            // Without an engine the call does nothing.
            if (mServicePlayerEngine != null) {
                mServicePlayerEngine.pause();
            }
        }

        @Override
        public void stop() {
            // Stop goes through the service intent even when the engine exists, and is skipped
            // when it does not.
            if (mServicePlayerEngine != null) {
                startAction(MediaPlayerService.ACTION_STOP);
            }
        }

        @Override
        public void next() {
            // next, prev and skipTo follow play's pattern: sync, then call the engine, or start
            // the service with the matching action.
            if (mServicePlayerEngine != null) {
                syncPlaylist();
                mServicePlayerEngine.next();
            } else {
                startAction(MediaPlayerService.ACTION_NEXT);
            }
        }

        @Override
        public void prev() {
            if (mServicePlayerEngine != null) {
                syncPlaylist();
                mServicePlayerEngine.prev();
            } else {
                startAction(MediaPlayerService.ACTION_PREV);
            }
        }

        @Override
        public void skipTo(int pos) {
            if (mServicePlayerEngine != null) {
                syncPlaylist();
                mServicePlayerEngine.skipTo(pos);
            } else {
                // Without an engine, the position is selected in the shared play list before
                // ACTION_PLAY is sent.
                mPlaylist.Select(pos);
                startAction(MediaPlayerService.ACTION_PLAY);
            }
        }

        @Override
        public boolean isPlaying() {
            // false while no engine is attached.
            return mServicePlayerEngine != null && mServicePlayerEngine.isPlaying();
        }

        /** The listener the service passes the engine's events to. */
        @Override
        public void setListener(PlayerEngListener listener) {
            // The intent is sent whether or not the service is running; startService starts it if
            // needed.
            mPlayerEngineListener = listener;
            startAction(MediaPlayerService.ACTION_BIND_LISTENER);
        }

        @Override
        public void openPlaylist(PlayList playlist) {
            // The shared list is replaced even without an engine, so a later play pushes it to the
            // engine through syncPlaylist.
            mPlaylist = playlist;
            if (mServicePlayerEngine != null) {
                mServicePlayerEngine.openPlaylist(playlist);
            }
        }

        @Override
        public PlayList getPlaylist() {
            return mPlaylist;
        }

        @Override
        public void setPlaybackMode(PlayList.PlayMode mode) {
            // The mode is kept on the shared list and mirrored to the engine if there is one;
            // getPlaybackMode reads it back from the shared list.
            mPlaylist.setPlaylistPlaybackMode(mode);
            if (mServicePlayerEngine != null) {
                mServicePlayerEngine.setPlaybackMode(mode);
            }
        }

        @Override
        public PlayList.PlayMode getPlaybackMode() {
            return mPlaylist.getPlaylistPlaybackMode();
        }

        private void syncPlaylist() {
            // Compares by reference: the engine is given the shared list only when it holds a
            // different list object.
            if (mServicePlayerEngine.getPlaylist() != mPlaylist) {
                mServicePlayerEngine.openPlaylist(mPlaylist);
            }
        }

        private void startAction(String action) {
            // Explicit intent to MediaPlayerService that carries only the action.
            Intent intent = new Intent(ValbeTiaApplication.this, MediaPlayerService.class);
            intent.setAction(action);
            startService(intent);
        }
    }
}
