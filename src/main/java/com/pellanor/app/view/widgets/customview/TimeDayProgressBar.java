/*
 * Draws a horizontal step indicator: a two-tone track line, a ring for each item in a
 * StepProgressBarBean list, a content label and a day label for each item, with filled segments
 * marking progress up to a selected step. The constructor reads sizes and colours from styled
 * attributes, then init() builds the paints from them. Callers must call setDatas() before
 * setSelIndex(), since the latter reads the list size and then triggers a redraw. onDraw() spreads
 * the items over the width and picks each item's geometry by comparing its index with selIndex,
 * recolouring the shared mCircleOutPaint as it goes.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.event.StepProgressBarBean;

import java.util.List;

public class TimeDayProgressBar extends View {
    private int lineH;//进度宽度
    private int radius;//中心小园半径
    private int outRadius;//外圈大圆半径
    private int fontSize;//字体大小
    private int fontSize2;//字体大小
    private int bgColor; //未够进度颜色
    private int foreColor; //覆盖进度颜色
    private int CircleColor; //圆圈颜色
    private int innerColor; //内圈颜色
    private int fontColor; //字体颜色
    private int fontColor2; //字体颜色
    private int marginTop; //文字上边距
    private Paint bgPaint;
    private Paint bgPaint2;
    private Paint mCircleOutPaint;
    private Paint mCircleInnerPaint;
    private Paint fontPaint;
    private Paint fontPaint2;
    /**
     * Zero-based selected step, kept within 0..size-1 by setSelIndex() for a non-empty list.
     */
    private int selIndex;
    /**
     * Scratch value overwritten by each label measurement in onDraw(); it holds no state between
     * draws.
     */
    private int textHeight;
    private List<StepProgressBarBean> datas;
    /**
     * Recomputed on every draw from the current width and item count.
     */
    private int itemWidth;

    public TimeDayProgressBar(Context c, AttributeSet attrs) {
        super(c, attrs);

        TypedArray attr = c.obtainStyledAttributes(attrs, R.styleable.TimeDayProgressBar);
        lineH = attr.getDimensionPixelSize(R.styleable.TimeDayProgressBar_tdp_lineHeight, 20);
        radius = attr.getDimensionPixelSize(R.styleable.TimeDayProgressBar_tdp_radius, 10);
        // The outer radius is the inner radius plus the same radius attribute read again, so with
        // no attribute set it is 10 + 4 = 14, but a set value of r gives 2r.
        outRadius = radius+attr.getDimensionPixelSize(R.styleable.TimeDayProgressBar_tdp_radius, 4);
        marginTop = attr.getDimensionPixelSize(R.styleable.TimeDayProgressBar_tdp_marginTop, 10);
        fontSize = attr.getDimensionPixelSize(R.styleable.TimeDayProgressBar_tdp_textSize, 15);
        fontSize2 = attr.getDimensionPixelSize(R.styleable.TimeDayProgressBar_tdp_textSize2, 15);
        fontColor = attr.getColor(R.styleable.TimeDayProgressBar_tdp_textColor, Color.parseColor("#666666"));
        // Both text colours read tdp_textColor, so a set value applies to both lines and only the
        // defaults differ.
        fontColor2 = attr.getColor(R.styleable.TimeDayProgressBar_tdp_textColor, Color.parseColor("#999999"));
        bgColor = attr.getColor(R.styleable.TimeDayProgressBar_tdp_bgColor, Color.parseColor("#D93D25"));
        foreColor = attr.getColor(R.styleable.TimeDayProgressBar_tdp_foreColor, Color.parseColor("#ff5e45"));
        // CircleColor reads the same attribute as foreColor, so the two are equal whenever
        // tdp_foreColor is set.
        CircleColor = attr.getColor(R.styleable.TimeDayProgressBar_tdp_foreColor, Color.parseColor("#D93D25"));
        innerColor = attr.getColor(R.styleable.TimeDayProgressBar_tdp_innerColor, Color.WHITE);

        init();
    }

    private void init() {
        // Filled paint for ring outlines and progress segments; its stroke width lineH with round
        // caps makes the segments cover the full track thickness.
        mCircleOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleOutPaint.setStyle(Paint.Style.FILL);
        mCircleOutPaint.setColor(foreColor);
        mCircleOutPaint.setStrokeWidth(lineH);
        mCircleOutPaint.setStrokeCap(Paint.Cap.ROUND);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(lineH);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        // Drawn over bgPaint's track, 4px narrower, so with the default lineH of 20 a 16px
        // innerColor core leaves a 2px bgColor border on each side.
        bgPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint2.setColor(innerColor);
        bgPaint2.setStyle(Paint.Style.STROKE);
        bgPaint2.setStrokeWidth(lineH-4);
        bgPaint2.setStrokeCap(Paint.Cap.ROUND);

        mCircleInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleInnerPaint.setColor(innerColor);
        mCircleInnerPaint.setStyle(Paint.Style.FILL);
        mCircleInnerPaint.setStrokeWidth(lineH);
        mCircleInnerPaint.setStrokeCap(Paint.Cap.ROUND);

        fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fontPaint.setColor(fontColor);
        fontPaint.setStyle(Paint.Style.FILL);
        fontPaint.setTextSize(fontSize);
        fontPaint.setTypeface(Typeface.DEFAULT_BOLD);

        fontPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        fontPaint2.setColor(fontColor2);
        fontPaint2.setStyle(Paint.Style.FILL);
        fontPaint2.setTextSize(fontSize2);
        fontPaint2.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Stores the list reference without redrawing; a following setSelIndex() call triggers the
     * redraw.
     */
    public void setDatas(List<StepProgressBarBean> s) {
        this.datas = s;
    }

    /**
     * Takes a one-based step and stores it zero-based, clamped to the list. With 5 items, 3 gives
     * 2, 7 gives 4 and 0 gives 0. With an empty list, any index of 1 or more yields -1, which is
     * harmless because onDraw() skips empty lists.
     */
    public void setSelIndex(int index) {
        if ((index - 1) > datas.size() - 1) {
            this.selIndex = datas.size() - 1;
        } else {
            if ((index - 1) < 0) {
                this.selIndex = 0;
            }else {
                this.selIndex = index-1;
            }
        }
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (datas != null && datas.size() > 0) {
            // Spacing divides by size-1, taken as at least 1, so a single item uses the full width.
            // With 5 items on a 400px view, itemWidth is 100 and the last circle sits at 400 -
            // 4*outRadius.
            itemWidth = getWidth() / Math.max(datas.size() - 1, 1);
            // Background track at y = 10*outRadius, running from 2*outRadius to width - outRadius;
            // with default attributes that is y = 140 from x = 28 to width - 14.
            canvas.drawLine(outRadius*2, outRadius*10, getWidth()-outRadius*1, outRadius*10, bgPaint);
            // Drawn second so the inner colour lies on top of the wider bgPaint stroke.
            canvas.drawLine(outRadius*2, outRadius*10, getWidth()-outRadius*1, outRadius*10, bgPaint2);

            for (int i = 0; i < datas.size(); i++) {
                // Items before the selected one are complete: each draws a progress segment toward
                // the next item's slot, then its ring.
                if (i < selIndex) {
                    mCircleOutPaint.setColor(CircleColor);
                    if (i == 0) {//第一个
                        canvas.drawLine((i + 1) * itemWidth, outRadius*10, (itemWidth * i) + (outRadius*2), outRadius*10, mCircleOutPaint);// 左边
                        // A ring is a radius+5 disc in CircleColor covered by a radius+3 disc in
                        // innerColor, leaving a 2px band (15 and 13 with the default radius of
                        // 10). The first item's ring sits at 4*outRadius, which is the same spot
                        // used when it is selected.
                        canvas.drawCircle((itemWidth * i) + outRadius + (outRadius*3), outRadius*10, radius + 5, mCircleOutPaint);
                        canvas.drawCircle((itemWidth * i) + outRadius + (outRadius*3), outRadius*10, radius + 3, mCircleInnerPaint);
                    } else if ((datas.size()-1) == i + 1) {//倒数第二个
                        canvas.drawLine(((i + 1) * itemWidth) - outRadius, outRadius*10, (itemWidth * i) + (outRadius*2), outRadius*10, mCircleOutPaint);// 左边
                        canvas.drawCircle((itemWidth * i) + outRadius, outRadius*10, radius + 5, mCircleOutPaint);
                        canvas.drawCircle((itemWidth * i) + outRadius, outRadius*10, radius + 3, mCircleInnerPaint);
                    } else {//居中
                        canvas.drawLine((i + 1) * itemWidth, outRadius*10, (itemWidth * i) + (outRadius*2), outRadius*10, mCircleOutPaint);// 左边
                        // A completed middle ring sits outRadius to the right of where the same
                        // item sits when selected or not yet reached.
                        canvas.drawCircle((itemWidth * i) + outRadius, outRadius*10, radius + 5, mCircleOutPaint);
                        canvas.drawCircle((itemWidth * i) + outRadius, outRadius*10, radius + 3, mCircleInnerPaint);
                    }
                } else if (i == selIndex) {//游标指示
                    mCircleOutPaint.setColor(CircleColor);
                    if (i == 0) {//第一
                        canvas.drawLine((i + 1) * (itemWidth / 2), outRadius*10, (itemWidth * i) + (outRadius*2), outRadius*10, mCircleOutPaint);// 左边
                        canvas.drawCircle((itemWidth * i) + (outRadius*2)+(outRadius*2), outRadius*10, radius + 5, mCircleOutPaint);
                        canvas.drawCircle((itemWidth * i) + (outRadius*2)+(outRadius*2), outRadius*10, radius + 3, mCircleInnerPaint);
                    }else if (((datas.size()-1)== i )) {//最后一个
                        // For a selected last item with 5 items on 400px and default attributes,
                        // the segment runs from 350 to 386 and the ring is drawn at 344.
                        canvas.drawLine(((i*itemWidth) -(itemWidth/2)), outRadius*10, i*itemWidth-outRadius, outRadius*10, mCircleOutPaint);
                        canvas.drawCircle(i*itemWidth-(outRadius*4), outRadius*10, radius + 5, mCircleOutPaint);
                        canvas.drawCircle(i*itemWidth-(outRadius*4), outRadius*10, radius + 3, mCircleInnerPaint);
                    }  else {//居中
                        canvas.drawLine(((i*itemWidth) -(itemWidth/2)), outRadius*10, (i*itemWidth) + (itemWidth/3), outRadius*10, mCircleOutPaint);// 左边
                        canvas.drawCircle(i*itemWidth, outRadius*10, radius + 5, mCircleOutPaint);
                        canvas.drawCircle(i*itemWidth, outRadius*10, radius + 3, mCircleInnerPaint);
                    }
                } else {//未到达
                    int w2 = itemWidth / 2;
                    if (i==(datas.size()-1)) {
                        int w3 = itemWidth * i;
                        mCircleOutPaint.setColor(CircleColor);
                        // The last ring is shifted left by 4*outRadius, matching its position when
                        // selected.
                        canvas.drawCircle((itemWidth * i)-(outRadius*4), outRadius*10, radius + 5, mCircleOutPaint);
                        canvas.drawCircle((itemWidth * i)-(outRadius*4), outRadius*10, radius + 3, mCircleInnerPaint);
                    }else {
                        int w3 = itemWidth / 3;
                        mCircleOutPaint.setColor(CircleColor);
                        canvas.drawCircle(itemWidth*i, outRadius*10, radius + 5, mCircleOutPaint);
                        canvas.drawCircle(itemWidth*i, outRadius*10, radius + 3, mCircleInnerPaint);
                    }
                }
                Rect rectF = new Rect();
                // Content label bounds set the width used for centring and the textHeight used in
                // the baseline.
                fontPaint.getTextBounds(datas.get(i).getContent(), 0, datas.get(i).getContent().length(), rectF);
                // The label baseline is textHeight + 4*marginTop - 4*outRadius, which is
                // textHeight - 16 with default attributes.
                int baseLine= (-(outRadius*4));
                int width = rectF.width();
                textHeight = rectF.height();
                if (i == 0) {
                    fontPaint.setColor(fontColor);
                    // The first label starts at x = 0, since the radius terms cancel.
                    canvas.drawText(datas.get(i).getContent(), itemWidth * i + radius - radius, baseLine + textHeight + marginTop*4, fontPaint);
                } else if (i == (datas.size() - 1)) {
                    // The last label is coloured like the rings, while the other labels use
                    // fontColor.
                    fontPaint.setColor(CircleColor);
                    canvas.drawText(datas.get(i).getContent(), itemWidth * i - radius * 5 - width / 2, baseLine+ textHeight+ marginTop*4, fontPaint);
                } else {
                    fontPaint.setColor(fontColor);
                    canvas.drawText(datas.get(i).getContent(), itemWidth * i+ (outRadius) - width / 2, baseLine+ textHeight + marginTop*4, fontPaint);
                }



                Rect rectF2 = new Rect();
                // These bounds measure the content string at fontPaint2's size, and the day line's
                // width2 and textHeight come from them.
                fontPaint2.getTextBounds(datas.get(i).getContent(), 0, datas.get(i).getContent().length(), rectF2);
                int width2 = rectF2.width();
                // The day line's baseline is 2*outRadius + textHeight + 2*marginTop, which is
                // textHeight + 48 with default attributes.
                int baseLine2= outRadius*2;
                textHeight = rectF2.height();
                if (i == 0) {
                    // The first day label starts at 2*radius.
                    canvas.drawText(datas.get(i).getDay(), itemWidth * i +radius+radius, baseLine2+ textHeight+ marginTop*2, fontPaint2);
                } else if (i == (datas.size() - 1)) {
                    canvas.drawText(datas.get(i).getDay(), itemWidth * i - radius * 5 - width2 / 2, baseLine2 + textHeight + marginTop*2, fontPaint2);
                } else {
                    canvas.drawText(datas.get(i).getDay(), itemWidth * i + (outRadius) - width2/2,baseLine2 + textHeight +marginTop*2, fontPaint2);
                }

            }

        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is fixed at 2*outRadius + 2*marginTop + 4*fontSize, which is 108 with default
        // attributes, and the height spec is ignored. The width is taken straight from the spec.
        int degreeHeight = outRadius*2 + marginTop*2 + fontSize*4;
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), degreeHeight);
    }
}
