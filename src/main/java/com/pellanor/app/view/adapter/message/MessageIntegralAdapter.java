/*
 * Shows integral messages from AppMessageListBean pages, one item per record with its title,
 * content and last update time. setData replaces the held list and addData appends to it, and both
 * redraw the whole list. MarginItemDecoration, when added to the RecyclerView, puts a top gap
 * above the first item only.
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
import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;

import java.util.List;

public class MessageIntegralAdapter extends RecyclerView.Adapter<MessageIntegralAdapter.MessageIntegralViewHolder> {


    private static final String TAG = MessageIntegralAdapter.class.getSimpleName();
    /**
     * Null until filled; getItemCount reports 0 while it is null.
     */
    private List<AppMessageListBean.MessageIPageBean.RecordsBean> mData;

    public void setData(List<AppMessageListBean.MessageIPageBean.RecordsBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Adopts the given list when none is held; otherwise its records are appended to the held
     * list, which is the caller's earlier list. A null argument at that point throws from addAll.
     */
    public void addData(List<AppMessageListBean.MessageIPageBean.RecordsBean> data) {
        if (mData == null) {
            mData = data;
        } else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MessageIntegralViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.item_message_integral, parent, false);
        return new MessageIntegralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageIntegralViewHolder holder, int position) {

        AppMessageListBean.MessageIPageBean.RecordsBean recordsBean = mData.get(position);
        String messageContent = recordsBean.getContent();
        String messageTitle = recordsBean.getTitle();
        holder.mIntegralTitleTv.setText(messageTitle);
        holder.mIntegralContentTv.setText(messageContent);
        // The date shown is updateTime, used as it comes from the record.
        holder.mIntegralDateTv.setText(recordsBean.getUpdateTime());
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public class MessageIntegralViewHolder extends RecyclerView.ViewHolder {

        private TextView mIntegralTitleTv;
        private TextView mIntegralContentTv;
        private TextView mIntegralDateTv;

        /**
         * The view ids are the same ones MessageFollowAdapter's holder uses, since both adapters
         * inflate item_message_integral.
         */
        public MessageIntegralViewHolder(@NonNull View itemView) {
            super(itemView);

            mIntegralTitleTv = (TextView) itemView.findViewById(R.id.integral_title_tv);
            mIntegralContentTv = (TextView) itemView.findViewById(R.id.integral_content_tv);
            mIntegralDateTv = (TextView) itemView.findViewById(R.id.integral_date_tv);
        }

    }

    public static class MarginItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            Resources resources = parent.getResources();
            // getDimensionPixelSize returns the dimension in whole pixels for the current density.
            int topEdge = resources.getDimensionPixelSize(R.dimen.dp_5);

            int itemPosition = parent.getChildAdapterPosition(view);

            // Only the item at adapter position 0 is pushed down. Views without an adapter
            // position (-1) and all later items keep the zero offsets set by super.
            if (itemPosition == 0) {
                outRect.top = topEdge;
            }
        }
    }
}
