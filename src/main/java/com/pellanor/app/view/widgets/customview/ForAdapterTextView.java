package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

/**
 * Draws its text itself, breaking it into lines that fit the view width minus 10 pixels.
 */
public class ForAdapterTextView extends AppCompatTextView {

    public ForAdapterTextView(Context context) {
        super(context);
    }

    public ForAdapterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForAdapterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        String textValue = getText().toString();
        int width = getWidth();
        int suggestWidth = width - 10;
        String[] lines = autoSplit(textValue, textPaint, suggestWidth);
        System.out.printf("line indexs: %s\n", Arrays.toString(lines));
        // The first baseline sits one full text height down, and each further line adds leading
        // plus that height.
        float startPoint = textHeight;
        for (String curTvStr : lines) {
            canvas.drawText(curTvStr, 0, startPoint, textPaint);
            startPoint += (fontMetrics.leading + textHeight);
        }
    }

    //将字符串拆分开得到数组
    private String[] autoSplit(String content, Paint p, float width) {
        int length = content.length();
        float textWidth = p.measureText(content);
        if (textWidth <= width) {
            return new String[]{content};
        }

        int start = 0, end = 1, i = 0;
        // Every line holds at least one character, so the array is sized by the character count
        // and cut to the lines found at the end.
        String[] lineTexts = new String[length];
        while (start < length) {
            // When adding the character at end-1 makes a piece of two or more characters too wide,
            // the piece before it is emitted and the next piece starts at that character.
            if (end - start > 1 && p.measureText(content, start, end) > width) {
                lineTexts[i++] = (String) content.subSequence(start, end - 1);
                start = end - 1;
            }
            // Reaching the end of the string flushes the remainder as the final line.
            if (end == length) {
                lineTexts[i] = (String) content.subSequence(start, end);
                break;
            }
            end += 1;
        }
        return Arrays.copyOf(lineTexts, i + 1);
    }
}
