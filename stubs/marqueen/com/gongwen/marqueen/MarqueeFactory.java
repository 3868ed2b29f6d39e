// Stand-in for marqueen's MarqueeFactory (not served by any registry): makes one item view per data entry.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {

    final List<E> mData = new ArrayList<>();
    final List<T> mViews = new ArrayList<>();

    public MarqueeFactory(Context context) {
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> data) {
        mData.clear();
        mViews.clear();
        for (E entry : data) {
            mData.add(entry);
            mViews.add(generateMarqueeItemView(entry));
        }
    }
}
