/*
 * Colours the spanned text white while keeping ClickableSpan's other link styling.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pellanor.app.R;

public class PlacedTopTextView extends ClickableSpan {

    private Context mContext;

    public PlacedTopTextView(Context context) {
        mContext = context;
    }

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // super applies link colour and underline first; only the colour is replaced, so the
        // underline stays.
        ds.setColor(mContext.getResources().getColor(R.color.white));
    }
}
