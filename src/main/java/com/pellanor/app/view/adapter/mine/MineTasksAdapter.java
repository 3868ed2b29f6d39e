/*
 * Renders a fixed catalogue of daily point tasks from plain strings, each naming a task key and a
 * done flag. onBindViewHolder splits each string and matches the key against eight known task keys
 * to pick an icon, a title and a reward rule text. It then sets the action label and its color
 * from the flag. The host fills the list with setmList and then notifies the adapter. It also sets
 * one OnItemClickListener, which fires only from the action label and passes the row position.
 */
package com.pellanor.app.view.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;

import java.util.ArrayList;
import java.util.List;

public class MineTasksAdapter extends RecyclerView.Adapter<MineTasksAdapter.MineTasksViewHoder> {

    private Context mContext;
    /**
     * Replaced wholesale by setmList and never copied; its order decides the order of the task
     * rows.
     */
    private List<String> mList = new ArrayList<>();

    public MineTasksAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MineTasksViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_renwu, parent, false);
        return new MineTasksViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MineTasksViewHoder hoder, @SuppressLint("RecyclerView") int position) {
        // 每项格式为 "任务标识:Y/N"
        String mListDatas = mList.get(position);
        // For "SignFlag:Y" this yields ["SignFlag", "Y"]. Every matching branch reads strings[1],
        // so an entry with a known key needs text after the colon.
        String[] strings = mListDatas.split(":");

        // The eight checks are independent ifs rather than else-if, but the keys all differ, so at
        // most one branch runs per entry.
        if (strings[0].equals("SignFlag")){
            hoder.iv_icon.setImageResource(R.drawable.icon_hdbm);
            hoder.tv_name.setText("活动报名");
            hoder.tv_cont.setText("每次活动报名，积分+20，每日+40分封顶");
            // Only an exact, case-sensitive "Y" counts as done and shows the grey completed label;
            // "N", "y" or anything else shows the red go-do-it label.
            if (strings[1].equals("Y")){
                hoder.tv_bt.setText("已完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#B6B6B6"));
            }else {
                hoder.tv_bt.setText("去完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#FB4830"));
            }

        }
        if (strings[0].equals("ContrubutFlag")){
            hoder.iv_icon.setImageResource(R.drawable.icon_hdtg);
            hoder.tv_name.setText("活动投稿");
            hoder.tv_cont.setText("每次活动投稿，积分+20，每日+40分封顶");
            if (strings[1].equals("Y")){
                hoder.tv_bt.setText("已完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#B6B6B6"));
            }else {
                hoder.tv_bt.setText("去完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#FB4830"));
            }

        }
        if (strings[0].equals("GrowFlag")){
            hoder.iv_icon.setImageResource(R.drawable.icon_fbqz);
            hoder.tv_name.setText("发布圈子");
            hoder.tv_cont.setText("每次发布圈子，积分+8，每日+24分封顶");
            if (strings[1].equals("Y")){
                hoder.tv_bt.setText("已完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#B6B6B6"));
            }else {
                hoder.tv_bt.setText("去完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#FB4830"));
            }
        }
        if (strings[0].equals("ViewFlag")){
            hoder.iv_icon.setImageResource(R.drawable.icon_fbqz);
            hoder.tv_name.setText("观看视频");
            hoder.tv_cont.setText("每次观看视频，积分+5，每日+20分封顶");
            if (strings[1].equals("Y")){
                hoder.tv_bt.setText("已完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#B6B6B6"));
            }else {
                hoder.tv_bt.setText("去完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#F84F3A"));
            }
        }
        if (strings[0].equals("InfoFlag")){
            hoder.iv_icon.setImageResource(R.drawable.icon_ckzx);
            hoder.tv_name.setText("查看资讯");
            hoder.tv_cont.setText("每次查看资讯，积分+2，每日+10分封顶");
            if (strings[1].equals("Y")){
                hoder.tv_bt.setText("已完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#B6B6B6"));
            }else {
                hoder.tv_bt.setText("去完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#FB4830"));
            }
        }
        if (strings[0].equals("ShareFlag")){
            hoder.iv_icon.setImageResource(R.drawable.icon_fxsnz);
            hoder.tv_name.setText("分享少年志");
            hoder.tv_cont.setText("每次分享内容，积分+5，每日+20分封顶");
            if (strings[1].equals("Y")){
                hoder.tv_bt.setText("已完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#B6B6B6"));
            }else {
                hoder.tv_bt.setText("去完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#FB4830"));
            }
        }
        if (strings[0].equals("ComFlag")){
            hoder.iv_icon.setImageResource(R.drawable.icon_fbpl);
            hoder.tv_name.setText("发表评论");
            hoder.tv_cont.setText("每次发表评论，积分+8，每日+24分封顶");
            if (strings[1].equals("Y")){
                hoder.tv_bt.setText("已完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#B6B6B6"));
            }else {
                hoder.tv_bt.setText("去完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#FB4830"));
            }
        }
        // Its rule text gives no daily cap because only the first login of the day earns points.
        if (strings[0].equals("LoginFlag")){
            hoder.iv_icon.setImageResource(R.drawable.icon_hddl);
            hoder.tv_name.setText("每日登录");
            hoder.tv_cont.setText("每日首次登录，积分+2");
            if (strings[1].equals("Y")){
                hoder.tv_bt.setText("已完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#B6B6B6"));
            }else {
                hoder.tv_bt.setText("去完成");
                hoder.tv_bt.setTextColor(Color.parseColor("#FB4830"));
            }
        }


        // The listener sits on the action label, not on itemView, so tapping elsewhere in the row
        // does nothing; the position passed is the one captured at this bind.
        hoder.tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The list is kept by reference and nothing is refreshed here; callers must notify the adapter
     * so that getItemCount and the rows follow the new list.
     */
    public void setmList(List<String> list) {
        this.mList = list;
    }

    @SuppressLint("NotifyDataSetChanged")
    class MineTasksViewHoder extends RecyclerView.ViewHolder {

        private final LinearLayout rl_box;
        private final ImageView iv_icon;
        private final TextView tv_name;
        private final TextView tv_cont;
        private final TextView tv_bt;

        /**
         * Looks up all five views once per inflated row, so binding only sets values.
         */
        public MineTasksViewHoder(@NonNull View view) {
            super(view);
            rl_box = (LinearLayout) view.findViewById(R.id.rl_box);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_cont = (TextView) view.findViewById(R.id.tv_cont);
            tv_bt = (TextView) view.findViewById(R.id.tv_bt);
        }
    }

    /**
     * Read when the label is tapped, so it may be set after the rows are bound.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
