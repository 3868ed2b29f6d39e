/*
 * Extends the GSY standard video player with an audio flag that keeps the thumbnail layout shown
 * over the video surface. While the flag is set, it also stops calls that would change the loading
 * bar or hide a view. The flag is read on each surface update and each view-state change, so a
 * change applies from the next such call.
 */
package com.pellanor.app.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class CustomPlayer extends StandardGSYVideoPlayer {

    /**
     * Audio-mode flag, false by default and read by both overrides below.
     */
    private boolean mIsPlayAudio;

    public CustomPlayer(final Context context, final Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CustomPlayer(final Context context) {
        super(context);
    }

    public CustomPlayer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isIsPlayAudio() {
        return mIsPlayAudio;
    }

    public void setIsPlayAudio(final boolean mIsPlayAudio) {
        this.mIsPlayAudio = mIsPlayAudio;
    }

    @Override
    public void onSurfaceUpdated(final Surface surface) {
        super.onSurfaceUpdated(surface);
        // Runs after the superclass update, so the thumbnail layout is made visible after whatever
        // the superclass did.
        if (isIsPlayAudio()) {
            mThumbImageViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set view state
     * @param view target view
     * @param visibility visibility mode. See {@link View#setVisibility(int)}
     */
    @Override
    protected void setViewShowState(final View view, final int visibility) {
        Log.d(" ", "setViewShowState: " + view + " visibility = " + visibility + "");
        // In audio mode the loading bar is never touched and views are never hidden
        if (isIsPlayAudio()) {
            if (view == mLoadingProgressBar) {
                return;
            }
            else if (visibility != VISIBLE) {
                return;
            }
        }
        super.setViewShowState(view, visibility);
    }
}
