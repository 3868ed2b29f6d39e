/*
 * Saves a bitmap twice. One copy is a full-quality JPEG in the app-specific external Pictures
 * directory, and its path is returned. The other is a separate copy inserted into the media store
 * gallery under its own timestamped title.
 */
package com.pellanor.app.view.widgets.customcharview.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片：写到应用的图片目录并加入相册
 */
public class Savephoto {

    /**
     * 写成 JPEG 文件并加入相册，返回文件路径（QQ 分享用本地路径），写入失败返回 null
     */
    public static String saveToSDCard(Context context, Bitmap bitmap) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream whether or not compress succeeds.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // After a write failure nothing is added to the gallery and the caller gets null.
            return null;
        }
        saveImageToGallery(context, bitmap);
        return file.getAbsolutePath();
    }

    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        // insertImage returns null when the insert fails, which becomes false here.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null) != null;
    }
}
