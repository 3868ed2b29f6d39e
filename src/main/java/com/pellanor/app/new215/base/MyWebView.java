/*
 * Reports each vertical scroll position to one registered IScrollListener. It also keeps touch
 * gestures away from a surrounding ScrollView or ViewPager until its content reaches an edge.
 * onScrollChanged passes only the new top offset on. On ACTION_DOWN, onTouchEvent asks the nearest
 * such ancestor not to intercept, and on a clamped scroll onOverScrolled lets it intercept again.
 * Both lookups go through findViewParentIfNeeds.
 */
package com.pellanor.app.new215.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

public class MyWebView extends WebView {

    /**
     * Single listener slot set by setOnScrollListener; a later call replaces it and null stops the
     * callbacks.
     */
    private IScrollListener mScrollListener;

    /**
     * 构造方法
     *
     * @param context
     */
    public MyWebView(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 滚动时将纵向滚动值回调给监听器
     *
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            // Only t, the new vertical offset, is passed on; the horizontal offset and the old
            // values are dropped.
            mScrollListener.onScrollChanged(t);
        }
    }

    /**
     * 提供给外界实例化，注册滚动监听器的方法
     */
    public void setOnScrollListener(IScrollListener mScrollListener) {
        this.mScrollListener = mScrollListener;
    }

    /**
     * 回调接口
     * 数据以参数形式暴露给外界
     */
    public interface IScrollListener {
        void onScrollChanged(int scrollY);
    }

    /**
     * Depth count for findViewParentIfNeeds: 3 means the direct parent plus up to three more
     * ancestors are checked before null is returned.
     */
    private int MAX_PARENT_DEPTH = 3;//定义父View的深度
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = findViewParentIfNeeds(this, MAX_PARENT_DEPTH);
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     *向上查找为ScrollView或者ViewPager的父容器
     */
    private ViewParent findViewParentIfNeeds(View view, int depth) {
        // 超过最大深度时终止
        if (depth < 0) {
            // Reached once depth drops below zero, so a ScrollView or ViewPager further up is
            // ignored and the parent is never asked to stop intercepting.
            return null;
        }
        ViewParent parent = view.getParent(); // 没有父容器时返回null，同时终止
        if (parent == null) {
            return null;
        }
        // 如果父容器是ScrollView或者ViewPager，即返回此父容器
        if (parent instanceof ScrollView || parent instanceof ViewPager) {
            return parent;
        }
        // 已到达根部（父容器不是View）时终止
        if (!(parent instanceof View)) {
            return null;
        }
        // 如果不是，则继续向上遍历
        return findViewParentIfNeeds((View) parent, depth - 1);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // 滚动到边界时允许父容器重新拦截事件
        if (clampedX || clampedY) {
            ViewParent parent = findViewParentIfNeeds(this, MAX_PARENT_DEPTH);
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

}
