/*
 * Row-tap listener that receives the row's ViewHolder and its data item as well as its position.
 */
package com.events;

import com.base.ViewHolder;

public interface OnItemClickListeners<T> {
    void onItemClick(ViewHolder holder, T data, int position);
}
