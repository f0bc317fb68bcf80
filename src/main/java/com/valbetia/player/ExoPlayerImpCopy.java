/*
 * Plays media through a SimpleExoPlayer behind KukePlayer and reads progressive media through a
 * disk cache. play checks whether the cache entry keyed "m3u8key" is complete, as far as its
 * stored length tells, and chooses the source string from that. It also starts a background thread
 * that caches the first 512 KiB of that source under the same key while the player is prepared.
 * After that, status codes, the duration on the first READY and once-a-second position reports
 * work through the listener, and the executor is rebuilt on each play. For TYPE_OTHER,
 * createMediaSource reads through the cache-backed factory; DASH, SmoothStreaming and HLS use the
 * network factory directly.
 */
package com.valbetia.player;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.util.Util;
import com.valbetia.KKApplication;
import com.valbetia.Utils.ExoCacheManager;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ExoPlayerImpCopy implements KukePlayer, Player.EventListener {

    private DataSource.Factory dataSourceFactory;
    private PlayerInfoListener infoListener;
    private SimpleExoPlayer player;
    private ScheduledExecutorService mExecutor;
    private Runnable runnable;
    private int duration;
    /**
     * A CacheDataSourceFactory over the network factory; only TYPE_OTHER in createMediaSource
     * reads through it.
     */
    private DataSource.Factory dataSourceFactory2;
    /**
     * Package-private cache, used both by the cache-backed factory and by the prefetch in play.
     */
    Cache simpleCache;
    public ExoPlayerImpCopy(Context context, PlayerInfoListener playerInfoListener) {
        player = ExoPlayerFactory.newSimpleInstance(context);
        this.infoListener = playerInfoListener;
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "KKApplication"));
        player.addListener(this);

        simpleCache = ExoCacheManager.getCache(context);
        dataSourceFactory2 = new CacheDataSourceFactory(simpleCache, dataSourceFactory);
    }

    @Override
    public void play(String url) {
        Cache cache = ExoCacheManager.getCache(KKApplication.getInstance());
        // Every key is logged, but only the entry "m3u8key" changes src.
        Set<String> keys = cache.getKeys();
        String src = url;

        for (String key : keys) {
            LogUtils.d(key);
            if ("m3u8key".equals(key)) {
                ContentMetadata metadata = cache.getContentMetadata(key);
                // Reads the stored length from the metadata, or 0 when none is stored.
                long val = metadata.get("exo_len", 0L);
                // A length of 20000 becomes 19850 and is checked as bytes 0 to 19850; a length of
                // 8000 is checked in full.
                if (val > 10000){
                    val -= 150;
                }
                LogUtils.d("len:" + val);
                // A length of 0 never counts as cached. When the range is cached, src becomes the
                // key string itself instead of the URL.
                if (val > 0 && cache.isCached(key, 0, val)) {
                    LogUtils.d("缓存完毕");
                    src = "m3u8key";
                } else {
                    LogUtils.d("未完全缓存");
                }
            }
        }
        // Bytes 0 to 524288 (512 × 1024, that is 512 KiB) of src are requested, tagged with the
        // key "m3u8key". The key factory below returns this key, so the prefetch is stored under
        // that key whatever URL is passed.
        DataSpec dataSpec = new DataSpec(Uri.parse(src), 0, 524288, "m3u8key");
        // An unchanging copy of src so that the anonymous listener can capture it for logging.
        String finalUrl = src;

        // CacheUtil.cache blocks while it downloads, so it runs on its own thread while the player
        // is prepared; IO errors and interruptions are only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CacheUtil.cache(dataSpec, simpleCache, new CacheKeyFactory() {
                        @Override
                        public String buildCacheKey(DataSpec dataSpec) {
                            return dataSpec.key;
                        }
                    }, dataSourceFactory.createDataSource(), new CacheUtil.ProgressListener() {
                        @Override
                        public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
                            LogUtils.d("url:" + finalUrl, "requestLength:" + requestLength + "-----bytesCached:" + bytesCached + "-------newBytesCached:" + newBytesCached);
                        }
                    }, null);
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                    LogUtils.e(e.toString());
                }
            }
        }).start();

        MediaSource mediaSource = createMediaSource(Uri.parse(src));
        // Reset before prepare so that the first READY of this media reads its duration.
        duration = 0;
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        // startPositionThread closes any executor that is running, so calling play again leaves
        // only one position task.
        startPositionThread();
    }

    @Override
    public void pause() {
        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
            // Reports 3 at once; onPlayerStateChanged may report 3 again when READY arrives with
            // playWhenReady false.
            currentStatusCallBack(3);
        }
    }

    @Override
    public void reStart() {
        if (player != null && !player.getPlayWhenReady()) {
            player.setPlayWhenReady(true);
            currentStatusCallBack(2);
        }
    }

    @Override
    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public void stop() {
        // The executor is shut down first, so no position is reported after the stop status.
        closePositionThread();
        player.stop();
        currentStatusCallBack(4);
    }

    @Override
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        int status = player.getPlaybackState();
        // True only in BUFFERING or READY with playWhenReady set; a player paused in READY returns
        // false.
        return status != Player.STATE_IDLE && status != Player.STATE_ENDED && player.getPlayWhenReady();
    }

    @Override
    public void release() {
        closePositionThread();
        player.removeListener(this);
        player.release();
    }

    private void closePositionThread() {
        if (mExecutor != null) {
            // shutdownNow interrupts the task if it is running; clearing both fields makes the
            // next start build new ones.
            mExecutor.shutdownNow();
            mExecutor = null;
            runnable = null;
        }
    }

    private void startPositionThread() {
        // Because it closes first, both null checks below always pass, and every call creates a
        // new executor and a new task.
        closePositionThread();
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Runs on the executor's thread, so the listener receives positions off the
                    // thread that called play.
                    if (isPlaying()) {
                        int progress = (int) player.getCurrentPosition();
                        if (null != infoListener) {
                            infoListener.onCurrentPosition(progress, duration);
                        }
                    }
                }
            };
        }
        // No first delay, then a tick every 1000 ms; ticks report nothing unless isPlaying is
        // true.
        mExecutor.scheduleAtFixedRate(runnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    // status: 1 idle, 2 playing, 3 paused, 4 stopped, 5 buffering, 6 completed
    private void currentStatusCallBack(int status) {
        if (infoListener != null) {
            infoListener.onStatusChange(status);
        }
    }

    private MediaSource createMediaSource(Uri uri) {
        // The type comes from the URI's extension; a URI without a recognised extension, including
        // the bare key string, is TYPE_OTHER.
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                // Reads through dataSourceFactory2, so progressive media can be served from the
                // cache; the default extractors are used, with no event handler or listener.
                return new ExtractorMediaSource(uri, dataSourceFactory2, new DefaultExtractorsFactory(), null, null, null);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        LogUtils.e("onLoadingChanged:" + isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        LogUtils.e("onPlayerStateChanged:" + playWhenReady + " --- " + playbackState);
        switch (playbackState) {
            case Player.STATE_IDLE:
                currentStatusCallBack(1);
                break;
            case Player.STATE_BUFFERING:
                currentStatusCallBack(5);
                break;
            case Player.STATE_READY:
                // Only the first READY after play sets and reports the duration in ms.
                if (duration == 0 && infoListener != null) {
                    duration = (int) player.getDuration();
                    infoListener.onDuration(duration);
                }
                if (playWhenReady) {
                    currentStatusCallBack(2);
                } else {
                    currentStatusCallBack(3);
                }
                break;
            case Player.STATE_ENDED:
                currentStatusCallBack(6);
                break;

        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Only writes to the log; unlike the other callbacks, the listener is not told of the
        // error.
        LogUtils.e("onPlayerError:" + error.type + "----" + error.toString());
    }
}
