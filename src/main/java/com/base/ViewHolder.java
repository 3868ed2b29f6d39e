/*
 * RecyclerView holder that inflates one row and looks up each child view by id only once, then
 * serves it from the cache.
 */
package com.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that caches the child views it has looked up by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<>();

	public ViewHolder(View itemView) {
		super(itemView);
	}

	public static ViewHolder create(Context context, int layoutId, ViewGroup parent) {
		// Passing false inflates with the parent's layout params but leaves adding the row to
		// RecyclerView.
		return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
	}

	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			// A missing id caches null, so it is searched again on the next call; if T is the
			// wrong type, the unchecked cast fails with ClassCastException where the caller
			// assigns the result.
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public View getConvertView() {
		return itemView;
	}
}
