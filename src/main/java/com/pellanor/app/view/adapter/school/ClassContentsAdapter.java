/*
 * Shows a course's table of contents as label rows, with one row marked as selected by
 * mSelectedIndex. The selection changes in two ways: a tap stores the index and that row's video
 * URL, redraws and then calls the listener, while setPalyIndex finds the row whose video URL
 * matches the one passed in. On each bind, the selected row gets the highlighted background,
 * colored text and the iv_yp marker, and the other rows get the plain style.
 */
package com.pellanor.app.view.adapter.school;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.CourseDirBean;

import java.util.ArrayList;
import java.util.List;

public class ClassContentsAdapter extends RecyclerView.Adapter<ClassContentsAdapter.LabelViewHolder> {

    private List<CourseDirBean> mLabels = new ArrayList<>();

    /**
     * The selection starts at 0, so the first row is highlighted until a tap or setPalyIndex
     * changes it.
     */
    private int mSelectedIndex = 0;
    private String curVideoUrl;

    private OnItemClickListener mOnItemClickListener = null;

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setList(List<CourseDirBean> modelList){
        // A null list is ignored and the current list stays.
        if(modelList == null)
            return;
        mLabels = modelList;
        notifyDataSetChanged();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_class_contents, null));
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, final int position) {
        final CourseDirBean courseDirBean = mLabels.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, and the listener is not
                // called.
                if (mSelectedIndex == position){
                    return;
                }
                mSelectedIndex = position;
                curVideoUrl = courseDirBean.getClassinfo().getVideoUrl();
                // The redraw comes before the listener, so both the old and the new row are
                // restyled whatever the listener does.
                notifyDataSetChanged();

                mOnItemClickListener.onItemClick(v, position);
            }
        });


        TextView labelTextView = holder.itemView.findViewById(R.id.tv_label);
        ImageView ivYp = holder.itemView.findViewById(R.id.iv_yp);
        if(mSelectedIndex == position){
            labelTextView.setBackgroundResource(R.drawable.rounded_class_ml_s);
            labelTextView.setTextColor(Color.parseColor("#FB4830"));
            ivYp.setVisibility(View.VISIBLE);
        }else {
            labelTextView.setBackgroundResource(R.drawable.rounded_class_ml);
            labelTextView.setTextColor(Color.parseColor("#130000"));
            ivYp.setVisibility(View.GONE);
        }

        labelTextView.setText(courseDirBean.getClassinfo().getTitle());
    }

    @Override
    public int getItemCount() {
        return mLabels != null ? mLabels.size() : 0;
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        public LabelViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int setPalyIndex(String videUrl) {
        curVideoUrl = videUrl;
        // An empty URL selects the first row and returns 0, and curVideoUrl is taken from that
        // row.
        if (TextUtils.isEmpty(videUrl)){
            curVideoUrl = mLabels.get(0).getClassinfo().getVideoUrl();
            mSelectedIndex = 0;
            return mSelectedIndex;
        }
        // The first row whose video URL matches wins. If no row matches, the previous index is
        // kept and returned; for example, after selecting row 2, an unknown URL still returns 2.
        for (int i = 0; i < mLabels.size(); i++) {
            if (mLabels.get(i).getClassinfo().getVideoUrl().equals(videUrl)) {
                mSelectedIndex = i;
                notifyDataSetChanged();
                break;
            }
        }

        return mSelectedIndex;
    }

    public int getmSelectedIndex() {
        return mSelectedIndex;
    }
}
