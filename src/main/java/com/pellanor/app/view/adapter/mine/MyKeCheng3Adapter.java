/*
 * Displays MyClassesBean.CourseListBean entries as course cards from item_future_class_course,
 * each holding its own horizontal RecyclerView of labels. onBindViewHolder finds the card's views
 * by id, then builds a new LinearLayoutManager and ClassLabelAdapter for the nested list on every
 * bind. It feeds that nested list a one-element label list holding the type title. setmList swaps
 * in the caller's list and notifies, while setList swaps it without notifying. The nested ID
 * decoration adds side padding to every item and a top gap above the first item of whatever
 * RecyclerView it is added to.
 */
package com.pellanor.app.view.adapter.mine;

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
import com.pellanor.app.model.bean.school.response.MyClassesBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.adapter.school.ClassLabelAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class MyKeCheng3Adapter extends RecyclerView.Adapter<MyKeCheng3Adapter.LabelViewHolder> {

    /**
     * Holds the caller's list by reference. getItemCount treats null as empty, which setList can
     * produce, while setmList refuses null.
     */
    private List<MyClassesBean.CourseListBean> mLabels = new ArrayList<>();
    private int mSelectedIndex = 0;
    private OnItemClickListener mOnItemClickListener = null;
    private Context mcContext;

    public MyKeCheng3Adapter(Context context) {
        mcContext = context;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setmList(List<MyClassesBean.CourseListBean> mList) {
        // A null list is ignored, leaving the previous data and display unchanged.
        if (mList == null) {
            return;
        }
        mLabels = mList;
        notifyDataSetChanged();
    }


    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_future_class_course, parent, false);
        return new LabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, final int position) {
        final MyClassesBean.CourseListBean bean = mLabels.get(position);
        // The listener is called without a null check, so setmOnItemClickListener must be called
        // before any card can be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        RoundRectImageView riv_head = (RoundRectImageView) holder.itemView.findViewById(R.id.riv_head);
        CircleImageView civ_head = (CircleImageView) holder.itemView.findViewById(R.id.civ_head);
        TextView tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
        TextView tv_name = (TextView) holder.itemView.findViewById(R.id.tv_name);
        RecyclerView rv_item_label = (RecyclerView) holder.itemView.findViewById(R.id.rv_item_label);
        // A new layout manager and label adapter are attached on every bind, so a recycled card
        // never carries over the previous card's labels.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向排列
        linearLayoutManager.setAutoMeasureEnabled(true);//设置是否使用完整的测量实现(兼容性处理)
        rv_item_label.setLayoutManager(linearLayoutManager);
        ClassLabelAdapter adapter = new ClassLabelAdapter();
        rv_item_label.setAdapter(adapter);
        // The label list always holds exactly one entry, the course's type title.
        ArrayList<String> labels = new ArrayList<>();
        labels.add(bean.getTypetitle());
        adapter.setLabels(labels);
        tv_name.setText(bean.getOrganzationtitle());
        GlideUtils.load(mcContext, bean.getHeadImg(), riv_head);
        GlideUtils.load(mcContext, bean.getOrganzationHeadImg(), civ_head);
        tv_title.setText(bean.getCoursetitle());
    }

    @Override
    public int getItemCount() {
        return mLabels != null ? mLabels.size() : 0;
    }

    public void setmSelectedIndex(int index) {
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    public void setList(List<MyClassesBean.CourseListBean> mList) {
        mLabels = mList;
    }

    /**
     * Gives every item dp_17 of space on its left and right. Only the item at adapter position 0
     * also gets dp_20 above it, so the first card stands off the top edge while later cards have
     * no extra vertical gap.
     */
    public static class ID
            extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int spacingX = view.getResources().getDimensionPixelSize(R.dimen.dp_17);
            int spacingY = view.getResources().getDimensionPixelSize(R.dimen.dp_20);

            outRect.left = spacingX;
            outRect.right = spacingX;

            // getChildAdapterPosition returns NO_POSITION (-1) for a view without a position,
            // which never equals 0, so such views get no top gap.
            if (parent.getChildAdapterPosition(view) == 0) outRect.top = spacingY;

        }
    }

    /**
     * Keeps no view references, which is why onBindViewHolder looks up each child by id on every
     * bind.
     */
    class LabelViewHolder extends RecyclerView.ViewHolder {

        public LabelViewHolder(View itemView) {
            super(itemView);
        }
    }
}
