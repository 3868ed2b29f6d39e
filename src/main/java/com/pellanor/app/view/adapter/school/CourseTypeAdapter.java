/*
 * Renders course-type tabs with one selected tab, which starts as the first. Tapping another tab
 * moves the selection, reports the tab's position and type id to the listener, and redraws all
 * tabs. There are no rows until setTypes supplies a non-null list.
 */
package com.pellanor.app.view.adapter.school;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;

import java.util.List;

public class CourseTypeAdapter extends RecyclerView.Adapter<CourseTypeAdapter.TypeViewHolder> {

    private List<CourseTypeBean.RecordsBean> mTypes;
    /**
     * Index into mTypes. It is not reset by setTypes, so if a shorter list arrives and the index
     * falls past its end, no tab is drawn as selected.
     */
    private int mSelectedIndex;

    public CourseTypeAdapter() {
        mSelectedIndex = 0;
    }

    /**
     * A null list is ignored, so the previous tabs stay on screen.
     */
    public void setTypes(List<CourseTypeBean.RecordsBean> types) {
        if (null == types) return;

        mTypes = types;
        notifyDataSetChanged();
    }


    private OnCourseTypeSelectedListener mOnCourseTypeSelectedListener;

    public void setOnCourseTypeSelectedListener(OnCourseTypeSelectedListener listener) {
        mOnCourseTypeSelectedListener = listener;
    }


    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_tab_text_view, null));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        TextView textView = holder.itemView.findViewById(R.id.course_type_tab);
        RelativeLayout tabLayout = holder.itemView.findViewById(R.id.course_type_tab_parent);

        textView.setText(mTypes.get(position).getTitle());

        // The selected tab gets the indicator background and 19 text size; other tabs get no
        // background and 16. setTextSize with one argument uses sp units.
        if (mSelectedIndex == position) {
            tabLayout.setBackgroundResource(R.drawable.shape_bottom_indicator);
            textView.setTextSize(19);
            textView.setTextColor(Color.parseColor("#130000"));
        } else {
            tabLayout.setBackground(null);
            textView.setTextSize(16);
            textView.setTextColor(Color.parseColor("#999999"));
        }

        holder.itemView.setOnClickListener(v -> {
            // Tapping the selected tab does nothing. Both branches call the listener the same way,
            // before the redraw, and the listener must be set.
            if (mSelectedIndex != position) {
                mSelectedIndex = position;
                if (position == getItemCount() - 1) {
                    mOnCourseTypeSelectedListener.onCourseTypeSelected(position, mTypes.get(position).getId());
                } else {
                    mOnCourseTypeSelectedListener.onCourseTypeSelected(position, mTypes.get(position).getId());
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 while mTypes is null means onBindViewHolder never runs before setTypes.
        return null != mTypes ? mTypes.size() : 0;
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnCourseTypeSelectedListener {
        void onCourseTypeSelected(int position, int typeID);
    }

}
