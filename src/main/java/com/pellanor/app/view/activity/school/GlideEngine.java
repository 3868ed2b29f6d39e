/*
 * Routes the image picker library's ImageEngine loads through Glide, with one shared instance
 * handed out by getInstance.
 */
package com.pellanor.app.view.activity.school;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    /**
     * The instance is built lazily on the first call. The second null check runs under the class
     * lock, so threads that pass the first check together still create only one instance.
     */
    public static GlideEngine getInstance() {
        if (null == instance)
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri photoUri, ImageView imageView) {
        Glide.with(context).load(photoUri).transition(new DrawableTransitionOptions().crossFade()).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView) {
        // asBitmap decodes the GIF as a still bitmap, so no animation plays.
        Glide.with(context).asBitmap().load(gifUri).into(imageView);
    }

    @Override
    public void loadGif(Context context, Uri gifUri, ImageView imageView) {
        Glide.with(context).asGif().load(gifUri).transition(new DrawableTransitionOptions().crossFade()).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int maxWidth, int maxHeight) throws Exception {
        // get() blocks the calling thread until Glide finishes loading at the requested maximum
        // size; a failed load comes back as a thrown exception.
        return Glide.with(context).asBitmap().load(uri).submit(maxWidth, maxHeight).get();
    }
}
