// Stand-in for LargeImageView (not served by any registry): an ImageView that draws its image at a given
// scale from a given offset.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The whole drawable is drawn in one piece, with no tiling or touch zoom and drag. LargeImageView
 * decodes large images in tiles and handles these gestures.
 */
public class LargeImageView extends AppCompatImageView {

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setImage(Drawable drawable) {
        setImageDrawable(drawable);
    }

    /** The scale at which the image fills the view's width. */
    public float getFitScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return 1f;
        }
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) drawable.getIntrinsicWidth();
    }

    /** Draws the image at scale, its point (offsetX, offsetY) at the view's top left. */
    public void setScale(float scale, float offsetX, float offsetY) {
        Matrix matrix = new Matrix();
        matrix.setTranslate(-offsetX, -offsetY);
        matrix.postScale(scale, scale);
        setImageMatrix(matrix);
    }
}
