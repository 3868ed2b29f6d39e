/*
 * Shows a list of course records as cards, each with a cover image, an organization avatar, a
 * title, the organization name and a horizontal strip of type labels. The caller supplies the list
 * through the constructor or setList and may register a click listener. onBindViewHolder reads one
 * record, fills the card's views and builds a new ClassLabelAdapter for the nested RecyclerView,
 * which holds that record's course-type name. Row taps go to the listener with the bound position.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.CourseRelatedBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class ClassCourseAdapter extends RecyclerView.Adapter<ClassCourseAdapter.LabelViewHolder> {

    private Context mContext;
    /**
     * Backing list, kept by reference rather than copied; it may be null from the constructor, and
     * getItemCount then reports zero rows.
     */
    private List<CourseRelatedBean.RecordsBean> mLabels;
    private OnItemClickListener mOnItemClickListener = null;

    public ClassCourseAdapter(Context mContext, List<CourseRelatedBean.RecordsBean> mLabels) {
        this.mContext = mContext;
        this.mLabels = mLabels;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * A null argument is ignored so the current rows stay; any other list replaces the reference
     * and redraws every row.
     */
    public void setList(List<CourseRelatedBean.RecordsBean> mLabels) {
        if (mLabels == null) {
            return;
        }
        this.mLabels = mLabels;
        notifyDataSetChanged();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_course, null));
    }

    @Override
    public void onBindViewHolder(final LabelViewHolder holder, final int position) {

        CourseRelatedBean.RecordsBean courseRelatedBean = mLabels.get(position);

        // The listener receives the position captured at bind time, which identifies the row as it
        // was when last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        // Views are looked up on every bind because this adapter's holder caches no view
        // references.
        CircleImageView civ_head= holder.itemView.findViewById(R.id.civ_head);
        RoundRectImageView riv_img= holder.itemView.findViewById(R.id.riv_img);
        TextView tv_title= holder.itemView.findViewById(R.id.tv_title);
        TextView tv_name= holder.itemView.findViewById(R.id.tv_name);
        // The cover image goes into the rounded-rectangle view and the organization avatar into
        // the circular one.
        GlideUtils.load(mContext, courseRelatedBean.getHeadImg(), riv_img);
        GlideUtils.load(mContext, courseRelatedBean.getOrganizationHeadUrl(),civ_head);
        tv_title.setText(courseRelatedBean.getTitle());
        tv_name.setText(courseRelatedBean.getOrganizationTitle());
        RecyclerView rv_item_label =  holder.itemView.findViewById(R.id.rv_item_label);

        // Each bind creates a new horizontal layout manager and label adapter for the nested list,
        // replacing whatever a recycled row held before.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rv_item_label.setLayoutManager(linearLayoutManager);

        ClassLabelAdapter mClassLabelAdapter = new ClassLabelAdapter();
        rv_item_label.setAdapter(mClassLabelAdapter);

        // The label strip holds exactly one entry, the record's course type name.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(courseRelatedBean.getCourseTypeName());
        mClassLabelAdapter.setLabels(arrayList);
        mClassLabelAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of reading from
        // it.
        return mLabels != null ? mLabels.size() : 0;
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        public LabelViewHolder(View itemView) {
            super(itemView);
        }
    }

}
