/*
 * Image span that centres its drawable vertically on the text line's ascent-to-descent band
 * instead of sitting it on the baseline.
 */
package com.pellanor.app.view.widgets.customview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {
    private final static String TAG = CenterAlignImageSpan.class.getSimpleName();

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    @Override public void draw(Canvas canvas, CharSequence text, int start,
        int end, float x, int top, int y, int bottom, Paint paint) {

        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();

        // Midpoint of ascent and descent around baseline y, minus half the drawable height: y=100,
        // ascent -30, descent 10 give 90, so a 40-high drawable spans 70 to 110.
        int transY = (y + metricsInt.descent + y + metricsInt.ascent) / 2 -
            (drawable.getBounds().bottom) / 2; //计算y方向的位移

        // Save and restore keep the translation from shifting later drawing on the shared canvas.
        canvas.save();
        canvas.translate(x, transY);//绘制图片位移一段距离
        drawable.draw(canvas);
        canvas.restore();

    }
}
