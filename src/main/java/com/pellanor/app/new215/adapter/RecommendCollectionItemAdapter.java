/*
 * Shows recommended items whose card style depends on one content type shared by the whole list.
 * setBeans stores the list and that type together. onBindViewHolder then picks the image URL
 * field, cover height, title padding and the time and activity labels from the type, loads the
 * cover through GlideUtils and forwards taps on the card root to the ItemClickCallback. The type
 * also serves as the view type, and SpaceItemDecoration supplies the horizontal gaps between
 * cards.
 */
package com.pellanor.app.new215.adapter;

import android.graphics.Rect;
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
import com.pellanor.app.new215.entity.RecommendItemCollectionEntity;

import java.util.ArrayList;
import java.util.List;

public class RecommendCollectionItemAdapter extends RecyclerView.Adapter<RecommendCollectionItemAdapter.Holder> {
    private List<RecommendItemCollectionEntity> beans = new ArrayList<>();
    private ItemClickCallback click;
    /**
     * Shared by every row; only 14, 16, 17, 18 and 19 change how a card is drawn.
     */
    private int contentType = 0;

    public void setItemClick(ItemClickCallback click) {
        this.click = click;
    }

    public void setBeans(List<RecommendItemCollectionEntity> beans, int contentType) {
        this.contentType = contentType;
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it need a notify call to reach the
     * screen.
     */
    public List<RecommendItemCollectionEntity> getBeans() {
        return beans;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RecommendItemCollectionEntity bean = beans.get(position);
        // For a contentType outside the handled cases, url stays null, no size, padding or label
        // is touched, and the null is passed to loadRounded as is.
        String url = null;
        holder.tvTitle.setText(bean.title);
        switch (contentType) {
            // Type 14 is the only case with a visible time, an 8dp title padding, a 158dp root
            // height and a card background. The other cases reset the time, padding and labels but
            // leave the root height and background alone.
            case 14: {
                url = bean.headUrl;
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(bean.getActivityStartTime());
                ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
                layoutParams.height = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_89);
                holder.ivCover.setLayoutParams(layoutParams);
                int pd = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
                holder.tvTitle.setPadding(pd, 0, pd, 0);
                // activityState 1 shows the not-started label and 5 shows the ended label. Any
                // other value shows the in-progress label instead; for example, state 3 makes
                // tvActiveIng visible and hides tvActiveFinish.
                if (bean.activityState == 1) {
                    holder.tvActiveIng.setVisibility(View.GONE);
                    holder.tvActiveFinish.setVisibility(View.VISIBLE);
                    holder.tvActiveFinish.setText("未开始");
                } else if (bean.activityState == 5) {
                    holder.tvActiveIng.setVisibility(View.GONE);
                    holder.tvActiveFinish.setVisibility(View.VISIBLE);
                    holder.tvActiveFinish.setText("已结束");
                } else {
                    holder.tvActiveIng.setVisibility(View.VISIBLE);
                    holder.tvActiveFinish.setVisibility(View.GONE);
                }
                ViewGroup.LayoutParams rootParams = holder.llRoot.getLayoutParams();
                rootParams.height = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_158);
                holder.llRoot.setLayoutParams(rootParams);
                holder.llRoot.setBackgroundResource(R.drawable.ic_bg_svg_card);
                break;
            }

            // Types 16 and 17 are drawn the same way: imgUrl is the cover at an 83dp height, with
            // no time and no activity labels.
            case 16: {
                url = bean.imgUrl;
                holder.tvTime.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
                layoutParams.height = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_83);
                holder.ivCover.setLayoutParams(layoutParams);
                holder.tvTitle.setPadding(0, 0, 0, 0);
                holder.tvActiveIng.setVisibility(View.GONE);
                holder.tvActiveFinish.setVisibility(View.GONE);
                break;
            }

            case 17: {
                url = bean.imgUrl;
                holder.tvTime.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
                layoutParams.height = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_83);
                holder.ivCover.setLayoutParams(layoutParams);
                holder.tvTitle.setPadding(0, 0, 0, 0);
                holder.tvActiveIng.setVisibility(View.GONE);
                holder.tvActiveFinish.setVisibility(View.GONE);
                break;
            }

            // Type 18 takes its cover from indexUrl and has the shortest cover, 66dp. Type 19 uses
            // coverUrl at 89dp, the same height as type 14.
            case 18: {
                url = bean.indexUrl;
                holder.tvTime.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
                layoutParams.height = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_66);
                holder.ivCover.setLayoutParams(layoutParams);
                holder.tvTitle.setPadding(0, 0, 0, 0);
                holder.tvActiveIng.setVisibility(View.GONE);
                holder.tvActiveFinish.setVisibility(View.GONE);
                break;
            }

            case 19: {
                url = bean.coverUrl;
                holder.tvTime.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
                layoutParams.height = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_89);
                holder.ivCover.setLayoutParams(layoutParams);
                holder.tvTitle.setPadding(0, 0, 0, 0);
                holder.tvActiveIng.setVisibility(View.GONE);
                holder.tvActiveFinish.setVisibility(View.GONE);
                break;
            }
        }
        GlideUtils.loadRounded(holder.itemView.getContext(), url, holder.ivCover, 20);
        holder.llRoot.setOnClickListener(v -> {
            if (click != null) {
                click.callback(position, v, bean);
            }
        });
    }

    /**
     * Every row reports contentType as its view type, so after setBeans changes the type, holders
     * bound under the old type are not reused for the new one. This keeps the root height and
     * background set by type 14 from carrying into other types, which never reset them.
     */
    @Override
    public int getItemViewType(int position) {
        return contentType;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView ivCover;
        public TextView tvTitle;
        public RelativeLayout llRoot;
        public TextView tvTime;
        public TextView tvActiveIng;
        public TextView tvActiveFinish;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            llRoot = itemView.findViewById(R.id.ll_root);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvActiveIng = itemView.findViewById(R.id.tv_active_ing);
            tvActiveFinish = itemView.findViewById(R.id.tv_active_finish);
        }
    }


    /**
     * Sets horizontal gaps between cards: 8dp on the left of each card, 12dp on the left of the
     * first card instead, and 12dp on the right of the last. For three cards this gives left
     * offsets of 12, 8 and 8 and a 12dp right offset on the third; a single card gets 12dp on both
     * sides.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The base call sets every side of outRect to zero, so any side not set below stays
            // zero.
            super.getItemOffsets(outRect, view, parent, state);
            int pd8 = parent.getResources().getDimensionPixelSize(R.dimen.dp_8);
            int pd12 = parent.getResources().getDimensionPixelSize(R.dimen.dp_12);
            outRect.left = pd8;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = pd12;
            }
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.right = pd12;
            }
        }
    }
}
