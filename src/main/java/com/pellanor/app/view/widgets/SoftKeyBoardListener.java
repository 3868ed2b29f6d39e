/*
 * Detects the soft keyboard showing and hiding by reading the decor view's visible window frame on
 * every global layout pass. The first pass only records a baseline height. Later passes compare
 * the current height against that baseline, report a large shrink or growth to the listener, and
 * then move the baseline. Callers only use setListener. The instance it builds stays reachable
 * through the layout observer it registers.
 */
package com.pellanor.app.view.widgets;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起：比较窗口可见区域的高度变化
 */
public class SoftKeyBoardListener {
    /**
     * 可见高度变化超过这个像素数才算键盘弹出或收起
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;
    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // A baseline of zero means none has been taken yet, so the first pass records it
                // and reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                int diff = rootViewVisibleHeight - visibleHeight;
                // Example: a baseline of 1920 and a visible height of 1100 give a diff of 820,
                // which is above 200, so keyBoardShow(820) is called. Changes of 200 or less leave
                // the baseline as it is, so the next pass still compares against the last reported
                // state.
                if (diff > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardShow(diff);
                    rootViewVisibleHeight = visibleHeight;
                } else if (-diff > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardHide(-diff);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The listener is assigned right after construction, and the layout callback only runs on
        // later layout passes.
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
