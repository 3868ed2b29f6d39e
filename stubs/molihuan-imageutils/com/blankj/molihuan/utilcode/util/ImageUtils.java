// Stand-in for pathselector's copy of utilcode ImageUtils (its artifact's resources are rejected by aapt 1):
// hands on to the served utilcodex ImageUtils, which has the same method.
package com.blankj.molihuan.utilcode.util;

import android.graphics.Bitmap;

import java.io.File;

public class ImageUtils {

    public static File save2Album(Bitmap src, Bitmap.CompressFormat format) {
        return com.blankj.utilcode.util.ImageUtils.save2Album(src, format);
    }
}
