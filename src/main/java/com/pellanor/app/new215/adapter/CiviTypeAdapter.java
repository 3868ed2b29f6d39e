/*
 * A tab-style strip of CiviTypeEntity titles. The selected title is dark, bold and 16 sp with its
 * indicator shown; the others are grey, regular and 14 sp with the indicator gone. The selection
 * lives in selectPos. Taps update it, report to ItemClickCallback and then refresh all rows, while
 * setSelectPos only changes the field and relies on a later refresh. Call setBeans before
 * setSelectPos, because the range check reads the current list's size.
 */
package com.pellanor.app.new215.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.CiviTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟 公会 学会 列表主标题
 */
public class CiviTypeAdapter<T extends CiviTypeEntity> extends RecyclerView.Adapter<CiviTypeAdapter.Holder> {
    /**
     * Typed as CiviTypeEntity rather than the class parameter T, so setBeans accepts any list of
     * that entity type.
     */
    private List<CiviTypeEntity> beans = new ArrayList<>();
    private ItemClickCallback mClick;
    private int selectPos = 0;
    private boolean isRecyclable = true;


    public void setIsRecyclable(boolean isRecyclable) {
        this.isRecyclable = isRecyclable;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClickCallback mClick) {
        this.mClick = mClick;
    }

    /**
     * With isUpdate false, rows keep their old content until notifyDataSetChanged or another
     * refreshing call, so a caller can also adjust the selection and redraw once.
     */
    public void setBeans(List<CiviTypeEntity> newBeans, boolean isUpdate) {
        beans = newBeans;
        if (isUpdate) {
            notifyDataSetChanged();
        }
    }

    public void setSelectPos(int newPos) {
        // Requires a non-null list because beans.size() is read. Negative values fall back to 0:
        // with three items, -1 gives 0 and 2 stays 2. No redraw happens here.
        selectPos = (newPos < 0 || newPos > beans.size()) ? 0 : newPos;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_civi_type, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.setIsRecyclable(isRecyclable);
        CiviTypeEntity en = beans.get(position);
        holder.tvTitle.setText(en.title);
        // Colour, typeface, size and indicator are set in both branches, because a reused holder
        // may still carry the selected styling from another position.
        holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(selectPos == position ? R.color.color_333333 : R.color.color_999999));
        holder.tvTitle.setTypeface(selectPos == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectPos == position ? 16 : 14);
        holder.ivIndicator.setVisibility(selectPos == position ? View.VISIBLE : View.GONE);
        holder.ll.setOnClickListener(v -> {
            // The callback runs after selectPos changes but before the redraw, so while it
            // executes the rows still show the previous selection.
            selectPos = position;
            if (mClick != null) {
                mClick.callback(position, v, beans.get(position));
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public LinearLayout ll;
        public ImageView ivIndicator;

        public Holder(@NonNull View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_item_live_fragment_new_tab);
            ll = view.findViewById(R.id.ll_item_live_fragment_new_tab);
            ivIndicator = view.findViewById(R.id.iv_indicator);
        }
    }

}
