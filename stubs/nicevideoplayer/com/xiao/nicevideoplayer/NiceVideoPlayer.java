// Stand-in for NiceVideoPlayer (not served by any registry): a VideoView (Android's MediaPlayer) under its
// controller.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    /** The stand-in always plays with Android's MediaPlayer. */
    public static final int TYPE_IJK = 111;

    private final VideoView mVideoView;
    private TxVideoPlayerController mController;
    private String mUrl;
    private Map<String, String> mHeaders;
    private boolean mStarted;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        mVideoView.setOnCompletionListener(mp -> release());
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The type is ignored, so playback always uses MediaPlayer. NiceVideoPlayer plays TYPE_IJK
     * with IjkPlayer.
     */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        release();
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public long getDuration() {
        return mStarted ? Math.max(0, mVideoView.getDuration()) : 0;
    }

    /** Starts or resumes playback, or pauses it; true when it plays afterwards. */
    boolean togglePlay() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            return false;
        }
        if (!mStarted) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
            mVideoView.setVideoURI(Uri.parse(mUrl), mHeaders);
            mStarted = true;
        }
        mVideoView.start();
        return true;
    }

    void release() {
        mVideoView.stopPlayback();
        mStarted = false;
        if (mController != null) {
            mController.reset();
        }
    }
}
