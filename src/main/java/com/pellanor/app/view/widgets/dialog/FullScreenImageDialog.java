/*
 * A full-screen dialog whose only content is a black ImageView filling the window. The caller
 * loads the image through getImgIv, and a tap anywhere on the view dismisses the dialog.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 全屏黑底看图，图片由调用方加载到 getImgIv()，点一下关闭
 */
public class FullScreenImageDialog extends Dialog {
    private final ImageView mImgIv;

    public FullScreenImageDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mImgIv = new ImageView(context);
        mImgIv.setBackgroundColor(Color.BLACK);
        // FIT_CENTER keeps the aspect ratio, so the areas left uncovered by the image show the
        // black background.
        mImgIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImgIv.setOnClickListener(v -> dismiss());
        setContentView(mImgIv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getImgIv() {
        return mImgIv;
    }
}
