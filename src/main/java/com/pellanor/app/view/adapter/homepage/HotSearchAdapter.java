/*
 * Shows hot search terms as tags, marking the first two with a hot icon, and reports a tap on a
 * term's text with the view and the position. The list starts empty and is replaced through
 * setmList.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;

import java.util.ArrayList;
import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.HotSearchViewHolder>{

    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before setmList is called.
     */
    List<String> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;


    public HotSearchAdapter(Context context) {
        mContext = context;
    }

    @Override
    public HotSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotSearchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_search,parent,false));
    }

    /**
     * 绑定数据
     *
     * @param holder 控件holder
     */
    @Override
    public void onBindViewHolder(@NonNull HotSearchViewHolder holder, int position) {
        String hotname = mList.get(position);
        holder.tv_content.setText(hotname);
        //第一和第二个tag显示热门标识 其余不显示
        if (position == 0) {
            holder.iv_hot.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            holder.iv_hot.setVisibility(View.VISIBLE);
        } else {
            holder.iv_hot.setVisibility(View.GONE);
        }
        // Only the text view is clickable, not the whole row; with no listener set the tap is
        // ignored.
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class  HotSearchViewHolder extends RecyclerView.ViewHolder{
        private final TextView tv_content;
        private final ImageView iv_hot;

        public HotSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_hot = itemView.findViewById(R.id.hot);
        }
    }


    /**
     * Only swaps the reference; the caller refreshes the adapter for the new terms to show.
     */
    public void setmList(List<String> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
