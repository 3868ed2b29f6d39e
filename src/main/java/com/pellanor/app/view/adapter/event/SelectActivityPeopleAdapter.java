/*
 * Lists accounts by nickname in item_choose_text rows. setList stores the list together with a
 * flag that says whether these are the signed-up accounts. Binding ignores the flag, and a click
 * reports only the adapter position, so the caller reads isSignList() and getList() to learn which
 * account was picked.
 */
package com.pellanor.app.view.adapter.event;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.MatchAccountInfoBean;

import java.util.List;

/**
 * 选择参赛人：列表为已报名（signList 为 true）或未报名的账号
 */
public class SelectActivityPeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MatchAccountInfoBean.UserInfo> mList;
    /**
     * Only stored and returned by isSignList; it changes nothing in the rows.
     */
    private boolean mSignList;
    private OnItemClickListener mListener;

    public List<MatchAccountInfoBean.UserInfo> getList() {
        return mList;
    }

    public void setList(List<MatchAccountInfoBean.UserInfo> list, boolean signList) {
        // The list and the flag are replaced together before the redraw, so the flag matches the
        // list being shown.
        mList = list;
        mSignList = signList;
        notifyDataSetChanged();
    }

    public boolean isSignList() {
        return mSignList;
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
        ((TextView) holder.itemView.findViewById(R.id.tv_choose_text)).setText(mList.get(position).getNickname());
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // Passes the position the row has when clicked, not the one it was bound at.
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
