/*
 * Lists live sessions with a status badge and a title, and hands the tapped entry and its position
 * to an OnOrgClickListener. setData replaces the data reference and refreshes the whole list; a
 * null list shows nothing. The nested decoration gives every item equal top and left spacing.
 */
package com.pellanor.app.view.adapter.homepage;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.LiveListNewBean;

import java.util.List;

/**
 * 机构学习adapter
 */
public class HomeOrgLearnAdapter extends RecyclerView.Adapter<HomeOrgLearnAdapter.LearnViewHolder> {
    /**
     * May be null until setData is called; getItemCount then returns 0.
     */
    private List<LiveListNewBean.LiveListBean.LiveListDetailsBean> data;
    private OnOrgClickListener mOnOrgClickListener;

    public List<LiveListNewBean.LiveListBean.LiveListDetailsBean> getData() {
        return data;
    }

    public void setData(List<LiveListNewBean.LiveListBean.LiveListDetailsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public LearnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LearnViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_org_learn, null));
    }

    @Override
    public void onBindViewHolder(LearnViewHolder holder, int position) {
        holder.onBind(getData().get(position), position);
    }

    @Override
    public int getItemCount() {
        return getData() != null ? getData().size() : 0;
    }


    public class LearnViewHolder extends RecyclerView.ViewHolder {
        private TextView learnTitleTv;
        /**
         * Used as a text badge: both its background and its text change with the session status.
         */
        private TextView learnStatusIv;

        public LearnViewHolder(View itemView) {
            super(itemView);
            learnStatusIv = itemView.findViewById(R.id.item_org_learn_iv);
            learnTitleTv = itemView.findViewById(R.id.item_learn_title_tv);
        }

        public void onBind(LiveListNewBean.LiveListBean.LiveListDetailsBean liveListClass, int position) {
            // Status 1 shows the live background and 直播; any other status shows the replay
            // background and 回放.
            if (liveListClass.getStatus() == 1) {
                learnStatusIv.setBackgroundResource(R.drawable.item_org_learn_live_bg);
                learnStatusIv.setText("直播");
            } else {
                learnStatusIv.setBackgroundResource(R.drawable.item_org_learn_hf_bg);
                learnStatusIv.setText("回放");
            }
            learnTitleTv.setText(liveListClass.getTitle());
            // The click hands over the bound entry itself along with its bind-time position.
            itemView.setOnClickListener(v -> mOnOrgClickListener.onClickItem(liveListClass, position));
        }
    }

    public static class InHomeItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every item gets the dp_10 dimension as both top and left offset.
            outRect.top = outRect.left = parent.getResources().getDimensionPixelSize(R.dimen.dp_10);
        }
    }

    public void setOnOrgClickListener(OnOrgClickListener listener) {
        mOnOrgClickListener = listener;
    }

    public interface OnOrgClickListener {
        void onClickItem(LiveListNewBean.LiveListBean.LiveListDetailsBean liveListClass, int position);
    }
}
