/*
 * Draws a list of live category tabs and keeps one of them highlighted. Tapping a tab moves the
 * highlight to it, redraws every tab and reports the tab through the ItemClickCallback.
 */
package com.pellanor.app.new215.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.LiveTabEntity;

import java.util.List;

public class LiveSortNewAdapter extends RecyclerView.Adapter<LiveSortNewAdapter.Holder> {
    ItemClickCallback itemClick;
    private List<LiveTabEntity> beans;
    /**
     * Index of the highlighted tab. It is 0 at start, so the first tab is marked. refreshBeans
     * does not reset it, so a new list keeps the highlight at the same index.
     */
    private int selectPos = 0;

    public void refreshBeans(List<LiveTabEntity> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClickCallback itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_sort_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LiveTabEntity bean = beans.get(position);
        holder.tvTitle.setText(bean.title());
        // Background resource 0 clears any drawable, which removes a highlight left on a recycled
        // row.
        holder.llItem.setBackgroundResource(selectPos == position ? R.drawable.bg_live_select : 0);
        holder.llItem.setOnClickListener(v -> {
            // Example: with tab 0 highlighted, tapping tab 2 sets selectPos to 2. The full refresh
            // then rebinds row 0 with no background and row 2 with bg_live_select, and the
            // callback receives beans.get(2), the tapped tab.
            selectPos = position;
            notifyDataSetChanged();
            if (itemClick != null) {
                itemClick.callback(position, v, beans.get(selectPos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public LinearLayout llItem;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_live_sort_new);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item_live_sort_new);
        }
    }
}
