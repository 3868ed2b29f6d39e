/*
 * Supplies images for Html.fromHtml. Each img source gets an empty LevelListDrawable at once, and
 * Glide fills it in later. When an image arrives, the holder takes its size and the TextView's
 * text is set again so the spans are laid out around it.
 */
package com.pellanor.app.model.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * @Description: 处理富文本img
 */

public class HtmlImageGetter implements Html.ImageGetter {
    private TextView mContainer;
    private Context mContext;

    public HtmlImageGetter(Context applicationContext, TextView mCommentMsg) {
        this.mContext = applicationContext;
        this.mContainer = mCommentMsg;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable levelListDrawable = new LevelListDrawable();
        // The load is asynchronous, so the text first lays out with an empty, zero-sized holder. A
        // failed load leaves it that way.
        Glide.with(mContext).load(source).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable,
                                        Transition<? super Drawable> transition) {
                if (drawable != null) {
                    // Any decoded Drawable is accepted; its intrinsic size gives the bounds.
                    levelListDrawable.addLevel(1, 1, drawable);
                    levelListDrawable.setBounds(0, 0,
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    // Level 1 selects the image just added, so the holder goes from drawing
                    // nothing to drawing the image.
                    levelListDrawable.setLevel(1);
                    mContainer.invalidate();
                    // Setting the same text again forces a new layout; invalidate alone would only
                    // redraw into the old zero-sized space.
                    mContainer.setText(mContainer.getText());
                }
            }
        });


        return levelListDrawable;
    }

}
