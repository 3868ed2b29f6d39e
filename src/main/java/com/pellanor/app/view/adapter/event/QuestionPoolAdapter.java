/*
 * Lists question pools by title in item_choose_text rows and passes the tapped pool's RecordsBean
 * to the listener.
 */
package com.pellanor.app.view.adapter.event;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;

import java.util.List;

/**
 * 题库选择列表，点击一项把该题库交给监听器
 */
public class QuestionPoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> mList;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(QuestionPoolBean.QuestionPoolListBean.RecordsBean bean);
    }

    public void setList(List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> list) {
        // Stores the reference, not a copy, and redraws all rows; passing null clears the list.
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
        // The lambda closes over this bean, so the click carries the bound object itself rather
        // than an index the caller must resolve.
        QuestionPoolBean.QuestionPoolListBean.RecordsBean bean = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_choose_text)).setText(bean.getTitle());
        holder.itemView.setOnClickListener(v -> {
            // The listener field is read at click time, so it can be set after the rows are bound.
            if (mListener != null) {
                mListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }
}
