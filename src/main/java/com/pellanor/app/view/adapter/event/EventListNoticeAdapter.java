/*
 * Lists event notices with their content text, creation time and an optional image, and tags the
 * first row as new. Tapping an image opens PhotoViewActivity with a one-item list holding that
 * image's URL. Rows are filled by setList and emptied by clearNotify, each of which redraws the
 * whole list.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventListNoticeInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表
 */
public class EventListNoticeAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<EventListNoticeInfoBean.RecordsBean> mList;

    public EventListNoticeAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return ViewHolder.create(mContext, R.layout.item_event_list_notice, parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        EventListNoticeInfoBean.RecordsBean recordsBean=mList.get(i);
        ImageView imgIV=viewHolder.itemView.findViewById(R.id.iv_event_list_notice);
        TextView titleTV=viewHolder.itemView.findViewById(R.id.tv_event_list_notice_title);
        TextView timeTV=viewHolder.itemView.findViewById(R.id.tv_event_list_notice_time);
        TextView newTV=viewHolder.itemView.findViewById(R.id.tv_new);

        // Both a null and an empty URL count as no image and hide the view.
        if(recordsBean.getImgUrl()!=null&&!recordsBean.getImgUrl().isEmpty()){
            imgIV.setVisibility(View.VISIBLE);
            GlideUtils.load(mContext,recordsBean.getImgUrl(),imgIV);
            // The tap handler is set only when an image exists; in the other branch the view is
            // GONE, so a handler left from an earlier binding cannot be tapped.
            imgIV.setOnClickListener((v)->{
                Intent intent = new Intent(mContext, PhotoViewActivity.class);

                ArrayList<String> imgsList = new ArrayList<>();
                imgsList.add(recordsBean.getImgUrl());
                // Extras read by PhotoViewActivity: type 1, isShow false and dataId -1, alongside
                // imgList holding the single URL.
                intent.putExtra("type", 1);
                intent.putExtra("isShow",false);
                intent.putExtra("dataId", -1);
                intent.putStringArrayListExtra("imgList", imgsList);


                mContext.startActivity(intent);
            });
        }else{
            imgIV.setVisibility(View.GONE);
        }

        titleTV.setText(recordsBean.getContent());
        timeTV.setText(recordsBean.getCreateTime());

        // Only position 0 shows the new tag, so the tag follows list order rather than any time in
        // the record.
        if(i==0){
            newTV.setVisibility(View.VISIBLE);
        }else{
            newTV.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * With isRefresh true the notices are replaced, otherwise appended; a null list makes addAll
     * throw.
     */
    public void setList(List<EventListNoticeInfoBean.RecordsBean> mList, boolean isRefresh) {
        if (isRefresh) {
            this.mList.clear();
        }
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Same effect as setList with isRefresh true and an empty list.
     */
    public void clearNotify() {
        this.mList.clear();
        notifyDataSetChanged();
    }
}
