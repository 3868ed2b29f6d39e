/*
 * Binds study entries into rows, each with a tag, a title, a rounded image, a rounded source icon
 * and the source name. Taps on the row layout go to the ItemClickCallback set with setItemClick.
 * The callback gets the position and the entry found at that position.
 */
package com.pellanor.app.new215.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.StudyNewEntity;

import java.util.ArrayList;
import java.util.List;

public class StudyNewAdapter extends RecyclerView.Adapter<StudyNewAdapter.Holder> {

    /**
     * Starts as an empty list, but setBeans may replace it with null, which getItemCount treats as
     * zero rows.
     */
    private List<StudyNewEntity> beans = new ArrayList<>();
    private ItemClickCallback click;

    public void setItemClick(ItemClickCallback click) {
        this.click = click;
    }

    public void setBeans(List<StudyNewEntity> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_new,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int pos = position;
        StudyNewEntity data = beans.get(pos);
        // Re-reads beans at tap time with the position captured when the row was bound. It
        // therefore reports whatever entry sits at that index in the list held then, which can
        // differ from data if the list was swapped without a redraw.
        holder.ll.setOnClickListener(v->{
            if (click!=null){
                click.callback(pos,v,beans.get(pos));
            }
        });
        holder.tvTag.setText(data.tagStr);
        holder.tvTitle.setText(data.titleStr);
        // The main image is rounded with 30, while the source icon uses 360, the same value the
        // other adapters pass for their icons.
        GlideUtils.loadRounded(holder.itemView.getContext(),data.imageUrl,holder.ivImage,30);
        GlideUtils.loadRounded(holder.itemView.getContext(),data.sourceImg,holder.ivSource,360);
        holder.tvSource.setText(data.sourceStr);
    }

    @Override
    public int getItemCount() {
        return beans==null ? 0 : beans.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tvTag;
        public ImageView ivImage;
        public TextView tvTitle;
        public ImageView ivSource;
        public TextView tvSource;
        public LinearLayout ll;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_item_study_tag);
            ivImage = itemView.findViewById(R.id.iv_item_study_image);
            tvTitle = itemView.findViewById(R.id.tv_item_study_title);
            ivSource = itemView.findViewById(R.id.iv_item_study_source);
            tvSource = itemView.findViewById(R.id.tv_item_study_source);
            ll= itemView.findViewById(R.id.ll_item_study_layout);
        }
    }
}
