/*
 * Renders a row of category tabs from EventTypeBean titles and tracks one selected tab index. The
 * selected tab is bound with the indicator background, bold text and the selected color; every
 * other tab gets no background and plain text. Tapping an unselected tab stores its index, reports
 * the position and the bean's id to OnTypeSelectedListener, and rebinds all rows so the highlight
 * moves. SpacesItemDecoration gives the tabs their spacing.
 */
package com.pellanor.app.view.adapter.event;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventTypeBean;

import java.util.List;

public class MatchTypeAdapter extends RecyclerView.Adapter<MatchTypeAdapter.TypeViewHolder> {
    private List<EventTypeBean> mTypes;
    private OnTypeSelectedListener mOnTypeSelectedListener;
    /**
     * Starts at 0, so the first tab is highlighted before any tap. It is not reset when setTypes
     * loads a new list.
     */
    private int mSelectedIndex = 0;// 选中的分类

    public void setTypes(List<EventTypeBean> types) {
        // A null list is ignored and the previous tabs stay.
        if (types == null){
            return;
        }
        mTypes = types;
        notifyDataSetChanged();
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        mOnTypeSelectedListener = listener;
    }

    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_label, null));
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        TextView textView = holder.itemView.findViewById(R.id.course_type_tab);
        RelativeLayout rlParent = holder.itemView.findViewById(R.id.course_type_tab_parent);
        textView.setText(mTypes.get(position).getTitle());

        if (mSelectedIndex == position) {
            rlParent.setBackgroundResource(R.drawable.shape_bottom_indicator);
            textView.setTextColor(Color.parseColor("#130000"));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.invalidate();

        } else {
            rlParent.setBackground(null);
            textView.setTextColor(Color.parseColor("#BDBDBD"));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.invalidate();
        }

        // Tapping the tab that is already selected does nothing. Otherwise the listener is called,
        // so setOnTypeSelectedListener must have been called first or the tap throws a
        // NullPointerException.
        holder.itemView.setOnClickListener((v)->{
            if (mSelectedIndex != position) {
                mSelectedIndex = position;
                if (position == getItemCount() - 1) {
                    mOnTypeSelectedListener.onTypeSelected(position, mTypes.get(position).getId());
                } else {
                    mOnTypeSelectedListener.onTypeSelected(position, mTypes.get(position).getId());
                }
                // Rebinding every row is what clears the old highlight and draws the new one.
                notifyDataSetChanged();
            }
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

    /**
     * Receives the tapped tab's adapter position and the id of its EventTypeBean.
     */
    public interface OnTypeSelectedListener {
        void onTypeSelected(int position, int id);
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,RecyclerView.State state) {
            // The first tab gets a dp_17 left inset and the others none, and every tab gets dp_10
            // on the right. For example, the tab at position 2 ends up with left 0 and right
            // dp_10.
            final int defaultLeftMargin = parent.getResources().getDimensionPixelSize(R.dimen
                    .dp_17);
            final int leftMargin = parent.getResources().getDimensionPixelSize(R.dimen.dp_25);
            final int rightMargin = parent.getResources().getDimensionPixelSize(R.dimen.dp_30);
            int rightIndicator = parent.getResources().getDimensionPixelSize(R.dimen.dp_10);
            int position = parent.getChildPosition(view);
            int bottomIndicator = parent.getResources().getDimensionPixelSize(R.dimen.dp_5);
            if (position == 0) {
                outRect.left = defaultLeftMargin;
                outRect.right = rightIndicator;
            } else {
                outRect.left = 0;
                outRect.right = rightIndicator;
            }
            // The value named leftMargin (dp_25) is used as the top offset, and dp_5 as the bottom
            // offset.
            outRect.top = leftMargin;
            outRect.bottom = bottomIndicator;
        }
    }

}
