/*
 * Binds comment records into rows of item_quanzi_detail_comment. Each row shows an avatar, name,
 * text, a formatted creation time, a like count, and a like icon whose image reflects whether the
 * record is liked. Taps on the like icon or the like count go to the shared OnItemClickListener
 * with the tapped view and position, leaving the like handling to the owner. A tap on the avatar
 * instead opens MyDetailActivity2 directly from the adapter's context, flagging whether the
 * commenter is the signed-in user.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.DongTaiCommentBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.widgets.DateUtil;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QuanZiDetailCommentAdapter extends RecyclerView.Adapter<QuanZiDetailCommentAdapter.WJRDQuanZiViewHoder> {

    private Context mContext;
    /**
     * Package-private and replaced wholesale by setmList. The avatar click reads it again at tap
     * time, not at bind time.
     */
    List<DongTaiCommentBean.RecordsBean> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public QuanZiDetailCommentAdapter(Context context) {
        mContext = context;
    }

    @Override
    public WJRDQuanZiViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quanzi_detail_comment,parent,false);
        return new QuanZiDetailCommentAdapter.WJRDQuanZiViewHoder(itemView);
    }

    @Override
    public void onBindViewHolder(WJRDQuanZiViewHoder holder, int position) {

        DongTaiCommentBean.RecordsBean bean = mList.get(position);
        GlideUtils.load(mContext, bean.getHeadImg(), holder.civ_head);
        holder.tv_name.setText(bean.getUserName());
        holder.tv_content.setText(bean.getContent());
        // DateUtil.format turns the raw creation time into the text shown.
        holder.tv_time.setText(DateUtil.format(bean.getCreateTime()));
        // The count is converted to text first, because passing an int straight to setText would
        // be treated as a string resource id.
        holder.tv_like_num.setText(String.valueOf(bean.getLikeCount()));
        // 是否为选中状态
        if (bean.isIslike()){
            holder.iv_like.setImageResource(R.drawable.icon_like_red);
        }else {
            holder.iv_like.setImageResource(R.drawable.quanzi_zan_u);
        }
        // 喜欢
        holder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // 喜欢个数
        holder.tv_like_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // 用户头像点击
        holder.civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the signed-in user's id with the commenter's, re-reading mList at tap
                // time with the position captured at bind. Both branches start MyDetailActivity2
                // with the commenter's id and differ only in the isDQUser flag.
                if (UserController.getCurrentUserInfo().getUserId() == mList.get(position).getUserId()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", true);
                    bundle.putInt("UserId", mList.get(position).getUserId());
                    Intent intent = new Intent(mContext, MyDetailActivity2.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", false);
                    bundle.putInt("UserId", mList.get(position).getUserId());
                    Intent intent = new Intent(mContext, MyDetailActivity2.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Stores the caller's list reference without copying it or notifying the adapter.
     */
    public void setmList(List<DongTaiCommentBean.RecordsBean> mList) {
        this.mList = mList;
    }

    /**
     * Caches the six child views of a comment row once per inflated layout.
     */
    class WJRDQuanZiViewHoder extends RecyclerView.ViewHolder{
        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final TextView tv_content;
        private final TextView tv_time;
        private final ImageView iv_like;
        private final TextView tv_like_num;

        public WJRDQuanZiViewHoder(View itemView) {
            super(itemView);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_event_detail_list_comment_name);
            tv_content = itemView.findViewById(R.id.tv_event_detail_list_comment_content);
            tv_time = itemView.findViewById(R.id.tv_event_detail_list_time_before);
            iv_like = itemView.findViewById(R.id.iv_event_detail_list_like);
            tv_like_num = itemView.findViewById(R.id.tv_event_detail_list_like_num);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }
}
