/*
 * Shows live items as rounded images inside cards. refreshBeans replaces the whole list, and a tap
 * on a card goes to the ItemClickCallback given through setItemClick, together with the row
 * position, the tapped view and the item.
 */
package com.pellanor.app.new215.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.LiveItemEntity;

import java.util.List;

public class LiveChildNewAdapter extends RecyclerView.Adapter<LiveChildNewAdapter.Holder> {
    ItemClickCallback itemClick;
    /**
     * Null until refreshBeans is first called; in that state getItemCount reports zero rows, so
     * onBindViewHolder is not reached.
     */
    private List<LiveItemEntity> beans;

    public void refreshBeans(List<LiveItemEntity> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClickCallback itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_child_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LiveItemEntity bean = beans.get(position);
        String imageUrl = bean.imageUrl();
        GlideUtils.loadRounded(holder.itemView.getContext(), imageUrl, holder.ivIcon, 10);
        // The listener is replaced on each bind so a recycled card reports its current position
        // and bean. A tap before setItemClick, or after it was set to null, does nothing.
        holder.cvItem.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.callback(position, v, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public CardView cvItem;
        public ImageView ivIcon;

        public Holder(@NonNull View itemView) {
            super(itemView);
            cvItem = itemView.findViewById(R.id.cv_item_live_child_new);
            ivIcon = itemView.findViewById(R.id.iv_item_live_child_new);
        }
    }
}
