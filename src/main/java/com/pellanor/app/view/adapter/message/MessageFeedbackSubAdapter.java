/*
 * Lists the replies inside one feedback record, one item per ContentsDTO, showing its content text
 * and creation time. MessageFeedbackAdapter builds one of these for each outer item and fills it
 * through addData. setData replaces the list outright, and both methods redraw the whole list.
 */
package com.pellanor.app.view.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.message.response.MessageFeedbackListBean;

import java.util.List;

public class MessageFeedbackSubAdapter extends RecyclerView.Adapter<MessageFeedbackSubAdapter.MessageSubViewHolder> {

    private static final String TAG = MessageFeedbackSubAdapter.class.getSimpleName();
    /**
     * Null until filled; getItemCount then reports 0, so onBindViewHolder never reads a null list.
     */
    private List<MessageFeedbackListBean.RecordsDTO.ContentsDTO> mData;

    public void setData(List<MessageFeedbackListBean.RecordsDTO.ContentsDTO> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Adopts the given list when none is held, and otherwise appends into the held list. A null
     * argument while a list is held throws from addAll.
     */
    public void addData(List<MessageFeedbackListBean.RecordsDTO.ContentsDTO> data) {
        if (mData == null) {
            mData = data;
        } else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public MessageSubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.item_message_feedback_sub, parent, false);
        return new MessageSubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageSubViewHolder holder, int position) {
        // Both values are read from the held list at bind time, so changes made to that list
        // appear only after a notify call.
        String content = mData.get(position).getContent();
        String createTime = mData.get(position).getCreateTime();

        holder.feedbackContentTv.setText(content);
        holder.feedbackDateTv.setText(createTime);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public class MessageSubViewHolder extends RecyclerView.ViewHolder {

        TextView feedbackContentTv;
        TextView feedbackDateTv;

        public MessageSubViewHolder(@NonNull View itemView) {

            super(itemView);

            feedbackContentTv = (TextView) itemView.findViewById(R.id.feedback_content_tv);
            feedbackDateTv = (TextView) itemView.findViewById(R.id.feedback_date_tv);
        }
    }


}
