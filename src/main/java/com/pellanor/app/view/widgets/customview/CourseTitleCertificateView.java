/*
 * Image span that draws its drawable vertically centred on the line's ascent-to-descent band
 * rather than resting on the baseline.
 */
package com.pellanor.app.view.widgets.customview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CourseTitleCertificateView extends ImageSpan {

  public CourseTitleCertificateView(Drawable drawable) {
    super(drawable);
  }

  public CourseTitleCertificateView(Bitmap b) {
    super(b);
  }

  @Override public void draw(Canvas canvas, CharSequence text, int start,
                             int end, float x, int top, int y, int bottom, Paint paint) {

    Drawable drawable = getDrawable();
    Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();

    // Band midpoint around y, minus half the drawable height; ascent is negative, so y=50, ascent
    // -20, descent 6 put the midpoint at 43.
    int transY = (y + metricsInt.descent + y + metricsInt.ascent) / 2 - (drawable.getBounds().bottom) / 2; //计算y方向的位移

    // Restoring afterwards undoes the translation before anything else is drawn on the canvas.
    canvas.save();
    canvas.translate(x, transY);//绘制图片位移一段距离
    drawable.draw(canvas);
    canvas.restore();

  }
}
