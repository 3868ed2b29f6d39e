/*
 * Draws the options of one record as labelled progress bars, one row per GrowUpTypesBean.
 * onBindViewHolder reads isVote, getSelectAll and getIsSingle from the record for every row, so
 * setUserVote must be called before any row is bound. When the record has been voted on, each bar
 * shows its option's count against the total and the counts are visible. Before a vote the counts
 * are hidden and the bars are empty, and the highlight follows either chooseIndex or each option's
 * isVoteFF flag. Taps on a bar go to the registered listener. None of the setters calls notify, so
 * the caller has to refresh the list afterwards.
 */
package com.pellanor.app.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;

import java.util.ArrayList;
import java.util.List;

public class ProgressListAdapter extends RecyclerView.Adapter<ProgressListAdapter.ProgressListViewHoder> {

    private Context mContext;
    /**
     * Starts empty so getItemCount returns 0 until setmList supplies the options.
     */
    private List<EventQuanZiListBean.RecordsBean.GrowUpTypesBean> mList = new ArrayList<>();
    /**
     * Holds the record the option list belongs to. Its fields choose the display mode for every
     * row.
     */
    private EventQuanZiListBean.RecordsBean waiBean;
    /**
     * -1 matches no position, so in single-choice mode no row is highlighted until setChooseIndex
     * picks one.
     */
    private int chooseIndex = -1;
    private OnProgressItemClickListener onProgressItemClickListener;

    public ProgressListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ProgressListViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quanzi_progress, parent, false);
        return new ProgressListViewHoder(view);
    }

    @Override
    public void onBindViewHolder(ProgressListViewHoder hoder, int position) {

        EventQuanZiListBean.RecordsBean.GrowUpTypesBean bean = mList.get(position);
        // option letter: A, B, C, ...
        char item = (char) (position + 65);


        hoder.tv_xx.setText("选项" + item + ":" + bean.getOptionDesc());
        hoder.tv_psnum.setText(String.valueOf(bean.getSelectNum()));
        // The bar's maximum is the total number of selections, so each fill is that option's
        // share. For example, selectNum 3 with selectAll 12 fills a quarter of the bar.
        hoder.pb_qz_jdt.setMax(waiBean.getSelectAll());


        // The record is already voted, so results are shown. The option whose own isVote is true
        // gets the #FF6D01 colours and the _s drawable, and every other option gets #666666 and
        // the _u drawable.
        if (waiBean.isVote()) {
            hoder.tv_psnum.setVisibility(View.VISIBLE);

            if (bean.isVote()) {
                hoder.tv_xx.setTextColor(Color.parseColor("#FF6D01"));
                hoder.tv_psnum.setTextColor(Color.parseColor("#FF6D01"));
                hoder.pb_qz_jdt.setProgress(bean.getSelectNum());
                hoder.pb_qz_jdt.setProgressDrawable(mContext.getDrawable(R.drawable.progress_quanzi_tp_s));
            } else {
                hoder.tv_xx.setTextColor(Color.parseColor("#666666"));
                hoder.tv_psnum.setTextColor(Color.parseColor("#666666"));
                hoder.pb_qz_jdt.setProgress(bean.getSelectNum());
                hoder.pb_qz_jdt.setProgressDrawable(mContext.getDrawable(R.drawable.progress_quanzi_tp_u));
            }
        } else {

            // Not yet voted. When getIsSingle() returns 1, only the row at chooseIndex is
            // highlighted. Any other value highlights each option whose isVoteFF is true, so
            // several rows can be highlighted at once.
            if (waiBean.getIsSingle() == 1) {

                if (chooseIndex == position) {
                    // INVISIBLE hides the count but keeps its space in the layout. Every branch
                    // sets the visibility, colours, progress and drawable again because a recycled
                    // row still carries the previous row's state.
                    hoder.tv_psnum.setVisibility(View.INVISIBLE);
                    hoder.tv_xx.setTextColor(Color.parseColor("#FF6D01"));
                    hoder.tv_psnum.setTextColor(Color.parseColor("#FF6D01"));
                    hoder.pb_qz_jdt.setProgress(0);
                    hoder.pb_qz_jdt.setProgressDrawable(mContext.getDrawable(R.drawable.progress_quanzi_tp_s));
                } else {
                    hoder.tv_psnum.setVisibility(View.INVISIBLE);
                    hoder.tv_xx.setTextColor(Color.parseColor("#333333"));
                    hoder.tv_psnum.setTextColor(Color.parseColor("#333333"));
                    hoder.pb_qz_jdt.setProgress(0);
                    hoder.pb_qz_jdt.setProgressDrawable(mContext.getDrawable(R.drawable.progress_quanzi_tp_u));
                }

            } else {
                if (bean.isVoteFF()) {
                    hoder.tv_psnum.setVisibility(View.INVISIBLE);
                    hoder.tv_xx.setTextColor(Color.parseColor("#FF6D01"));
                    hoder.tv_psnum.setTextColor(Color.parseColor("#FF6D01"));
                    hoder.pb_qz_jdt.setProgress(0);
                    hoder.pb_qz_jdt.setProgressDrawable(mContext.getDrawable(R.drawable.progress_quanzi_tp_s));
                } else {
                    hoder.tv_psnum.setVisibility(View.INVISIBLE);
                    hoder.tv_xx.setTextColor(Color.parseColor("#333333"));
                    hoder.tv_psnum.setTextColor(Color.parseColor("#333333"));
                    hoder.pb_qz_jdt.setProgress(0);
                    hoder.pb_qz_jdt.setProgressDrawable(mContext.getDrawable(R.drawable.progress_quanzi_tp_u));
                }
            }

        }

        // The click is attached to the bar rather than the whole row, and it reports the position
        // this row was bound at.
        hoder.pb_qz_jdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onProgressItemClickListener != null) {
                    onProgressItemClickListener.onProgressItemClick(view, position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ProgressListViewHoder extends RecyclerView.ViewHolder {
        private final ProgressBar pb_qz_jdt;
        private final TextView tv_xx;
        private final TextView tv_psnum;

        public ProgressListViewHoder(View view) {
            super(view);
            pb_qz_jdt = view.findViewById(R.id.pb_qz_jdt);
            tv_xx = view.findViewById(R.id.tv_xx);
            tv_psnum = view.findViewById(R.id.tv_psnum);

        }
    }

    /**
     * Must be non-null before the first bind, because every bind reads it.
     */
    public void setUserVote(EventQuanZiListBean.RecordsBean bean) {
        this.waiBean = bean;
    }

    public void setmList(List<EventQuanZiListBean.RecordsBean.GrowUpTypesBean> mList) {
        this.mList = mList;
    }

    /**
     * Only stores the index. The caller must notify the adapter for the highlight to move.
     */
    public void setChooseIndex(int index) {
        this.chooseIndex = index;
    }

    /**
     * The listener may stay null; taps are then ignored.
     */
    public void setOnItemClickListener(OnProgressItemClickListener onProgressItemClickListener) {
        this.onProgressItemClickListener = onProgressItemClickListener;
    }

    public interface OnProgressItemClickListener {
        void onProgressItemClick(View v, int position);
    }
}
