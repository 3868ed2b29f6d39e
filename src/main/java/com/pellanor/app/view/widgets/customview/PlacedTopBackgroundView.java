/*
 * Draws a short label inline in text as a coloured block with three rounded corners, replacing the
 * span's characters with its own drawing. The constructor converts fixed dp and sp sizes to
 * pixels, fixes the block width from the label, and keeps the colour resource ids. getSize
 * reserves the block width plus a right margin. draw centres the block on the surrounding text and
 * the label inside it, building fresh paints from the stored colour ids each time.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.ColorRes;

import com.pellanor.app.R;

public class PlacedTopBackgroundView extends ReplacementSpan {

    private String mText;
    private Context mContext;
    private Paint mBgPaint;
    private Paint mTextPaint;
    private float mBgWidth;
    private float mBgHeight;
    private float mTextSize;
    private float mRadius;
    private float mRightMargin;
    private int mTextColorResId = R.color.white;
    private int mBgColorResId;


    /**
     * An empty or null text returns before any field is set, leaving the widths at 0, so getSize
     * reserves no space.
     */
    public PlacedTopBackgroundView(Context context,@ColorRes int bgColorResId, @ColorRes int textColorResId, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        initDefaultValue(context, bgColorResId, text);
        mBgWidth = caculateBgWidth(text);
        initPaint();

        mTextColorResId = textColorResId;

    }

    public PlacedTopBackgroundView(Context context,@ColorRes int bgColorResId, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        initDefaultValue(context, bgColorResId, text);
        mBgWidth = caculateBgWidth(text);
        initPaint();
    }

    private void initPaint() {
        mBgPaint = new Paint();
        mBgPaint.setColor(mContext.getResources().getColor(mBgColorResId));
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);

        mTextPaint = new TextPaint();
        mTextPaint.setColor(mContext.getResources().getColor(mTextColorResId));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    //初始化默认值
    private void initDefaultValue(Context context,@ColorRes int bgColorResId, String text) {
        mContext = context.getApplicationContext();
        mBgColorResId = bgColorResId;
        mText = text;
        // Defaults are an 18 dp block height, a 2 dp right margin, a 4 dp corner radius and 12 sp
        // text. At density 3 and font scale 1 these are 54, 6, 12 and 36 px.
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                mContext.getResources().getDisplayMetrics());
        mRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                mContext.getResources().getDisplayMetrics());
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                mContext.getResources().getDisplayMetrics());
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * 设置背景块高度
     *
     * @param height dp
     */
    public void setBgHeight(float height) {
        // Changes only the height; a one-character label's width was taken from the height at
        // construction and is not recomputed.
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                mContext.getResources().getDisplayMetrics());
    }

    private float caculateBgWidth(String text) {
        // Labels of two or more characters get their measured width plus 8 dp on each side. For
        // example, 60 px of text at density 3 gives 60 + 24 * 2 = 108 px. A single character gets
        // a square block.
        if (text.length() > 1) {
            Rect bounds = new Rect();
            Paint paint = new Paint();
            paint.setTextSize(mTextSize);
            paint.getTextBounds(text, 0, text.length(), bounds);
            float innerMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    8, mContext.getResources().getDisplayMetrics());
            return bounds.width() + innerMargin * 2;
        } else {
            return mBgHeight;
        }
    }

    /**
     * 设置PlacedTopTextView和后面的文本的右边距
     *
     * @param rightMarginDpValue dp
     */
    public void setRightMarginDpValue(int rightMarginDpValue) {
        mRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMarginDpValue,
                mContext.getResources().getDisplayMetrics());
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        // With a 108 px block and a 6 px margin the span takes 114 px; fm is left untouched, so
        // line height comes from the surrounding text.
        return (int) (mBgWidth + mRightMargin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom,
                     Paint paint) {
        //文字块的紧凑画法
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(mContext.getResources().getColor(mBgColorResId));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        Paint.FontMetrics textFontMetrics = paint.getFontMetrics();

        // ascent + y is the top of the line's glyph area, and adding half the gap between text
        // height and block height centres the block on it. With ascent -28, descent 7 and a 54 px
        // block, the block spans y - 37.5 to y + 16.5.
        float bgTop = textFontMetrics.ascent +
                (textFontMetrics.descent - textFontMetrics.ascent - mBgHeight) / 2
                + y;

        // This square rectangle covers the bottom-left corner fully but stays clear of the other
        // three, so only that corner of the rounded block ends up square.
        canvas.drawRoundRect(
                new RectF(x, bgTop + mRadius, mBgWidth + x - mRadius, mBgHeight + bgTop), 0, 0, backgroundPaint);
        canvas.drawRoundRect(new RectF(x, bgTop, mBgWidth + x, mBgHeight + bgTop), mRadius, mRadius,
                backgroundPaint);

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(mContext.getResources().getColor(mTextColorResId));
        textPaint.setTextSize(mTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // Centres the text's top-to-bottom box in the block; subtracting the negative top moves
        // from that box's top down to the baseline.
        float textBaseY = bgTop + (mBgHeight - textHeight) / 2 - fontMetrics.top;

        canvas.drawText(mText,
                x + mBgWidth / 2,
                textBaseY,
                textPaint);
    }
}
