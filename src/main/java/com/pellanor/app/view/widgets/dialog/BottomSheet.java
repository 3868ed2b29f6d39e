/*
 * A dialog without a title whose window is made transparent, padding-free, anchored to the bottom
 * and full-width each time it starts.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从底部弹出、铺满屏幕宽度的对话框，内容由调用方 setContentView
 */
public class BottomSheet extends Dialog {

    public BottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 窗口大小在显示时设置：浮动窗口装内容时会把大小重置为 WRAP_CONTENT
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // A transparent window background means only the caller's content is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Removing the decor padding lets the content reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
