/*
 * Draws the source bitmap into a pooled ARGB_8888 bitmap of the same size, filling a rounded
 * rectangle through a bitmap shader, then strokes a coloured outline along the same rounded path
 * when a border width is set. The constructor fixes the radius, border width and colour, and
 * equals, hashCode and updateDiskCacheKey all read those fields so Glide can tell configurations
 * apart when caching.
 */
package com.valbetia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

public class RoundedCornersWithBorder extends BitmapTransformation {

	/**
	 * VERSION is part of the disk cache key, so raising it stops earlier cached results from
	 * matching.
	 */
	private static final int VERSION = 1;
	private static final String ID = "com.valbetia.widget.RoundedCornersWithBorder." + VERSION;
	private int radius;
	private int diameter;
	private int borderWidth;
	private int borderColor;

	public RoundedCornersWithBorder(int radius, int borderWidth, int borderColor){
		this.radius = radius;
		// Drawing uses only radius; diameter feeds equality, hashing, toString and the cache key.
		diameter = radius * 2;
		this.borderWidth = borderWidth;
		this.borderColor = borderColor;
	}

	@Override protected Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		int width = toTransform.getWidth();
		int height = toTransform.getHeight();

		// The output keeps the source size, because outWidth and outHeight are not used.
		Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setHasAlpha(true);
		bitmap.setDensity(toTransform.getDensity());

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// CLAMP places source pixels at their own coordinates, so the rounded shape shows the
		// image unscaled.
		paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		// Inset by half the border width so the stroke stays inside the bitmap
		float x = 0.0f + borderWidth / 2;
		float y = 0.0f + borderWidth / 2;
		RectF rectF = new RectF(x, y, width - borderWidth / 2, height - borderWidth / 2);
		Path path = new Path();
		path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
		// The image is filled first so the border stroke is painted over its edge.
		canvas.drawRoundRect(rectF, radius, radius, paint);


		// With a zero width, no stroke is drawn and the inset is 0, so the image reaches the
		// bitmap edges.
		if(borderWidth != 0){
			Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			borderPaint.setColor(borderColor);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			canvas.drawPath(path, borderPaint);
		}

		return bitmap;
	}

	@Override public String toString() {
		return "RoundedCornersWithBorder(radius=" + radius + ", borderWidth=" + borderWidth + ", diameter=" + diameter + ", borderColor=" + borderColor + ")";
	}

	@Override public boolean equals(Object o) {
		if (o instanceof RoundedCornersWithBorder) {
			RoundedCornersWithBorder other = (RoundedCornersWithBorder) o;
			return other.radius == radius && other.diameter == diameter && other.borderWidth == borderWidth && other.borderColor == borderColor;
		}
		return false;
	}

	@Override public int hashCode() {
		return -28160743 + radius * 10000 + diameter * 1000 + borderWidth * 100 + borderColor * 10;
	}

	@Override public void updateDiskCacheKey(MessageDigest messageDigest) {
		// Every configuration field goes into the key, so different instances get separate disk
		// cache entries.
		messageDigest.update((ID + radius + diameter + borderWidth  + borderColor ).getBytes(CHARSET));
	}
}
