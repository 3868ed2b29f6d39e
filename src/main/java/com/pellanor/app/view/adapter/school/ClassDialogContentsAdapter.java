/*
 * Shows a course's table of contents in a dialog and marks the entry that is currently playing.
 * mSelectedIndex holds the highlighted row and curVideoUrl its video. A row tap moves the
 * selection, redraws the rows and notifies the listener, while setPalyIndex lets the player select
 * a row by its video URL. getmSelectedIndex reports the current choice.
 */
package com.pellanor.app.view.adapter.school;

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

public class ClassDialogContentsAdapter extends RecyclerView.Adapter<ClassDialogContentsAdapter.LabelViewHolder> {

    /**
     * Starts as an empty list rather than null; setList keeps it non-null by ignoring null
     * arguments.
     */
    private List<CourseDirBean> mLabels = new ArrayList<>();
    /**
     * Index of the highlighted row. It starts at 0, so the first entry is marked until a tap or
     * setPalyIndex changes it.
     */
    private int mSelectedIndex = 0;
    private OnItemClickListener mOnItemClickListener = null;
    private String curVideoUrl;

    public ClassDialogContentsAdapter() {
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setList(List<CourseDirBean> mLabels) {
        if (mLabels == null) {
            return;
        }
        this.mLabels = mLabels;
        notifyDataSetChanged();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_dialog_contents, null));
    }

    @Override
    public void onBindViewHolder(final LabelViewHolder holder, final int position) {

        CourseDirBean courseDirBean = mLabels.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, and the listener is not
                // called.
                if (mSelectedIndex == position) return;
                mSelectedIndex = position;
                curVideoUrl=courseDirBean.getClassinfo().getVideoUrl();
                // Every row is redrawn so the old selection loses its marker and the new one gains
                // it, and then the listener is called.
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        ImageView iv_yp = holder.itemView.findViewById(R.id.iv_yp);
        ImageView iv_yp1 = holder.itemView.findViewById(R.id.iv_yp1);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        // The selected row shows iv_yp1 and hides iv_yp; every other row does the opposite.
        if (mSelectedIndex == position) {
            iv_yp.setVisibility(View.GONE);
            iv_yp1.setVisibility(View.VISIBLE);
        } else {
            iv_yp.setVisibility(View.VISIBLE);
            iv_yp1.setVisibility(View.GONE);
        }
        tv_title.setText(courseDirBean.getClassinfo().getTitle());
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

    public int setPalyIndex(String s) {
        curVideoUrl=s;
        // An empty or null URL selects the first entry and returns 0 without redrawing.
        if (TextUtils.isEmpty(s)) {
            curVideoUrl = mLabels.get(0).getClassinfo().getVideoUrl();
            mSelectedIndex = 0;
            return mSelectedIndex;
        }
        // Otherwise the first entry whose video URL equals s becomes selected. If none match, the
        // previous index is kept and returned; for example, with row 2 selected, an unknown URL
        // returns 2.
        for (int i = 0; i < mLabels.size(); i++) {
            if (mLabels.get(i).getClassinfo().getVideoUrl().equals(s)) {
                mSelectedIndex = i;
                notifyDataSetChanged();
                break;
            }
        }
        return mSelectedIndex;
    }

    public int getmSelectedIndex() {
        return  mSelectedIndex;
    }
}
