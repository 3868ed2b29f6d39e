/*
 * Generic RecyclerView adapter that uses a single layout. Subclasses supply one item layout and
 * bind each item. The base wires row clicks to the listener and offers insert, delete and swap
 * helpers that change mDatas and send the matching notify call.
 */
package com.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListeners;

import java.util.Collections;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
	public Context mContext;
	/**
	 * Must not be null, because getItemCount calls size on it. The list is stored as passed, so
	 * changes made from outside need a notify call before they show.
	 */
	public List<T> mDatas;
	public OnItemClickListeners<T> mOnItemClickListeners;

	public void setDatas(List<T> datas) {
		// Replaces the list without any notify call, so callers must call notifyDataSetChanged or
		// a similar method afterwards.
		mDatas = datas;
	}


	public BaseRecyclerViewAdapter(Context mContext, List<T> datas, OnItemClickListeners<T> onItemClickListeners) {
		this.mContext = mContext;
		mDatas = datas;
		this.mOnItemClickListeners = onItemClickListeners;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// getItemLayout always receives 0 here, so viewType has no effect and every row shares one
		// layout.
		return ViewHolder.create(mContext, getItemLayout(0), parent);
	}

	// 获取 view layoutId
	protected abstract int getItemLayout(int viewType);

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// The position is read from the holder at click time. The listener must be non-null when a row is
		// clicked.
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentPosition = holder.getAdapterPosition();
				if (currentPosition == RecyclerView.NO_POSITION) {
					return;
				}
				mOnItemClickListeners.onItemClick(holder, mDatas.get(currentPosition), currentPosition);
			}
		});

		bindData(holder, position, mDatas.get(position));
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	// 将 对应的数据 绑定到holder上
	protected abstract void bindData(ViewHolder holder, int position, T t);

	@Override
	public void onViewAttachedToWindow(ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
	}

	/*
	 * 在一定的位置插入数据
	 * */
	public void add(int position, T object) {
		mDatas.add(position, object);
		// position must be in 0..size. For a list of 3, add(3, x) appends and add(4, x) throws
		// IndexOutOfBoundsException.
		notifyItemInserted(position);
	}

	/*
	 * 删除一定位置的数据
	 * */
	public void delete(int position) {
		mDatas.remove(position);
		notifyItemRemoved(position);
	}


	// 拖拽交换数据
	public void swap(int firstPosition, int secondPosition) {
		Collections.swap(mDatas, firstPosition, secondPosition);
		notifyItemMoved(firstPosition, secondPosition);
	}
}
