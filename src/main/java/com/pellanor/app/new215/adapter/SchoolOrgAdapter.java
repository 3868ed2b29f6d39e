/*
 * Shows school organization cards. Each card has a background image, a title, a see-more label and
 * a nested vertical list of member schools, drawn by a SchoolItemAdapter without its four-row cap.
 * Each Holder creates its nested adapter once in its constructor and reuses it whenever the holder
 * is rebound. onBindViewHolder replaces the holder's callback on every bind, so taps in the nested
 * list report the outer card position along with the nested view and school entry. Taps on the
 * see-more label send the outer position and the organization entry through the same
 * ItemClickCallback.
 */
package com.pellanor.app.new215.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.SchoolItemEntity;
import com.pellanor.app.new215.entity.SchoolOrgEntity;

import java.util.ArrayList;
import java.util.List;

public class SchoolOrgAdapter extends RecyclerView.Adapter<SchoolOrgAdapter.Holder> {

    private List<SchoolOrgEntity> beans = new ArrayList<>();
    private ItemClickCallback itemClick;

    public void setBeans(List<SchoolOrgEntity> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClickCallback itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school_organization, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The outer position is captured here so that nested school taps report which card they
        // came from, not the school's index in the nested list.
        int post = position;
        holder.setHolderClick((pos,v,data)->{
            if (itemClick!=null){
                itemClick.callback(post,v,data);
            }
        });
        SchoolOrgEntity data = beans.get(position);
        GlideUtils.load(holder.itemView.getContext(), data.imgUrl, holder.ivBack);
        LogNewUtils.e("school_org_tag",data.imgUrl);
        holder.tvTitle.setText(data.title);
        // The receiver gets a SchoolOrgEntity from this label or a SchoolItemEntity from the
        // nested list, both with the outer position, so it has to check the data type.
        holder.tvMore.setOnClickListener(v->{
            if (itemClick!=null){
                itemClick.callback(post,v,data);
            }
        });
        // Swaps the nested list to this card's child schools, then tells the nested adapter to
        // redraw again.
        holder.refreshUI(data.getChildList());
        holder.refreshItemList();
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView ivBack;
        public TextView tvTitle, tvMore;
        public RecyclerView listView;

        /**
         * Created once per holder, so a recycled holder keeps its nested adapter and only changes
         * the data it shows.
         */
        private SchoolItemAdapter adapter;
        private ItemClickCallback holderClick;

        public void setHolderClick(ItemClickCallback holderClick) {
            this.holderClick = holderClick;
        }

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivBack = itemView.findViewById(R.id.iv_item_school_org_back);
            tvTitle = itemView.findViewById(R.id.tv_item_school_org_title);
            tvMore = itemView.findViewById(R.id.tv_item_school_org_all);
            listView = itemView.findViewById(R.id.rv_item_school_org_listView);

            initListView();
        }

        private void initListView() {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            listView.setLayoutManager(linearLayoutManager);
            adapter = new SchoolItemAdapter();
            adapter.setShowMin(false);
            // Reads holderClick at tap time rather than at creation, so the callback set by the
            // latest bind is the one used.
            adapter.setItemClick((pos, v, d) -> {
                if (holderClick!=null){
                    holderClick.callback(pos,v,d);
                }
            });
            listView.setAdapter(adapter);
        }

        public void refreshUI(List<SchoolItemEntity> beans) {
            if (adapter == null) return;
            // A null or empty child list becomes a fresh empty list, which clears any rows left
            // from a previous bind.
            if (beans == null || beans.isEmpty()) {
                adapter.setBeans(new ArrayList<>());
            } else {
                adapter.setBeans(beans);
            }
        }

        public void refreshItemList(){
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Gives every item except the first a left gap of dp_23, so gaps appear only between items and
     * never before the first one.
     */
    public static class PaddingDecoration extends RecyclerView.ItemDecoration{

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int margin = parent.getResources().getDimensionPixelSize(R.dimen.dp_23);
            int position = parent.getChildAdapterPosition(view);
            if (position!=0){
                outRect.left = margin;
            }
        }
    }
}
