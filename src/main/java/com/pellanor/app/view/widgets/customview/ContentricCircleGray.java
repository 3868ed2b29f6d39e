/*
 * Square view painting an outer circle and then, on top, an inner circle 5 pixels smaller in
 * radius, both centred at half the side found in onMeasure.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ContentricCircleGray extends View {
    private RectF mRectF;
    private int mLen;
    private int radious;

    public ContentricCircleGray(Context context) {
        super(context);
    }

    public ContentricCircleGray(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentricCircleGray(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mLen is set only in onMeasure, so drawing depends on measurement having run first; side
        // 80 gives radius 40 and an inner radius of 35.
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
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The smaller spec size, taken without checking measure modes, becomes both dimensions.
        mLen = Math.min(width, height);
        mRectF = new RectF(0, 0, mLen, mLen);
        setMeasuredDimension(mLen , mLen);
    }
}
