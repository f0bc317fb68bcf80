package com.valbetia.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.widget.RoundedCornersWithBorder;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Glide helpers. Methods taking a catalogueId load that album's cover, Utils.getCover500; a value
 * that is already a URL (contains "http") is loaded as it is.
 */
public class GlideUtils {

    public static final DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();

    /**
     * Blurred backgrounds behind the player and the album and list pages.
     */
    public static final RequestOptions BlurOptions = RequestOptions.bitmapTransform(new BlurTransformation(25, 3));

    /**
     * WeChat refuses a share thumbnail over 32 KB, so shared images are loaded this small.
     */
    private static final int SHARE_THUMB_SIZE = 100;

    private static String getCoverUrl(String catalogueId) {
        return TextUtils.isEmpty(catalogueId) || catalogueId.contains("http") ? catalogueId : Utils.getCover500(catalogueId);
    }

    public static RequestOptions getOptions(int placeholderId) {
        return new RequestOptions().placeholder(placeholderId).error(placeholderId);
    }

    /**
     * A list cover: centre-cropped, 8dp corners, 1dp line-coloured border.
     */
    public static void loadAlbumImage(Context context, String catalogueId, ImageView imageView) {
        loadCustom(context, catalogueId, imageView, getOptions(R.mipmap.default_middle)
                .transform(new CenterCrop(), new RoundedCornersWithBorder(SizeUtils.dp2px(8), SizeUtils.dp2px(1), ColorUtils.getColor(R.color.line_color))));
    }

    /**
     * As loadAlbumImage, with the large placeholder.
     */
    public static void loadAlbumBigImage(Context context, String catalogueId, ImageView imageView) {
        loadCustom(context, catalogueId, imageView, getOptions(R.mipmap.default_big)
                .transform(new CenterCrop(), new RoundedCornersWithBorder(SizeUtils.dp2px(8), SizeUtils.dp2px(1), ColorUtils.getColor(R.color.line_color))));
    }

    public static void loadCustom(Context context, String catalogueId, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(getCoverUrl(catalogueId)).apply(options).transition(transitionOptions).into(imageView);
    }

    public static void loadBigCustom(Context context, String catalogueId, ImageView imageView, RequestOptions options) {
        loadCustom(context, catalogueId, imageView, options);
    }

    public static void loadBlurImage(Context context, String catalogueId, ImageView imageView) {
        Glide.with(context).load(getCoverUrl(catalogueId)).apply(BlurOptions).transition(transitionOptions).into(imageView);
    }

    /**
     * The round cover of the player's disc.
     */
    public static void loadCircle(Context context, String catalogueId, ImageView imageView) {
        Glide.with(context).load(getCoverUrl(catalogueId)).apply(getOptions(R.mipmap.default_circle).circleCrop())
                .transition(transitionOptions).into(imageView);
    }

    /**
     * The user's round avatar. An uploaded avatar keeps its address, so it is never taken from a
     * cache.
     */
    public static void loadHeader(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(getOptions(R.mipmap.header_default).circleCrop()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    /**
     * The cover for the playing notification, as a bitmap.
     */
    public static void loadNotification(String catalogueId, CustomTarget<Bitmap> target) {
        Glide.with(KKApplication.getInstance()).asBitmap().load(getCoverUrl(catalogueId)).into(target);
    }

    /**
     * A share thumbnail, from a URL or a catalogueId.
     */
    public static void loadShare(String url, CustomTarget<Bitmap> target) {
        Glide.with(KKApplication.getInstance()).asBitmap().load(getCoverUrl(url))
                .override(SHARE_THUMB_SIZE, SHARE_THUMB_SIZE).centerCrop().into(target);
    }
}
