/*
 * Shows contribution channels by getContributionTypeName in item_choose_text rows. A tap reports
 * the view and the current adapter position, which the caller maps back through getList().
 */
package com.pellanor.app.view.adapter.event;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;

import java.util.List;

/**
 * 投稿通道列表，每行显示通道名，点击回调位置
 */
public class SelectContributionTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; getList returns this same object.
     */
    private List<ContributionChannelAndStatusBean> mList;
    private OnItemClickListener mListener;

    public List<ContributionChannelAndStatusBean> getList() {
        return mList;
    }

    public void setList(List<ContributionChannelAndStatusBean> list) {
        // Does not call notifyDataSetChanged, so set the list before attaching the adapter or
        // notify it afterwards. Until then the rows reflect the previous list.
        mList = list;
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
        ((TextView) holder.itemView.findViewById(R.id.tv_choose_text)).setText(mList.get(position).getContributionTypeName());
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The listener is read at click time, so it can be set after binding.
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mList == null ? 0 : mList.size();
    }
}
