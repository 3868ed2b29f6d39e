/*
 * Shows a list of FollowNewEntity rows, each with a rounded logo, a name, a status label and a
 * highlight background chosen by the entity's capType. Callers hand in the list with setBeans and
 * extend it with addData. The adapter keeps that list object itself, so the caller and addData
 * change the same list. Row clicks go to one ItemClickCallback with the row position, the clicked
 * view and the entity.
 */
package com.pellanor.app.new215.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.FollowNewEntity;

import java.util.ArrayList;
import java.util.List;

public class UnionAdapter extends RecyclerView.Adapter<UnionAdapter.Holder> {
    /**
     * Applied to every holder on bind. The setter rebinds all rows so the new value also reaches
     * holders already on screen.
     */
    private boolean isRecyclable = true;
    private ItemClickCallback click;
    private List<FollowNewEntity> beans = new ArrayList<>();

    public UnionAdapter() {
    }

    public void setIsRecyclable(boolean isRecyclable) {
        this.isRecyclable = isRecyclable;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClickCallback click) {
        this.click = click;
    }

    /**
     * Keeps the given list itself, not a copy. With isUpdate false nothing is redrawn until the
     * caller notifies the adapter.
     */
    public void setBeans(List<FollowNewEntity> beans, boolean isUpdate) {
        this.beans = beans;
        if (isUpdate) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current list and redraws every row. Does nothing while the list is null.
     */
    public void addData(List<FollowNewEntity> list) {
        if (beans != null) {
            beans.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<FollowNewEntity> getBeans() {
        return beans;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_union, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.setIsRecyclable(isRecyclable);
        final FollowNewEntity entity = beans.get(position);
        GlideUtils.loadRounded(holder.itemView.getContext(), entity.logoUrl(), holder.ivLogo, 360);
        holder.tvStatus.setText(getStatus(entity));
        holder.tvName.setText(entity.name());

        // INVISIBLE rather than GONE, so the status view keeps its space and rows line up whether
        // or not a hint shows.
        holder.tvStatus.setVisibility(entity.isShowHintView() ? View.VISIBLE : View.INVISIBLE);
        // The listener is replaced on each bind and reports the position and entity it was bound
        // with.
        holder.layoutBack.setOnClickListener(view -> {
            if (click != null) {
                click.callback(position, view, entity);
            }
        });
        if (entity.capType == 1) {
            holder.layoutBack.setBackgroundResource(R.drawable.bg_fb4830_9);
        } else {
            holder.layoutBack.setBackground(null);
        }
    }

    /**
     * capType 0 gives an empty label, 1 the first fixed label, and any other value the second
     * fixed label.
     */
    public String getStatus(FollowNewEntity entity) {
        switch (entity.capType) {
            case 0:
                return "";
            case 1:
                return "直播中";
            default:
                return "精彩更新";
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tvStatus;
        public ImageView ivLogo;
        public TextView tvName;
        public RelativeLayout layoutBack;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvStatus = itemView.findViewById(R.id.tv_item_union);
            ivLogo = itemView.findViewById(R.id.iv_item_union);
            tvName = itemView.findViewById(R.id.tv_item_union_name);
            layoutBack = itemView.findViewById(R.id.layout_bg);

        }
    }

}
