/*
 * Shows a row of image tabs, each backed by two parallel drawable lists: one for the normal look
 * and one for the selected look. The tab at mSelectedPos draws its selected drawable. Tapping an
 * image selects it, redraws every tab, and notifies the optional listener. SpacesItemDecoration
 * adds outer padding at both ends of the row.
 */
package com.pellanor.app.view.adapter.school;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

import java.util.List;

public class FeaturedCourseTabAdapter extends RecyclerView.Adapter<FeaturedCourseTabAdapter.TabAdapter> {

    /**
     * Defaults to 0, so the first tab shows as selected until a tap changes it.
     */
    private int mSelectedPos;
    /**
     * Indexed in parallel. The row count comes from mDrawables, so mSelectedDrawables needs at
     * least as many entries.
     */
    private List<Drawable> mDrawables, mSelectedDrawables;

    @NonNull
    @Override
    public TabAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_course_featured, null));
    }

    @Override
    public void onBindViewHolder(@NonNull TabAdapter holder, int position) {
        ImageView imageView = holder.itemView.findViewById(R.id.tab_image);
        holder.itemView.findViewById(R.id.tab_indicator);

        if (mSelectedPos == position) {
            imageView.setImageDrawable(mSelectedDrawables.get(position));
        } else {
            imageView.setImageDrawable(mDrawables.get(position));
        }

        // Only the image is clickable. Tapping the selected tab again still redraws and calls the
        // listener.
        imageView.setOnClickListener(v -> {
            mSelectedPos = position;
            notifyDataSetChanged();
            if (mOnTabImageClickListener != null) {
                mOnTabImageClickListener.onClickTab(position);
            }
        });

    }

    public void setDrawables(List<Drawable> drawableList, List<Drawable> selectedDrawables) {
        mDrawables = drawableList;
        mSelectedDrawables = selectedDrawables;
        notifyDataSetChanged();
    }

    class TabAdapter extends RecyclerView.ViewHolder {

        public TabAdapter(@NonNull View itemView) {
            super(itemView);
        }
    }

    private OnTabImageClickListener mOnTabImageClickListener;

    public void setOnTabImageClickListener(OnTabImageClickListener listener) {
        mOnTabImageClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDrawables != null ? mDrawables.size() : 0;
    }

    /**
     * RecyclerView only uses these ids when stable ids are enabled on the adapter.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnTabImageClickListener {
        void onClickTab(int position);
    }

    /**
     * Gives the first tab the dp_13 dimension on its left and the last tab the same on its right.
     * A single tab gets both, and no tab gets top or bottom space.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int pad = parent.getResources().getDimensionPixelSize(R.dimen.dp_13);
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = pad;
            }
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.right = pad;
            }
        }
    }

}
