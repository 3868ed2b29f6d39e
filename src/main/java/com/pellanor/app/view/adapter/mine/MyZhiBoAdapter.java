/*
 * Displays ten rows of item_list_my_zhi_bo. Each row only forwards a whole-row tap to the shared
 * OnItemClickListener with the row view and its position. The string list given to the constructor
 * or to setList is copied into mList, but binding reads none of it.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyZhiBoAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private ArrayList<String> mList = new ArrayList<>();
    private Resources res;
    private OnItemClickListener onItemClickListener;

    public MyZhiBoAdapter(Context context, List<String> list) {
        mContext = context;
        // A null list leaves mList empty instead of failing in addAll.
        if (list!=null)
            mList.addAll(list);
        res = context.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_list_my_zhi_bo, parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (this.mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at ten, independent of mList.size().
        return 10;
    }

    /**
     * Unlike the constructor, this has no null check, so a null list makes addAll throw a
     * NullPointerException.
     */
    public void setList(List<String> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
