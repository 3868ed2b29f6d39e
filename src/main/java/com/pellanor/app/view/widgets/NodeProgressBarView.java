/*
 * Lays out nodes in equal-width cells across the padded width, each node centred in its cell. From
 * the top padding down there are three bands: the name text, a gap, the dot row, a gap and the
 * time text. onMeasure sizes the height for exactly these bands, and onDraw recomputes the same
 * positions from the font metrics, so the two must change together. setNodes and setSelIndex only
 * update state and invalidate.
 */
package com.pellanor.app.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向节点进度条：每个节点一个圆点，上方名称、下方时间，节点之间连线。
 * 下标小于 selIndex 的节点及其之间的连线为已到达的颜色
 */
public class NodeProgressBarView extends View {
    private static final int COLOR_REACHED = Color.parseColor("#FB4830");
    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");
    private static final int TEXT_REACHED = Color.parseColor("#333333");
    private static final int TEXT_NORMAL = Color.parseColor("#999999");

    /**
     * setNodes clears this list and copies the caller's entries into it, so later changes to the
     * caller's list do not show.
     */
    private final List<Node> mNodes = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private final float mGap;
    /**
     * The number of reached nodes: 0 reaches none, and any value of at least the node count
     * reaches all.
     */
    private int mSelIndex;

    public NodeProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The radius, gap and stroke are in dp and the text size is in sp, converted with the
        // display metrics.
        mDotRadius = 5 * density;
        mGap = 6 * density;
        mPaint.setStrokeWidth(2 * density);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNodes(List<Node> nodes) {
        mNodes.clear();
        mNodes.addAll(nodes);
        invalidate();
    }

    public void setSelIndex(int selIndex) {
        mSelIndex = selIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // The width takes the default from the measure spec; only the height is derived.
        int height = (int) (textHeight * 2 + mGap * 2 + mDotRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mNodes.size();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float cellWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        // ascent is negative, so subtracting it puts the top of the name text at the top padding.
        float nameBaseline = getPaddingTop() - fm.ascent;
        float dotY = getPaddingTop() + fm.descent - fm.ascent + mGap + mDotRadius;
        float timeBaseline = dotY + mDotRadius + mGap - fm.ascent;
        for (int i = 0; i < count; i++) {
            float x = getPaddingLeft() + cellWidth * (i + 0.5f);
            if (i < count - 1) {
                // A segment joins node i to node i+1 and counts as reached only when both ends
                // are. With selIndex 2, nodes 0 and 1 are reached, segment 0–1 is coloured and
                // segment 1–2 is not.
                mPaint.setColor(i + 1 < mSelIndex ? COLOR_REACHED : COLOR_NORMAL);
                // The line is drawn before the dots, so each filled circle covers the ends of the
                // line.
                canvas.drawLine(x, dotY, x + cellWidth, dotY, mPaint);
            }
            boolean reached = i < mSelIndex;
            mPaint.setColor(reached ? COLOR_REACHED : COLOR_NORMAL);
            canvas.drawCircle(x, dotY, mDotRadius, mPaint);
            mTextPaint.setColor(reached ? TEXT_REACHED : TEXT_NORMAL);
            Node node = mNodes.get(i);
            // A null name or time is skipped, but the dot and the line are still drawn.
            if (node.name != null) {
                canvas.drawText(node.name, x, nameBaseline, mTextPaint);
            }
            if (node.time != null) {
                canvas.drawText(node.time, x, timeBaseline, mTextPaint);
            }
        }
    }

    public static class Node {
        private final String name;
        private final String time;

        public Node(String name, String time) {
            this.name = name;
            this.time = time;
        }
    }
}
