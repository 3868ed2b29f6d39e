/*
 * Turns a picked image into a smaller bitmap: one method resolves a chooser Uri to a path, and the
 * other decodes that path at reduced size.
 */
package com.pellanor.app.model.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class BitMapUtil {
    /**
     * 压缩后图片的长边不超过这个像素数
     */
    private static final int MAX_SIDE = 800;

    public static String getPicturePathFromUri(Activity activity, Uri uri) {
        // Builds a new FileChooseUtil on each call and returns null when no path is found.
        return FileChooseUtil.getInstance(activity).getChooseFileResultPath(uri);
    }

    /**
     * 按 2 的幂缩小采样读取图片，长边不超过 800 像素
     */
    public static Bitmap compressPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // A 3000x2000 image gives 3000, then 1500, then 750 at sampleSize 4, so it decodes to
        // 750x500. Integer division means a 1601-wide image stops at 2, giving 800.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Doubling keeps the sample size a power of 2.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
