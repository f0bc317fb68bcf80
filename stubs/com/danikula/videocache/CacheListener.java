// Stand-in for AndroidVideoCache (com.danikula.videocache): CacheListener.
// Told, on the main thread, how much of a source is in its cache file (100 once it is complete).
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
