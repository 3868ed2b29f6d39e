/*
 * Binds live items to list rows that show a title, a rounded image, a read count and a source. A
 * tap anywhere on a row is forwarded to the ItemClickCallback set by setItemClick. setBeans swaps
 * in a new list and redraws all rows; a null list yields no rows.
 */
package com.pellanor.app.new215.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.LiveItemEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveListNewAdapter extends RecyclerView.Adapter<LiveListNewAdapter.Holder> {
    /**
     * Starts empty so the adapter can be attached and counted before any data arrives.
     */
    private List<LiveItemEntity> beans = new ArrayList<>();
    private ItemClickCallback itemClick;

    public void setBeans(List<LiveItemEntity> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClickCallback itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_fragment_new_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LiveItemEntity entity = beans.get(position);
        holder.tvTitle.setText(entity.titleStr());
        String imageUrl = entity.imageUrl();
        GlideUtils.loadRounded(holder.itemView.getContext(), imageUrl, holder.ivImg, 10);
        // The count is appended to a fixed Chinese label meaning read count, and string
        // concatenation turns the number into text.
        holder.tvRead.setText("阅读量:" + entity.readNumber);
        holder.tvSource.setText(entity.sourceStr);
        // Click handling sits on the whole item view. The position and entity captured here belong
        // to this bind, and the call is skipped while no callback is set.
        holder.itemView.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.callback(position, v, entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView ivImg;
        public TextView tvSource;
        public TextView tvRead;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_item_live_fragment_title);
            ivImg = itemView.findViewById(R.id.iv_item_live_fragment_img);
            tvSource = itemView.findViewById(R.id.tv_item_live_fragment_source);
            tvRead = itemView.findViewById(R.id.tv_item_live_fragment_read);
        }
    }
}
