/*
 * Applies a saturation color filter to a whole View subtree by giving the view a hardware layer
 * drawn through a filtered Paint. The singleton keeps no state, and each call builds a new matrix
 * and paint.
 */
package com.pellanor.app.new215.view;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * 调整一个 View（连同其子 View）的饱和度，0 为黑白，1 为原色
 */
public class SaturationView {
    private static final SaturationView INSTANCE = new SaturationView();

    public static SaturationView getInstance() {
        return INSTANCE;
    }

    public void saturationView(View view, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // Values above 1 oversaturate; 0.5 mixes halfway between gray and the original colors.
        matrix.setSaturation(saturation);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The layer's paint filters everything drawn into it, children included; a later call
        // replaces the paint, and saturation 1 restores colors but leaves the hardware layer in
        // place.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
