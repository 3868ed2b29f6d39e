/*
 * Feeds a RecyclerView with reply notifications. Each MessageCommentBean becomes one inflated item
 * showing the replier's avatar, nickname, a prefixed time line and the reply text. Callers pass
 * lists in through setData or addData, and both trigger a full rebind. onBindViewHolder reads the
 * bean at the position and passes plain strings to the holder's onBind, so the holder never
 * touches the bean. The adapter keeps a reference to the list it is given, not a list of its own.
 */
package com.pellanor.app.view.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.message.response.MessageCommentBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.List;

/**
 * 评论回复 通知历史界面 适配器
 */
public class MessageCommentAdapter extends RecyclerView.Adapter<MessageCommentAdapter.MessageCommentViewHolder> {

    /**
     * Null until the first setData or addData call; while it is null, getItemCount reports 0, so
     * onBindViewHolder is never asked for a row.
     */
    private List<MessageCommentBean> mData;

    public void setData(List<MessageCommentBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * If no list is held yet, the given list is adopted as it is. Otherwise its items are appended
     * to the held list, which is the caller's earlier list, so that list grows too. Passing null
     * while a list is held makes addAll throw a NullPointerException.
     */
    public void addData(List<MessageCommentBean> data) {
        if (mData == null) {
            mData = data;
        } else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MessageCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.item_message_comment_feedback, parent, false);
        return new MessageCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageCommentViewHolder holder, int position) {
        MessageCommentBean bean = mData.get(position);
        // The related text is always passed as an empty string, so that view is cleared on every
        // bind.
        holder.onBind(bean.getHeadUrl(), bean.getNickname(), bean.getTime(), bean.getReplyContent(), "");
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public class MessageCommentViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mCommentFeedbackAvatarCiv;
        private LinearLayout mCommentContentContainer;
        private TextView mCommentFeedbackNameTv;
        private TextView mCommentFeedbackDateTv;
        private TextView mCommentFeedbackContentTv;
        private TextView mCommentFeedbackRelatedTv;


        public MessageCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            mCommentFeedbackAvatarCiv = (CircleImageView) itemView.findViewById(R.id.comment_feedback_avatar_civ);
            mCommentContentContainer = (LinearLayout) itemView.findViewById(R.id.comment_content_container);
            mCommentFeedbackNameTv = (TextView) itemView.findViewById(R.id.comment_feedback_name_tv);
            mCommentFeedbackDateTv = (TextView) itemView.findViewById(R.id.comment_feedback_date_tv);
            mCommentFeedbackContentTv = (TextView) itemView.findViewById(R.id.comment_feedback_content_tv);
            mCommentFeedbackRelatedTv = (TextView) itemView.findViewById(R.id.comment_feedback_related_tv);
        }

        /**
         * Sets every shown view on each call, so a recycled holder never keeps text from the item
         * it showed before.
         */
        public void onBind(String avatarUrl, String name, String date, String content, String related) {

            Context context = mCommentFeedbackAvatarCiv.getContext();
            // GlideUtils.loadHead gets its context from the avatar view itself, so the holder
            // needs no other reference to the screen.
            GlideUtils.loadHead(context, avatarUrl, mCommentFeedbackAvatarCiv);
            mCommentFeedbackNameTv.setText(name);

            // The date line is a fixed Chinese prefix meaning "replied to your comment", followed
            // by the time. For a time of "10:30" it reads "回复了你的评论  10:30", with two spaces before
            // the time.
            String commentDate = "回复了你的评论  ";
            commentDate = commentDate + date;
            mCommentFeedbackDateTv.setText(commentDate);

            mCommentFeedbackContentTv.setText(content);
            mCommentFeedbackRelatedTv.setText(related);

        }
    }
}
