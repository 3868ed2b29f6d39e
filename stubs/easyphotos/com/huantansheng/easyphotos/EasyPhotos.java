// Stand-in for EasyPhotos (not served by any registry): picks from the system's document picker.
package com.huantansheng.easyphotos;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        // isShowCamera and imageEngine are ignored, and the cast means the activity must be a
        // ComponentActivity.
        return new AlbumBuilder((ComponentActivity) activity);
    }
}
