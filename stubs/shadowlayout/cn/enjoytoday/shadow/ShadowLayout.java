// Stand-in for ShadowView's ShadowLayout (not served by any registry): a frame that draws a coloured shadow
// around its children.
package cn.enjoytoday.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mShadowColor = Color.GRAY;
    private final ShadowConfig mShadowConfig = new ShadowConfig();

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint.setColor(Color.WHITE);
    }

    public ShadowConfig getShadowConfig() {
        return mShadowConfig;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is fixed at 4 dp with no offset in this stub, while ShadowLayout's config
        // also sets radius and offsets.
        float radius = 4 * getResources().getDisplayMetrics().density;
        mPaint.setShadowLayer(radius, 0, 0, mShadowColor);
        canvas.drawRoundRect(radius, radius, getWidth() - radius, getHeight() - radius, radius, radius, mPaint);
    }

    /** Shadow settings; they take effect on commit(). */
    public class ShadowConfig {
        private int mPendingColor = mShadowColor;

        public ShadowConfig setShadowColor(int color) {
            mPendingColor = color;
            return this;
        }

        public void commit() {
            mShadowColor = mPendingColor;
            invalidate();
        }
    }
}
