/*
 * Lists CiviEntity entries, each with a rounded head picture, a title and a status label derived
 * from capType. Taps on the row's root layout are passed to an ItemClickCallback. setBeans can
 * swap the list without redrawing, so the caller decides when to refresh. getBeans hands back the
 * same list the adapter displays.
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
import com.pellanor.app.new215.entity.CiviEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版直播
 * 联盟 公会 学会
 */
public class CiviAdapter extends RecyclerView.Adapter<CiviAdapter.Holder> {
    private List<CiviEntity> beans = new ArrayList<>();
    private ItemClickCallback click;
    private boolean isRecyclable = true;

    public void setIsRecyclable(boolean isRecyclable) {
        this.isRecyclable = isRecyclable;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClickCallback click) {
        this.click = click;
    }

    /**
     * When isNotifyData is false, getItemCount uses the new list at once, but rows on screen keep
     * their old content until the caller refreshes.
     */
    public void setBeans(List<CiviEntity> beans, boolean isNotifyData) {
        this.beans = beans;
        if (isNotifyData) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the held reference, not a copy, so edits made through it change what later binds
     * show.
     */
    public List<CiviEntity> getBeans() {
        return beans;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_civi, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.setIsRecyclable(isRecyclable);
        CiviEntity entity = beans.get(position);
        // 360 is passed as the rounding value to GlideUtils.loadRounded for the head picture.
        GlideUtils.loadRounded(holder.itemView.getContext(), entity.headPic, holder.ivLogo, 360);
        holder.tvStatus.setText(getStatus(entity));
        holder.tvName.setText(entity.title);
        // The text is set first in all cases. INVISIBLE rather than GONE keeps the label's space,
        // so the layout does not shift when the hint is hidden.
        holder.tvStatus.setVisibility(entity.isShowHintView() ? View.VISIBLE : View.INVISIBLE);
        // The listener is attached to layoutRoot, not itemView, so only taps reaching that layout
        // are reported. It carries the entity captured at this bind.
        holder.layoutRoot.setOnClickListener(v -> {
            if (click != null) {
                click.callback(position, v, entity);
            }
        });
    }

    /**
     * Maps capType to a label: 1 gives the live label, 0 gives an empty string, and any other
     * value, such as 2 or -1, falls to the default update label.
     */
    public String getStatus(CiviEntity entity) {
        switch (entity.capType) {
            case 1:
                return "直播中";
            case 0:
                return "";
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
        public RelativeLayout layoutRoot;

        public Holder(@NonNull View view) {
            super(view);
            tvStatus = view.findViewById(R.id.tv_item_union);
            ivLogo = view.findViewById(R.id.iv_item_union);
            tvName = view.findViewById(R.id.tv_item_union_name);
            layoutRoot = view.findViewById(R.id.layout_root);
        }
    }

}
