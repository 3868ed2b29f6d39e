/*
 * Binds recommended contribution entries into cards and shows at most the first ten entries.
 * onBindViewHolder uses contributionType to choose whether a card shows an image loaded through
 * GlideUtils or plain text content. Taps on the card root go to the ItemClickCallback set with
 * setItemClick. SpaceItemDecoration adds the gaps between cards, with wider outer gaps on the
 * first and last card.
 */
package com.pellanor.app.new215.adapter;

import android.graphics.Rect;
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
import com.pellanor.app.new215.entity.RecommendItemCollectionEntity;

import java.util.ArrayList;
import java.util.List;

public class RecommendWorksItemAdapter extends RecyclerView.Adapter<RecommendWorksItemAdapter.Holder> {

    /**
     * Starts as an empty list, so the adapter shows nothing before setBeans is called.
     */
    private List<RecommendItemCollectionEntity> beans= new ArrayList<>();
    private ItemClickCallback click;
    public void setItemClick(ItemClickCallback callback){
        this.click = callback;
    }
    /**
     * Keeps the caller's list reference and redraws all rows. A null list is allowed, because
     * getItemCount then reports zero rows.
     */
    public void setBeans(List<RecommendItemCollectionEntity> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public List<RecommendItemCollectionEntity> getBeans() {
        return beans;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_works,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Position and entry are captured when the card is bound, so a tap reports the position
        // the card had at its last bind.
        int pos = position;
        RecommendItemCollectionEntity data = beans.get(pos);
        holder.tvName.setText(data.title);
        holder.tvNo.setText(data.rowno+"号参赛作品");
        holder.tvSchool.setText(data.school);

        // Types 2 and 3 load fileUrl and type 4 loads imgUrl. Any other type hides the image and
        // shows content as text instead.
        if (data.contributionType==2){
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.tvContent.setVisibility(View.GONE);
            // A URL counts as missing when it is null, empty or the literal text null. In that
            // case the bundled default drawable is loaded without a placeholder.
            if (data.fileUrl!=null&&!data.fileUrl.isEmpty()&&!data.fileUrl.equals("null")){
                GlideUtils.load(holder.itemView.getContext(),data.fileUrl,holder.ivImg);
            }else {
                GlideUtils.loadNoPlace(holder.itemView.getContext(),R.drawable.contribute_default_img,holder.ivImg);
            }
        }else if (data.contributionType==3){
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.tvContent.setVisibility(View.GONE);
            if (data.fileUrl!=null&&!data.fileUrl.isEmpty()&&!data.fileUrl.equals("null")){
                GlideUtils.load(holder.itemView.getContext(),data.fileUrl,holder.ivImg);
            }else {
                GlideUtils.loadNoPlace(holder.itemView.getContext(),R.drawable.contribute_default_img,holder.ivImg);
            }
        }else if (data.contributionType==4){
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.tvContent.setVisibility(View.GONE);
            // When imgUrl is missing, type 4 loads a fixed remote cover image rather than the
            // bundled default drawable.
            if (data.imgUrl!=null&&!data.imgUrl.isEmpty()&&!data.imgUrl.equals("null")){
                GlideUtils.load(holder.itemView.getContext(),data.imgUrl,holder.ivImg);
            }else {
                GlideUtils.load(holder.itemView.getContext(),"https://assets.example/matchList/audioCover.png",holder.ivImg);
            }
        }
        else {
            holder.ivImg.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(data.content);
        }


        // The listener is replaced on every bind, and a tap does nothing while no callback is set.
        holder.llRoot.setOnClickListener(v ->{
            if (click!=null){
                click.callback(pos,v,data);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (beans==null){
            return 0;
        }else {
            // Caps the count at ten: 15 entries show 10 cards and 4 entries show 4.
            return Math.min(beans.size(), 10);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView ivImg;
        public TextView tvContent,tvName,tvNo,tvSchool;
        public LinearLayout llRoot;
        public Holder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNo = itemView.findViewById(R.id.tv_no);
            tvSchool = itemView.findViewById(R.id.tv_school);
            llRoot = itemView.findViewById(R.id.ll_root);
        }
    }


    /**
     * Gives every card a left gap of dp_8, widens the first card's left gap to dp_12, and gives
     * the last card a right gap of dp_12.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        public SpaceItemDecoration(){}

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int space = parent.getResources().getDimensionPixelSize(R.dimen.dp_8);
            int range = parent.getResources().getDimensionPixelSize(R.dimen.dp_12);
            outRect.left = space;
            int position = parent.getChildAdapterPosition(view);
            if (position == 0){
                outRect.left = range;
            }
            // The last card is judged from the adapter's item count, which for
            // RecommendWorksItemAdapter is capped at ten. With three items, position 0 gets left
            // dp_12, position 1 gets left dp_8, and position 2 gets left dp_8 and right dp_12.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.right = range;
            }
        }
    }
}
