/*
 * Displays a list of strings as text labels, one per row; ClassCourseAdapter uses it for the label
 * strip on its course cards. setLabels ignores null and otherwise replaces the list and redraws
 * all rows, and each bind sets one label's text.
 */
package com.pellanor.app.view.adapter.school;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

import java.util.List;

public class ClassLabelAdapter extends RecyclerView.Adapter<ClassLabelAdapter.LabelViewHolder> {

    private List<String> mLabels;
    private int mSelectedIndex = 0;

    public ClassLabelAdapter() {
    }

    public void setLabels(List<String> labels) {
        if (labels == null) {
            return;
        }
        mLabels = labels;
        notifyDataSetChanged();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_label, null));
    }

    @Override
    public void onBindViewHolder(final LabelViewHolder holder, final int position) {

        final String label = mLabels.get(position);
        // The text view is looked up on each bind because the holder stores no view references.
        TextView tv_lable = holder.itemView.findViewById(R.id.tv_label);
        tv_lable.setText(label);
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
}
