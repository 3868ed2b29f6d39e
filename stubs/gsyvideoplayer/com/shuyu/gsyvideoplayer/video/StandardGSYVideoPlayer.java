// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served by any registry): a MediaPlayer on a
// TextureView with a thumb, a loading bar, start, back and fullscreen buttons and a title.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer implements TextureView.SurfaceTextureListener {

    protected FrameLayout mThumbImageViewLayout;
    protected ProgressBar mLoadingProgressBar;
    private ImageView mStartButton;
    private ImageView mBackButton;
    private ImageView mFullscreenButton;
    private TextView mTitleTextView;

    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private String mUrl;
    private GSYSampleCallBack mCallBack = new GSYSampleCallBack();
    private boolean mPrepared;
    private boolean mPausedByHost;
    private boolean mFullscreen;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init();
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init();
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbImageViewLayout = new FrameLayout(getContext());
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingProgressBar = new ProgressBar(getContext());
        mLoadingProgressBar.setVisibility(GONE);
        addView(mLoadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mStartButton = button(android.R.drawable.ic_media_play, Gravity.CENTER);
        mStartButton.setOnClickListener(v -> clickStart());
        mBackButton = button(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        mFullscreenButton = button(android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.END);
        mTitleTextView = new TextView(getContext());
        mTitleTextView.setVisibility(GONE);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    private ImageView button(int drawable, int gravity) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(drawable);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mCallBack = callBack == null ? new GSYSampleCallBack() : callBack;
    }

    public void setThumbImageView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Empty here, since this player has no rotation or touch gesture handling for the flag to
     * change.
     */
    public void setOnlyRotateLand(boolean onlyRotateLand) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /**
     * Always this player here, because fullscreen never makes a second player; GSYVideoPlayer
     * returns the fullscreen player while one is shown.
     */
    public GSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** Sets the video; playback starts with startPlayLogic or the start button. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        release();
        mUrl = url;
        mTitleTextView.setText(title);
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        GSYVideoManager.setCurrent(this);
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            setViewShowState(mLoadingProgressBar, INVISIBLE);
            mp.start();
            mStartButton.setImageResource(android.R.drawable.ic_media_pause);
            mCallBack.onPrepared(mUrl);
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            showIdle();
            mCallBack.onAutoComplete(mUrl);
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            release();
            return true;
        });
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        setViewShowState(mLoadingProgressBar, VISIBLE);
        try {
            mMediaPlayer.setDataSource(mUrl);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
        }
    }

    private void clickStart() {
        if (TextUtils.isEmpty(mUrl)) {
            mCallBack.onClickStartError(mUrl);
        } else if (mMediaPlayer == null) {
            mCallBack.onClickStartIcon(mUrl);
            startPlayLogic();
        } else if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mStartButton.setImageResource(android.R.drawable.ic_media_play);
        } else if (mPrepared) {
            mCallBack.onClickResume(mUrl);
            mMediaPlayer.start();
            mStartButton.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    @Override
    public void onVideoPause() {
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mPausedByHost = true;
        }
    }

    public void onVideoResume() {
        if (mPausedByHost && mPrepared) {
            mMediaPlayer.start();
        }
        mPausedByHost = false;
    }

    /** Stops playback and frees the MediaPlayer. */
    public void release() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
        boolean wasPrepared = mPrepared;
        mPrepared = false;
        mPausedByHost = false;
        showIdle();
        if (wasPrepared) {
            mCallBack.onComplete(mUrl);
        }
    }

    private void showIdle() {
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /**
     * No separate fullscreen player is made and nothing is returned: the same view stays where it
     * is, only the window's fullscreen flag is set, and actionBar is ignored. GSYVideoPlayer
     * instead moves playback into a new player laid over the activity's content and returns that
     * player.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYVideoManager.setCurrent(this);
        mFullscreen = true;
        if (statusBar && context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Leaves window fullscreen; false when the player was not in it. */
    public boolean backFromFull() {
        if (!mFullscreen) {
            return false;
        }
        mFullscreen = false;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mCallBack.onQuitFullscreen(mUrl);
        return true;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean actionBar, boolean statusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mFullscreen) {
                startWindowFullscreen(activity, actionBar, statusBar);
            }
        } else {
            backFromFull();
        }
    }

    protected void setViewShowState(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /** Called for each new video frame; the thumb gives way to the picture. */
    public void onSurfaceUpdated(Surface surface) {
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (mPrepared) {
            onSurfaceUpdated(mSurface);
        }
    }
}
