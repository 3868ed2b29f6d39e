/*
 * Draws a white filled circle whose diameter is half the view height, centred in the view.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleBackgroundView extends View {

  private Paint mPaint;

  public CircleBackgroundView(Context context) {
    this(context, null);
  }

  public CircleBackgroundView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mPaint = new Paint();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    mPaint.setAntiAlias(true);
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setColor(Color.WHITE);
    // Integer arithmetic yields a square box of side height/2: width 200 and height 100 give left
    // 75 and top 25, so the box runs 75..125 by 25..75.
    float left = (getWidth() - getHeight() / 2) / 2;
    float top = getHeight() / 4;
    RectF rectF = new RectF(left, top, getWidth() - left, getHeight() - top);
    // Start 360 with sweep 360 covers the whole circle, and useCenter true fills it.
    canvas.drawArc(rectF, 360, 360, true, mPaint);
  }
}
