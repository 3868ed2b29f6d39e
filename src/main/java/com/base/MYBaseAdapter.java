/*
 * ListView adapter base backed by a single list, using each row's position as its id.
 */
package com.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list that setData replaces.
 */
public abstract class MYBaseAdapter<T> extends BaseAdapter {
	protected List<T> mData = new ArrayList<>();

	/**
	 * Keeps the caller's list itself, not a copy, and redraws; it must not be null, since getCount
	 * calls size on it.
	 */
	public void setData(List<T> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
