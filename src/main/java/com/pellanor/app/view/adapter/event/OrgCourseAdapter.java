/*
 * Shows RecCourseInfoBean records as course cards and reports row taps to one OnItemClickListener.
 * Data comes in through setmList, which ignores null and redraws, or setList, which only swaps the
 * list; getItemCount reads that same list and gives 0 while it is null. Each bind looks up the
 * row's views with findViewById and loads two head images through GlideUtils. It also fills a
 * nested horizontal RecyclerView whose only label is the course type title. The nested ID
 * decoration gives decorated items equal left and right padding.
 */
package com.pellanor.app.view.adapter.event;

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
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.adapter.school.ClassLabelAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class OrgCourseAdapter extends RecyclerView.Adapter<OrgCourseAdapter.LabelViewHolder> {
    private Context mcContext;
    /**
     * 选中的标签索引
     */
    private int mSelectedIndex = 0;
    private OnItemClickListener mOnItemClickListener = null;

    public OrgCourseAdapter(Context context) {
        mcContext = context;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 选择标签的数据集
     */
    private List<RecCourseInfoBean> mLabels;

    /**
     * A null list is ignored, so the previous list and its rows stay; otherwise the list is kept
     * by reference and every row is redrawn.
     */
    public void setmList(List<RecCourseInfoBean> mLabels) {
        if (mLabels == null) {
            return;
        }
        this.mLabels = mLabels;
        notifyDataSetChanged();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_future_class_course, parent, false); // ItemView
        return new LabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        RecCourseInfoBean mRecCourseInfoBean = mLabels.get(position);
        // The listener gets the position this row had when it was bound. It is called without a
        // null check, so it must be set before any tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v,position);
            }
        });
        TextView mTvName = holder.itemView.findViewById(R.id.tv_name);
        RoundRectImageView mRivHead = holder.itemView.findViewById(R.id.riv_head);
        CircleImageView mCivHead = holder.itemView.findViewById(R.id.civ_head);
        TextView mTvCourseTitle = holder.itemView.findViewById(R.id.tv_title);
        RecyclerView mRvLabels = holder.itemView.findViewById(R.id.rv_item_label);

        // A new horizontal manager and a new ClassLabelAdapter are attached on every bind, so a
        // recycled row never keeps the labels of the record it showed before; the label list holds
        // exactly one entry, the course type title.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRvLabels.setLayoutManager(linearLayoutManager);
        ClassLabelAdapter classLabelAdapter = new ClassLabelAdapter();
        mRvLabels.setAdapter(classLabelAdapter);
        ArrayList<String> strings=new ArrayList<>();
        strings.add(mRecCourseInfoBean.getCoursetype().getTitle());
        classLabelAdapter.setLabels(strings);
        //----------------------------赋值--------------------------------------//
        GlideUtils.loadHead(mcContext, mRecCourseInfoBean.getCourse().getHeadImg(), mRivHead);
        // The organization picture goes into the circular view, after the course picture went into
        // the rounded one; the organization title then fills the name and the course title fills
        // the title view.
        GlideUtils.loadHead(mcContext, mRecCourseInfoBean.getOrganization().getHeadPic(), mCivHead);
        mTvName.setText(mRecCourseInfoBean.getOrganization().getTitle());
        mTvCourseTitle.setText(mRecCourseInfoBean.getCourse().getTitle());

    }

    @Override
    public int getItemCount() {
        return mLabels != null ? mLabels.size() : 0;
    }

    /**
     * Stores the selected index and redraws every row.
     */
    public void setmSelectedIndex(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Swaps in the list, null included, with no notify call, so the rows change only when
     * something else triggers a redraw; a null list makes getItemCount return 0.
     */
    public void setList(List<RecCourseInfoBean> labels) {
        mLabels = labels;
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        public LabelViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Sets both horizontal offsets of each decorated item to dp_17, using getDimension's pixel
     * value truncated to int; top and bottom keep whatever values RecyclerView passed in.
     */
    public static class ID extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = outRect.right = (int) view.getResources().getDimension(R.dimen.dp_17);

        }
    }
}
