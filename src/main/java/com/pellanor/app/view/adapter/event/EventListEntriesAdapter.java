/*
 * Binds a list of voting entries into rows of item_event_list_entries, showing title, author,
 * entry number, vote count and an optional head image, and styling the vote area by whether the
 * user has voted. Callers fill the adapter through setList, which either replaces or appends rows
 * and then redraws everything. Taps go to a single listener with a type code: 1 for the row and 2
 * for the vote area. Each row also shows a one-based rank taken from its list position, so the
 * order of the list decides the numbers shown.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;

public class EventListEntriesAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private ArrayList<EventListEntriesBean> mList;
    /**
     * Held as a raw type, so the item reaches the receiver as Object and must be cast back to
     * EventListEntriesBean.
     */
    private OnItemClickListeners onItemClickListeners;

    public EventListEntriesAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout, inflated with null passed where the parent would
        // go.
        return ViewHolder.create(mContext, R.layout.item_event_list_entries, null);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        EventListEntriesBean eventListEntriesBean = mList.get(i);

        TextView titleTV = viewHolder.itemView.findViewById(R.id.tv_event_entries_title);
        TextView authorTV = viewHolder.itemView.findViewById(R.id.tv_event_entries_author);
        TextView numTV = viewHolder.itemView.findViewById(R.id.tv_event_entries_num);
        TextView ticketTV = viewHolder.itemView.findViewById(R.id.tv_event_entries_ticket);
        LinearLayout submitLL = viewHolder.itemView.findViewById(R.id.ll_event_entries_submit);
        RoundRectImageView headIV = viewHolder.itemView.findViewById(R.id.iv_event_entries_head);
        ImageView wtIV = viewHolder.itemView.findViewById(R.id.iv_wt);//未投票时显示
        TextView ytTV = viewHolder.itemView.findViewById(R.id.tv_yt);//已投票时显示
        View lineV = viewHolder.itemView.findViewById(R.id.vv_line);



        titleTV.setText(eventListEntriesBean.getTitle());
        authorTV.setText(eventListEntriesBean.getUserName());
        numTV.setText(eventListEntriesBean.getNumber());
        // Vote count followed by the 票 suffix, e.g. 12 votes shows "12票".
        ticketTV.setText(String.valueOf(eventListEntriesBean.getVotes()) + "票");

        // Both branches set visibility, so a recycled row that showed an image hides it again when
        // the next entry has no URL.
        if (!TextUtils.isEmpty(eventListEntriesBean.getImgUrl())) {
            GlideUtils.load(mContext, eventListEntriesBean.getImgUrl(), headIV);
            headIV.setVisibility(View.VISIBLE);
        } else {
            headIV.setVisibility(View.GONE);
        }

        // Voted rows get the alternate red drawable with a white divider and count, unvoted rows
        // get the other drawable with #FF6E59 on both; each branch sets all five properties so a
        // recycled row never keeps the previous entry's look.
        if(eventListEntriesBean.isIsVote()){
            submitLL.setBackgroundResource(R.drawable.rounded_red_shape162);
            wtIV.setVisibility(View.GONE);
            ytTV.setVisibility(View.VISIBLE);
            lineV.setBackgroundColor(Color.parseColor("#ffffff"));
            ticketTV.setTextColor(Color.parseColor("#ffffff"));
        }else{
            submitLL.setBackgroundResource(R.drawable.rounded_red_shape16);
            wtIV.setVisibility(View.VISIBLE);
            ytTV.setVisibility(View.GONE);
            lineV.setBackgroundColor(Color.parseColor("#FF6E59"));
            ticketTV.setTextColor(Color.parseColor("#FF6E59"));
        }


        // The listener field is read at click time, so a listener set after binding still receives
        // taps; i is the position at the time of binding.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListeners != null) {
                    onItemClickListeners.onItemClick(viewHolder, eventListEntriesBean, i, 1);
                }
            }
        });

        // Type 2 lets the receiver tell a vote-area tap from a row tap, which sends type 1.
        submitLL.setOnClickListener(new View.OnClickListener() {//点击投票区域
            @Override
            public void onClick(View v) {
                if (onItemClickListeners != null) {
                    onItemClickListeners.onItemClick(viewHolder, eventListEntriesBean, i, 2);
                }
            }
        });

        TextView sort=(TextView) viewHolder.itemView.findViewById(R.id.tv_event_entries_sort);
        // Rank is position plus one, so the first row shows "1" and the tenth shows "10".
        sort.setText(String.valueOf(i+1));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the live backing list; changes made through it appear only after the caller notifies
     * the adapter.
     */
    public ArrayList<EventListEntriesBean> getList() {
        return mList;
    }

    /**
     * With isRefresh true the rows are replaced, otherwise the new page is appended, e.g. 10 rows
     * plus a page of 10 gives 20. A null argument makes addAll throw, after a refresh has already
     * cleared the list.
     */
    public void setList(ArrayList<EventListEntriesBean> mList, boolean isRefresh) {
        if (isRefresh) {
            this.mList.clear();
        }
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        this.onItemClickListeners = onItemClickListeners;
    }

    /**
     * In this adapter type is 1 for a row tap and 2 for a vote-area tap.
     */
    public interface OnItemClickListeners<T> {
        void onItemClick(ViewHolder viewHolder, T item, int position, int type);
    }
}
