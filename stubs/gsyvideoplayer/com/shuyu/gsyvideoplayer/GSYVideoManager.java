// Stand-in for GSYVideoPlayer's GSYVideoManager (not served by any registry): one player plays at a time.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static StandardGSYVideoPlayer sCurrent;

    /** Makes player the current one; the one before it is released. */
    public static void setCurrent(StandardGSYVideoPlayer player) {
        if (sCurrent != null && sCurrent != player) {
            sCurrent.release();
        }
        sCurrent = player;
    }

    public static void onPause() {
        if (sCurrent != null) {
            sCurrent.onVideoPause();
        }
    }

    public static void onResume() {
        if (sCurrent != null) {
            sCurrent.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        if (sCurrent != null) {
            sCurrent.release();
            sCurrent = null;
        }
    }

    /**
     * The context is not used here, and the current player's own fullscreen flag decides;
     * GSYVideoPlayer looks up the fullscreen player through the context.
     */
    public static boolean backFromWindowFull(Context context) {
        return sCurrent != null && sCurrent.backFromFull();
    }
}
