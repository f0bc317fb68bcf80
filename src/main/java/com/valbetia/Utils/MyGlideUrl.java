/*
 * A Glide URL whose cache key is url plus version, so a new version makes Glide treat the same
 * address as a new image.
 */
package com.valbetia.Utils;

import com.bumptech.glide.load.model.GlideUrl;

public class MyGlideUrl extends GlideUrl {
    private String url;
    private String version;
    public MyGlideUrl(String url,String version) {
        super(url);
        this.url=url;
        this.version=version;
    }

    @Override
    public String getCacheKey() {
        return url+version;
    }
}
