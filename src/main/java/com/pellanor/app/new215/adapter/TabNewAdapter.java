/*
 * Shows a row of tab titles and marks the selected tab by its text colour. selectPos holds the
 * selected index. A tap moves it to the tapped tab, calls the ItemClickCallback, then redraws
 * every tab so the previous one loses its colour.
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
import com.pellanor.app.new215.entity.TabNewEntity;

import java.util.ArrayList;
import java.util.List;

public class TabNewAdapter<T extends TabNewEntity> extends RecyclerView.Adapter<TabNewAdapter.Holder> {


    private List<T> beans = new ArrayList<>();
    private ItemClickCallback mClick;
    /**
     * Starts at 0, so the first tab is selected until setSelectPos or a tap changes it.
     */
    private int selectPos = 0;

    public void setItemClick(ItemClickCallback mClick) {
        this.mClick = mClick;
    }

    public void setBeans(List<T> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * Positions below zero or above the list size reset to 0. This method does not redraw, so call
     * it before setBeans or notify the adapter afterwards.
     */
    public void setSelectPos(int pos){
        if (pos<0||pos>beans.size()){
            pos=0;
        }
        selectPos = pos;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_new_tab,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TabNewEntity data = beans.get(position);
        holder.tvTitle.setText(data.title());
        holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(position==selectPos ? R.color.color_000000 : R.color.color888888));
        holder.ll.setOnClickListener(v->{
            // Selection is updated before the callback runs. The full redraw afterwards repaints
            // both the previously selected tab and the newly tapped one.
            selectPos = position;
            if (mClick!=null){
                mClick.callback(position,v,beans.get(position));
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return beans==null ? 0 : beans.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public LinearLayout ll;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_item_live_fragment_new_tab);
            ll = itemView.findViewById(R.id.ll_item_live_fragment_new_tab);
        }
    }
}
