/*
 * Shows course type tabs in a RecyclerView and tracks one selected index, starting at the first
 * tab. Binding gives the selected tab a left indicator background and dark text, and the other
 * tabs no background and grey text. A click on a different tab stores its index, reports the index
 * and the type's id to the listener, and rebinds all rows.
 */
package com.pellanor.app.view.adapter.event;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;

import java.util.List;

public class AllCourseTypeAdapter extends RecyclerView.Adapter<AllCourseTypeAdapter.TypeViewHolder> {

    private OnTypeSelectedListener mOnTypeSelectedListener;
    private List<CourseTypeBean.RecordsBean> mTypes;
    /**
     * This is the highlighted tab's index; setTypes does not reset it, so a new list keeps the old
     * index.
     */
    private int mSelectedIndex = 0;
    /**
     * The first item gets dp_17 on its left and every item gets dp_5 on its right, so the row
     * starts indented and neighbouring items sit dp_5 apart.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int leftSpace = parent.getResources().getDimensionPixelSize(R.dimen.dp_17);
            int midSpace = parent.getResources().getDimensionPixelSize(R.dimen.dp_5);

            int pos = parent.getChildPosition(view);
            if (pos == 0) {
                outRect.left = leftSpace;
                outRect.right = midSpace;
            } else {
                outRect.left = 0;
                outRect.right = midSpace;
            }

        }
    }

    public void setTypes(List<CourseTypeBean.RecordsBean> typess) {
        if (typess == null) {
            return;
        }
        mTypes = typess;
        notifyDataSetChanged();
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener typeSelectedListener) {
        mOnTypeSelectedListener = typeSelectedListener;
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_course_type, null);
        return new TypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, final int position) {
        // Views are looked up on every bind because the holder stores no references.
        TextView typeTab = holder.itemView.findViewById(R.id.course_type_tab);
        RelativeLayout parentTab = holder.itemView.findViewById(R.id.course_type_tab_parent);

        typeTab.setText(mTypes.get(position).getTitle());
        if (mSelectedIndex == position) {
            parentTab.setBackgroundResource(R.drawable.shape_left_indicator);
            typeTab.setTextColor(Color.parseColor("#130000"));
        } else {
            parentTab.setBackground(null);
            typeTab.setTextColor(Color.parseColor("#BDBDBD"));
        }

        // The lambda captures the bound position, and a click on the tab already selected does
        // nothing. A listener must be set before a different tab is clicked.
        holder.itemView.setOnClickListener(v -> {
            if (mSelectedIndex == position) {
                return;
            }
            mSelectedIndex = position;
            if (position == getItemCount() - 1) {
                mOnTypeSelectedListener.onTypeSelected(position, mTypes.get(position).getId());
            } else {
                mOnTypeSelectedListener.onTypeSelected(position, mTypes.get(position).getId());
            }
            // A full refresh is used because both the previously selected row and the newly
            // selected row need restyling.
            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemCount() {
        return mTypes != null ? mTypes.size() : 0;
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {

        public TypeViewHolder(View itemView) {
            super(itemView);
        }

    }

    public interface OnTypeSelectedListener {

        void onTypeSelected(int index, int selectedID);

    }

}
