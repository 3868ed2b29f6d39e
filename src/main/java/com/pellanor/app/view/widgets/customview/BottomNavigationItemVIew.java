/*
 * Relative layout used as a bottom navigation item that paints a blue filled circle on each draw
 * pass, after its own content is drawn.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BottomNavigationItemVIew extends RelativeLayout {
    public BottomNavigationItemVIew(Context context) {
        super(context);
    }

    public BottomNavigationItemVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationItemVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        // The centre sits at half the width and a quarter of the height, using integer division;
        // the radius is a fixed 100 pixels whatever the view size.
        canvas.drawCircle(getWidth()/2, getHeight()/4, 100, paint);
    }

    public void setChecked(boolean checked) {

    }
}
