/*
 * Shows question-pool records as rounded images loaded from each record's indexUrl, and reports
 * taps through an optional ItemClickCallback. Callers fill it with setBeans and extend it page by
 * page with addBeans, and both redraw every row. The callback is read at tap time, so it can be
 * set before or after the data arrives.
 */
package com.pellanor.app.new215.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.adapter.holder.AnswerNewHolder;
import com.pellanor.app.new215.call.ItemClickCallback;

import java.util.ArrayList;
import java.util.List;

public class AnswerNewAdapter extends RecyclerView.Adapter<AnswerNewHolder> {
    private List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> beans = new ArrayList<>();
    private ItemClickCallback itemClick;

    /**
     * Keeps the caller's list reference and displays it as is; null is allowed and shows nothing,
     * because getItemCount treats null as zero.
     */
    public void setBeans(List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    public void addBeans(List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> beans) {
        // A null page adds nothing but still refreshes. Non-null records are appended into the
        // list object last given to setBeans, so that caller's list grows too.
        if (beans != null) {
            this.beans.addAll(beans);
        }
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClickCallback itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public AnswerNewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_new_215, parent, false);
        return new AnswerNewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerNewHolder holder, int position) {
        QuestionPoolBean.QuestionPoolListBean.RecordsBean bean = beans.get(position);
        GlideUtils.loadRounded(holder.itemView.getContext(), bean.indexUrl, holder.icon, 10);
        // Captures this bind's position and record; every data change calls notifyDataSetChanged,
        // so rows are rebound and the captured values renewed.
        holder.itemView.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.callback(position, v, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

}
