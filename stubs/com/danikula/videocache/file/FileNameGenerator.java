// Stand-in for AndroidVideoCache (com.danikula.videocache.file): FileNameGenerator.
// Names the cache file for a source URL and the caller's tag.
package com.danikula.videocache.file;

public interface FileNameGenerator {

    String generate(String url, String tag);
}
