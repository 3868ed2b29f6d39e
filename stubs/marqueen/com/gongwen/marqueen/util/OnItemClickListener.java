// Stand-in for marqueen's OnItemClickListener (marqueen is not served by any registry).
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V view, E data, int position);
}
