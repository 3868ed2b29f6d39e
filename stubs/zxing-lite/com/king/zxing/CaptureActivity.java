// Stand-in for zxing-lite 1.x's CaptureActivity (that API is not served by any registry): shows the
// subclass's layout; with no camera, results come only from what the subclass decodes itself.
package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CaptureActivity extends AppCompatActivity {

    private final CaptureHelper mCaptureHelper = new CaptureHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set; the real activity also sets up camera scanning.
        setContentView(getLayoutId());
    }

    public abstract int getLayoutId();

    public CaptureHelper getCaptureHelper() {
        return mCaptureHelper;
    }

    /** A decoded code; true when the subclass has handled it. */
    public boolean onResultCallback(String result) {
        return false;
    }
}
