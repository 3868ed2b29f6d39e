/*
 * Video player view for lists that exposes the superclass's poster image under the public field
 * thumbImageView. Both constructors defer to JzvdStd, and the overridden init copies the reference
 * after the superclass has built its views.
 */
package com.pellanor.app.new215.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

/**
 * 列表里的视频播放器；thumbImageView 即 JzvdStd 的封面图
 */
public class MyJzvdStd extends JzvdStd {
    /**
     * Has no initializer, so a value assigned by init while the superclass constructor runs is not
     * reset afterward.
     */
    public ImageView thumbImageView;

    /**
     * 全屏播放时 Jzvd 用这个构造方法反射创建新的播放器
     */
    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Same ImageView object as posterImageView, not a copy, so an image set through either
        // name shows on the player.
        thumbImageView = posterImageView;
    }
}
