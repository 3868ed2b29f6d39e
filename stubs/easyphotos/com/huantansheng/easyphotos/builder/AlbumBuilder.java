// Stand-in for EasyPhotos' AlbumBuilder (EasyPhotos is not served by any registry): opens the system picker
// for images (or videos) and hands the picked files, up to the count, to the callback.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AlbumBuilder {

    private final ComponentActivity mActivity;
    private int mCount = 1;
    private boolean mOnlyVideo;

    public AlbumBuilder(ComponentActivity activity) {
        mActivity = activity;
    }

    public AlbumBuilder setCount(int count) {
        mCount = count;
        return this;
    }

    public AlbumBuilder onlyVideo() {
        mOnlyVideo = true;
        return this;
    }

    /**
     * In this stub this sets the same count as setCount, so whichever of the two is called last
     * wins; EasyPhotos keeps a separate video count.
     */
    public AlbumBuilder setVideoCount(int count) {
        mCount = count;
        return this;
    }

    public void start(SelectCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(mOnlyVideo ? "video/*" : "image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mCount > 1);
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = mActivity.getActivityResultRegistry().register("easyphotos" + System.nanoTime(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    ArrayList<Photo> photos = new ArrayList<>();
                    Intent data = result.getData();
                    if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                        ClipData clip = data.getClipData();
                        if (clip != null) {
                            // The system picker sets no upper limit, so items past mCount are
                            // dropped here; EasyPhotos' own album stops the selection at the
                            // count.
                            for (int i = 0; i < clip.getItemCount() && photos.size() < mCount; i++) {
                                photos.add(new Photo(clip.getItemAt(i).getUri(), path(clip.getItemAt(i).getUri())));
                            }
                        } else if (data.getData() != null) {
                            photos.add(new Photo(data.getData(), path(data.getData())));
                        }
                    }
                    if (photos.isEmpty()) {
                        callback.onCancel();
                    } else {
                        callback.onResult(photos, false);
                    }
                });
        launcher[0].launch(intent);
    }

    /** The file behind uri; content the media store holds no file for is copied to the cache. */
    private String path(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = mActivity.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no DATA column: copy below
        }
        File file = new File(mActivity.getCacheDir(), "picked_" + System.nanoTime() + (mOnlyVideo ? ".mp4" : ".jpg"));
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
