/*
 * Text span that replaces its range with a rounded label: a coloured box with white centred text,
 * after a left margin and centred vertically on the line. The constructor turns dp and sp values
 * into pixels and sizes the box from the text. getSize reports margins plus box width to layout,
 * and draw paints the box and text at the position layout supplies.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pellanor.app.R;

public class CoursePlaceTypeLabelBackgroundView extends ReplacementSpan {

  private Paint mBgPaint;
  private Paint mTextPaint;

  private float mRightMargin;
  private float mLeftMargin;
  private String mText;
  private float mBgHeight;
  private float mBgWidth;
  private int mBgColorResId;
  private float mRadius;

  private int mTextColorResId;
  private float mTextSize;
  private Context mContext;

  /**
   * 文字标签
   *
   * @param context 上下文
   * @param bgColorResId 背景色ID
   * @param text 文字
   */
  public CoursePlaceTypeLabelBackgroundView(Context context, @ColorRes int bgColorResId,
      String text) {
    // Empty text returns before any setup, so all sizes stay zero and getSize reports a width of
    // 0.
    if (TextUtils.isEmpty(text)) {
      return;
    }
    initDefaultValue(context, bgColorResId, text);
    mBgWidth = caculateBgWidth(text);
    initPaint();
  }

  /**
   * 初始化画笔
   */
  private void initPaint() {
    mBgPaint = new Paint();
    mBgPaint.setColor(mContext.getResources().getColor(mBgColorResId));
    mBgPaint.setStyle(Style.FILL);
    mBgPaint.setAntiAlias(true);

    mTextPaint = new TextPaint();
    mTextPaint.setColor(mContext.getResources().getColor(mTextColorResId));
    mTextPaint.setTextSize(mTextSize);
    mTextPaint.setAntiAlias(true);
    mTextPaint.setTextAlign(Align.CENTER);
  }

  /**
   * 设置默认参数
   *
   * @param context 上下文
   * @param bgColorResId 背景色Id
   * @param text 文字
   */
  private void initDefaultValue(Context context, @ColorRes int bgColorResId, String text) {
    // Keeps the application context, so the span holds no reference to the caller's activity.
    mContext = context.getApplicationContext();
    mBgColorResId = bgColorResId;
    mText = text;
    // Fixed sizes converted to pixels with the current display metrics: 22dp box height, 6dp left
    // and 0dp right margins, 3dp corner radius and 13sp text.
    mBgHeight = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22,
            mContext.getResources().getDisplayMetrics());
    mRightMargin = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
            mContext.getResources().getDisplayMetrics());
    mLeftMargin = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
            mContext.getResources().getDisplayMetrics());
    mRadius = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
            mContext.getResources().getDisplayMetrics());
    mTextSize = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
            mContext.getResources().getDisplayMetrics());
    mTextColorResId = R.color.white;
  }

  /**
   * 简单计算需要文字标签长度,padding值从8dp开始计算
   */
  private float caculateBgWidth(String text) {
    // A single character gets a square box as wide as it is tall; longer text gets its measured
    // bounds plus 8dp each side, e.g. at density 2 a 60px text gives 60 + 32 = 92px.
    if (text.length() > 1) {
      Rect targetRect = new Rect();
      Paint paint = new Paint();
      paint.setTextSize(mTextSize);
      paint.getTextBounds(text, 0, text.length(), targetRect);
      float padding = TypedValue
          .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
              mContext.getResources().getDisplayMetrics());
      return targetRect.width() + padding * 2;
    } else {
      return mBgHeight;
    }
  }

  /**
   * 设置标签的右边边距
   */
  public void setRightMarginDpValue(int dpValue) {
    // getSize reads this margin, so it must be set before the text is laid out to affect the
    // reserved width.
    mRightMargin = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
            mContext.getResources().getDisplayMetrics());
  }

  /**
   * fm is left untouched, so the span does not change the line height.
   */
  @Override
  public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
      @Nullable FontMetricsInt fm) {
    // The reported width covers the left margin, the background and the right margin.
    return (int) (mLeftMargin + mBgWidth + mRightMargin);
  }

  @Override
  public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
      int y, int bottom, @NonNull Paint paint) {
    Paint bgPaint = new Paint();
    bgPaint.setColor(mContext.getResources().getColor(mBgColorResId));
    bgPaint.setStyle(Style.FILL);
    bgPaint.setAntiAlias(true);
    FontMetrics paintfm = paint.getFontMetrics();
    // 文字标签所处位置
    float bgTop = y + (paintfm.descent - paintfm.ascent - mBgHeight) / 2 + paintfm.ascent;

    RectF rectF = new RectF(x + mLeftMargin, bgTop, x + mBgWidth + mLeftMargin, bgTop + mBgHeight);
    canvas.drawRoundRect(rectF, mRadius, mRadius, bgPaint);

    // A fresh text paint uses the span's own size and colour rather than the surrounding text's
    // paint.
    TextPaint textPain = new TextPaint();
    textPain.setColor(mContext.getResources().getColor(mTextColorResId));
    textPain.setTextSize(mTextSize);
    textPain.setAntiAlias(true);
    textPain.setTextAlign(Align.CENTER);
    FontMetrics textMetrics = textPain.getFontMetrics();
    float textHeight = textMetrics.bottom - textMetrics.top;
    // Align.CENTER puts the text's middle at the box centre; subtracting the negative top sets the
    // baseline so the full top-to-bottom text height is centred in the box.
    canvas.drawText(mText, x + mBgWidth / 2 + mLeftMargin,
        bgTop + (mBgHeight - textHeight) / 2 - textMetrics.top, textPain);
  }
}
