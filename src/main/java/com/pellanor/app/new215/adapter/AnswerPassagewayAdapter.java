/*
 * Renders AnswerPassItemEntity items as rounded cover images from coverUrl, using a fixed rounding
 * value of 10. Taps are forwarded to an optional ItemClickCallback with the position, the view and
 * the entity. setBeans replaces the whole list and redraws every row.
 */
package com.pellanor.app.new215.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.AnswerPassItemEntity;

import java.util.ArrayList;
import java.util.List;

public class AnswerPassagewayAdapter extends RecyclerView.Adapter<AnswerPassagewayAdapter.Holder> {
    private List<AnswerPassItemEntity> beans = new ArrayList<>();
    private ItemClickCallback click;

    public void setItemClick(ItemClickCallback click) {
        this.click = click;
    }

    /**
     * Keeps the caller's list reference rather than a copy; null is allowed and gives zero items.
     */
    public void setBeans(List<AnswerPassItemEntity> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_passageway, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AnswerPassItemEntity en = beans.get(position);
        GlideUtils.loadRounded(holder.itemView.getContext(), en.coverUrl, holder.ivImage, 10);
        // The entity is fetched from beans again when the tap happens, using the position captured
        // at bind, so it reads whatever list is current then.
        holder.itemView.setOnClickListener(v -> {
            if (click != null) {
                click.callback(position, v, beans.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Looks up the image view once per inflated row, so rebinding a reused row needs no further
     * findViewById call.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView ivImage;

        public Holder(@NonNull View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_item_answer_passageway_img);
        }
    }

}
