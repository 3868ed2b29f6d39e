/*
 * Shows a list of followed entries, each with a rounded logo, a name and a badge, and passes
 * clicks to an ItemClickCallback with the row position, the view and the bound entity.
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
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.FollowNewEntity;

import java.util.ArrayList;
import java.util.List;

public class FollowItemNewAdapter extends RecyclerView.Adapter<FollowItemNewAdapter.Holder> {
    /**
     * setBeans replaces this wholesale, so it can become null; getItemCount treats null as empty.
     */
    private List<FollowNewEntity> beans = new ArrayList<>();

    private ItemClickCallback click;

    public void setItemClick(ItemClickCallback click) {
        this.click = click;
    }

    public void setBeans(List<FollowNewEntity> beans) {
        // Keeps the caller's list object rather than a copy, so later changes to that list show up
        // on the next bind or refresh.
        this.beans = beans;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_new, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int number) {
        FollowNewEntity bean = this.beans.get(number);

        GlideUtils.loadRounded(holder.itemView.getContext(), bean.logoUrl(), holder.ivLogo, 360);
        holder.tvName.setText(bean.name());
        // Badge visibility follows the isShowRed field, and GONE means a hidden badge takes no
        // space.
        holder.vBadge.setVisibility(bean.isShowRed ? View.VISIBLE : View.GONE);
        LogNewUtils.d("follow_tag","关注数据测试："+bean.name()+"\n小红点是否显示："+bean.isShowBadge());
        // number and bean are captured at bind time, so the callback gets the row's bound position
        // and entity.
        holder.itemView.setOnClickListener(view -> {
            if (FollowItemNewAdapter.this.click != null) {
                FollowItemNewAdapter.this.click.callback(number, view, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == this.beans ? 0 : this.beans.size();
    }

    /**
     * Maps a status code to a label: 0 gives an empty string, 1 gives one fixed label, and every
     * other value gives a second fixed label.
     */
    public String setStatusHint(int number) {
        switch (number) {
            case 0:
                return "";

            case 1:
                return "直播中";

            default:
                return "精彩内容";
        }
    }

    /**
     * Looks up the four views once per inflated row, so binds don't search the view tree again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView ivLogo;
        public TextView tvStatus;
        public TextView tvName;
        public ImageView vBadge;

        public Holder(@NonNull View view) {
            super(view);

            this.ivLogo = view.findViewById(R.id.iv_item_recommend_logo);
            this.tvStatus = view.findViewById(R.id.tv_item_recommend_status);
            this.tvName = view.findViewById(R.id.tv_item_recommend_name);
            this.vBadge = view.findViewById(R.id.iv_badge);
        }
    }
}
