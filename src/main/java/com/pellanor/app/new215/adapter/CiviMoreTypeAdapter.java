/*
 * A single-choice list of CiviTypeEntity titles, in which the row at selectPos gets the
 * bg_live_select background. A tap moves the selection, redraws all rows, then reports the chosen
 * entity. The selection starts at the first row and is kept across refreshBeans. If a new list is
 * shorter than selectPos, no row is highlighted.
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
import com.pellanor.app.new215.entity.CiviTypeEntity;

import java.util.List;

public class CiviMoreTypeAdapter extends RecyclerView.Adapter<CiviMoreTypeAdapter.Holder> {

    /**
     * Package-private, so code in this package can assign it directly as well as through
     * setItemClick.
     */
    ItemClickCallback itemClick;
    /**
     * Starts as null; getItemCount reports zero until refreshBeans supplies a list.
     */
    private List<CiviTypeEntity> beans;
    private int selectPos = 0;

    public void refreshBeans(List<CiviTypeEntity> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClickCallback itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_sort_new, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CiviTypeEntity en = beans.get(position);
        holder.tvTitle.setText(en.title);
        // Resource 0 clears the background, which a reused holder needs because it may still carry
        // the selected drawable.
        holder.llItem.setBackgroundResource(selectPos == position ? R.drawable.bg_live_select : 0);
        holder.llItem.setOnClickListener(v -> {
            // The selection is updated before notifyDataSetChanged so the rebind moves the
            // highlight; beans.get(selectPos) then equals the tapped row's entity.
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

        public Holder(@NonNull View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_item_live_sort_new);
            llItem = view.findViewById(R.id.ll_item_live_sort_new);
        }
    }

}
