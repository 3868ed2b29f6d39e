// Stand-in for EasyPhotos' SelectCallback (EasyPhotos is not served by any registry).
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {

    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    /** Nothing was picked. */
    public void onCancel() {
    }
}
