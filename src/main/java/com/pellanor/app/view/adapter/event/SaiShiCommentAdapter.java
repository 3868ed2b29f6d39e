/*
 * Shows a flat list of comments, each with an avatar loaded through GlideUtils, a nickname, the
 * text, a like count and a like icon whose selected state mirrors isIslike. The nested reply
 * sections are always hidden. One click listener is shared by the avatar, the reply icon, the
 * reply count and the like area. It passes the tapped view and the row's current adapter position,
 * so the listener tells the actions apart by view id.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailCommentsBean2;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事/活动评论列表。头像、回复和点赞的点击都交给 OnItemClickListener，由被点的 view 区分。
 */
public class SaiShiCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list, so the view shows zero rows before setList is called.
     */
    private List<EventListDetailCommentsBean2> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public SaiShiCommentAdapter(Context context) {
        mContext = context;
    }

    public void setList(ArrayList<EventListDetailCommentsBean2> list) {
        // Only swaps the reference and redraws nothing, so the caller notifies the adapter after
        // calling it. A null list makes getItemCount return 0.
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_event_list_detail_comments, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        EventListDetailCommentsBean2 bean = mList.get(position);
        ImageView ivHead = itemView.findViewById(R.id.iv_head);
        GlideUtils.load(mContext, bean.getUserhead(), ivHead);
        ((TextView) itemView.findViewById(R.id.tv_event_detail_list_comment_name)).setText(bean.getNickname());
        ((TextView) itemView.findViewById(R.id.tv_event_detail_list_comment_content)).setText(bean.getContent());
        ((TextView) itemView.findViewById(R.id.tv_event_detail_list_like_num)).setText(String.valueOf(bean.getLikenum()));
        itemView.findViewById(R.id.iv_event_detail_list_like).setSelected(bean.isIslike());
        // Both reply areas are hidden on every bind, so a recycled row never shows them.
        itemView.findViewById(R.id.ll_event_list_detail_more_comments).setVisibility(View.GONE);
        itemView.findViewById(R.id.ll_morecomment).setVisibility(View.GONE);

        View.OnClickListener click = v -> {
            if (mListener != null) {
                // The position is read at click time, so it follows any later moves of the row.
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        };
        ivHead.setOnClickListener(click);
        itemView.findViewById(R.id.iv_event_detail_list_pl).setOnClickListener(click);
        itemView.findViewById(R.id.tv_event_detail_list_pl_num).setOnClickListener(click);
        itemView.findViewById(R.id.ll_event_detail_list_like_parent).setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
