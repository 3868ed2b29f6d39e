/*
 * Feeds a RecyclerView with growth-record rows. Each RecordsBean in the list becomes one inflated
 * item_mine_czjl row showing its formatted creation time, its title and a colored type badge. The
 * list is supplied through setmList and is read on every bind and count. A click on a row is
 * passed, with its position, to the listener set through setOnItemClickListener, if one is set.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.mine.ChengZhangListBean;
import com.pellanor.app.view.widgets.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MineCengZhangJiLuAdapter extends RecyclerView.Adapter<MineCengZhangJiLuAdapter.MineCengZhangJiLuViewHoder> {
    /**
     * Starts empty, so getItemCount returns 0 and no rows are bound until setmList supplies
     * records.
     */
    List<ChengZhangListBean.RecordsBean> mList = new ArrayList<>();

    /**
     * Keeps the caller's list reference instead of copying it, so later changes to that list
     * appear on the next bind or count.
     */
    public void setmList(List<ChengZhangListBean.RecordsBean> list) {
        this.mList = list;
    }

    private OnItemClickListener onItemClickListener;

    private Context mContext;


    public MineCengZhangJiLuAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MineCengZhangJiLuViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the row gets the parent's layout params while
        // RecyclerView does the attaching itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_czjl, parent, false);
        return new MineCengZhangJiLuViewHoder(rootView);
    }

    @Override
    public void onBindViewHolder(final MineCengZhangJiLuViewHoder hoder, int position) {
        ChengZhangListBean.RecordsBean mDto = mList.get(position);
        hoder.tv_time.setText(DateUtil.format(mDto.getCreateTime()));
        hoder.tv_title.setText(mDto.getTitle());

        // The badge is chosen by target type, and types 1, 2, 4 and 5 each set their own text,
        // text color and rounded background. For example, type 4 gives "获得证书" in #389AF6 on
        // rounded_mine_czjl2. Any other type sets no badge values here.
        if (mDto.getTargetType() == 1) {
            hoder.tv_type.setText("参加赛事");
            hoder.tv_type.setTextColor(Color.parseColor("#35B864"));
            hoder.tv_type.setBackgroundResource(R.drawable.rounded_mine_czjl4);
        } else if (mDto.getTargetType() == 4) {
            hoder.tv_type.setText("获得证书");
            hoder.tv_type.setTextColor(Color.parseColor("#389AF6"));
            hoder.tv_type.setBackgroundResource(R.drawable.rounded_mine_czjl2);
        } else if (mDto.getTargetType() == 2) {
            hoder.tv_type.setText("学习课程");
            hoder.tv_type.setTextColor(Color.parseColor("#FF9C34"));
            hoder.tv_type.setBackgroundResource(R.drawable.rounded_mine_czjl3);
        } else if (mDto.getTargetType() == 5) {
            hoder.tv_type.setText("参加活动");
            hoder.tv_type.setTextColor(Color.parseColor("#EB5454"));
            hoder.tv_type.setBackgroundResource(R.drawable.rounded_mine_czjl1);
        }

        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while no listener is set. Otherwise the listener gets the
                // clicked view and the position this row was bound at.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the three TextViews once when the row is created, so binding only fills in their
     * contents.
     */
    class MineCengZhangJiLuViewHoder extends RecyclerView.ViewHolder {

        private final TextView tv_time;
        private final TextView tv_title;
        private final TextView tv_type;


        public MineCengZhangJiLuViewHoder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);

        }
    }
}
