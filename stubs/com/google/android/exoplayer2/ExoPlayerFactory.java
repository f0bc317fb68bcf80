// Stand-in for ExoPlayer's ExoPlayerFactory (removed from the served exoplayer 2.14.2):
// newSimpleInstance hands on to SimpleExoPlayer.Builder, which replaced it.
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }
}
