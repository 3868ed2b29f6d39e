/*
 * Binds school news entries into rows. Each row shows a rounded school icon, an optional rounded
 * cover, a title, the school name, the release time and a line with read and comment counts. The
 * adapter is generic over the entry subtype, but binding reads only SchoolNewItemEntity accessors.
 * Taps on a row go to the ItemClickCallback from setItemClick.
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
import com.pellanor.app.new215.entity.SchoolNewItemEntity;

import java.util.List;

public class SchoolNewListAdapter<T extends SchoolNewItemEntity> extends RecyclerView.Adapter<SchoolNewListAdapter.Holder> {

    /**
     * Stays null until setBeans is called. getItemCount reports zero while it is null, so no row
     * is bound.
     */
    private List<T> beans;
    private ItemClickCallback mClick;

    public void setBeans(List<T> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClickCallback click){
        this.mClick = click;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school_new_listview,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SchoolNewItemEntity data = beans.get(position);
        GlideUtils.loadRounded(holder.itemView.getContext(), data.schoolImgUrl(), holder.ivSource,360);
        // The cover is loaded even when isShowCover is false; the next line only hides the view.
        GlideUtils.loadRounded(holder.itemView.getContext(), data.coverUrl(), holder.ivCover,10);
        holder.ivCover.setVisibility(data.isShowCover() ? View.VISIBLE : View.GONE);
        // Builds text of the form read description, then a space, a vertical bar and a space, then
        // comment description.
        StringBuffer info = new StringBuffer().append(data.gerReadNumDesc()).append(" | ").append(data.getCommentNumDesc());
        holder.tvInfo.setText(info.toString());
        holder.tvSource.setText(data.schoolName());
        holder.tvTitle.setText(data.titleStr());
        holder.tvTime.setText(data.releaseTime());

        holder.itemView.setOnClickListener(v -> {
            if (mClick!=null){
                // Looks the entry up again at tap time, using the position captured when the row
                // was bound. It therefore reports whatever entry sits at that index in the list
                // held then.
                mClick.callback(position,v,beans.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView ivSource;
        public TextView tvSource,tvTitle,tvInfo,tvTime;
        public ImageView ivCover;
        public Holder(@NonNull View itemView) {
            super(itemView);
            ivSource = itemView.findViewById(R.id.iv_item_school_source);
            tvSource = itemView.findViewById(R.id.tv_item_school_name);
            tvTitle = itemView.findViewById(R.id.tv_item_school_title);
            ivCover = itemView.findViewById(R.id.iv_item_school_cover);
            tvInfo = itemView.findViewById(R.id.tv_item_school_info);
            tvTime = itemView.findViewById(R.id.tv_item_school_time);
        }
    }
}
