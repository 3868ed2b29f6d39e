// Stand-in for the yuyh image selector's ImageLoader (the selector is not served by any registry).
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
