/*
 * Adapter for an event leaderboard: each row shows a user's name, title, head picture and vote
 * count. Rank comes from the adapter position alone, so setList must receive records already
 * sorted by rank. The first three rows show a rank image and the highlighted vote color. Later
 * rows show their position plus one as a number. setList replaces the whole list and notifies the
 * RecyclerView.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.RankListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;

public class EventListDetailLeaderAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter and filled only through setList, which copies the given elements into
     * it.
     */
    private ArrayList<RankListBean.RecordsBean> mList;

    public EventListDetailLeaderAdapter(Context context) {

        this.mContext = context;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_event_list_leader, null);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RankListBean.RecordsBean bean = mList.get(position);
        ImageView ivSort = holder.itemView.findViewById(R.id.iv_event_leader_sort);
        CircleImageView ivHead = holder.itemView.findViewById(R.id.civ_head);

        TextView tvSort = holder.itemView.findViewById(R.id.tv_event_leader_sort);
        TextView tvNickName = holder.itemView.findViewById(R.id.tv_name);
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_event_leader_title);
        TextView tvTicketNum = holder.itemView.findViewById(R.id.tv_event_leader_ticket);

        tvNickName.setText(bean.getUserName());
        tvTitle.setText(bean.getTitle());
        GlideUtils.load(mContext, bean.getUserHeadPic(), ivHead);
        // Appending "" turns the vote value into its text form.
        tvTicketNum.setText(bean.getVotes() + "");
        if(position <= 2){//前3排文字颜色变成红色
            tvTicketNum.setTextColor(Color.parseColor("#F9624C"));
        }else{
            tvTicketNum.setTextColor(Color.parseColor("#666666"));
        }
        // Whatever was set above, the rank branches below give tvTicketNum its final color from
        // these resources.
        Resources resources = mContext.getResources();

        // Positions 0, 1 and 2 each get their own drawable: 0 uses icon_bronze, 1 uses
        // icon_diamond and 2 uses icon_gold. The number view is hidden for these rows.
        if (position < 3) {//前三排名
            tvTicketNum.setTextColor(resources.getColor(R.color.color_E02020));
            ivSort.setVisibility(View.VISIBLE);
            tvSort.setVisibility(View.GONE);
            Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);//加粗字体
            tvSort.setTypeface(typeface);
            if (position == 0) {
                ivSort.setImageResource(R.drawable.icon_bronze);
            } else if (position == 1) {
                ivSort.setImageResource(R.drawable.icon_diamond);
            } else if (position == 2) {
                ivSort.setImageResource(R.drawable.icon_gold);
            }
        } else {
            tvTicketNum.setTextColor(resources.getColor(R.color.color_333333));
            // The typeface, visibility and text are reset on every bind, so a recycled holder that
            // showed a top-three row does not keep its image or bold style.
            Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            tvSort.setTypeface(typeface);
            ivSort.setVisibility(View.GONE);
            tvSort.setVisibility(View.VISIBLE);
            // Ranks are 1-based: position 3 shows "4".
            tvSort.setText( String.valueOf(position + 1));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * list must be non-null, or addAll throws NullPointerException.
     */
    public void setList(ArrayList<RankListBean.RecordsBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
