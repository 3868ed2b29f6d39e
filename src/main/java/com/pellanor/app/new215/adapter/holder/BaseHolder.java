/*
 * Base for the row holders: it keeps the row view and offers shortcuts for its context and for
 * finding child views by id.
 */
package com.pellanor.app.new215.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    protected View getView() {
        return itemView;
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected View bindView(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Not called by this constructor; each subclass decides when, or whether, its own init runs.
     */
    public abstract void init();

}
