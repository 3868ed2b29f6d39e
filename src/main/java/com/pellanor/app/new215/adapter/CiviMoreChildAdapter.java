/*
 * Shows CiviEntity entries in item_civi_more rows, each with a head image loaded by
 * GlideUtils.loadHead into a CircleImageView and the entry's title. setBeans replaces the list and
 * refreshes every row. Taps report the position and the entity captured when the row was last
 * bound.
 */
package com.pellanor.app.new215.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.CiviEntity;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CiviMoreChildAdapter extends RecyclerView.Adapter<CiviMoreChildAdapter.Holder> {

    private List<CiviEntity> beans = new ArrayList<>();
    private ItemClickCallback itemClick;

    /**
     * Keeps the caller's list reference; a null list simply yields zero rows through getItemCount.
     */
    public void setBeans(List<CiviEntity> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClickCallback itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_civi_more, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CiviEntity en = beans.get(position);
        //显示代表人
        GlideUtils.loadHead(holder.itemView.getContext(), en.headPic, holder.mHeaderImgView);
        //更新其他 参数
        holder.mNameView.setText(en.title);

        // The entity comes from this bind, not from a fresh lookup, but each setBeans call rebinds
        // all rows, so it stays in step with the list.
        holder.itemView.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.callback(position, v, en);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * The view fields are private, yet onBindViewHolder reads them directly; Java permits this
     * because Holder is nested inside the adapter.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * 联盟 公会 学会 文章头像
         */
        private CircleImageView mHeaderImgView;
        /**
         * 联盟 公会 学会 文章名称
         */
        private TextView mNameView;

        public Holder(@NonNull View view) {
            super(view);
            mHeaderImgView = view.findViewById(R.id.org_header_img);
            mNameView = view.findViewById(R.id.org_name);
        }
    }

}
