/*
 * Shows RecCourseInfoBean items in a two-column arrangement. SpacesItemDecoration treats even
 * positions as the left column and odd positions as the right. CourseViewHoder finds its views
 * once at creation, and onBind fills them with the course image, course title, organization title
 * and lesson count. setData replaces the list and rebinds everything. addData appends to the
 * current list and signals only the new range. A tap on an item reports its bean and position
 * through OnCourseItemClickListener.
 */
package com.pellanor.app.view.adapter.school;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.List;

public class MainCourseListAdapter extends RecyclerView.Adapter<MainCourseListAdapter.CourseViewHoder> {

    /**
     * Null until setData is called. getItemCount treats null as empty, and addData ignores it.
     */
    private java.util.List<RecCourseInfoBean> mData;

    public interface OnCourseItemClickListener {
        void onCourseItemClick(RecCourseInfoBean course, int pos);
    }

    @NonNull
    @Override
    public CourseViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        return new CourseViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_course_list, null));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHoder hoder, int position) {
        // The lambda reads mData when the click happens, using the position captured at bind time.
        hoder.itemView.setOnClickListener(v -> mOnCourseItemClickListener.onCourseItemClick(mData.get(position), position));
        hoder.onBind(mData.get(position));
    }

    /**
     * Keeps the caller's list object itself, so a later addData appends into that same list.
     */
    public void setData(List<RecCourseInfoBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void addData(List<RecCourseInfoBean> data) {
        // Appending does nothing until setData has supplied a list.
        if (mData == null) return;
        // Starts at the old end, so with 4 old items and 3 new it signals positions 4 to 6 as
        // inserted.
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    class CourseViewHoder extends RecyclerView.ViewHolder {
        private RoundRectImageView mCourseItemImage;
        private TextView mCourseItemTitle;
        private TextView mCourseItemAnchorName;
        private TextView mCourseItemNum;

        public CourseViewHoder(@NonNull View itemView) {
            super(itemView);
            mCourseItemImage = itemView.findViewById(R.id.course_item_image);
            mCourseItemTitle = itemView.findViewById(R.id.course_item_title);
            mCourseItemAnchorName = itemView.findViewById(R.id.course_item_anchor_name);
            mCourseItemNum = itemView.findViewById(R.id.course_item_num);
        }

        public void onBind(RecCourseInfoBean recCourseInfoBean) {
            // The icon_default placeholder shows while Glide loads, and the image then cross-fades
            // in.
            Glide.with(itemView.getContext()).load(recCourseInfoBean.getCourse().getHeadImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().placeholder(R.drawable.icon_default))
                    .into(mCourseItemImage);
            mCourseItemTitle.setText(recCourseInfoBean.getCourse().getTitle());
            mCourseItemAnchorName.setText(recCourseInfoBean.getOrganization().getTitle());
            // Wraps the lesson count between two fixed strings. For example, 12 lessons gives
            // "共12节".
            mCourseItemNum.setText("共".concat(String.valueOf(recCourseInfoBean.getLessons())).concat("节"));
        }
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // getDimensionPixelSize rounds to whole pixels and returns at least 1 for a non-zero
            // size.
            int dimensionPixelSizeLeftRight = parent.getResources().getDimensionPixelSize(R.dimen.dp_17);
            int dimensionPixelSizeTop = parent.getResources().getDimensionPixelSize(R.dimen.dp_16);
            int center = parent.getResources().getDimensionPixelSize(R.dimen.dp_9);
            outRect.top = dimensionPixelSizeTop;
            int position = parent.getChildAdapterPosition(view);
            // Each column gets the outer margin on its outside edge and dp_9 on its inner edge.
            // Position 0 gets left=dp_17 and right=dp_9, and position 1 gets the mirror. The gap
            // between the columns is therefore twice dp_9.
            if (position % 2 == 0) {
                outRect.left = dimensionPixelSizeLeftRight;
                outRect.right = center;
            } else {
                outRect.left = center;
                outRect.right = dimensionPixelSizeLeftRight;
            }

        }
    }

    /**
     * Read only when an item is clicked, through the lambda set in onBindViewHolder.
     */
    private OnCourseItemClickListener mOnCourseItemClickListener;

    public void setOnCourseItemClickListener(OnCourseItemClickListener onCourseItemClickListener) {
        mOnCourseItemClickListener = onCourseItemClickListener;
    }
}
