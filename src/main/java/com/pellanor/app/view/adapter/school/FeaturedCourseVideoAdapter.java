/*
 * Shows a two-column grid of course videos under a full-width header at adapter position 0. The
 * header reads how many lessons are loaded out of 10. hasHeader always returns true, so every
 * adapter position is one more than its index in mData, and bind, insert and decoration code all
 * subtract or add that 1. SpanSizeLookup and SpacesItemDecoration assume a GridLayoutManager with
 * SUM_SPAN_COUNT spans, so the header fills a row and the videos sit two per row.
 */
package com.pellanor.app.view.adapter.school;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.CourseDirBean;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.List;

public class FeaturedCourseVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Column count that SpacesItemDecoration uses to tell left and right cells apart; the header
     * spans both columns.
     */
    public static final int SUM_SPAN_COUNT = 2;
    public static final int HEADER_SPAN_COUNT = 2;
    public static final int ITEM_SPAN_COUNT = 1;
    public static final int TYPE_HEADER = -4;
    public static final int TYPE_ITEM = -2;

    /**
     * Stays null until setData, so until then the grid shows only the header.
     */
    private List<CourseDirBean> mData;
    private OnCourseItemClickListener mOnCourseItemClickListener;

    public FeaturedCourseVideoAdapter() {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_featured_course_remind, null));
        }
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_course_list, null));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof VideoViewHolder) {
            if (hasHeader()) {
                // Converts adapter position to data index; adapter position 3 binds mData.get(2).
                i -= 1;
            }
            final int position = i;
            holder.itemView.setOnClickListener(v -> {
                // The listener gets the data index, not the adapter position, and must be set
                // before any tap.
                mOnCourseItemClickListener.onCourseItemClick(mData.get(position), position);
            });
            ((VideoViewHolder) holder).onBind(mData.get(i));
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).onBind("已更新" + (getItemCount() - (hasHeader() ? 1 : 0)) + "/10节课程");
        }
    }


    /**
     * Keeps the caller's list itself; addData later appends into that same list.
     */
    public void setData(List<CourseDirBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until setData has supplied a list.
     */
    public void addData(List<CourseDirBean> data) {
        if (null == mData) {
            return;
        }
        // With 4 loaded and 3 added, the range inserted starts at adapter position 5 and has 3
        // rows.
        int originSize = mData.size();
        mData.addAll(data);
        // adapter positions are shifted by the header row
        notifyItemRangeInserted(originSize + (hasHeader() ? 1 : 0), mData.size() - originSize);
    }

    @Override
    public int getItemCount() {
        return (mData != null ? mData.size() : 0) + (hasHeader() ? 1 : 0);
    }

    public interface OnCourseItemClickListener {
        void onCourseItemClick(CourseDirBean t, int i);
    }

    public void setOnCourseItemClickListener(OnCourseItemClickListener listener) {
        mOnCourseItemClickListener = listener;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        private RoundRectImageView mCourseItemImage;
        private TextView mCourseItemNum;
        private TextView mCourseItemAnchorName;
        private TextView mCourseItemTitle;


        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            mCourseItemImage = itemView.findViewById(R.id.course_item_image);
            mCourseItemTitle = itemView.findViewById(R.id.course_item_title);
            mCourseItemAnchorName = itemView.findViewById(R.id.course_item_anchor_name);
            mCourseItemNum = itemView.findViewById(R.id.course_item_num);
        }

        public void onBind(CourseDirBean o) {
            // Cross-fades the cover in, showing icon_default while loading or if the load fails.
            Glide.with(itemView.getContext())
                    .load(o.getClassinfo().getHeadImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().placeholder(R.drawable.icon_default).error(R.drawable.icon_default))
                    .into(mCourseItemImage);
            mCourseItemTitle.setText(o.getClassinfo().getTitle());
            // Anchor name and count are hidden for every video.
            mCourseItemAnchorName.setVisibility(View.GONE);
            mCourseItemNum.setVisibility(View.GONE);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The header layout's root view must be a TextView for this cast to work.
         */
        public void onBind(String text) {
            ((TextView) itemView).setText(text);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header whatever hasHeader returns; every other position is a video.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    public boolean hasHeader() {
        return true;
    }

    public static class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private FeaturedCourseVideoAdapter mAdapter;

        public SpanSizeLookup(FeaturedCourseVideoAdapter adapter) {
            mAdapter = adapter;
        }

        /**
         * The header takes both columns and each video takes one. The 0 fallback is not reached,
         * because getItemViewType returns only those two types.
         */
        @Override
        public int getSpanSize(int position) {
            if (mAdapter.getItemViewType(position) == FeaturedCourseVideoAdapter.TYPE_HEADER) {
                return FeaturedCourseVideoAdapter.HEADER_SPAN_COUNT;
            } else if (mAdapter.getItemViewType(position) == FeaturedCourseVideoAdapter.TYPE_ITEM) {
                return FeaturedCourseVideoAdapter.ITEM_SPAN_COUNT;
            }
            return 0;
        }
    }

    /**
     * The header gets dp_17 on both sides and dp_14 on top. Videos count from index 0 after the
     * header: the first row gets dp_14 on top, even indexes sit in the left column with dp_17
     * outside and dp_9 inside, and odd indexes mirror that. For example, adapter position 3 is
     * index 2, so it is a left-column cell with no top space.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int padding0 = parent.getResources().getDimensionPixelSize(R.dimen.dp_17);
            int paddingTop0 = parent.getResources().getDimensionPixelSize(R.dimen.dp_14);
            int padding1 = parent.getResources().getDimensionPixelSize(R.dimen.dp_9);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = padding0;
                outRect.right = padding0;
                outRect.top = paddingTop0;
            } else {
                if (parent.getChildAdapterPosition(view) - 1 < SUM_SPAN_COUNT) {
                    outRect.top = paddingTop0;
                }
                if ((parent.getChildAdapterPosition(view)-1) % SUM_SPAN_COUNT == 0) {
                    outRect.left = padding0;
                    outRect.right = padding1;
                } else {
                    outRect.left = padding1;
                    outRect.right = padding0;
                }
            }
        }
    }
}
