/*
 * Gives ExoPlayer one shared media cache. It lives in an "exo-video-cache" folder under the
 * external cache directory, is capped by least-recently-used eviction, and keeps its index through
 * ExoDatabaseProvider. ExoPlayer allows only one SimpleCache per folder at a time, so every caller
 * shares this single instance.
 */
package com.valbetia.Utils;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class ExoCacheManager {
    private static Cache sCache;

    private ExoCacheManager() {
    }

    public static Cache getCache(Context context) {
        // The cache is built on the first call only; later calls return it and ignore the context
        // they pass.
        if (sCache == null) {
            sCache = newCache(context);
        }
        return sCache;
    }

    private static Cache newCache(Context context) {
        // 获取抽象表示要存储缓存数据的文件目录，这里存于外部存储
        File cacheDir = new File(context.getExternalCacheDir(), "exo-video-cache");
        // LRUCache是最近最少使用的缓存策略
        LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(512 * 1024 * 1024);
        // 缓存内容的索引由ExoDatabaseProvider存放
        ExoDatabaseProvider databaseProvider = new ExoDatabaseProvider(context);
        return new SimpleCache(cacheDir, evictor, databaseProvider);
    }
}
