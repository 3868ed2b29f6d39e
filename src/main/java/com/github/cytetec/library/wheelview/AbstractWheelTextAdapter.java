/*
 * Adapter base for a wheel widget: subclasses supply the item count and each item's text, and
 * getItem turns them into TextViews.
 */
package com.github.cytetec.library.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are texts shown in a TextView layout (setItemResource).
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;
    private int itemResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be called before getItem first has to inflate a view, because the id starts at 0.
     */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root must be a TextView, since the view is cast to one; a reused view
            // only has its text replaced.
            convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        ((TextView) convertView).setText(getItemText(index));
        return convertView;
    }
}
