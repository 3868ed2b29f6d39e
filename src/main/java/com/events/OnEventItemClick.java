/*
 * Listener for a tap on a list row, given the tapped view and its position.
 */
package com.events;

import android.view.View;

public interface OnEventItemClick {
    void onItemClick(View view, int position);
}
