// Stand-in for GSYVideoPlayer's OrientationUtils (not served by any registry): turns the activity to
// landscape and back on request; there is no orientation sensor to follow.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {

    private final Activity mActivity;
    private boolean mLandscape;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        mActivity = activity;
    }

    /**
     * Does nothing here; in GSYVideoPlayer it turns the orientation listener on or off.
     */
    public void setEnable(boolean enable) {
    }

    public void resolveByClick() {
        mLandscape = !mLandscape;
        mActivity.setRequestedOrientation(mLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void releaseListener() {
    }

    public void backToProtVideo() {
        if (mLandscape) {
            resolveByClick();
        }
    }
}
