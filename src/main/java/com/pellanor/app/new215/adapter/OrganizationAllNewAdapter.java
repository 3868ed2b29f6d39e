/*
 * Lists organizations with an avatar, a name, a follower count with an optional city, and a follow
 * button whose text and colour follow the entity's follow state. Taps on the button and taps on
 * the row both go to the same ItemClickCallback. When the follow state changes, setFollowStatus
 * writes it into the entity and redraws only that row.
 */
package com.pellanor.app.new215.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.common.Constant;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.SchoolItemEntity;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAllNewAdapter extends RecyclerView.Adapter<OrganizationAllNewAdapter.Holder> {

    private List<SchoolItemEntity> beans = new ArrayList<>();
    private ItemClickCallback itemClick;

    /**
     * position must be within the current list, otherwise beans.get throws. notifyItemChanged
     * rebinds just that row, so the button updates without redrawing the list.
     */
    public void setFollowStatus(int position, boolean hasFollow) {
        beans.get(position).setFollowStatus(hasFollow);
        notifyItemChanged(position);
    }

    public void setBeans(List<SchoolItemEntity> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClickCallback itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_organization_all_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SchoolItemEntity entity = beans.get(position);
        GlideUtils.loadHead(holder.itemView.getContext(), entity.headPic, holder.mHeaderImgView);
        // The city is added only when it is present and non-empty. For example, fans tag T with
        // city C gives "T人关注   |   C", while a missing city gives just "T人关注".
        if (entity.cityName != null && !entity.cityName.isEmpty()) {
            holder.mFansView.setText(entity.getFansNumTag().concat("人关注") + "   |   " + entity.cityName);
        } else {
            holder.mFansView.setText(entity.getFansNumTag().concat("人关注"));
        }
        holder.mNameView.setText(entity.title);
        // Organizations whose id is in CANT_UNFOLLOW_LIST get an INVISIBLE button, which hides it
        // but keeps its space, so the row layout does not shift.
        boolean cantUnFollow = Constant.CANT_UNFOLLOW_LIST.contains(entity.id);
        holder.mFollowBtnTv.setVisibility(cantUnFollow ? View.INVISIBLE : View.VISIBLE);
        // A followed entity shows a grey followed label; otherwise the button shows a red-orange
        // follow label. Both branches set the colour and the text, so a recycled row never keeps
        // the old state.
        if (entity.isFollow()) {
            holder.mFollowBtnTv.setTextColor(Color.parseColor("#999999"));
            holder.mFollowBtnTv.setText("已关注");
        } else {
            holder.mFollowBtnTv.setTextColor(Color.parseColor("#FB4830"));
            holder.mFollowBtnTv.setText("+ 关注");
        }
        // Both listeners pass the same position and entity, so the callback can tell a follow tap
        // from a row tap only by the view it receives.
        holder.mFollowBtnTv.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.callback(position, v, entity);
            }
        });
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
        private CircleImageView mHeaderImgView;
        private TextView mFansView;
        private TextView mNameView;
        private TextView mFollowBtnTv;
        private TextView org_signature;

        public Holder(@NonNull View itemView) {
            super(itemView);
            mHeaderImgView = (CircleImageView) itemView.findViewById(R.id.org_header_img);
            mFansView = (TextView) itemView.findViewById(R.id.org_funs_num);
            mNameView = (TextView) itemView.findViewById(R.id.org_name);
            mFollowBtnTv = (TextView) itemView.findViewById(R.id.btn_follow);
            org_signature = (TextView) itemView.findViewById(R.id.org_signature);
        }
    }
}
