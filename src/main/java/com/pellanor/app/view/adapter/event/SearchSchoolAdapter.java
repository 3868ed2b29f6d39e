/*
 * Shows school search results by name in item_choose_text rows. A tap reports only the view and
 * the row's adapter position, so the caller looks up the school in getList() at that index.
 */
package com.pellanor.app.view.adapter.event;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.request.SearchSchoolBean;

import java.util.List;

/**
 * 学校搜索结果列表，点击回调位置，由调用方从 getList() 取学校
 */
public class SearchSchoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SearchSchoolBean.Content> mList;
    private OnItemClickListener mListener;

    public List<SearchSchoolBean.Content> getList() {
        // Returns the stored list itself, the same object that setList received.
        return mList;
    }

    public void setList(List<SearchSchoolBean.Content> list) {
        // Replaces the reference and redraws every row; null gives zero rows.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_choose_text)).setText(mList.get(position).getName());
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position comes from getAdapterPosition at click time, which keeps it in step
                // with getList() after any notified changes.
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
