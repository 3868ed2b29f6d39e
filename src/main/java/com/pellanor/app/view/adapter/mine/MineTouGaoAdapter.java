/*
 * Lists the user's activity submissions, showing each one's activity title, its creation time and
 * one status label. The label is derived from the review state, the shortlist state and the score.
 * Data comes in through setmDatas, and row taps go out through the adapter's own click interface
 * with the row position.
 */
package com.pellanor.app.view.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动投稿适配器
 */
public class MineTouGaoAdapter extends RecyclerView.Adapter<MineTouGaoAdapter.MineDongTaiViewHolder> {

    private List<UserHomeContributeListBean.RecordsBean> mDatas = new ArrayList<>();
    private Context mContext;

    public MineTouGaoAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public MineDongTaiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_tougao, parent, false);
        return new MineDongTaiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MineDongTaiViewHolder holder, @SuppressLint("RecyclerView") int position) {
        UserHomeContributeListBean.RecordsBean bean = mDatas.get(position);
        holder.tv_hd_name.setText(bean.getActivityTitle());
        holder.tv_time.setText(bean.getCreateTime());

        // 审核状态：0未审核、1审核已通过、3未通过审核
        int rankStatus = bean.getRankStatus();
        // 入围状态：1已入围
        int promotionStatus = bean.getPromotionStatus();
        // 评分
        String score = bean.getScore();

        // Review states other than 0, 1 and 3 set no text here, so for them only the score rule
        // below can set the label.
        if (rankStatus == 0) {
            holder.tv_state.setText("未审核");
        } else if (rankStatus == 1) {
            if (promotionStatus == 1) {
                holder.tv_state.setText("已入围");
            } else {
                holder.tv_state.setText("已评阅");
            }
        } else if (rankStatus == 3) {
            holder.tv_state.setText("未通过审核");
        }

        // A score overrides the label unless the entry failed review or was shortlisted. With
        // rankStatus 0, promotionStatus 0 and score "85", the label first becomes unreviewed and
        // then reviewed; with promotionStatus 1 it stays shortlisted.
        if (score != null && !score.isEmpty() && rankStatus != 3 && promotionStatus != 1) {
            holder.tv_state.setText("已评阅");
        }

        // Reports the position bound here; nothing fires when no listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onTouGaoItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class MineDongTaiViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_hd_name;
        private final TextView tv_time;
        private final TextView tv_state;

        public MineDongTaiViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_hd_name = itemView.findViewById(R.id.tv_hd_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }

    /**
     * Keeps the caller's list by reference and does not notify the adapter; the caller must do
     * that after the call.
     */
    public void setmDatas(List<UserHomeContributeListBean.RecordsBean> datas) {
        this.mDatas = datas;
    }

    private OnTouGaoItemClickLinstener onItemClickListener;

    public void setmOnTouGaoItemClickLinstener(OnTouGaoItemClickLinstener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Gives the tapped row view and its position in mDatas.
     */
    public interface OnTouGaoItemClickLinstener {
        void onTouGaoItemClick(View view, int position);
    }
}
