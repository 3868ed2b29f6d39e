/*
 * Renders each CourseListBean as a card showing a cover image, an organization avatar and name, a
 * title, and a nested horizontal RecyclerView that holds one course-type label. The list arrives
 * through setmList, which ignores null and redraws, or through setList, which only swaps the
 * reference. getItemCount reports zero until a list exists. A tap on a card is passed with its
 * bound position to the listener given to setmOnItemClickListener. The nested ID decoration pads
 * every item left and right, and pads only the first item on top.
 */
package com.pellanor.app.view.adapter.school;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.CourseListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class FutureClassHotCourseAdapter extends RecyclerView.Adapter<FutureClassHotCourseAdapter.LabelViewHolder> {

    /**
     * Used for the Glide loads in onBindViewHolder. Inflation uses the parent's context instead.
     */
    private Context mcContext;
    private int mSelectedIndex = 0;
    private java.util.List<CourseListBean> mLabels;
    private OnItemClickListener mOnItemClickListener = null;


    public FutureClassHotCourseAdapter(Context context) {
        this.mcContext = context;
    }


    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * A null argument returns early, so the current list (or none) stays shown. A non-null list
     * replaces the reference and every row is rebound.
     */
    public void setmList(List<CourseListBean> labels) {
        if (labels == null) {
            return;
        }
        mLabels = labels;
        notifyDataSetChanged();
    }


    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout params resolve against the
        // RecyclerView, while RecyclerView does the attaching itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_future_class_course, parent, false);
        return new LabelViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(LabelViewHolder holder, final int position) {
        // RecyclerView binds only positions below getItemCount, so this index is within mLabels.
        final CourseListBean label = mLabels.get(position);


        // The listener captures the position as it was when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        RoundRectImageView riv = holder.itemView.findViewById(R.id.riv_head);
        CircleImageView civHead = holder.itemView.findViewById(R.id.civ_head);
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        RecyclerView labelsRv = holder.itemView.findViewById(R.id.rv_item_label);
        // A new layout manager and ClassLabelAdapter are built on every bind, so a recycled row
        // never shows the label strip of the row it last held.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);

        labelsRv.setLayoutManager(layoutManager);
        ClassLabelAdapter labelAdapter = new ClassLabelAdapter();
        labelsRv.setAdapter(labelAdapter);

        // The label strip always gets exactly one entry, the course type name.
        ArrayList<String> list = new ArrayList<>();
        list.add(label.getCourseTypeName());
        labelAdapter.setLabels(list);


        // The cover falls back to getImgUrl when the head image is null or empty. For example, a
        // headImg of "" loads imgUrl instead.
        if (label.getHeadImg()!=null && !label.getHeadImg().isEmpty()){
            GlideUtils.load(mcContext, label.getHeadImg(), riv);
        }else {
            GlideUtils.load(mcContext, label.getImgUrl(), riv);
        }
        GlideUtils.loadHead(mcContext, label.getOrganizationHeadUrl(), civHead);
        tvName.setText(label.getOrganizationTitle());
        tvTitle.setText(label.getTitle());


    }

    @Override
    public int getItemCount() {
        // Returns zero while no list has been set, so nothing is bound before setmList or setList.
        return mLabels != null ? mLabels.size() : 0;
    }

    /**
     * Stores the index and rebinds every row.
     */
    public void setmSelectedIndex(int index) {
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Unlike setmList, this accepts null and does not notify, so the screen changes only at the
     * next refresh.
     */
    public void setList(List<CourseListBean> mList) {
        mLabels = mList;
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {

        public LabelViewHolder(View view) {
            super(view);
        }
    }

    public static class ID extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getDimension returns a float, and the cast truncates it. For example, 17.6 px
            // becomes 17. getDimensionPixelOffset on the top value also truncates.
            int horizontalSpace = (int) view.getResources().getDimension(R.dimen.dp_17);
            outRect.left = horizontalSpace;
            outRect.right = horizontalSpace;
            int topSpace = parent.getResources().getDimensionPixelOffset(R.dimen.dp_20);
            int adapterPosition = parent.getChildAdapterPosition(view);
            // RecyclerView clears outRect before this call, so every item after the first gets a
            // top offset of 0.
            if (adapterPosition == 0) {
                outRect.top = topSpace;
            }

        }
    }
}
