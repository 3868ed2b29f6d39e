/*
 * An image view drawn inside a circle, with an optional ring on top. Each onDraw rebuilds a
 * circular clip from the current size, runs the normal image drawing inside it, and then strokes
 * the border. setBorderWidth and setBorderColor only update the paint and request a redraw.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片，可带一圈描边
 */
public class CircleImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        mBorderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius uses the shorter half, so a 200×120 view gets a circle of radius 60 centered
        // in it.
        float radius = Math.min(cx, cy);
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring drops the clip, so the border and any later drawing on this canvas are not
        // limited to the circle.
        canvas.restore();
        if (mBorderWidth > 0) {
            // A stroke is centered on its path, so pulling the radius in by half the width keeps
            // the whole ring inside the view. For example, width 4 on radius 60 draws at 58 and
            // covers 56 to 60.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
