/*
 * Binds OrganizationInfoBean2 entries into item_lm_bott cards. Each card shows an organization's
 * name, head picture, update time, fan count, total activity count, follow state and up to two
 * activity previews. The constructor and setList copy the given beans into the adapter's own
 * ArrayList, so adding to or removing from the caller's list afterwards does not change what is
 * shown. Every view is looked up through itemView on each bind. Each tappable part of a card (the
 * card itself, the follow labels and each preview panel) reports the tapped View and the row
 * position to one OnBottomItemClickLinstener.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class LianMengBottomAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Resources res;
    private Context mContext;
    private OnBottomItemClickLinstener mOnHotItemClickLinstener;
    /**
     * Created at declaration and only ever cleared and refilled, so this reference is never null.
     */
    private ArrayList<OrganizationInfoBean2> mList = new ArrayList<>();

    public LianMengBottomAdapter(Context context, List<OrganizationInfoBean2> mList) {
        this.mContext = context;
        // A null list leaves the adapter empty instead of failing inside addAll.
        if (mList != null) {
            this.mList.addAll(mList);
        }
        // context must be non-null, since getResources is called on it here.
        res = context.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // No views are stored on the holder; onBindViewHolder fetches each one from itemView
       // instead.
       return ViewHolder.create(mContext, R.layout.item_lm_bott, parent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        OrganizationInfoBean2 bean = mList.get(position);
        TextView tvName = holder.itemView.findViewById(R.id.tv_zz_name);
        tvName.setText(bean.getOrganization().getTitle());
        TextView tvUpdateTime = holder.itemView.findViewById(R.id.tv_zz_time);
        // getBeforTime must return non-null, because the fixed suffix is appended to it with
        // concat.
        tvUpdateTime.setText(bean.getBeforTime().concat("更新"));
        RoundRectImageView rivHead = (RoundRectImageView) holder.itemView.findViewById(R.id.riv_head);
        TextView tvHasAttention = (TextView) holder.itemView.findViewById(R.id.tv_ygz);
        TextView tvAttention = (TextView) holder.itemView.findViewById(R.id.tv_wgz);
        TextView tvMore = (TextView) holder.itemView.findViewById(R.id.tv_gongduoshao);
        tvMore.setText("更多内容" + bean.getAllActivityNum() + "个");
        // The fan count goes into tvAttention, which is also the label shown only when the
        // organization is not followed. The count is therefore visible only in that state.
        tvAttention.setText(bean.getFansnum() + "人 关注");
        GlideUtils.load(mContext, bean.getOrganization().getHeadPic(), rivHead);

        // Exactly one of the two follow labels is visible: tvHasAttention when followed,
        // tvAttention otherwise. GONE removes the hidden one from layout.
        if (bean.isIsfocus()) {
            tvHasAttention.setVisibility(View.VISIBLE);
            tvAttention.setVisibility(View.GONE);
        } else {
            tvHasAttention.setVisibility(View.GONE);
            tvAttention.setVisibility(View.VISIBLE);
        }
        RoundRectImageView rivLeft = (RoundRectImageView) holder.itemView.findViewById(R.id.riv_left);
        RoundRectImageView rivRight = (RoundRectImageView) holder.itemView.findViewById(R.id.riv_right);
        ImageView ivJingxuanLeft = (ImageView) holder.itemView.findViewById(R.id.iv_jingxuan_left);
        ImageView ivJingxuanRight = (ImageView) holder.itemView.findViewById(R.id.iv_jingxuan_right);
        TextView tvJingxuanLeft = (TextView) holder.itemView.findViewById(R.id.tv_jingxuan_left);
        TextView tvJingxuanRight = (TextView) holder.itemView.findViewById(R.id.tv_jingxuan_right);
        TextView tvPl1 = (TextView) holder.itemView.findViewById(R.id.tv_pl1);
        TextView tvPl2 = (TextView) holder.itemView.findViewById(R.id.tv_pl2);
        TextView tvLeftTitle = (TextView) holder.itemView.findViewById(R.id.tv_left_title);
        TextView tvCk1 = (TextView) holder.itemView.findViewById(R.id.tv_ck1);
        TextView tvCk2 = (TextView) holder.itemView.findViewById(R.id.tv_ck2);
        TextView tvRightTitle = (TextView) holder.itemView.findViewById(R.id.tv_right_title);
        LinearLayout llLeft = holder.itemView.findViewById(R.id.ll_left);
        LinearLayout llRight = holder.itemView.findViewById(R.id.ll_right);
        TextView tvScLeft = (TextView) holder.itemView.findViewById(R.id.tv_sc_num);
        TextView tvScRight = (TextView) holder.itemView.findViewById(R.id.tv_sc_num1);
        // Up to two activity previews are shown: none, left only, or left and right. With more
        // than two entries the first two are shown.
        if (bean.getActivityInfos().size() == 0) {
            // With no previews both panels are removed. The update time is made INVISIBLE, which
            // hides it but keeps its space in the layout.
            llLeft.setVisibility(View.GONE);
            llRight.setVisibility(View.GONE);
            tvUpdateTime.setVisibility(View.INVISIBLE);
        } else if (bean.getActivityInfos().size() == 1) {
            // Concatenating each count with a string literal turns it into text. Passing the int
            // straight to setText would treat it as a string resource id.
            tvPl1.setText("" + bean.getActivityInfos().get(0).getActivityCommentNum());
            tvCk1.setText("" + bean.getActivityInfos().get(0).getReadNum());
            tvScLeft.setText("" + bean.getActivityInfos().get(0).getCollectNum());
            GlideUtils.load(mContext, bean.getActivityInfos().get(0).getHeadUrl(), rivLeft);

            tvLeftTitle.setText(bean.getActivityInfos().get(0).getTitle());
            tvLeftTitle.setText(bean.getActivityInfos().get(0).getTitle());
            llLeft.setVisibility(View.VISIBLE);
            // The right panel is made INVISIBLE rather than GONE, so it keeps its place in the
            // layout while hidden.
            llRight.setVisibility(View.INVISIBLE);
            tvUpdateTime.setVisibility(View.VISIBLE);
            // The right-side fields are not rebound in this branch; they are hidden only through
            // the right panel and this badge.
            ivJingxuanRight.setVisibility(View.GONE);
            if (bean.getActivityInfos().get(0).getIsGood() == 1) {
                ivJingxuanLeft.setVisibility(View.GONE);
                tvJingxuanLeft.setVisibility(View.GONE);

            } else {
                ivJingxuanLeft.setVisibility(View.GONE);
                tvJingxuanLeft.setVisibility(View.GONE);
            }
        } else if (bean.getActivityInfos().size() >= 2) {
            // The left panel is filled from entry 0 just as in the one-preview branch, and the
            // right panel is then filled from entry 1.
            tvPl1.setText("" + bean.getActivityInfos().get(0).getActivityCommentNum());
            tvCk1.setText("" + bean.getActivityInfos().get(0).getReadNum());
            GlideUtils.load(mContext, bean.getActivityInfos().get(0).getHeadUrl(), rivLeft);
            tvLeftTitle.setText(bean.getActivityInfos().get(0).getTitle());
            tvScLeft.setText("" + bean.getActivityInfos().get(0).getCollectNum());
            // Index 1 is safe here because this branch requires at least two entries.
            tvPl2.setText("" + bean.getActivityInfos().get(1).getActivityCommentNum());
            tvCk2.setText("" + bean.getActivityInfos().get(1).getReadNum());
            tvScRight.setText("" + bean.getActivityInfos().get(1).getCollectNum());
            GlideUtils.load(mContext, bean.getActivityInfos().get(1).getHeadUrl(), rivRight);
            tvRightTitle.setText(bean.getActivityInfos().get(1).getTitle());
            // Holders are reused, so each branch sets every visibility it depends on rather than
            // assuming the state left by inflation or an earlier bind.
            llLeft.setVisibility(View.VISIBLE);
            llRight.setVisibility(View.VISIBLE);
            tvUpdateTime.setVisibility(View.VISIBLE);
            if (bean.getActivityInfos().get(0).getIsGood() == 1) {
                ivJingxuanLeft.setVisibility(View.GONE);
                tvJingxuanLeft.setVisibility(View.GONE);
            } else {
                ivJingxuanLeft.setVisibility(View.GONE);
                tvJingxuanLeft.setVisibility(View.GONE);
            }
            if (bean.getActivityInfos().get(1).getIsGood() == 1) {
                ivJingxuanRight.setVisibility(View.GONE);
                tvJingxuanRight.setVisibility(View.GONE);
            } else {
                ivJingxuanRight.setVisibility(View.GONE);
                tvJingxuanRight.setVisibility(View.GONE);
            }
        }


        // Listeners are attached again on every bind, so the position they capture is the one
        // bound here. A tap on the whole card passes holder.itemView.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHotItemClickLinstener != null) {
                    mOnHotItemClickLinstener.onBottomItemClick(holder.itemView, position);
                }
            }
        });

        // Each follow label passes its own view, so the listener can tell a follow-label tap from
        // a card tap.
        tvHasAttention.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         if (mOnHotItemClickLinstener != null) {
                                             mOnHotItemClickLinstener.onBottomItemClick(v, position);
                                         }
                                     }
                                 }
        );
        tvAttention.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         if (mOnHotItemClickLinstener != null) {
                                             mOnHotItemClickLinstener.onBottomItemClick(v, position);
                                         }
                                     }
                                 }
        );


        // Each preview panel passes itself, so the listener can use the view's id to choose entry
        // 0 or entry 1 of getActivityInfos.
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHotItemClickLinstener != null) {
                    mOnHotItemClickLinstener.onBottomItemClick(v, position);
                }
            }
        });
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHotItemClickLinstener != null) {
                    mOnHotItemClickLinstener.onBottomItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setList(List<OrganizationInfoBean2> aList){
        // Clearing first replaces the contents instead of appending. aList must be non-null,
        // because ArrayList.addAll throws on null. The caller must then notify the adapter.
        mList.clear();
        mList.addAll(aList);
    }


    /**
     * 设置监听器
     */
    public void setmOnBottomItemClickLinstener(OnBottomItemClickLinstener l) {
        // Null stops click reports from every card.
        this.mOnHotItemClickLinstener = l;
    }

    /**
     * 点击监听接口
     */
    public interface OnBottomItemClickLinstener {
        /**
         * v is the tapped view (the card, a follow label or a preview panel), and Pos is the row
         * position.
         */
        void onBottomItemClick(View v,int Pos);
    }

}
