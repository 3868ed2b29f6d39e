/*
 * Draws a horizontal progress track for a value set through setPresent, split into bands with
 * limits 200, 500, 1000, 2000 and 200000. onMeasure stores the size and two marker positions, at
 * one half and seven eighths of the width. onDraw picks the band that holds the value, fills the
 * track up to a point scaled into that band, and labels the two markers with limit values. Below
 * 200 the fill scales over the left half; bands 2 to 5 each fill between the two markers, and
 * values past the last band fill the whole width.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pellanor.app.R;

public class GradeProgressBar extends View {

    private int viewHeight;

    private Paint paint;//绘制直线的画笔
    private Paint behindPaint;

    private Paint textPaint;//绘制文字的画笔

    /**
     * This is the value being shown; it is not clamped, and a negative value puts the fill end at
     * a negative x.
     */
    private float mPresent;

    private int viewWidth;

    /**
     * This is the x of the half-way marker. It is set in onMeasure along with viewEnd and
     * viewProgress, which onDraw reads, so drawing depends on a measure pass having run first.
     */
    private int viewStart;

    private int viewEnd;

    /**
     * This is the pixel span between the two markers that bands 2 to 5 scale into.
     */
    private int viewProgress;

    /**
     * These strings are labels only: the band limits in onDraw are separate literals, so editing
     * them changes the text drawn, not where bands begin.
     */
    private String[] growthValue = new String[]{"200", "500", "1000",
            "2000", "200000"};

    /**
     * This is the text drawn above each limit label; index i goes with growthValue[i], and nothing
     * in this class sets non-empty values.
     */
    private String[] current = new String[]{"", "", "", "", ""};


    public GradeProgressBar(Context context) {
        super(context);
        init(context);
    }

    public GradeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public GradeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化画笔
     *
     * @param context
     */
    private void init(Context context) {
        //条形白色，背景条形设置成灰色
        paint = new Paint();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        int width = dp2px(context, 3);
        // The fill line is 3 dp thick against a 2 dp track, and it is drawn after the track so it
        // covers it.
        paint.setStrokeWidth(width);

        behindPaint = new Paint();
        behindPaint.setColor(Color.parseColor("#73635d"));
        behindPaint.setStyle(Paint.Style.FILL);
        behindPaint.setAntiAlias(true);
        int behindWidth = dp2px(context, 2);
        behindPaint.setStrokeWidth(behindWidth);


        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setStyle(Paint.Style.FILL);
        // The text size is in raw pixels, not converted with dp2px.
        textPaint.setTextSize(40);
        textPaint.setAntiAlias(true);
        int textWidth = dp2px(context, 50);
        textPaint.setStrokeWidth(textWidth);
    }

    //设置比例

    public void setPresent(float present) {
        // invalidate schedules onDraw, which reads the new value.
        mPresent = present;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //View的宽度
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        //View的高度
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // These use integer division: width 800 gives viewStart 400, viewEnd 100 * 7 = 700 and
        // viewProgress 300, while width 810 gives 405, 707 and 302.
        viewStart = viewWidth / 2;
        viewEnd = (viewWidth / 8) * 7;
        viewProgress = viewEnd - viewStart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_big_whirte_dot);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The scale adds 10 px to each side: a 30 px dot gets factor 40/30 and comes out 40 px
        // wide.
        float scaleWidth = ((float) bitmap.getWidth() + 10) / width;
        float scaleHeight = ((float) bitmap.getHeight() + 10) / height;
        Matrix scaleMatrix = new Matrix();
        // 使用后乘
        scaleMatrix.postScale(scaleWidth, scaleHeight);
        // The true filter flag smooths the scaled bitmap.
        Bitmap newBigBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, scaleMatrix, true);
        int newBigBitmapWidth = newBigBitmap.getWidth();
        int newBigBitmapHeight = newBigBitmap.getHeight();

        Bitmap bitmap_small = BitmapFactory.decodeResource(getResources(), R.drawable.ic_small_white_dot);
        int width_small = bitmap_small.getWidth();
        int height_small = bitmap_small.getHeight();
        float scaleWidth_small = ((float) bitmap_small.getWidth() + 10) / width_small;
        float scaleHeight_small = ((float) bitmap_small.getHeight() + 10) / height_small;
        Matrix scaleMatrix_small = new Matrix();
        // 使用后乘
        scaleMatrix_small.postScale(scaleWidth_small, scaleHeight_small);
        Bitmap newBitmap_small = Bitmap.createBitmap(bitmap_small, 0, 0, width_small, height_small, scaleMatrix_small, true);
        int newBitmap_smallWidth = bitmap_small.getWidth();
        int newBitmap_smallHeight = bitmap_small.getHeight();

        float firstLevelWidth = textPaint.measureText(current[0]);
        float firstLevelValueWidth = textPaint.measureText(growthValue[0]);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // This is the full line height; the current labels sit this far above the limit labels,
        // whose baseline is the vertical middle.
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;

        float firstLevelWidthOffset = 0 - (firstLevelWidth / 2);
        if (firstLevelWidthOffset > 0) {
            firstLevelWidthOffset = 0 - firstLevelWidth;
        }

        float firstLevelValueOffset = 0 - (firstLevelValueWidth / 2);
        if (firstLevelValueOffset > 0) {
            firstLevelValueOffset = 0 - firstLevelValueWidth;
        }

        // The track is drawn first, across the full width, 40 px below the middle; every branch
        // then draws the fill over it at the same y.
        canvas.drawLine(0, this.viewHeight / 2 + 40, this.viewWidth, this.viewHeight / 2 + 40, behindPaint);
        //条件1：mPresent<200
        if (mPresent < 200) {
            // viewWidth / 2 is integer division; value 100 at width 800 gives 100 * 400 / 200 =
            // 200, and 200 would reach the half-way marker.
            float fillEndX = (this.mPresent * (viewWidth / 2)) / 200;
            canvas.drawLine(0, this.viewHeight / 2 + 40, fillEndX, this.viewHeight / 2 + 40, paint);
            canvas.drawBitmap(newBitmap_small, this.viewWidth / 2, this.viewHeight / 2 - newBigBitmapHeight / 2 + 35, null);
            canvas.drawBitmap(newBigBitmap, this.viewWidth / 8 * 7, this.viewHeight / 2 - newBigBitmapHeight / 2 + 40, null);
            // The half-way marker gets the lower label and the seven-eighths marker the upper one,
            // each shifted left by a fixed number of pixels that differs per branch.
            canvas.drawText(current[0], this.viewStart, this.viewHeight / 2 - fontTotalHeight, textPaint);
            canvas.drawText(growthValue[0], this.viewStart - 15, this.viewHeight / 2, textPaint);
            canvas.drawText(current[1], this.viewEnd, this.viewHeight / 2 - fontTotalHeight, textPaint);
            canvas.drawText(growthValue[1], this.viewEnd - 15, this.viewHeight / 2, textPaint);
            //条件2：200<=mPresent<500
        } else if (200 <= mPresent && mPresent < 500) {
            float valueInBand = mPresent - 200;
            // The band 200 to 500 spans 300, so the fill runs from viewStart to viewEnd: 350 at
            // width 800 gives 150 * 300 / 300 + 400 = 550.
            float fillEndX = (valueInBand * viewProgress) / 300 + viewStart;
            canvas.drawLine(0, this.viewHeight / 2 + 40, fillEndX, this.viewHeight / 2 + 40, paint);
            // Dots are placed by their left edge at the two marker x values; the big dot is
            // centred vertically on the track and the small one sits 5 px above centre.
            canvas.drawBitmap(newBitmap_small, this.viewWidth / 2, this.viewHeight / 2 - newBitmap_smallHeight / 2 + 35, null);
            canvas.drawBitmap(newBigBitmap, this.viewWidth / 8 * 7, this.viewHeight / 2 - newBigBitmapHeight / 2 + 40, null);
            canvas.drawText(current[0], this.viewStart, this.viewHeight / 2 - fontTotalHeight, textPaint);
            canvas.drawText(growthValue[0], viewStart - 25, this.viewHeight / 2, textPaint);
            canvas.drawText(current[1], this.viewEnd, this.viewHeight / 2 - fontTotalHeight, textPaint);
            canvas.drawText(growthValue[1], this.viewEnd - 25, this.viewHeight / 2, textPaint);
            //条件3：500<=mPresent<1000
        } else if (500 <= mPresent && mPresent < 1000) {
            float valueInBand = mPresent - 500;
            // The divisor 500 is this band's width: 750 at width 800 gives 250 * 300 / 500 + 400 =
            // 550.
            float fillEndX = (valueInBand * viewProgress) / 500 + viewStart;
            canvas.drawLine(0, this.viewHeight / 2 + 40, fillEndX, this.viewHeight / 2 + 40, paint);
            canvas.drawBitmap(newBitmap_small, this.viewWidth / 2, this.viewHeight / 2 - newBitmap_smallHeight / 2 + 35, null);
            canvas.drawBitmap(newBigBitmap, this.viewWidth / 8 * 7, this.viewHeight / 2 - newBigBitmapHeight / 2 + 40, null);
            // The labels move up one index here; bands 2 to 5 each label the markers with their
            // own limits, while band 1 shows the same 200 and 500 as band 2.
            canvas.drawText(current[1], viewStart, this.viewHeight / 2 - fontTotalHeight, textPaint);
            canvas.drawText(growthValue[1], viewStart - 25, this.viewHeight / 2, textPaint);
            canvas.drawText(current[2], viewEnd, this.viewHeight / 2 - fontTotalHeight, textPaint);
            canvas.drawText(growthValue[2], viewEnd - 25, this.viewHeight / 2, textPaint);
            //条件4：1000<=mPresent<2000
        } else if (1000 <= mPresent && mPresent < 2000) {
            float valueInBand = mPresent - 1000;
            // 1500 at width 800 gives 500 * 300 / 1000 + 400 = 550.
            float fillEndX = (valueInBand * viewProgress) / 1000 + viewStart;
            canvas.drawLine(0, this.viewHeight / 2 + 40, fillEndX, this.viewHeight / 2 + 40, paint);
            canvas.drawBitmap(newBitmap_small, viewWidth / 2, this.viewHeight / 2 - newBitmap_smallHeight / 2 + 35, null);
            canvas.drawBitmap(newBigBitmap, this.viewWidth / 8 * 7, this.viewHeight / 2 - newBigBitmapHeight / 2 + 40, null);
            canvas.drawText(current[2], viewStart, this.viewHeight / 2 - fontTotalHeight, textPaint);
            canvas.drawText(growthValue[2], viewStart - 35, this.viewHeight / 2, textPaint);
            canvas.drawText(current[3], viewEnd, this.viewHeight / 2 - fontTotalHeight, textPaint);
            canvas.drawText(growthValue[3], viewEnd - 35, this.viewHeight / 2, textPaint);
            //条件5：2000<=mPresent<200000
        } else if (2000 <= mPresent && mPresent < 200000) {
            float valueInBand = mPresent - 2000;
            // 101000 at width 800 gives 99000 * 300 / 200000 + 400 = 548.5.
            float fillEndX = (valueInBand * viewProgress) / 200000 + viewStart;
            canvas.drawLine(0, this.viewHeight / 2 + 40, fillEndX, this.viewHeight / 2 + 40, paint);
            canvas.drawBitmap(newBitmap_small, viewWidth / 2, this.viewHeight / 2 - newBitmap_smallHeight / 2 + 35, null);
            canvas.drawBitmap(newBigBitmap, this.viewWidth / 8 * 7, this.viewHeight / 2 - newBigBitmapHeight / 2 + 40, null);
            canvas.drawText(current[3], viewStart, this.viewHeight / 2 - fontTotalHeight, textPaint);
            canvas.drawText(growthValue[3], viewStart - 45, this.viewHeight / 2, textPaint);
            canvas.drawText(current[4], viewEnd, this.viewHeight / 2 - fontTotalHeight, textPaint);
            canvas.drawText(growthValue[4], viewEnd - 45, this.viewHeight / 2, textPaint);
            //其余情况
        } else {
            //画满整条直线
            float fillEndX = (float) viewWidth;
            // This branch is reached for values of 200000 and above, and also for NaN, since every
            // comparison with NaN is false; the labels stay on the last band's limits.
            canvas.drawLine(0, this.viewHeight / 2 + 40, fillEndX, this.viewHeight / 2 + 40, paint);
            canvas.drawBitmap(newBitmap_small, viewWidth / 2, this.viewHeight / 2 - newBitmap_smallHeight / 2 + 35, null);
            canvas.drawBitmap(newBigBitmap, this.viewWidth / 8 * 7, this.viewHeight / 2 - newBigBitmapHeight / 2 + 40, null);
            canvas.drawText(current[3], viewStart, this.viewHeight / 2 - fontTotalHeight, textPaint);
            canvas.drawText(growthValue[3], viewStart - 55, this.viewHeight / 2, textPaint);
            canvas.drawText(current[4], viewEnd, this.viewHeight / 2 - fontTotalHeight, textPaint);
            canvas.drawText(growthValue[4], viewEnd - 55, this.viewHeight / 2, textPaint);
        }

    }

    /**
     * This rounds dp to the nearest pixel for positive input: 3 dp at density 2.75 gives 8.25 +
     * 0.5 = 8.75, cut to 8.
     */
    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5F);
    }

}
