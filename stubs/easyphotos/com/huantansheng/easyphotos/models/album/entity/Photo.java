// Stand-in for EasyPhotos' Photo (EasyPhotos is not served by any registry): a picked file.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

public class Photo {
    public Uri uri;
    public String path;

    public Photo(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    @Override
    public String toString() {
        return "Photo{uri=" + uri + ", path=" + path + "}";
    }
}
