/*
 * Plain activity whose onCreate only sets activity_base_dialog as the content view, which
 * subclasses inherit.
 */
package com.pellanor.app.model.base;

import android.app.Activity;
import android.os.Bundle;

import com.pellanor.app.R;

public class BaseDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_dialog);
    }
}
