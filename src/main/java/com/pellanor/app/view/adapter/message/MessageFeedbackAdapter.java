/*
 * Shows a user's feedback history as a two-level list. Each outer item holds the user's own
 * message and its creation time, plus a nested RecyclerView that lists that record's replies
 * through MessageFeedbackSubAdapter. The outer list is filled through setData or addData, and
 * every bind builds a fresh sub-adapter from the record's contents list. MarginItemDecoration can
 * be attached to the outer list to push only its first item down.
 */
package com.pellanor.app.view.adapter.message;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.message.response.MessageFeedbackListBean;

import java.util.List;

public class MessageFeedbackAdapter extends RecyclerView.Adapter<MessageFeedbackAdapter.MessageFeedbackViewHolder> {

    private static final String TAG = MessageFeedbackAdapter.class.getSimpleName();
    /**
     * Null until first set; the adapter holds the caller's list, and addData appends into that
     * same list.
     */
    private List<MessageFeedbackListBean.RecordsDTO> mData;

    public void setData(List<MessageFeedbackListBean.RecordsDTO> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Adopts the given list when none is held, and otherwise appends to the held one; null input
     * then throws from addAll. Either way the whole list is redrawn.
     */
    public void addData(List<MessageFeedbackListBean.RecordsDTO> data) {
        if (mData == null) {
            mData = data;
        } else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MessageFeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.item_message_feedback, parent, false);
        return new MessageFeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageFeedbackViewHolder holder, int position) {
        MessageFeedbackListBean.RecordsDTO recordsDTO = mData.get(position);
        holder.userSayTv.setText(recordsDTO.getContent());
        holder.userDateTv.setText(recordsDTO.getCreateTime());

        // Because a new sub-adapter is made on each bind, a recycled holder never shows the
        // replies of its previous record. addData on the empty sub-adapter adopts the contents
        // list directly, and a null contents list leaves the nested list with 0 items.
        MessageFeedbackSubAdapter adapter = new MessageFeedbackSubAdapter();
        adapter.addData(recordsDTO.getContents());
        holder.feedbackList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public class MessageFeedbackViewHolder extends RecyclerView.ViewHolder {

        private TextView userSayTv;
        private TextView userDateTv;
        private RecyclerView feedbackList;


        public MessageFeedbackViewHolder(@NonNull View itemView) {
            super(itemView);
            userSayTv = (TextView) itemView.findViewById(R.id.user_say_tv);
            userDateTv = (TextView) itemView.findViewById(R.id.user_date_tv);
            feedbackList = (RecyclerView) itemView.findViewById(R.id.feedback_list);
        }

    }

    public static class MarginItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            Resources resources = parent.getResources();
            // getDimensionPixelSize converts the dimension resource to whole pixels for the
            // current screen density.
            int topEdge = resources.getDimensionPixelSize(R.dimen.dp_5);

            // Only adapter position 0 gets the top gap. Every other item keeps the zero offsets
            // set by super, and so does a view with no adapter position, which is reported as
            // RecyclerView.NO_POSITION (-1).
            int itemPosition = parent.getChildAdapterPosition(view);

            if (itemPosition == 0) {
                outRect.top = topEdge;
            }
        }
    }
}
