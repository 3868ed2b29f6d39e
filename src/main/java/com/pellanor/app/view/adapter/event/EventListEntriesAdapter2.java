/*
 * Binds paged entry records into rows of item_event_list_entries, adding a group-and-round line
 * and a promotion state on top of the title, author, code number and vote count. The rank status
 * chooses one of three panels: a promoted panel, an eliminated panel, or the vote area, which is
 * then styled by whether the user has voted. The adapter keeps a reference to whatever list
 * setmList hands it, so the caller owns that list and must notify the adapter after changing it.
 * Taps go to one listener with type 1 for the row and 2 for the vote area.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean2;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class EventListEntriesAdapter2 extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<EventListEntriesBean2.IPageBean.RecordsBean> mList;
    /**
     * Raw type, so the item arrives as Object and the receiver must cast it to RecordsBean.
     */
    private OnItemClickListeners onItemClickListeners;

    public EventListEntriesAdapter2(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_event_list_entries, null);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        EventListEntriesBean2.IPageBean.RecordsBean eventListEntriesBean = mList.get(i);

        TextView titleTV = viewHolder.itemView.findViewById(R.id.tv_event_entries_title);
        TextView authorTV = viewHolder.itemView.findViewById(R.id.tv_event_entries_author);
        TextView numTV = viewHolder.itemView.findViewById(R.id.tv_event_entries_num);
        TextView ticketTV = viewHolder.itemView.findViewById(R.id.tv_event_entries_ticket);
        LinearLayout submitLL = viewHolder.itemView.findViewById(R.id.ll_event_entries_submit);
        LinearLayout ll_wjj = viewHolder.itemView.findViewById(R.id.ll_wjj);
        LinearLayout ll_yjj = viewHolder.itemView.findViewById(R.id.ll_yjj);

        RoundRectImageView headIV = viewHolder.itemView.findViewById(R.id.iv_event_entries_head);
        ImageView wtIV = viewHolder.itemView.findViewById(R.id.iv_wt);//未投票时显示
        TextView ytTV = viewHolder.itemView.findViewById(R.id.tv_yt);//已投票时显示
        TextView tv_cont = viewHolder.itemView.findViewById(R.id.tv_cont);
        View lineV = viewHolder.itemView.findViewById(R.id.vv_line);



        titleTV.setText(eventListEntriesBean.getTitle());
        authorTV.setText(eventListEntriesBean.getUserName());
        // The entry number shown here is the record's code number.
        numTV.setText(eventListEntriesBean.getCodeNo());
        // Appends 票 to the count, e.g. 7 votes gives "7票".
        ticketTV.setText(String.valueOf(eventListEntriesBean.getVotes()).concat("票"));

        // Without an image the title is made bold and the head image is cleared; with an image
        // the title typeface is reset, so recycled rows show only the current entry.
        if(TextUtils.isEmpty(eventListEntriesBean.getImgUrl())){
            titleTV.setTypeface(Typeface.DEFAULT_BOLD);
            Glide.with(mContext).clear(headIV);
        }else{
            titleTV.setTypeface(Typeface.DEFAULT);
            Glide.with(mContext).load(eventListEntriesBean.getImgUrl()).into(headIV);
        }
        // Builds the round line from group title and round number, e.g. group "A" in round 3 gives
        // "A第3轮投稿".
        tv_cont.setText(eventListEntriesBean.getGroupTitle()+"第"+eventListEntriesBean.getRoundNum()+"轮投稿");

        // 晋级状态 0.正常 1已晋级 2已淘汰
        if(eventListEntriesBean.getRankStatus()==1){
            submitLL.setVisibility(View.GONE);
            ll_wjj.setVisibility(View.GONE);
            ll_yjj.setVisibility(View.VISIBLE);
        }else if(eventListEntriesBean.getRankStatus()==2){
            submitLL.setVisibility(View.GONE);
            ll_wjj.setVisibility(View.VISIBLE);
            ll_yjj.setVisibility(View.GONE);
        }else{
            // Normal status: both promotion panels are hidden and the vote area shows, styled
            // below by the voted flag.
            submitLL.setVisibility(View.VISIBLE);
            ll_wjj.setVisibility(View.GONE);
            ll_yjj.setVisibility(View.GONE);

            // Each voted branch sets background, both markers, divider colour and count colour, so
            // a recycled row always takes the current entry's state.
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
        }






        // The listener is read at click time; i is the position captured when this row was bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListeners != null) {
                    onItemClickListeners.onItemClick(viewHolder, eventListEntriesBean, i, 1);
                }
            }
        });

        // This stays attached when the vote area is hidden, but a GONE view receives no taps, so
        // type 2 only arrives for rows in normal status.
        submitLL.setOnClickListener(new View.OnClickListener() {//点击投票区域
            @Override
            public void onClick(View v) {
                if (onItemClickListeners != null) {
                    onItemClickListeners.onItemClick(viewHolder, eventListEntriesBean, i, 2);
                }
            }
        });

        TextView sort=(TextView) viewHolder.itemView.findViewById(R.id.tv_event_entries_sort);
        // Rank is position plus one, e.g. the first row shows "1".
        sort.setText(String.valueOf(i+1));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the live list, shared with whoever passed it to setmList.
     */
    public List<EventListEntriesBean2.IPageBean.RecordsBean> getList() {
        return mList;
    }

    /**
     * Swaps the list reference without redrawing; the caller must call notifyDataSetChanged
     * afterwards, and a null list makes getItemCount and binding throw.
     */
    public void setmList(List<EventListEntriesBean2.IPageBean.RecordsBean> mList) {
        this.mList = mList;
    }

    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        this.onItemClickListeners = onItemClickListeners;
    }

    public interface OnItemClickListeners<T> {
        void onItemClick(ViewHolder viewHolder, T item, int position, int type);
    }
}
