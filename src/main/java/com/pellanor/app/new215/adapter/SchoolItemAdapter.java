/*
 * Lists school entries, each with a rounded logo, a name and a follow status label, and by default
 * shows only the first four entries. setShowMin switches between the capped list and the full
 * list. The status label and the whole row send taps through the same ItemClickCallback, so the
 * receiver tells them apart by the view it is given.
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
import com.pellanor.app.new215.entity.SchoolItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SchoolItemAdapter extends RecyclerView.Adapter<SchoolItemAdapter.Holder> {

    private List<SchoolItemEntity> beans = new ArrayList<>();
    private ItemClickCallback itemClick;
    /**
     * With 7 entries the list shows 4 rows while this is true, and 7 rows once setShowMin(false)
     * is called, which also redraws.
     */
    private boolean showMin = true;//是否最多显示4条

    public void setShowMin(boolean showMin) {
        this.showMin = showMin;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClickCallback itemClick) {
        this.itemClick = itemClick;
    }

    public void setBeans(List<SchoolItemEntity> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school_item,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int pos = position;
        SchoolItemEntity data = beans.get(pos);
        GlideUtils.loadRounded(holder.itemView.getContext(),data.logoUrl(),holder.ivLogo,360);
        holder.tvName.setText(data.name());
        // isFollow picks both the label text (followed or follow) and which of two colour
        // resources the label uses.
        boolean hasFollow = data.isFollow();
        holder.tvStatus.setText(hasFollow ? "已关注" : "+ 关注");
        holder.tvStatus.setTextColor(holder.itemView.getContext().getResources().getColor(hasFollow ? R.color.color_8A8F8F : R.color.color_F56827));

        // Both listeners pass the same position and entry. The callback also receives the tapped
        // view, so it can tell the status label from the row.
        holder.tvStatus.setOnClickListener(v -> {
            if (itemClick!=null)itemClick.callback(pos,v,data);
        });
        holder.itemView.setOnClickListener(v->{
            if (itemClick!=null)itemClick.callback(pos,v,data);
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, whatever showMin is set to.
        return beans==null ? 0 : (showMin?Math.min(beans.size(),4) : beans.size());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView ivLogo;
        public TextView tvName,tvStatus;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_school_name);
            tvStatus = itemView.findViewById(R.id.tv_item_school_status);
            ivLogo = itemView.findViewById(R.id.iv_item_school_item);
        }
    }
}
