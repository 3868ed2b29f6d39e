/*
 * Square view drawing two anti-aliased circles with a shared centre, the inner radius 5 pixels
 * smaller than the outer; onMeasure sets the side length that onDraw reads.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ConcentricCircle extends View {
    private RectF mRectF;
    private int mLen;

    private int radious;

    public ConcentricCircle(Context context) {
        super(context);
    }

    public ConcentricCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConcentricCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centre and outer radius both equal half the side: side 100 gives a radius-50 circle at
        // (50,50) and an inner radius of 45.
        radious = mLen / 2;
        Paint outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStrokeWidth(1);
        canvas.drawCircle(radious, radious, radious,outerPaint );

        Paint innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setStrokeWidth(0);
        canvas.drawCircle(radious, radious, radious-5, innerPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are read whatever the measure mode, and the smaller becomes both measured
        // width and height, which makes the view square.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        mLen = Math.min(width, height);
        mRectF = new RectF(0, 0, mLen, mLen);
        setMeasuredDimension(mLen , mLen);
    }
}
