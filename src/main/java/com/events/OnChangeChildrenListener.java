/*
 * Row listener for a plain tap, a delete tap or a change tap, each given the row position.
 */
package com.events;

import android.view.View;

public interface OnChangeChildrenListener {
    void onItemClick(View view, int position);

    void onDeleteClick(View view, int position);

    void onChangeClick(View view, int position);
}
