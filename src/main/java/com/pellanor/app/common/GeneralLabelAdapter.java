/*
 * Adapter for a horizontal strip of text labels held as title and id pairs, with one selected
 * index shared by binding and click handling. Binding shows the label at that index in bold and
 * the selected colour. A tap moves the selection, scrolls the strip when a RecyclerView was given
 * at construction, and then reports the position and id to the listener.
 */
package com.pellanor.app.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向标签栏：选中的标签加粗变红，点按标签回调它的下标和 id
 */
public class GeneralLabelAdapter extends RecyclerView.Adapter<GeneralLabelAdapter.LabelHolder> {
    private static final int COLOR_SELECTED = Color.parseColor("#FB4830");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private List<Label> mLabels = new ArrayList<>();
    /**
     * Starts at 0 and is reset to 0 by setLabels and clear; an index outside the list leaves no
     * label highlighted.
     */
    private int mSelectedIndex;
    /**
     * Null with the no-argument constructor, and then selecting never scrolls.
     */
    private RecyclerView mRecyclerView;
    private OnLabelSelectedListener mLabelSelectedListener;

    public GeneralLabelAdapter() {
    }

    /**
     * @param recyclerView 选中标签时把它滚动到可见处
     */
    public GeneralLabelAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public LinearLayoutManager getDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    /**
     * 直接持有传入的列表，调用方往列表里加标签后 notifyDataSetChanged 即可显示；选中项回到第一个
     */
    public void setLabels(List<Label> labels) {
        mLabels = labels;
        mSelectedIndex = 0;
        notifyDataSetChanged();
    }

    public List<Label> getLabels() {
        return mLabels;
    }

    public void clear() {
        // A fresh list is assigned instead of clearing the old one, so a list the caller passed to
        // setLabels keeps its items.
        mLabels = new ArrayList<>();
        mSelectedIndex = 0;
        notifyDataSetChanged();
    }

    /**
     * 只改变选中的样式，不回调监听
     */
    public void setSelectedIndex(int index) {
        // Skips the full refresh when nothing changes; tapping the label that is already selected
        // only reaches the listener.
        if (index == mSelectedIndex) {
            return;
        }
        mSelectedIndex = index;
        notifyDataSetChanged();
        // Scrolls only to an index inside the list, so index 5 in a three-label strip updates
        // state without scrolling.
        if (mRecyclerView != null && index >= 0 && index < mLabels.size()) {
            mRecyclerView.smoothScrollToPosition(index);
        }
    }

    public void setLabelSelectedListener(OnLabelSelectedListener labelSelectedListener) {
        mLabelSelectedListener = labelSelectedListener;
    }

    @NonNull
    @Override
    public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Padding is 12dp on the sides and 8dp top and bottom, which is 36px and 24px at density
        // 3.
        int padH = (int) (12 * parent.getResources().getDisplayMetrics().density);
        int padV = (int) (8 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padH, padV, padH, padV);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LabelHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position) {
        Label label = mLabels.get(position);
        boolean selected = position == mSelectedIndex;
        holder.textView.setText(label.title);
        holder.textView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        holder.textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.textView.setOnClickListener(v -> {
            // The position is read at click time instead of being captured at binding, because
            // items may have moved since; NO_POSITION means the holder is no longer in the
            // adapter.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // The selection is updated before the listener runs, so the listener already sees the
            // new index.
            setSelectedIndex(index);
            if (mLabelSelectedListener != null) {
                mLabelSelectedListener.onLabelSelected(index, mLabels.get(index).id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        LabelHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    public static class Label {
        public final String title;
        public final int id;

        public Label(String title, int id) {
            this.title = title;
            this.id = id;
        }
    }

    public interface OnLabelSelectedListener {
        void onLabelSelected(int position, int id);
    }
}
