/*
 * Glide transformation that redraws a bitmap through a Paint with a fixed alpha, with its cache
 * identity tied to that alpha.
 */
package com.github.cytetec.library.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that draws the image with the given alpha (0 transparent to 255 opaque).
 */
public class AlphaBitmapTransform extends BitmapTransformation {
    private static final String ID = "com.github.cytetec.library.blur.AlphaBitmapTransform";
    private final int alpha;

    public AlphaBitmapTransform(int alpha) {
        this.alpha = alpha;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output is the size of the source, whatever outWidth and outHeight say; pool.get,
        // unlike getDirty, returns a cleared bitmap, so the faded image is drawn over transparency
        // rather than over old pixels.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        new Canvas(result).drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // equals, hashCode and the disk key all depend only on alpha, so Glide shares results
        // between transforms with equal alpha; alpha 128 gives a key made of the bytes of ID
        // followed by 128.
        return o instanceof AlphaBitmapTransform && ((AlphaBitmapTransform) o).alpha == alpha;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + alpha;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + alpha).getBytes(Charset.forName("UTF-8")));
    }
}
