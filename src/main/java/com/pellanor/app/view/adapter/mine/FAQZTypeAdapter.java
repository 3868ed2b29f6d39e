/*
 * Shows FBQuanZiTypeBean titles as pill-shaped options and highlights the row at dqIndex. That row
 * gets white text on shape_round_huang_50dp, and the others get #666666 text on
 * shape_round_gray_kuang_50dp. Taps go to the OnItemClickListener with the position. setDqIndex
 * and setmList do not notify the adapter, so the caller must update dqIndex and redraw.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.FBQuanZiTypeBean;

import java.util.ArrayList;
import java.util.List;

public class FAQZTypeAdapter extends RecyclerView.Adapter<FAQZTypeAdapter.FAQZTypeViewHoder> {
    private OnItemClickListener onItemClickListener;

    private List<FBQuanZiTypeBean>  mList = new ArrayList<>();
    private Context mContext;
    /**
     * Starts at 0, so the first row is highlighted before any selection. A value outside the list
     * highlights no row.
     */
    private int dqIndex=0;

    public FAQZTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public FAQZTypeViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_fbqz_type, parent, false);

        return new FAQZTypeViewHoder(view) ;
    }

    @Override
    public void onBindViewHolder(@NonNull FAQZTypeViewHoder holder, int position) {
        FBQuanZiTypeBean bean =mList.get(position);
        holder.tv_name.setText(bean.getTitle());

       // Both branches set the text color and background, so a recycled holder that was
       // highlighted is reset.
       if(dqIndex==position){
           holder.tv_name.setTextColor(Color.WHITE);
           holder.tv_name.setBackgroundResource(R.drawable.shape_round_huang_50dp);
       }else {
           holder.tv_name.setTextColor(Color.parseColor("#666666"));
           holder.tv_name.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);
       }

        // The tap does not change dqIndex itself. The listener has to call setDqIndex and notify
        // the adapter for the highlight to move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(onItemClickListener!=null){
                   onItemClickListener.onItemClick(v,position);
               }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmList(List<FBQuanZiTypeBean> list){
        this.mList=list;
    }

    public void setDqIndex(int dqIndex) {
        this.dqIndex = dqIndex;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class FAQZTypeViewHoder extends RecyclerView.ViewHolder{
        private final TextView tv_name;
        public FAQZTypeViewHoder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
