// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.util): Tools. Decodes an image from a Uri scaled down to a shortest side and a pixel budget.
package com.baidu.duer.smartmate.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class Tools {

    public static Bitmap a(Context context, Uri uri, int minSideLength, int maxNumOfPixels) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            int w = options.outWidth;
            int h = options.outHeight;
            while ((maxNumOfPixels > 0 && (long) (w / sample) * (h / sample) > maxNumOfPixels)
                    || (minSideLength > 0 && Math.min(w / (sample * 2), h / (sample * 2)) >= minSideLength)) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
