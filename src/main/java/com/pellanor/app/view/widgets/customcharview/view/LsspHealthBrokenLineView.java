/*
 * Draws a line chart on a solid background: six horizontal grid lines, value labels on the left,
 * rotated time labels along the bottom, and dots joined by a straight or curved line. Callers turn
 * (time, health) pairs into pixel points with getPointByTimeAndHealth, which needs the view laid
 * out, and pass them to addPoints. On the UI thread, addPoints sorts the points, rebuilds mPath in
 * initPaths and measures its length. excuteAnim then moves mAnimatorValue from 0 to 1, and each
 * onDraw strokes that fraction of the path. Every draw step changes the single shared mPaint, so
 * each step sets the color, shader, stroke and text size it needs.
 */
package com.pellanor.app.view.widgets.customcharview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.pellanor.app.view.widgets.customcharview.bean.PointBean;
import com.pellanor.app.view.widgets.customcharview.util.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LsspHealthBrokenLineView extends View {
    private Paint mPaint;
    private String colorOnWhite = "#c3c2c2";
    private String colorOnDark = "#3E4657";
    private String backGroundColor = "#293144";
    private String[] times = {"2017/10/11", "2017/10/13", "2017/10/14",
            "2017/10/15", "2017/10/16", "2017/10/17", "2017/10/18"};
    /**
     * Only the first and last entries are read, as the clamp range for time in
     * getPointByTimeAndHealth, so time is kept within 0 to 10.
     */
    private int[] times_ = {0, 2, 4, 6, 8, 10};

    /**
     * Both widths are measured at the 14dp text size. textWidth shifts grid lines and x labels
     * right of the value labels, and half of textWidth1 further shifts each point's x.
     */
    private float textWidth, textWidth1;
    /**
     * The first entry is the top value and the first two entries set the step per grid row;
     * getPointByTimeAndHealth parses them as ints, so they must be integer strings.
     */
    private String[] healths = {"100", "80", "60", "40", "20", "0"};
    private float pointRadius = DensityUtils.dpToPx(4);

    private List<PointBean> points = null;

    //路径测量
    private PathMeasure mPathMeasure;
    /**
     * Total length of mPath, or 0 when there are no points; onDraw multiplies it by
     * mAnimatorValue.
     */
    private float mLength;

    private Path mPath;
    private Path mDst;

    /**
     * Read only in initPaths, so changing it affects the line only after the next addPoints.
     */
    private boolean isBeiz = false;

    //动画进度
    private float mAnimatorValue;

    public LsspHealthBrokenLineView(Context context) {
        this(context, null);
    }

    public LsspHealthBrokenLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LsspHealthBrokenLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private float paddingTopHeight = DensityUtils.dpToPx(0);//原点以上的padding

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.parseColor(colorOnWhite));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(DensityUtils.dpToPx(0.5f));
        mPaint.setTextSize(DensityUtils.dpToPx(14));
        mPath = new Path();
        mDst = new Path();
        mPathMeasure = new PathMeasure();
        textWidth = mPaint.measureText("555");
        textWidth1 = mPaint.measureText("周日");
        points = new ArrayList<>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Points are computed without this 30dp shift, so dots and line are drawn shifted by the
        // same amount as the grid.
        canvas.translate(0, DensityUtils.dpToPx(30));
        canvas.drawColor(Color.parseColor(backGroundColor));

        drawHorizontalLines(canvas);
        drawVerticalTexts(canvas);
        drawHorizontalTexts(canvas);
        drawPointsAndBrokenLines(canvas);
    }

    private float paddingWidth = DensityUtils.dpToPx(25);
    private float mLineWidthController = 0;

    /**
     * 画横向的线
     *
     * @param canvas
     */
    private void drawHorizontalLines(Canvas canvas) {
        // Clears the gradient left by the points or labels of the previous frame so the grid uses
        // a solid color.
        mPaint.setShader(null);
        setPaintColor();
        // Line i sits at height*i/8; with height 800 the lines fall at 0, 100, 200, 300, 400 and
        // 500.
        for (int i = 0; i < 6; i++) {
            if (backGroundColor.equals("#ffffff")) {
                if (i == 0) {
                    mPaint.setStrokeWidth(DensityUtils.dpToPx(1f));
                } else {
                    mPaint.setStrokeWidth(DensityUtils.dpToPx(0.5f));
                }
            } else {
                // On other backgrounds the width is one raw pixel, not a dp value.
                mPaint.setStrokeWidth(1);
            }
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawLine(paddingWidth + textWidth, paddingTopHeight + getHeight() * i / 8,
                    getWidth() - paddingWidth - mLineWidthController, paddingTopHeight + getHeight() * i / 8, mPaint);
        }
    }

    private void setPaintColor() {
        if (backGroundColor.equals("#ffffff")) {
            mPaint.setColor(Color.parseColor(colorOnWhite));
        } else {
            mPaint.setColor(Color.parseColor(colorOnDark));
        }
    }

    private void drawVerticalTexts(Canvas canvas) {
        setPaintColor();
        for (int i = 0; i < 6; i++) {
            Rect rect = new Rect();
            mPaint.getTextBounds(healths[i], 0, healths[i].length(), rect);
            if (backGroundColor.equals("#ffffff")) {
                LinearGradient linearGradient = new LinearGradient(0f, 0f, getMeasuredWidth(),
                        0f, new int[]{Color.parseColor("#409FE1"), Color.parseColor("#1DC4BA")},
                        null, Shader.TileMode.CLAMP);
                mPaint.setShader(linearGradient);
            }
            // Adding half the text height to the baseline centers each label vertically on its
            // grid line.
            canvas.drawText(healths[i], paddingWidth, paddingTopHeight + getHeight() * i / 8 + rect.height() / 2, mPaint);//画文本
        }
    }

    private void drawHorizontalTexts(Canvas canvas) {
        setPaintColor();
        // The smaller size is restored to 14dp at the end because the vertical labels and the
        // measured widths assume 14dp.
        mPaint.setTextSize(DensityUtils.dpToPx(10));
        for (int i = 0; i < times.length; i++) {
            Rect rect = new Rect();
            mPaint.getTextBounds(times[i], 0, times[i].length(), rect);
            // x advances width/8 per label after the left padding and textWidth; y lies 10dp plus
            // the text height below the lowest grid line at 5/8 of the height.
            int x = (int) (paddingWidth + getWidth() * i / 8 + textWidth), y = (int) (paddingTopHeight + DensityUtils.dpToPx(10) +
                    getHeight() * 5 / 8 + rect.height());
            // Rotating about the label anchor tilts only this text, and the reverse rotation
            // leaves the canvas unrotated for the next label.
            canvas.rotate(45, x, y);//先旋转图布，再绘制文字
            canvas.drawText(times[i], x, y, mPaint);
            canvas.rotate(-45, x, y);//再转回来
        }

        mPaint.setTextSize(DensityUtils.dpToPx(14));
    }

    /**
     * 画点和路线
     *
     * @param canvas
     */
    private void drawPointsAndBrokenLines(Canvas canvas) {
        // With no points, only the grid and labels appear.
        if (points == null || points.size() == 0) {
            return;
        }

        LinearGradient linearGradient2 = new LinearGradient(0f, 0f, getMeasuredWidth(),
                0f, new int[]{Color.parseColor("#409FE1"), Color.parseColor("#1DC4BA")},
                null, Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient2);
        //画圆点
        for (int i = 0; i < this.points.size(); i++) {
            // Dots are drawn in full before the animated line, using the fill style that
            // drawHorizontalLines set earlier in this frame.
            canvas.drawCircle(this.points.get(i).getX(), this.points.get(i).getY(), pointRadius, mPaint);
        }

        mPaint.setStrokeWidth(DensityUtils.dpToPx(3f));//画笔线宽
        mPaint.setStyle(Paint.Style.STROKE);//设置画笔样式为空心

        mDst.reset();
        mDst.lineTo(0, 0);//从0开始
        // Before excuteAnim runs, mAnimatorValue is 0 and the segment is empty; with mLength 600
        // and progress 0.5, the first 300 pixels are drawn.
        mPathMeasure.getSegment(0, mAnimatorValue * mLength, mDst, true);//截取从起点到当前动画进度的路径段
        canvas.drawPath(mDst, mPaint);
    }


    /**
     * 通过health和time获取点,需先setHealthsAndTimes
     *
     * @param time
     * @param health
     * @return
     */
    public PointBean getPointByTimeAndHealth(float time, float health) {
        // Time is clamped to the first and last entries of times_.
        if (time > times_[times_.length - 1]) {
            time = times_[times_.length - 1];
        } else if (time < times_[0]) {
            time = times_[0];
        }
        // Health is clamped between the last and first labels, by default 0 and 100.
        if (health < Integer.parseInt(healths[healths.length - 1])) {
            health = Integer.parseInt(healths[healths.length - 1]);
        } else if (health > Integer.parseInt(healths[0])) {
            health = Integer.parseInt(healths[0]);
        }
        // getWidth() / 8 is integer division, so a width of 805 still gives 100 pixels per time
        // unit.
        float x = (paddingWidth + time / 1f * (getWidth() / 8) + textWidth + textWidth1 / 2);
        // Each step between the first two labels maps to height/8. With labels 100 and 80 and
        // height 800, health 60 gives (100-60)*100/20 = 200.
        float y = (Integer.parseInt(healths[0]) - health) * (getHeight()*1.f/8) /
                (Integer.parseInt(healths[0]) - Integer.parseInt(healths[1])) + paddingTopHeight;
        return new PointBean(x, y);
    }

    public void addPoints(final List<PointBean> list) {
        // Posting runs the update on the UI thread, so points and mPath change between frames and
        // not during onDraw.
        post(new Runnable() {
            @Override
            public void run() {
                points.clear();
                // Sorts in place with PointBean's own ordering, which also reorders the caller's
                // list.
                Collections.sort(list);//将数据源中的点排序
                points.addAll(list);
                // An empty list leaves an empty path in initPaths.
                initPaths();
                invalidate();
            }
        });
    }

    private void initPaths() {
        mPath.reset();
        if (points.isEmpty()) {
            mPathMeasure.setPath(mPath, false);
            mLength = 0;
            return;
        }
        mPaint.setStrokeWidth(DensityUtils.dpToPx(3f));//画笔线宽
        mPaint.setStyle(Paint.Style.STROKE);//设置画笔样式为空心
        // Reached only with at least one point. Paint settings here are overwritten again in
        // drawPointsAndBrokenLines before stroking.
        mPath.moveTo(points.get(0).getX(), points.get(0).getY());
        if (!isBeiz) {
            for (int i = 1; i < this.points.size(); i++) {
                mPath.lineTo(points.get(i).getX(), points.get(i).getY());
            }
        } else {
            for (int i = 0; i < this.points.size() - 1; i++) {
                PointBean point1 = points.get(i);
                PointBean point2 = points.get(i + 1);
                //贝塞尔曲线的两个控制点
                float center = (point1.getX() + point2.getX()) / 2f;
                PointBean c = new PointBean(center, point1.getY());
                PointBean c2 = new PointBean(center, point2.getY());
                mPath.cubicTo(c.getX(), c.getY(), c2.getX(), c2.getY(), point2.getX(), point2.getY());
            }
        }

        //路径测量
        mPathMeasure.setPath(mPath, false);//false代表不闭合路径
        // This length is the full distance the animation reveals.
        mLength = mPathMeasure.getLength();
    }

    public void addPoint(float time, float health) {
        // The point is appended unsorted and mPath is not rebuilt, so the new dot shows but the
        // line covers only the points from the last addPoints.
        points.add(getPointByTimeAndHealth(time, health));
        invalidate();
    }

    /**
     * 设置背景
     *
     * @param backGroundColor
     */
    public void setBackGroundColor(String backGroundColor) {
        this.backGroundColor = backGroundColor;
        invalidate();
    }

    /**
     * 设置y、x轴尺度
     *
     * @param healths
     * @param times
     */
    public void setHealthsAndTimes(String[] healths, String[] times) {
        // A null argument keeps the current array; points already computed are not remapped to new
        // labels.
        if (times != null) this.times = times;
        if (healths != null) this.healths = healths;
        invalidate();
    }

    /**
     * 设置曲线的表现形式（直线？贝塞尔？）
     *
     * @param beiz
     */
    public void setBeiz(boolean beiz) {
        // Does not redraw or rebuild the path; the shape changes at the next initPaths.
        this.isBeiz = beiz;
    }

    public void excuteAnim() {
        // Each call starts a new animator from 0, so the line is redrawn from its start over 1500
        // ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimatorValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }
}
