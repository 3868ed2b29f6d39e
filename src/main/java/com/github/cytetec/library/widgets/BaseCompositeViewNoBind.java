/*
 * Abstract FrameLayout base that lets a subclass supply only a layout id: each of the three
 * constructors calls init(), which inflates the resource returned by initLayout() straight into
 * this view as its children.
 */
package com.github.cytetec.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseCompositeViewNoBind extends FrameLayout {
    public BaseCompositeViewNoBind(Context context) {
        super(context);
        init();
    }

    public BaseCompositeViewNoBind(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseCompositeViewNoBind(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from the superclass constructors, before a subclass's field initializers, so
     * initLayout() must not depend on subclass instance fields.
     */
    protected void init() {
        View.inflate(getContext(), initLayout(), this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected abstract int initLayout();
}
