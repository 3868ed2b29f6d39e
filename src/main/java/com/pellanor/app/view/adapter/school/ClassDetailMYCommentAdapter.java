/*
 * Lists the current user's own comments with avatar, nickname, a featured or not-featured badge,
 * the content and the time, plus a delete control. setList replaces the backing list and redraws.
 * onBindViewHolder fills each row from a comment bean and sends avatar and delete taps to one
 * listener with the row position, so the listener tells them apart by the clicked view. A static
 * helper sizes a ListView to the total height of its rows.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.event.UserNewstCommentBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.List;

public class ClassDetailMYCommentAdapter extends RecyclerView.Adapter<ClassDetailMYCommentAdapter.LabelViewHolder> {

    /**
     * The context passed to this adapter's constructor.
     */
    private Context mContext;
    /**
     * Null until setList is called; getItemCount treats null as empty.
     */
    private List<UserNewstCommentBean> mLabels;
    private OnItemClickListener mOnItemClickListener = null;

    public ClassDetailMYCommentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Accepts null too, which leaves the adapter showing no rows.
     */
    public void setList(List<UserNewstCommentBean> mLabels) {
        this.mLabels = mLabels;
        notifyDataSetChanged();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_detail_my_comment, null));
    }

    @Override
    public void onBindViewHolder(final LabelViewHolder holder, final int position) {

        UserNewstCommentBean courseRelatedBean = mLabels.get(position);
        GlideUtils.loadHead(mContext, courseRelatedBean.getUserHeadPic(), holder.civHead);
        holder.tv_name.setText(courseRelatedBean.getNickName());

        // Status 0 or 2 shows the not-featured label in red; any other status value shows the
        // featured label in light grey. For example, status 1 reads as featured.
        if (courseRelatedBean.getStatus() == 0 || courseRelatedBean.getStatus() == 2) {
            holder.tv_jx.setText("未精选");
            holder.tv_jx.setTextColor(Color.parseColor("#FB4830"));
        }else {
            holder.tv_jx.setText("已精选");
            holder.tv_jx.setTextColor(Color.parseColor("#BFBFBF"));
        }

        holder.tv_conent.setText(courseRelatedBean.getContent());
        holder.tv_time.setText(courseRelatedBean.getCreateTimeStr());

        holder.civHead.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        // A delete tap only reports the position; the adapter removes nothing itself, so the row
        // stays until the caller updates the list through setList.
        holder.tv_delete.setOnClickListener(view->{
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLabels != null ? mLabels.size() : 0;
    }

    /**
     * Looks up all six row views once when the holder is created, so binds only set values and
     * listeners.
     */
    class LabelViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final CircleImageView civHead;
        private final TextView tv_jx;
        private final TextView tv_time;
        private final TextView tv_conent;
        private final TextView tv_delete;

        public LabelViewHolder(View itemView) {
            super(itemView);
            civHead = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_delete= itemView.findViewById(R.id.tv_delete);
            tv_jx= itemView.findViewById(R.id.tv_jx);
            tv_conent= itemView.findViewById(R.id.tv_conent);
            tv_time= itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * 重置listview的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the height stays as it is.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built fresh and measured with unspecified width and height (spec 0), so it
        // reports its natural height without wrapping to the list's width.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider is added for each gap between rows. For example, two 50px rows with a 1px
        // divider give 101.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
