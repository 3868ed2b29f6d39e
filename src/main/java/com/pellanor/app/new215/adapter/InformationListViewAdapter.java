/*
 * Feeds a RecyclerView of information rows, each drawn in one of two blocks inside the same
 * inflated item view: a single-image block or a three-image block. onBindViewHolder picks the
 * block from entity.showType() and shows only that block through Holder.setViewShow. It then fills
 * that block's title, read count, source text and source icon, loading pictures through
 * GlideUtils. setBeans replaces the list and redraws every row.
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
import com.pellanor.app.new215.entity.InformationEntity;

import java.util.ArrayList;
import java.util.List;

public class InformationListViewAdapter extends RecyclerView.Adapter<InformationListViewAdapter.Holder> {
    /**
     * Starts as an empty list so counting works before setBeans; setBeans can replace it with
     * null, which getItemCount turns into zero rows.
     */
    private List<InformationEntity> beans = new ArrayList<>();

    /**
     * The given list is kept by reference, so later edits to it by the caller reach the screen
     * only after another notify call.
     */
    public void setBeans(List<InformationEntity> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_information_listview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        InformationEntity entity = beans.get(position);
        // Any showType() other than 0 selects the three-image block, and 0 selects the
        // single-image block. Both blocks are reset on every bind because a recycled holder may
        // still show the other block from its previous row.
        boolean show3 = entity.showType() != 0;
        holder.setViewShow(!show3);
        if (!show3) {
            GlideUtils.load(holder.itemView.getContext(), entity.imageUrl1, holder.iv1Image1);
            holder.tv1Title.setText(entity.titleStr);
            // String.valueOf turns the count into text before it reaches setText.
            holder.tv1ReadNum.setText(String.valueOf(entity.readNum));
            holder.tv1Source.setText(entity.sourceStr);
            GlideUtils.loadRounded(holder.itemView.getContext(), entity.sourceIconUrl, holder.iv1Source, 10);
        } else {
            GlideUtils.load(holder.itemView.getContext(), entity.imageUrl1, holder.iv3Image1);
            GlideUtils.load(holder.itemView.getContext(), entity.imageUrl2, holder.iv3Image2);
            GlideUtils.load(holder.itemView.getContext(), entity.imageUrl3, holder.iv3Image3);
            holder.tv3Title.setText(entity.titleStr);
            holder.tv3ReadNum.setText(String.valueOf(entity.readNum));
            holder.tv3Source.setText(entity.sourceStr);
            GlideUtils.loadRounded(holder.itemView.getContext(), entity.sourceIconUrl, holder.iv3Source, 10);
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Looks up the views of both blocks once per inflated item, so either block can be filled on
     * any bind without further findViewById calls.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public LinearLayout llImage3;
        public ImageView iv3Image1;
        public ImageView iv3Image2;
        public ImageView iv3Image3;
        public TextView tv3Title;
        public TextView tv3Source;
        public ImageView iv3Source;
        public TextView tv3ReadNum;

        public LinearLayout llImage1;
        public ImageView iv1Image1;
        public TextView tv1Title;
        public TextView tv1Source;
        public ImageView iv1Source;
        public TextView tv1ReadNum;

        public Holder(@NonNull View itemView) {
            super(itemView);
            llImage3 = itemView.findViewById(R.id.ll_im3_layout);
            iv3Image1 = itemView.findViewById(R.id.iv_item_information_image1);
            iv3Image2 = itemView.findViewById(R.id.iv_item_information_image2);
            iv3Image3 = itemView.findViewById(R.id.iv_item_information_image3);
            tv3Title = itemView.findViewById(R.id.tv_item_information_title);
            tv3Source = itemView.findViewById(R.id.tv_item_information_source);
            iv3Source = itemView.findViewById(R.id.iv_item_information_source);
            tv3ReadNum = itemView.findViewById(R.id.tv_item_information_read);

            llImage1 = itemView.findViewById(R.id.ll_im1_layout);
            iv1Image1 = itemView.findViewById(R.id.iv_item_information_image_1);
            tv1Title = itemView.findViewById(R.id.tv_item_information_1_title);
            tv1Source = itemView.findViewById(R.id.tv_item_information_1_source);
            iv1Source = itemView.findViewById(R.id.iv_item_information_1_source);
            tv1ReadNum = itemView.findViewById(R.id.tv_item_information_1_read);
        }

        /**
         * true shows the single-image block and hides the three-image one with GONE, so the hidden
         * block takes no space; false does the reverse.
         */
        public void setViewShow(boolean show1) {
            llImage3.setVisibility(show1 ? View.GONE : View.VISIBLE);
            llImage1.setVisibility(show1 ? View.VISIBLE : View.GONE);
        }
    }
}
