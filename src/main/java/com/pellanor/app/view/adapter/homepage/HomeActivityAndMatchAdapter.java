/*
 * Binds each event record to a card showing its title, organization name, read count and cover
 * image, and reports taps by position to a listener set from outside. The list reference is handed
 * in at construction and can later be swapped with setmList. A null list shows no items. The
 * nested decoration sets only the left offset of each child, with one dimension for the first item
 * and another for all the rest.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.List;

/**
 * 活动赛事adapter
 */
public class HomeActivityAndMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never called against it.
     */
    private List<TuiJianEventInfoBean.RecordsBean> mList;

    public HomeActivityAndMatchAdapter(Context context, List<TuiJianEventInfoBean.RecordsBean> mlist) {
        mContext = context;
        mList = mlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_activity_and_match_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // onCreateViewHolder only ever makes ItemViewHolder, so every bind takes this branch.
            bindItemViewHolder((ItemViewHolder) holder, mList.get(position), position);
        }
    }

    private void bindItemViewHolder(ItemViewHolder holder, TuiJianEventInfoBean.RecordsBean recordsBean, int position) {
        holder.mTvTitle.setText(recordsBean.getTitle());
        holder.mTvOrgName.setText(recordsBean.getOrganizationTitle());
        // String.valueOf turns the read tag into text, so setText never treats it as a resource
        // id.
        holder.mTvReadNum.setText(String.valueOf(recordsBean.getReadNumTag()));
        GlideUtils.load(mContext, recordsBean.getHeadUrl(), holder.mIvCover, R.drawable.icon_default);
        // The listener receives the position captured at bind time; a tap with no listener set
        // does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (null != mOnHuoDongItemClickLinstener) {
                mOnHuoDongItemClickLinstener.onActivityMatchItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RoundRectImageView mIvCover;

        private TextView mTvTitle;

        private TextView mTvOrgName;

        private TextView mTvReadNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvOrgName = itemView.findViewById(R.id.tv_org_name);
            mTvReadNum = itemView.findViewById(R.id.tv_read_num);
        }
    }

    /**
     * Only replaces the list reference; call notifyDataSetChanged afterwards for the shown items
     * to change.
     */
    public void setmList(List<TuiJianEventInfoBean.RecordsBean> list) {
        mList = list;
    }

    public static class InHomeItemDecoration extends RecyclerView.ItemDecoration {

        public InHomeItemDecoration() {

        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only left is set, so top, right and bottom keep the zero that RecyclerView resets
            // them to before asking each decoration.
            if (parent.getChildAdapterPosition(view) == 0) {
                //第一个
                outRect.left = parent.getResources().getDimensionPixelSize(R.dimen.dp_5);
            } else {
                outRect.left = parent.getResources().getDimensionPixelSize(R.dimen.dp_m_10);
            }
        }
    }

    public void setActivityItemClickListener(OnActivityMatchItemClickListener listener) {
        mOnHuoDongItemClickLinstener = listener;
    }

    public interface OnActivityMatchItemClickListener {
        void onActivityMatchItemClick(int index);
    }

    /**
     * Set through setActivityItemClickListener; may stay null.
     */
    private OnActivityMatchItemClickListener mOnHuoDongItemClickLinstener;

}
