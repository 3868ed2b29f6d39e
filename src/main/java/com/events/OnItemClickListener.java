/*
 * The same single row-tap callback as OnEventItemClick: the view and the row position.
 */
package com.events;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
