/*
 * Image view that, as soon as it is inflated from XML, has Glide load the kk_loading drawable into
 * itself as an animated GIF, preferring ARGB_8888 decoding.
 */
package com.valbetia.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.valbetia.R;

public class GifImageView extends AppCompatImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        RequestBuilder<GifDrawable> builder =  Glide.with(this).asGif().load(R.drawable.kk_loading).format(DecodeFormat.PREFER_ARGB_8888);
        builder.into(this);
    }
}
