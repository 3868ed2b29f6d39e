/*
 * Shows a loading, empty or error panel in place of one or more target views. A caller registers
 * the covered views with setTargetView, calls setState(STATE_LOADING) when a request starts, and
 * then calls one of the result states when it ends. Loading records a start time. The empty and
 * failed panels wait until 300 ms have passed since then, and the hand-back on success waits until
 * 500 ms, by posting the change to this view's queue. successNow skips that wait.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.pellanor.app.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视图加载状态
 */
public class LoadingStateView extends RelativeLayout {

    private final static String TAG = LoadingStateView.class.getSimpleName();

    /**
     * Values kept in mCurrentState; before any setState the field's default of 0 reads as
     * STATE_SUCCESS.
     */
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_FAILED = 1;
    public static final int STATE_EMPTY_RESULT = 2;
    public static final int STATE_LOADING = 3;

    @IntDef({STATE_SUCCESS, STATE_FAILED, STATE_EMPTY_RESULT, STATE_LOADING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * 当前的状态
     */
    private int mCurrentState;
    private RelativeLayout mLoadingView;
    private ConstraintLayout mEmptyView;
    private ConstraintLayout mErrorView;
    private View[] mTargetViews;
    private ImageView mLoadingImgView;
    private ImageView mEmptyImgView;
    private TextView mEmptyTextView;
    private ImageView mErrorImgView;
    private TextView mErrorTextView;
    /**
     * Set only by loading(). If loading never ran it stays 0, so the elapsed time in the result
     * methods is huge, their delay is negative and results show at once.
     */
    private long loadStartTime;

    public LoadingStateView(Context context) {
        super(context);
        initialize();
    }

    public LoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public LoadingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Inflates loading_view into this layout and caches its panels and their image and text
     * children, so that layout must hold each id looked up here. The whole view starts GONE until
     * the first setState.
     */
    private void initialize() {
        if (getContext() == null) {
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.loading_view, this, true);
        // 默认设置为隐藏
        setVisibility(GONE);

        // loading_view.xml找到对应的View
        mLoadingView = (RelativeLayout) findViewById(R.id.loading_view_rl);
        mEmptyView = (ConstraintLayout) findViewById(R.id.empty_view);
        mErrorView = (ConstraintLayout) findViewById(R.id.error_view);
        mLoadingImgView = mLoadingView.findViewById(R.id.loading_img);
        mEmptyImgView = mEmptyView.findViewById(R.id.empty_image);
        mEmptyTextView = mEmptyView.findViewById(R.id.empty_title);
        mErrorImgView = mErrorView.findViewById(R.id.error_image);
        mErrorTextView = mErrorView.findViewById(R.id.error_title);
        Glide.with(this.getContext()).load(R.drawable.loading_img).into(mLoadingImgView);
    }

    /**
     * 设置一个目标试图，当请求的结果成功时，隐藏当前的试图，显示目标试图
     */
    public void setTargetView(View... targetView) {
        // Keeps the passed array; calling with no arguments stores an empty array, so visibility
        // changes then touch no target.
        this.mTargetViews = targetView;
    }


    /**
     * 设置具体加载状态
     */
    public void setState(@State int state) {
        // The state is recorded at once, even when the matching panel change is posted for later.
        this.mCurrentState = state;
        switch (state) {
            case STATE_LOADING:
                loading();
                break;
            case STATE_FAILED:
                failed();
                break;
            case STATE_SUCCESS:
                success();
                break;
            case STATE_EMPTY_RESULT:
                empty();
                break;
            // An int outside the four constants is stored but changes no view.
            default:
                break;
        }
    }

    /**
     * 获取当前加载状态
     */
    @State
    public int getCurrentState() {
        return mCurrentState;
    }


    /**
     * 显示正在加载的视图，隐藏其他视图，隐藏目标视图
     */
    private void loading() {
        // Starts the clock that empty, failed and success measure against.
        loadStartTime = System.currentTimeMillis();

        // 显示当前视图
        setVisibility(VISIBLE);
        // 隐藏目标视图
        setTargetViewVisibility(GONE);
        // 显示正在加载的状态
        mLoadingView.setVisibility(VISIBLE);
        mEmptyView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
    }


    /**
     * 显示结果为空的视图
     */
    private void empty() {
        // 加载视图至少显示300毫秒
        long spendTime = System.currentTimeMillis() - loadStartTime;
        // Example: a result 120 ms after loading gives diff 180, so the swap is posted 180 ms
        // later; at 400 ms diff is -100 and it runs now. A diff of exactly 0 still goes through
        // postDelayed.
        long diff = 300 - spendTime;
        if (diff < 0) {
            // 显示当前视图
            setVisibility(VISIBLE);
            // 隐藏目标视图
            setTargetViewVisibility(GONE);
            // 显示结果为空的视图
            mLoadingView.setVisibility(GONE);
            mEmptyView.setVisibility(VISIBLE);
            mErrorView.setVisibility(GONE);
        } else {
            // Posting keeps the loading panel up for the rest of the minimum time.
            postDelayed(() -> {
                // 显示当前视图
                setVisibility(VISIBLE);
                // 隐藏目标视图
                setTargetViewVisibility(GONE);
                // 显示结果为空的视图
                mLoadingView.setVisibility(GONE);
                mEmptyView.setVisibility(VISIBLE);
                mErrorView.setVisibility(GONE);
            }, diff);
        }
    }


    /**
     * 显示请求失败的视图
     */
    private void failed() {
        // 加载视图至少显示300毫秒
        long spendTime = System.currentTimeMillis() - loadStartTime;
        // Same 300 ms floor as empty(); only the panel made visible differs.
        long diff = 300 - spendTime;
        if (diff < 0) {
            // 显示当前视图
            setVisibility(VISIBLE);
            // 隐藏目标视图
            setTargetViewVisibility(GONE);
            // 显示请求失败的状态
            mLoadingView.setVisibility(GONE);
            mEmptyView.setVisibility(GONE);
            mErrorView.setVisibility(VISIBLE);
        } else {
            postDelayed(() -> {
                // 显示当前视图
                setVisibility(VISIBLE);
                // 隐藏目标视图
                setTargetViewVisibility(GONE);
                // 显示请求失败的状态
                mLoadingView.setVisibility(GONE);
                mEmptyView.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
            }, diff);
        }
    }


    /**
     * Hands back to the target views with no minimum wait and leaves mCurrentState unchanged.
     */
    public void successNow() {
        // 隐藏当前视图
        setVisibility(GONE);
        // 显示目标视图
        setTargetViewVisibility(VISIBLE);
    }

    /**
     * 显示成功时的视图
     */
    private void success() {
        // 加载视图至少显示500毫秒
        long spendTime = System.currentTimeMillis() - loadStartTime;
        // Success waits longer: a result 200 ms after loading is shown 300 ms later.
        long diff = 500 - spendTime;
        if (diff < 0) {
            // 隐藏当前视图
            setVisibility(GONE);
            // 显示目标视图
            setTargetViewVisibility(VISIBLE);
        } else {
            postDelayed(() -> {
                // 隐藏当前视图
                setVisibility(GONE);
                // 显示目标视图
                setTargetViewVisibility(VISIBLE);
            }, diff);
        }
    }


    /**
     * 设置是否显示目标视图
     */
    public void setTargetViewVisibility(int visibility) {
        // Nothing to do before setTargetView; each stored element is dereferenced, so none may be
        // null.
        if (mTargetViews == null) {
            return;
        }
        for (int i = 0; i < mTargetViews.length; i++) {
            mTargetViews[i].setVisibility(visibility);
        }
    }

    /**
     * Both error image setters load through Glide, the int form as a resource id and the String
     * form as a model such as a URL or path.
     */
    public void setErrorImg(int img) {
        Glide.with(getContext()).load(img).into(mErrorImgView);
    }

    public void setErrorImg(String img) {
        Glide.with(getContext()).load(img).into(mErrorImgView);
    }

    public void setErrorText(int errorTextStrId) {
        mErrorTextView.setText(errorTextStrId);
    }

    public void setErrorText(String errorTextStr) {
        mErrorTextView.setText(errorTextStr);
    }


    /**
     * This resource-id form sets the drawable directly rather than through Glide.
     */
    public void setEmptyImg(int img) {
        mEmptyImgView.setImageResource(img);
    }

    public void setEmptyImg(String img) {
        Glide.with(getContext()).load(img).into(mEmptyImgView);
    }

    public void setEmptyText(int emptyTextStrId) {
        mEmptyTextView.setText(emptyTextStrId);
    }

    public void setEmptyText(String emptyTextStr) {
        mEmptyTextView.setText(emptyTextStr);
    }
}
