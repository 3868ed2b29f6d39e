/*
 * Wraps Glide for the app's image loading: most public methods check that the caller's activity is
 * still alive, then chain a source (URL, resource id or GIF), an optional cross-fade, placeholder
 * or error image and an optional rounded-corner transform into an ImageView. saveImgToLocal and
 * downLoadImg fetch images as files instead. The first records the cached file's path in shared
 * preferences. The second copies the file through copy into the app's pictures folder.
 * TransformationUtils is a bitmap target that sets its view's height so the image keeps its aspect
 * ratio at the view's width.
 */
package com.pellanor.app.model.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.pellanor.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class GlideUtils {
    /**
     * Cross-fades the image at url into icon and shows icon_default until it arrives. The alive
     * check returns before Glide is started for an activity that is no longer alive.
     */
    public static void load(Context thiz, String url, ImageView icon) {
        if (!ActivityUtils.isActivityAlive(thiz)) return;
        new RequestOptions();
        Glide.with(thiz)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().placeholder(R.drawable.icon_default))
                .into(icon);
    }
    /**
     * Resource-id load with no placeholder, so icon keeps what it showed until the resource is
     * drawn.
     */
    public static void loadNoPlace(Context thiz,int resId, ImageView icon) {
        if (!ActivityUtils.isActivityAlive(thiz)) return;
        new RequestOptions();
        Glide.with(thiz)
                .load(resId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(icon);
    }
    /**
     * Resource-id overload of load: a drawable or mipmap id, with cross-fade and the icon_default
     * placeholder.
     */
    public static void load(Context thiz,int resId, ImageView icon) {
        if (!ActivityUtils.isActivityAlive(thiz)) return;
        new RequestOptions();
        Glide.with(thiz)
                .load(resId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().placeholder(R.drawable.icon_default))
                .into(icon);
    }
    /**
     * The caller picks the placeholder resource; otherwise this matches load with a URL.
     */
    public static void loadAndPlaceholder(Context thiz, String url, int placeholder,
                                          ImageView icon) {
        if (!ActivityUtils.isActivityAlive(thiz)) return;
        Glide.with(thiz)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())

                .apply(new RequestOptions().placeholder(placeholder))
                .into(icon);
    }
    /**
     * Cross-fade with no placeholder or error image.
     */
    public static void loadNotBack(Context thiz, String url, ImageView icon) {
        if (!ActivityUtils.isActivityAlive(thiz)) return;
        new RequestOptions();
        Glide.with(thiz)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(icon);
    }

    public static void loadRounded(Context thiz, String url, ImageView icon,int px) {
        if (!ActivityUtils.isActivityAlive(thiz)) return;
        RequestBuilder<Drawable> requestBuilder = Glide.with(thiz)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade());
        new RequestOptions();
        // bitmapTransform makes the rounded corners the only transformation, px being the corner
        // radius in pixels. icon_default shows only when the load fails, with nothing shown while
        // loading.
        requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(px)).error(R.drawable.icon_default))
                .into(icon);
    }
    public static void loadGif(Context thiz, int gifUrl, ImageView icon) {
        if (!ActivityUtils.isActivityAlive(thiz)) return;
        // asGif asks Glide for an animated GIF drawable, with no placeholder or transition.
        Glide.with(thiz)
                .asGif()
                .load(gifUrl)
                .into(icon);
    }
    /**
     * String overload for a GIF at a URL or path.
     */
    public static void loadGif(Context thiz, String gifUrl, ImageView icon) {
        if (!ActivityUtils.isActivityAlive(thiz)) return;
        Glide.with(thiz)
                .asGif()
                .load(gifUrl)
                .into(icon);
    }
    public static void loadRoundHead(Context thiz, String url, ImageView icon,int px) {
        if (!ActivityUtils.isActivityAlive(thiz)) return;
        RequestBuilder<Drawable> requestBuilder = Glide.with(thiz)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade());
        new RequestOptions();
        // For avatars: icon_default_icon fills the view both while loading and when the load
        // fails.
        requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(px))
                        .placeholder(R.mipmap.icon_default_icon)
                        .error(R.mipmap.icon_default_icon))
                .into(icon);
    }

    /**
     * Always loads the round launcher icon with corners of radius px. The caller supplies no image
     * source.
     */
    public static void loadRoundedMipmap(Context thiz, ImageView icon, int px) {
        RequestBuilder<Drawable> requestBuilder =  Glide.with(thiz)
                .load(R.mipmap.ic_launcher_round)
                .transition(DrawableTransitionOptions.withCrossFade());
        new RequestOptions().placeholder(R.drawable.icon_default);
        requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(px)))
                .into(icon);
    }

    /**
     * An empty RequestOptions adds nothing, so this behaves like loadNotBack.
     */
    public static void loadNoPlace(Context thiz, String url, ImageView icon) {
        if (!ActivityUtils.isActivityAlive(thiz)) return;
        Glide.with(thiz)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions())
                .into(icon);
    }

    /**
     * Same as loadAndPlaceholder with the parameters in another order; id is the placeholder
     * resource.
     */
    public static void load(Context thiz, String url, ImageView icon,int id) {
        if (!ActivityUtils.isActivityAlive(thiz)) return;
        Glide.with(thiz)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().placeholder(id))
                .into(icon);
    }

    /**
     * No transition is set, so the image appears without the cross-fade the other loaders add.
     */
    public static void loadNoCrossFade(Context thiz, String url, ImageView icon) {
        if (!ActivityUtils.isActivityAlive(thiz)) return;
        Glide.with(thiz)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.icon_default))
                .into(icon);
    }
    public static void loadNoPlaceHolder(Context thiz, String url, ImageView icon) {
        if (!ActivityUtils.isActivityAlive(thiz)) return;
        Glide.with(thiz)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(icon);
    }

    public static void loadHead(Context thiz, String url, ImageView imageView) {
        if (!ActivityUtils.isActivityAlive(thiz)) return;
        // dontAnimate drops any transition so the avatar appears at once, with icon_default_head
        // shown while loading.
        Glide.with(thiz)
                .load(url)
                .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_default_head))
                .into(imageView);
    }

    /**
     * 保存图片
     */
    public static void saveImgToLocal(final Context context, final String url) {
        // downloadOnly fetches the original bytes into Glide's cache as a File. preload starts the
        // request with no view to draw into.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide. Nothing is written to
                        // preferences, so any earlier value stays.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // Takes the text from the last "/" up to the last "." with the slash
                        // included, e.g. ".../menu/home.png" gives "/home". A URL with no "."
                        // after its last "/" keeps the whole last part.
                        int slash = url.lastIndexOf("/");
                        int dot = url.lastIndexOf(".");
                        String fileName = url.substring(slash, dot > slash ? dot : url.length());
                        // Records the cached file's absolute path in the HOME_MENUS preference,
                        // keyed by the derived name.
                        SharePreferenceUtil.saveData(context,"HOME_MENUS",fileName,resource.getAbsolutePath());
                        return false;
                    }
                })
                .preload();
    }
    public static void downLoadImg(Context context, String url) {
        // Arguments are evaluated left to right, so the temp file is created only after get() has
        // returned the downloaded file.
        try {
            // get() blocks until the download completes, so this must not run on the main thread.
            // Each image is copied to a new IMG_*.jpg file of its own in the app's pictures folder.
            copy(
                    Glide.with(context).load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get(),
                    File.createTempFile("IMG_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    );
        } catch (ExecutionException | IOException e) {
            // Download failures end here after printing. copy handles its own errors, so the
            // caller never learns whether the image was saved.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies source to target byte for byte through a 1 KB buffer, replacing target's contents.
     * read returns -1 at end of stream, which ends the loop. Errors are printed and swallowed, so
     * a failed copy can leave target partly written.
     */
    public static void copy(File source, File target) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(source);
            fos = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether or not the copy succeeded. The null checks cover a
            // constructor that threw before its stream was assigned.
            try {
                if (fis != null)
                    fis.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fades iv from fully transparent to opaque over 300 ms at a steady rate. clearAnimation first
     * stops any running animation, and setFillAfter keeps the view opaque after the fade ends.
     */
    private static void startAnim(ImageView iv) {
        iv.clearAnimation();
        Animation animation = new AlphaAnimation(0, 1);
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        iv.startAnimation(animation);
    }

    /**
     * Glide target that shows a bitmap and sets the view's height so the image keeps its aspect
     * ratio at the view's current width.
     */
    public static class TransformationUtils extends ImageViewTarget<Bitmap> {
        private ImageView target;
        public TransformationUtils(ImageView view) {
            super(view);
            target = view;
        }

        @Override
        protected void setResource(Bitmap resource) {
            // view is the ImageViewTarget superclass's reference to the same ImageView held in
            // target.
            view.setImageBitmap(resource);
            if (resource != null){
                // Any exception while resizing, such as from a view without layout params, is
                // ignored and leaves the old height.
                try {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // The two 0.1 factors cancel, so mul is view width over bitmap width. For
                    // example, a 1080 px view and a 540x300 bitmap give mul 2.0 and a height of
                    // 600.
                    float mul = (float)(target.getWidth()* 0.1)/(float)(width * 0.1);
                    int mHeight = (int)(height * mul);
                    ViewGroup.LayoutParams params = target.getLayoutParams();
                    // Only the height changes. Before layout, getWidth is 0, so mul is 0 and the
                    // height is set to 0.
                    params.height  = mHeight;
                    target.setLayoutParams(params);
                }catch (Exception e){

                }
            }
        }
    }

}
