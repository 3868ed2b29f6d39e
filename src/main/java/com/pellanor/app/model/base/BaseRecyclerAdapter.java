/*
 * Abstract RecyclerView adapter base that only stores the click listener and Context handed to its
 * constructor, as protected fields for subclasses.
 */
package com.pellanor.app.model.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListeners;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
	
	protected OnItemClickListeners mOnItemClickListeners;
	protected Context mContext;
	
	public BaseRecyclerAdapter(OnItemClickListeners onItemClickListeners, Context context) {
		mOnItemClickListeners = onItemClickListeners;
		mContext = context;
	}
}
