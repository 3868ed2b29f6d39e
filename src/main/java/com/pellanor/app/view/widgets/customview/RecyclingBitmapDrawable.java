/*
 * Counts how many caches and displayed views hold this drawable, and recycles its bitmap once both
 * counts reach zero after it has been shown at least once. Counters change under the object's
 * lock.
 */
package com.pellanor.app.view.widgets.customview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.pellanor.app.SnzApplication;

public class RecyclingBitmapDrawable extends BitmapDrawable {

    private int cacheRefCount = 0;
    private int displayRefCount = 0;
    private boolean hasDisplayed = false;

    public RecyclingBitmapDrawable(Bitmap bitmap) {
        super(SnzApplication.getInstance().getContext().getResources(), bitmap);
    }

    public void setDisplayed(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                displayRefCount++;
                hasDisplayed = true;
            } else {
                // Does not run checkState, so recycling waits for the next setIsCached call.
                displayRefCount--;
            }
        }
    }


    public void setIsCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                cacheRefCount++;
            } else {
                cacheRefCount--;
            }
        }
        checkState();
    }


    private synchronized void checkState() {
        // hasDisplayed keeps a bitmap that was cached but never shown from being recycled.
        if (cacheRefCount <= 0 && displayRefCount <= 0 && hasDisplayed) {
            if (getBitmap() != null && !getBitmap().isRecycled()) {
                getBitmap().recycle();
            }
        }
    }
}
