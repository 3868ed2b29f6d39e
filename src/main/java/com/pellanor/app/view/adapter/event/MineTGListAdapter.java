/*
 * Lists a user's contribution records, one item_mine_tg row each, showing the activity title, a
 * review status label and the creation time. The status label comes from rankStatus,
 * promotionStatus and score. A row tap reports its position through the adapter's own
 * OnItemClickListener.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class MineTGListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Starts empty. After updateDataList it is the caller's list itself, which must not be null
     * because getItemCount calls size on it.
     */
    private List<UserHomeContributeListBean.RecordsBean> mList = new ArrayList<>();
    private OnItemClickListener mListener;
    public MineTGListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new MineTGViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_tg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        UserHomeContributeListBean.RecordsBean recordsBean = mList.get(position);
        MineTGViewHolder mineTGViewHolder = (MineTGViewHolder) holder;
        //标题
        mineTGViewHolder.tv_title.setText(recordsBean.getActivityTitle());
        //评阅
        int rankStatus = recordsBean.getRankStatus();
        int promotionStatus = recordsBean.getPromotionStatus();
        String score = recordsBean.getScore();
        // rankStatus 0 gives 未审核 (not reviewed). rankStatus 1 gives 已入围 (shortlisted) when
        // promotionStatus is 1 and 已评阅 (reviewed) otherwise. rankStatus 3 gives 未通过审核 (failed
        // review). Any other value sets no text here, so the row keeps what it showed before
        // unless the score check below applies.
        if (rankStatus == 0) {
            mineTGViewHolder.tv_pingyue.setText("未审核");

        } else if (rankStatus == 1) {
            if (promotionStatus == 1) {
                mineTGViewHolder.tv_pingyue.setText("已入围");
            } else {
                mineTGViewHolder.tv_pingyue.setText("已评阅");
            }
        } else if (rankStatus == 3) {
            mineTGViewHolder.tv_pingyue.setText("未通过审核");
        }
        // A non-empty score overrides the label with 已评阅 unless the entry failed review or is
        // shortlisted. For example, rankStatus 0, promotionStatus 0 and score "85" first set 未审核,
        // then end as 已评阅.
        if (score != null && !score.isEmpty() && rankStatus != 3 && promotionStatus != 1) {
            mineTGViewHolder.tv_pingyue.setText("已评阅");
        }
        //时间
        mineTGViewHolder.tv_time.setText(recordsBean.getCreateTime());
        // The lambda reports the position captured at bind time. With no listener set, nothing
        // happens.
        mineTGViewHolder.itemView.setOnClickListener(v ->{
            if (mListener != null) {
                mListener.onItemClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * No copy is made, so later changes to list show only after the next notify.
     */
    public void updateDataList(List<UserHomeContributeListBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Views are looked up once per holder, so binding only sets their content.
     */
    public static class MineTGViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_title;
        private final TextView tv_pingyue;
        private final TextView tv_time;

        public MineTGViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_pingyue = itemView.findViewById(R.id.tv_pingyue);
        }
    }
    public interface OnItemClickListener {
        void onItemClickListener(int pos);
    }
    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }
}
