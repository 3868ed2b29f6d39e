/*
 * Binds official message records (MessageOfficialBean.RecordsBean) into a RecyclerView, showing
 * each record's title, content and send time. It reuses the integral item layout and its view ids,
 * so any change to that layout affects this list too. Data arrives only through setData, which
 * replaces the list and redraws it; there is no append path.
 */
package com.pellanor.app.view.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.message.response.MessageOfficialBean;

import java.util.List;

public class MessageFollowAdapter extends RecyclerView.Adapter<MessageFollowAdapter.MessageFollowViewHolder> {

    private static final String TAG = MessageFollowAdapter.class.getSimpleName();
    /**
     * Null until setData runs; until then getItemCount reports 0.
     */
    private List<MessageOfficialBean.RecordsBean> mData;

    public void setData(List<MessageOfficialBean.RecordsBean> data) {
        mData = data;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MessageFollowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // Inflates item_message_integral, the same layout MessageIntegralAdapter uses, which is
        // why the holder looks up integral_* ids.
        View view = from.inflate(R.layout.item_message_integral, parent, false);
        return new MessageFollowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageFollowViewHolder holder, int position) {
        MessageOfficialBean.RecordsBean recordsBean = mData.get(position);
        holder.mFollowTitleTv.setText(recordsBean.getTitle());
        holder.mFollowContentTv.setText(recordsBean.getContent());
        // The send time is shown as the bean gives it, with no formatting.
        holder.mFollowDateTv.setText(recordsBean.getSendTime());
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public class MessageFollowViewHolder extends RecyclerView.ViewHolder {

        private TextView mFollowTitleTv;
        private TextView mFollowContentTv;
        private TextView mFollowDateTv;

        public MessageFollowViewHolder(@NonNull View itemView) {
            super(itemView);
            mFollowTitleTv = (TextView) itemView.findViewById(R.id.integral_title_tv);
            mFollowContentTv = (TextView) itemView.findViewById(R.id.integral_content_tv);
            mFollowDateTv = (TextView) itemView.findViewById(R.id.integral_date_tv);
        }
    }
}
