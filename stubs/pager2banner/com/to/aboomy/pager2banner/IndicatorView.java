// Stand-in for pager2banner's IndicatorView (not served by any registry): a row of dots, the current page's
// dot drawn in the selected colour and size.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

public class IndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private int mColor = Color.GRAY;
    private int mSelectedColor = Color.WHITE;
    private float mRadius;
    private float mSelectedRadius;
    private float mSpacing;
    private float mRatio = 1;
    private float mSelectedRatio = 1;
    private int mCount;
    private int mCurrent;
    private RelativeLayout.LayoutParams mParams;

    public IndicatorView(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mRadius = mSelectedRadius = 3.5f * mDensity;
        mSpacing = 10 * mDensity;
        mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }

    public IndicatorView setIndicatorColor(int color) {
        mColor = color;
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        mSelectedColor = color;
        return this;
    }

    /** Radius in dp; the selected radius follows unless set on its own. */
    public IndicatorView setIndicatorRadius(float radius) {
        mRadius = mSelectedRadius = radius * mDensity;
        return this;
    }

    public IndicatorView setIndicatorSelectedRadius(float radius) {
        mSelectedRadius = radius * mDensity;
        return this;
    }

    public IndicatorView setIndicatorSpacing(float spacing) {
        mSpacing = spacing * mDensity;
        return this;
    }

    /** Width of a dot as a multiple of its height. */
    public IndicatorView setIndicatorRatio(float ratio) {
        mRatio = ratio;
        return this;
    }

    public IndicatorView setIndicatorSelectedRatio(float ratio) {
        mSelectedRatio = ratio;
        return this;
    }

    /** Only style 0 (dots) is drawn. */
    public IndicatorView setIndicatorStyle(int style) {
        // pager2banner's IndicatorView also draws other styles, such as Bézier or dash shapes.
        return this;
    }

    public IndicatorView setParams(RelativeLayout.LayoutParams params) {
        mParams = params;
        return this;
    }

    public RelativeLayout.LayoutParams getParams() {
        return mParams;
    }

    void initIndicatorCount(int count, int current) {
        mCount = count;
        mCurrent = current;
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    /**
     * The highlight jumps only when a page is selected. pager2banner's indicator also follows the
     * scroll offset between pages.
     */
    void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
    }

    private float dotWidth(boolean selected) {
        return selected ? 2 * mSelectedRadius * mSelectedRatio : 2 * mRadius * mRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = mCount == 0 ? 0 : dotWidth(true) + (mCount - 1) * (dotWidth(false) + mSpacing);
        float height = 2 * Math.max(mRadius, mSelectedRadius);
        setMeasuredDimension((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(),
                (int) Math.ceil(height) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float centerY = getPaddingTop() + Math.max(mRadius, mSelectedRadius);
        for (int i = 0; i < mCount; i++) {
            boolean selected = i == mCurrent;
            float radius = selected ? mSelectedRadius : mRadius;
            mRect.set(left, centerY - radius, left + dotWidth(selected), centerY + radius);
            mPaint.setColor(selected ? mSelectedColor : mColor);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            left = mRect.right + mSpacing;
        }
    }
}
