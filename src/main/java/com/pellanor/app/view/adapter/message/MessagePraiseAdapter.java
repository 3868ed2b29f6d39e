/*
 * Lists "like" notifications, showing each MessagePraiseBean with the liker's avatar, nickname,
 * time and content. The holder uses the same view ids as the comment reply item but inflates its
 * own layout. onBindViewHolder passes plain strings to the holder, which hides the related-text
 * view on every bind. addData redraws the list after appending, while setData only swaps the held
 * list. MarginItemDecoration offers a top gap for the first item.
 */
package com.pellanor.app.view.adapter.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.message.response.MessagePraiseBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.List;

public class MessagePraiseAdapter extends RecyclerView.Adapter<MessagePraiseAdapter.MessagePraiseViewHolder> {

    /**
     * Null until filled; getItemCount reports 0 while it is null.
     */
    private List<MessagePraiseBean> mData;

    public void setData(List<MessagePraiseBean> data) {
        mData = data;
    }

    /**
     * Adopts the given list when none is held; otherwise its items are appended into the held
     * list, which is the caller's earlier list. A null argument at that point throws from addAll.
     */
    public void addData(List<MessagePraiseBean> data) {
        if (mData == null) {
            mData = data;
        } else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MessagePraiseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.item_message_praise, parent, false);
        return new MessagePraiseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessagePraiseViewHolder holder, int position) {
        MessagePraiseBean bean = mData.get(position);
        // The last argument is an empty string, which onBind never reads because it hides the
        // related view instead.
        holder.onBind(bean.getHeadUrl(), bean.getNickname(), bean.getTime(), bean.getContent(), "");
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }


    /**
     * Static, so the holder keeps no reference to the adapter; it needs none, because onBind takes
     * every value as an argument.
     */
    public static class MessagePraiseViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mCommentFeedbackAvatarCiv;

        private LinearLayout mCommentContentContainer;
        private TextView mCommentFeedbackNameTv;
        private TextView mCommentFeedbackDateTv;
        private TextView mCommentFeedbackContentTv;
        private TextView mCommentFeedbackRelatedTv;


        public MessagePraiseViewHolder(@NonNull View itemView) {
            super(itemView);
            mCommentFeedbackAvatarCiv = (CircleImageView) itemView.findViewById(R.id.comment_feedback_avatar_civ);

            mCommentContentContainer = (LinearLayout) itemView.findViewById(R.id.comment_content_container);
            mCommentFeedbackNameTv = (TextView) itemView.findViewById(R.id.comment_feedback_name_tv);
            mCommentFeedbackDateTv = (TextView) itemView.findViewById(R.id.comment_feedback_date_tv);
            mCommentFeedbackContentTv = (TextView) itemView.findViewById(R.id.comment_feedback_content_tv);
            mCommentFeedbackRelatedTv = (TextView) itemView.findViewById(R.id.comment_feedback_related_tv);

        }

        /**
         * Unlike the comment reply holder, the date is shown with no prefix, and the related view
         * is set to GONE so it takes no space in the layout.
         */
        public void onBind(String avatarUrl, String name, String date, String content, String related) {

            Context context = mCommentFeedbackAvatarCiv.getContext();
            // loadHead takes its context from the avatar view and loads the URL into that circular
            // image.
            GlideUtils.loadHead(context, avatarUrl, mCommentFeedbackAvatarCiv);

            mCommentFeedbackNameTv.setText(name);
            mCommentFeedbackContentTv.setText(content);
            mCommentFeedbackDateTv.setText(date);
            mCommentFeedbackRelatedTv.setVisibility(View.GONE);

        }
    }

    public static class MarginItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            Resources resources = parent.getResources();
            // getDimensionPixelSize returns the dimension resource as whole pixels for the current
            // screen density.
            int topEdge = resources.getDimensionPixelSize(R.dimen.dp_5);

            int itemPosition = parent.getChildAdapterPosition(view);

            // Only adapter position 0 gets the top gap. Other items, and views with no adapter
            // position (-1), keep the zero offsets set by super.
            if (itemPosition == 0) {
                outRect.top = topEdge;
            }
        }
    }
}
