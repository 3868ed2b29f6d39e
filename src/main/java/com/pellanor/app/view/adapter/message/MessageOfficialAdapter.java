/*
 * Lists official notices and turns a tap on an item into a callback carrying that record's
 * business type and redirect value. Records come in through setData or addData. onBindViewHolder
 * hands the title, content and send time to the holder and attaches a fresh click listener to the
 * item view. The host receives taps through OnItemClickListener, which it registers with
 * setOnItemClickListener. MarginItemDecoration can add a top gap above the first item.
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
import com.pellanor.app.model.bean.message.response.MessageOfficialBean;

import java.util.List;

public class MessageOfficialAdapter extends RecyclerView.Adapter<MessageOfficialAdapter.MessageOfficialViewHolder> {

    private List<MessageOfficialBean.RecordsBean> mData;

    /**
     * Receives the tapped record's urlBizType and its integer redirectUrl, in that order; both
     * come straight from the bean.
     */
    public interface OnItemClickListener {
         void onItemClick(String urlBizType, int redirectUrl);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * May stay null, and taps are then ignored. It is read when a tap happens, so registering it
     * after items are bound still works.
     */
    private OnItemClickListener onItemClickListener;


    public void setData(List<MessageOfficialBean.RecordsBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Adopts the given list when none is held, and otherwise appends into the held list. A null
     * argument while a list is held throws from addAll. The list is then fully redrawn.
     */
    public void addData(List<MessageOfficialBean.RecordsBean> data) {
        if (mData == null) {
            mData = data;
        } else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MessageOfficialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.item_message_official, parent, false);
        return new MessageOfficialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageOfficialViewHolder holder, int position) {

        MessageOfficialBean.RecordsBean recordsBean = mData.get(position);
        String officialTitle = recordsBean.getTitle();
        String officialContent = recordsBean.getContent();
        String officialDate = recordsBean.getSendTime();
        holder.onBind(officialTitle, officialContent, officialDate);

        // A new listener replaces the old one on every bind, so a recycled item view always
        // reports the record now bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are read from the bean when the tap happens, not when the item was
                // bound.
                int redirectUrl = recordsBean.getRedirectUrl();
                String urlBizType = recordsBean.getUrlBizType();
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(urlBizType,redirectUrl);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public class MessageOfficialViewHolder extends RecyclerView.ViewHolder {

        private TextView mOfficialTitleTv;
        private TextView mOfficialContentTv;
        private TextView mOfficialDateTv;

        public MessageOfficialViewHolder(@NonNull View itemView) {
            super(itemView);
            mOfficialTitleTv = (TextView) itemView.findViewById(R.id.official_title_tv);
            mOfficialContentTv = (TextView) itemView.findViewById(R.id.official_content_tv);
            mOfficialDateTv = (TextView) itemView.findViewById(R.id.official_date_tv);
        }

        /**
         * All three views are set on each bind, so no text survives from a recycled item.
         */
        public void onBind(String officialTitle, String officialContent, String officialDate) {
            mOfficialTitleTv.setText(officialTitle);
            mOfficialContentTv.setText(officialContent);
            mOfficialDateTv.setText(officialDate);
        }
    }

    public static class MarginItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            Resources resources = parent.getResources();
            int topEdge = resources.getDimensionPixelSize(R.dimen.dp_5);

            int itemPosition = parent.getChildAdapterPosition(view);

            // Only adapter position 0 gets the top offset. Other positions, including -1 for views
            // without a position, keep the zero offsets set by super.
            if (itemPosition == 0) {
                outRect.top = topEdge;
            }
        }
    }
}
