/*
 * Turns the Uri of a picked image into a file path, keeps that path in a static field, and shows
 * the image through GlideUtils as either a head image or a normal image.
 */
package com.pellanor.app.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.pellanor.app.model.utils.FileChooseUtil;
import com.pellanor.app.model.utils.GlideUtils;

/**
 * 处理从相册选图的返回结果：取出图片路径并显示到 ImageView
 */
public class GetPicFromLocalUtil {
    /**
     * Shared by all callers; it is null until the first pick and overwritten by each later one.
     */
    private static String imagePath;

    /**
     * @param isHead true 时按头像方式显示
     */
    public static void handleImageOnKitKat(Activity activity, Intent data, ImageView imageView, boolean isHead) {
        // data must be non-null, because getData is called on it directly.
        imagePath = FileChooseUtil.getInstance(activity).getChooseFileResultPath(data.getData());
        if (isHead) {
            GlideUtils.loadHead(activity, imagePath, imageView);
        } else {
            GlideUtils.load(activity, imagePath, imageView);
        }
    }

    public static void handleImageBeforeKitKat(Activity activity, Intent data, ImageView imageView, boolean isHead) {
        // Both entry points take the same path.
        handleImageOnKitKat(activity, data, imageView, isHead);
    }

    public static String getImagePath() {
        return imagePath;
    }
}
